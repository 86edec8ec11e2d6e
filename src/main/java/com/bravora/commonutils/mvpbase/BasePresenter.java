package com.bravora.commonutils.mvpbase;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Keeps the view and context a presenter is attached to, weakly, so a presenter outliving its
 * screen does not hold it. getView() and getContext() are null before onAttach and after
 * onDettach. A presenter's own set-up goes in init(), run when it is attached.
 */
public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {

    private WeakReference<V> mViewRef;
    private WeakReference<Context> mContextRef;

    @Override
    public void onAttach(V view, Context context) {
        mViewRef = new WeakReference<>(view);
        mContextRef = new WeakReference<>(context);
        init();
    }

    /** Runs once the view and context are attached. */
    protected void init() {
    }

    @Override
    public void onDettach() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
        if (mContextRef != null) {
            mContextRef.clear();
            mContextRef = null;
        }
    }

    protected V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    protected Context getContext() {
        return mContextRef == null ? null : mContextRef.get();
    }
}
