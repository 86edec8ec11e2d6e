/*
 * Shows a list of 4G package entries in a RecyclerView, or an empty placeholder when the list is
 * empty. Data and a click listener can be handed in at any time through updateList and
 * setItemClickListener. Both are stored in fields and pushed to the adapter at once if one exists,
 * otherwise when onActivityCreated builds it. onCreateView inflates and binds the views, and
 * onDestroyView unbinds them and drops the adapter so the next view gets a fresh one.
 */
package com.bravora.modulemain.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalvafen.http.pojo.device.PackageListInfo;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.PackageAdapter;

import java.util.List;

/**
 * @Package: com.bravora.modulemain.fragment
 * @ClassName: LtePackageFragment
 * @Description: 4G套餐更多界面
 */
public class LtePackageFragment extends Fragment {

    private static final String TAG = LtePackageFragment.class.getSimpleName();

    @BindView(R2.id.package_rv)
    JARecyclerView mJaRecyclerView;
    @BindView(R2.id.empty_layout)
    LinearLayout mEmptyLayout;

    /**
     * Non-null only while a view is set up: created in onActivityCreated and cleared in
     * onDestroyView, so the public setters check it before pushing anything to it.
     */
    private PackageAdapter mAdapter;
    /**
     * Last non-null list passed to updateList; stays null until the first such call, which is how
     * toggleLayout tells "no data yet" from "empty data".
     */
    private List<PackageListInfo.DataBean> mData;
    private PackageAdapter.ItemClickListener mListener;
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.main_fragment_lte_package, container, false);
        // Fills mJaRecyclerView and mEmptyLayout from the inflated layout; the returned Unbinder
        // is released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, layout);

        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs only while no adapter exists, so it happens once per view. Data or a listener
        // handed in before this point is applied here instead.
        if (mJaRecyclerView != null && mAdapter == null) {
            mAdapter = new PackageAdapter(getActivity());
            mJaRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mJaRecyclerView.setAdapter(mAdapter);
            mJaRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Only the adapter's first item gets a top gap, 5 dp converted to pixels by
                    // DisplayUtil.dip2px; every other item keeps the default offsets.
                    if (parent.getChildAdapterPosition(view) == 0) {
                        //设置顶部间距
                        outRect.set(0, (int) DisplayUtil.dip2px(view.getContext(), 5), 0, 0);
                    } else {
                        super.getItemOffsets(outRect, view, parent, state);
                    }
                }
            });
            if (mData != null) {
                mAdapter.updateList(mData);
                toggleLayout();
            }
            if (mListener != null) {
                mAdapter.setItemClickListener(mListener);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mData and mListener are kept so the list is shown again when the view is recreated.
        mUnbinder.unbind();
        mAdapter = null;
    }

    /**
     * A null list is ignored and the previous list stays; before the adapter exists the list is
     * only stored, and onActivityCreated applies it later.
     */
    public void updateList(List<PackageListInfo.DataBean> data) {
        if (data != null) {
            mData = data;
            if (mAdapter != null) {
                mAdapter.updateList(mData);
                toggleLayout();
            }
        }
    }

    /**
     * Stored even when no adapter exists, so a listener set before the view is ready is still
     * attached in onActivityCreated.
     */
    public void setItemClickListener(PackageAdapter.ItemClickListener itemClickListener) {
        mListener = itemClickListener;
        if (mAdapter != null) {
            mAdapter.setItemClickListener(mListener);
        }
    }

    /**
     * Needs bound views: mEmptyLayout and mJaRecyclerView are null before onCreateView and after
     * onDestroyView. Exactly one of the two is visible; true shows the placeholder and hides the
     * list.
     */
    public void showOrHideEmptyLayout(boolean isShow) {
        if (isShow) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mJaRecyclerView.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mJaRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Before any data arrives nothing changes and both views keep the visibility set in the
     * layout; an empty list shows the placeholder, and one or more items shows the list.
     */
    private void toggleLayout() {
        if (mData != null) {
            showOrHideEmptyLayout(mData.isEmpty());
        }
    }
}
