/*
 * Read-only holder of the login and register options under the loginRegisterForgot keys. There are
 * no setters, so values enter only by reflective filling of the private fields. getLogin and
 * getRegister return null when their blocks are absent. Primitives missing from a block that is
 * present read as 0 or false.
 */
package com.bravora.commonutils.odm.round2;

/**
 * The "loginRegisterForgot" section: login page options and register types.
 * Field names are the file's keys.
 */
public class JALoginRegisterForgot {
    private LoginBean login;
    private RegisterBean register;

    public LoginBean getLogin() {
        return login;
    }

    public RegisterBean getRegister() {
        return register;
    }

    public static class LoginBean {
        private boolean forbiddenLoginMode;
        private boolean experienceMode;
        private int loginLogoType;
        /**
         * loginLogo is kept as a raw string next to loginLogoType; nothing here checks that the
         * two agree.
         */
        private String loginLogo;
        private PrivacyPolicyBean privacyPolicy;

        public boolean isForbiddenLoginMode() {
            return forbiddenLoginMode;
        }

        public boolean isExperienceMode() {
            return experienceMode;
        }

        public int getLoginLogoType() {
            return loginLogoType;
        }

        public String getLoginLogo() {
            return loginLogo;
        }

        public PrivacyPolicyBean getPrivacyPolicy() {
            return privacyPolicy;
        }

        public static class PrivacyPolicyBean {
            /**
             * zhhans, en and he are three strings read as they stand; any that is absent is null,
             * and choosing among them is left to callers.
             */
            private String zhhans;
            private String en;
            private String he;

            public String getZhhans() {
                return zhhans;
            }

            public String getEn() {
                return en;
            }

            public String getHe() {
                return he;
            }
        }
    }

    public static class RegisterBean {
        /**
         * The key follows the field name, so the file must spell it regiesterType for the value to
         * be read; any other spelling leaves it 0.
         */
        private int regiesterType;
        private String registerHint;

        public int getRegiesterType() {
            return regiesterType;
        }

        public String getRegisterHint() {
            return registerHint;
        }
    }
}
