/*
 * Abstract fragment base for the same presenter scheme. onCreateView inflates the subclass layout
 * without attaching it, binds ButterKnife views, then collects and attaches presenters with the
 * fragment's context. It calls init last, so init can use both bound views and attached
 * presenters. onDestroyView detaches the presenters and releases the bindings.
 */
package com.bravora.commonutils.mvpbase;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMVPFragment extends Fragment
        implements IBaseView {

    /**
     * Created in onCreateView and released in onDestroyView, once per view lifecycle.
     */
    private Unbinder mUnbinder;

    private final List<IBasePresenter> mPresenters = new ArrayList<>();

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);

        addPresenters();
        for (IBasePresenter presenter : mPresenters) {
            presenter.onAttach(this, getContext());
        }

        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        for (IBasePresenter presenter : mPresenters) {
            presenter.onDettach();
        }
        mUnbinder.unbind();
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected abstract void addPresenters();

    protected abstract void init();

    protected void addToPresenters(IBasePresenter presenter) {
        // Duplicates are ignored, so a presenter is attached and detached once per view even if it
        // is added twice.
        if (!mPresenters.contains(presenter)) {
            mPresenters.add(presenter);
        }
    }

    protected final String getSourceString(int resId) {
        return getContext().getResources().getString(resId);
    }
}
