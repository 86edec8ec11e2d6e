/*
 * Contract for a presenter: it is attached to a view and context, then later detached.
 */
package com.bravora.commonutils.mvpbase;

import android.content.Context;

public interface IBasePresenter<V extends IBaseView> {

    void onAttach(V view, Context context);

    void onDettach();
}
