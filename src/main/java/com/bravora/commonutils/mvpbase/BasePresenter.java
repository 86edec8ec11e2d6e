package com.bravora.commonutils.mvpbase;

import android.content.Context;
import com.bravora.commonutils.mvpbase.IBaseView;

public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {
}
