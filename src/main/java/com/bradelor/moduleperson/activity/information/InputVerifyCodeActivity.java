package com.bradelor.moduleperson.activity.information;

import com.dalvafen.modulelogin.activity.VerifyCodeActivity;

/**
 * The person centre's "enter the verification code" screen: the login module's verify-code screen
 * (code sent to the account's mail or mobile, new password set with it), reached here under this
 * module's route. It takes the same extras: VerifyCodeActivity.BUNDLE_KEY_USER_NAME and
 * BUNDLE_KEY_IS_FORGET_ACT.
 */
public class InputVerifyCodeActivity extends VerifyCodeActivity {
}
