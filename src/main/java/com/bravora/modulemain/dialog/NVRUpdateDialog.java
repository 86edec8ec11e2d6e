/*
 * Shows a non-cancelable dialog fragment listing the firmware update state of each
 * DeviceNvrUpdateInfo, with a title and bottom links that summarise them. The owner supplies the
 * list through updateList and signals row changes through notifyUpdate; both recount the statuses
 * once the view exists, and a null or empty list closes the dialog. While any item is still
 * updating, the close button asks for confirmation in a CommonTipDialog. Closing reports through
 * BottomClickListener.clickCancel whether the user stopped mid-update.
 */
package com.bravora.modulemain.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvafen.http.pojo.device.DeviceNvrUpdateInfo;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.UpdateNvrAdapter;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

/**
 * NVR升级过程弹窗
 */
public class NVRUpdateDialog extends DialogFragment {
    private static final String TAG = "NVRUpdateDialog";

    @BindView(R2.id.update_nvr_title_tv)
    TextView mTitleTv;
    @BindView(R2.id.update_nvr_rv)
    JARecyclerView mRv;
    @BindView(R2.id.update_nvr_setting_tv)
    TextView mSettingTv;
    @BindView(R2.id.update_nvr_fail_tv)
    TextView mFailTv;
    @BindView(R2.id.update_nvr_bottom_ll)
    LinearLayout mBottomLl;

    private Context mContext;
    /**
     * Shared by reference with the adapter. It may be null until updateList is called, and
     * calculateCount treats null like empty.
     */
    private List<DeviceNvrUpdateInfo> mUpdateInfos;
    private UpdateNvrAdapter mAdapter;
    private BottomClickListener mListener;
    /**
     * Set by calculateCount: true while at least one item has a status other than 2 or 3. It
     * decides whether closing asks for confirmation.
     */
    private boolean mUpdating;

    /**
     * Created on the first guarded close and reused after that; onDestroyView dismisses and drops
     * it.
     */
    private CommonTipDialog mTipDialog;
    /**
     * Guards calculateCount, which touches bound views; true from initView until onDestroyView.
     */
    private boolean mViewCreated;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_dialog_update_nvr_layout, container, false);
        ButterKnife.bind(this, rootView);
        mContext = getActivity();
        initView();
        // Counted after initView, so a list supplied before the view existed is reflected at once.
        calculateCount();

        // The back key and outside touches cannot close the dialog, so the user closes it through
        // the close button's handler.
        setCancelable(false);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has to run before the dialog is created, which onCreate guarantees.
        setStyle(STYLE_NO_TITLE, com.bravora.commonutils.R.style.common_utils_dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mViewCreated = false;

        if (mTipDialog != null) {
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            mTipDialog = null;
        }
    }

    private void initView() {
        mSettingTv.setText(SrcStringManager.SRC_devicelist_setting_help);
        mFailTv.setText(SrcStringManager.SRC_devicelist_fail_help);

        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter receives the current list, which may still be null here.
        mAdapter = new UpdateNvrAdapter(mUpdateInfos);
        mRv.setAdapter(mAdapter);

        mViewCreated = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // mContext is cast to Activity. The dialog takes 80% of the display width (for example
        // 1080 px gives 864 px), and the window behind is dimmed at half strength.
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams p = window.getAttributes();
            p.gravity = Gravity.CENTER;
            p.width = (int) (display.getWidth() * 0.8);
            p.dimAmount = 0.5f;
            p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(p);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes this fragment before showing it; any exception from either step is printed
            // instead of thrown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R2.id.update_nvr_cancel_iv)
    public void onClickCancel(View view) {
        // While updating, closing needs confirmation, and confirming reports cancel as true.
        // Cancelling the tip changes nothing.
        if (mUpdating) {
            if (mTipDialog == null) {
                mTipDialog = new CommonTipDialog(mContext);
                mTipDialog.setDim(0.5f);
                mTipDialog.show();
                mTipDialog.mContentTv.setText(SrcStringManager.SRC_devicelist_firmware_close_update_prompt);
                mTipDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
                mTipDialog.mConfirmBtn.setText(SrcStringManager.SRC_confirm);
                mTipDialog.setContentMargins(12, 30, 12, 22);
                mTipDialog.setClickListener(new CommonTipDialog.ClickListener() {
                    @Override
                    public void confirm(View view) {
                        closeAndCallBack(true);
                    }

                    @Override
                    public void cancel(View view) {

                    }

                    @Override
                    public void dismiss(boolean click) {

                    }
                });
            } else {
                mTipDialog.show();
            }
        } else {
            // No update is in progress, so the dialog closes at once and reports cancel as false.
            closeAndCallBack(false);
        }
    }

    @OnClick(R2.id.update_nvr_setting_tv)
    public void onClickSetting(View view) {
        if (mListener != null) {
            mListener.clickSettingHelp();
        }
    }

    @OnClick(R2.id.update_nvr_fail_tv)
    public void onClickFail(View view) {
        if (mListener != null) {
            mListener.clickFailHelp();
        }
    }

    /**
     * Shared by the close button, the confirmation and the empty-list case. The flag tells the
     * listener whether an update was interrupted.
     */
    private void closeAndCallBack(boolean cancel) {
        if (mListener != null) {
            mListener.clickCancel(cancel);
        }
        dismiss();
    }

    private void setTitle(String title) {
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
    }

    /**
     * A position of −1 refreshes every row; any other value refreshes only that row. The summary
     * is recounted either way.
     */
    public void notifyUpdate(int position) {
        if (mAdapter != null) {
            if (position == -1) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyItemChanged(position);
            }
        }
        calculateCount();
    }

    /**
     * Replaces the list and passes it to the adapter if one exists. Before the view is created,
     * this only stores the list for initView.
     */
    public void updateList(List<DeviceNvrUpdateInfo> list) {
        mUpdateInfos = list;
        if (mAdapter != null) {
            mAdapter.update(mUpdateInfos);
        }
        calculateCount();
    }

    /**
     * Tallies the statuses: 2 counts as success, 3 as fail and any other value as updating. The
     * counts then pick the title, the bottom links and mUpdating.
     */
    private void calculateCount() {
        if (!mViewCreated) return;
        if (mUpdateInfos != null && !mUpdateInfos.isEmpty()) {
            int updating = 0;
            int success = 0;
            int fail = 0;

            for (DeviceNvrUpdateInfo info : mUpdateInfos) {
                int status = info.getStatus();
                if (status == 2) {
                    success++;
                } else if (status == 3) {
                    fail++;
                } else {
                    updating++;
                }
            }

            // Example with statuses 2, 3 and 1: updating is 1 of 3, so the second branch runs with
            // the fail link shown. With 2, 3 and 3 nothing is updating and neither count covers
            // the whole list, so the last branch runs. When updating is 0, success plus fail
            // equals the size, so one of the last three branches always matches.
            if (updating == mUpdateInfos.size()) {
                mTitleTv.setText(SrcStringManager.SRC_devicelist_firmware_update_prompt);
                mBottomLl.setVisibility(View.GONE);
                mUpdating = true;
            } else if (updating != 0) {
                mTitleTv.setText(SrcStringManager.SRC_devicelist_firmware_update_prompt);
                mBottomLl.setVisibility(View.VISIBLE);
                mSettingTv.setVisibility(View.GONE);
                mFailTv.setVisibility(fail != 0 ? View.VISIBLE : View.GONE);
                mUpdating = true;
            } else if (success == mUpdateInfos.size()) {
                mTitleTv.setText(SrcStringManager.SRC_devicelist_firmware_update_all_sucess_prompt);
                mBottomLl.setVisibility(View.VISIBLE);
                mSettingTv.setVisibility(View.GONE);
                mFailTv.setVisibility(View.GONE);
                mUpdating = false;
            } else if (fail == mUpdateInfos.size()) {
                mTitleTv.setText(SrcStringManager.SRC_devicelist_firmware_update_all_fail_prompt);
                mBottomLl.setVisibility(View.VISIBLE);
                mSettingTv.setVisibility(View.GONE);
                mFailTv.setVisibility(View.VISIBLE);
                mUpdating = false;
            } else if (fail + success == mUpdateInfos.size()) {
                mTitleTv.setText(SrcStringManager.SRC_devicelist_firmware_update_fail_sucess_prompt);
                mBottomLl.setVisibility(View.VISIBLE);
                mSettingTv.setVisibility(View.GONE);
                mFailTv.setVisibility(View.VISIBLE);
                mUpdating = false;
            }

            // A single-item list gets a 14 dp bottom margin on the recycler view.
            if (mUpdateInfos.size() == 1) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mRv.getLayoutParams();
                if (marginLayoutParams != null) {
                    marginLayoutParams.bottomMargin = (int) DisplayUtil.dip2px(mContext, 14);
                }
            }

            // Once nothing is updating, a close confirmation that is still showing is dismissed.
            if (!mUpdating) {
                if (mTipDialog != null && mTipDialog.isShowing()) {
                    mTipDialog.dismiss();
                }
            }
        } else {
            // A null or empty list closes the dialog and reports cancel as false.
            closeAndCallBack(false);
        }
    }

    public void setBottomClickListener(BottomClickListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks for closing and for the two help links.
     */
    public interface BottomClickListener {
        void clickCancel(boolean cancel);
        void clickSettingHelp();
        void clickFailHelp();
    }
}
