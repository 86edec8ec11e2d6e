/*
 * Toast operations a view offers to presenters, by string resource id or text, optionally long.
 */
package com.bravora.commonutils.mvpbase;

import android.support.annotation.StringRes;

public interface IBaseView {

    void showToast(@StringRes int msgId);

    void showToast(@StringRes int msgId, boolean isLongToast);

    void showToast(String msgId);

    void showToast(String msgId, boolean isLongToast);
}
