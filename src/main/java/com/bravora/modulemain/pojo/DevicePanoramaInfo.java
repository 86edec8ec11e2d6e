/*
 * Plain nested beans that mirror a configuration tree: installMode holds a wall and a ceil entry,
 * and each entry holds a default display mode and a patrol pair of flags. Every level is filled
 * only through its setters and starts as null, so a reader has to check installMode, then wall or
 * ceil, then patrol before reading a flag. The numbers and flags are zero or false when never set.
 * The wall and ceil branches have the same shape but separate classes.
 */
package com.bravora.modulemain.pojo;

/**
 * The panorama settings of one lens kind (180 or 360 degrees) taken from the ODM configuration:
 * for each install mode (wall or ceiling) the display mode shown first and whether the patrol is
 * offered and started at once.
 */
public class DevicePanoramaInfo {

    /**
     * Null until set, so getInstallMode().getWall() throws if the tree was never filled.
     */
    private InstallModeBean installMode;

    public InstallModeBean getInstallMode() {
        return installMode;
    }

    public void setInstallMode(InstallModeBean installMode) {
        this.installMode = installMode;
    }

    /**
     * Static nested classes, so each level can be created on its own without an outer instance.
     */
    public static class InstallModeBean {

        /**
         * Either branch may be null on its own; a tree with only one install mode set leaves the
         * other null.
         */
        private WallBean wall;
        private CeilBean ceil;

        public WallBean getWall() {
            return wall;
        }

        public void setWall(WallBean wall) {
            this.wall = wall;
        }

        public CeilBean getCeil() {
            return ceil;
        }

        public void setCeil(CeilBean ceil) {
            this.ceil = ceil;
        }

        public static class WallBean {

            /**
             * An int mode value that is 0 when never set; this class does not check it against the
             * display modes.
             */
            private int defaultDisplayMode;
            /**
             * Of type PatrolBeanX, a class separate from the ceil branch's PatrolBean, so a patrol
             * object cannot be moved from one branch to the other.
             */
            private PatrolBeanX patrol;

            public int getDefaultDisplayMode() {
                return defaultDisplayMode;
            }

            public void setDefaultDisplayMode(int defaultDisplayMode) {
                this.defaultDisplayMode = defaultDisplayMode;
            }

            public PatrolBeanX getPatrol() {
                return patrol;
            }

            public void setPatrol(PatrolBeanX patrol) {
                this.patrol = patrol;
            }

            public static class PatrolBeanX {

                /**
                 * enable and defaultStart are independent flags; nothing here stops defaultStart
                 * from being true while enable is false.
                 */
                private boolean enable;
                private boolean defaultStart;

                public boolean isEnable() {
                    return enable;
                }

                public void setEnable(boolean enable) {
                    this.enable = enable;
                }

                public boolean isDefaultStart() {
                    return defaultStart;
                }

                public void setDefaultStart(boolean defaultStart) {
                    this.defaultStart = defaultStart;
                }
            }
        }

        /**
         * Same layout as WallBean, but a distinct class, so code cannot treat both branches
         * through one type.
         */
        public static class CeilBean {

            private int defaultDisplayMode;
            private PatrolBean patrol;

            public int getDefaultDisplayMode() {
                return defaultDisplayMode;
            }

            public void setDefaultDisplayMode(int defaultDisplayMode) {
                this.defaultDisplayMode = defaultDisplayMode;
            }

            public PatrolBean getPatrol() {
                return patrol;
            }

            public void setPatrol(PatrolBean patrol) {
                this.patrol = patrol;
            }

            /**
             * Field for field the same as PatrolBeanX, with no shared type between the two.
             */
            public static class PatrolBean {

                private boolean enable;
                private boolean defaultStart;

                public boolean isEnable() {
                    return enable;
                }

                public void setEnable(boolean enable) {
                    this.enable = enable;
                }

                /**
                 * False unless set, so an absent setting reads as not starting.
                 */
                public boolean isDefaultStart() {
                    return defaultStart;
                }

                public void setDefaultStart(boolean defaultStart) {
                    this.defaultStart = defaultStart;
                }
            }
        }
    }
}
