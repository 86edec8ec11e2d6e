/*
 * Lets the user set a device nickname: a dialog that cannot be cancelled, with a name EditText, a
 * row of preset name chips built from COMMON_NICK_LIST, and a commit button. onCreate binds the
 * views, applies fixed strings and builds the chips, then attaches a watcher that limits typed
 * names through LimitStringTool. Tapping a chip copies its text into the edit box; commit passes
 * the typed text, or the hint when nothing was typed, to OnClickCommitListener and closes the
 * dialog. show clears the edit box each time and applies a dim amount stored earlier by setDim.
 */
package com.dalvafen.device.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.utils.LimitStringTool;
import com.dalvafen.device.widget.FlowLayout;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.modulesrc.SrcStringManager;

/**
 * 设备昵称设置
 */
public class SetDeviceNameDialog extends CommonDialog implements View.OnClickListener {
    private static final String TAG = "SetDeviceNameDialog";
    /**
     * Passed as the limit to LimitStringTool.limitByteCount on every text change.
     */
    private static final int LIMIT_NAME_LENGTH = 25;

    /**
     * String resource ids for the preset chips, in display order; updateRecommendList turns each
     * one into its own TextView.
     */
    private static final int[] COMMON_NICK_LIST = {
            SrcStringManager.SRC_addDevice_nameExample_parlor,
            SrcStringManager.SRC_addDevice_nameExample_masterBedRoom,
            SrcStringManager.SRC_addDevice_nameExample_study,
            SrcStringManager.SRC_addDevice_nameExample_office
    };

    @BindView(R2.id.device_dialog_title_tv)
    TextView mTitleTv;

    @BindView(R2.id.device_dialog_subtitle_tv)
    TextView mSubTitleTv;

    @BindView(R2.id.device_dialog_name_et)
    EditText mNameEt;

    @BindView(R2.id.device_dialog_recommend_tv)
    TextView mRecommendTv;

    @BindView(R2.id.device_dialog_list_fl)
    FlowLayout mListFl;

    @BindView(R2.id.device_dialog_demo_tv)
    TextView mDemoTv;

    @BindView(R2.id.device_dialog_commit_btn)
    Button mCommitBtn;

    private OnClickCommitListener mListener;

    /**
     * -1 means not set, and show then leaves the window's dim untouched; any other value is
     * clamped into 0..1 when show runs.
     */
    private float mDim = -1;

    public SetDeviceNameDialog(@NonNull Context context) {
        super(context);
    }

    public SetDeviceNameDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_dialog_device_name_layout);
        ButterKnife.bind(this);

        // Outside touches and the back key are both disabled, so within this class only the commit
        // handler dismisses the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // initView must follow bind because it reads the bound views.
        initView();

        mNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-null result is written back together with its caret position; null leaves
                // the user's edit as typed.
                LimitStringTool.LimitString result = LimitStringTool.limitByteCount(
                        s.toString(), start, before, count, LIMIT_NAME_LENGTH);
                if (result != null) {
                    String temp = result.toString();
                    // setText triggers this watcher again with the rewritten text, so the cycle
                    // ends only when limitByteCount returns null for it.
                    mNameEt.setText(temp);
                    mNameEt.setSelection(result.getSelectPosition());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initView() {
        // Under this flag the title is centered; the cast requires the title's parent to be a
        // LinearLayout.
        if (DisplayUtil.USE_UNION_ENTRANCE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                    mTitleTv.getLayoutParams();
            if (params != null) {
                params.gravity = Gravity.CENTER;
            }
        }

        mTitleTv.setText(SrcStringManager.SRC_adddevice_set_name);
        mRecommendTv.setText(SrcStringManager.SRC_adddevice_direct_select);
        mCommitBtn.setText(SrcStringManager.SRC_confirm);

        updateRecommendList();
    }

    @OnClick(R2.id.device_dialog_commit_btn)
    public void OnClickCommit(View view) {
        // Without a listener the name is never read, but the dialog still closes.
        if (mListener != null) {
            String name = mNameEt.getText().toString();
            if (TextUtils.isEmpty(name)) {
                // Empty input falls back to the hint set by setDefaultName. Example: hint
                // "Bedroom" and an empty field give OnCommit("Bedroom").
                name = mNameEt.getHint().toString();
            }

            mListener.OnCommit(name);
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only the chips register this class as their click listener, so v is normally a chip.
        if (v instanceof TextView) {
            String name = ((TextView) v).getText().toString();
            if (!TextUtils.isEmpty(name)) {
                mNameEt.setText(name);
                // The watcher may shorten the text during setText, so name.length() can end up
                // past the new end; the catch keeps a long chip from crashing the dialog.
                try {
                    mNameEt.setSelection(name.length());
                } catch (IndexOutOfBoundsException e) {
                    //保护策略
                }
            }
        }
    }

    @Override
    public void show() {
        super.show();

        // Clearing after super.show means every showing starts empty even when the instance is
        // reused; the hint is kept.
        mNameEt.setText("");

        //支持弹窗时设置背景阴影浓度
        Window window = getWindow();
        if (window != null
                && mDim != -1) {
            //设置背景阴影浓度
            if (mDim < 0) {
                mDim = 0;
            } else if (mDim > 1) {
                mDim = 1;
            }
            window.setDimAmount(mDim);
        }
    }

    /**
     * 设置背景阴影浓度
     */
    public void setDim(float dim) {
        mDim = dim;
    }

    public void setDefaultName(String name) {
        // Null or empty names are ignored, keeping the previous hint.
        if (!TextUtils.isEmpty(name)) {
            mNameEt.setHint(name);
        }
    }

    public void setSubTitle(String text) {
        if (!TextUtils.isEmpty(text)) {
            mSubTitleTv.setText(text);

            // The subtitle becomes visible only once non-empty text is set; empty text changes
            // neither its text nor its visibility.
            if (mSubTitleTv.getVisibility() == View.GONE) {
                mSubTitleTv.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setOnClickCommitListener(OnClickCommitListener listener) {
        mListener = listener;
    }

    private void updateRecommendList() {
        // Returns quietly if the flow layout was not bound.
        if (mListFl == null) {
            return;
        }

        // Chips copy their style from mDemoTv, a template view in the layout; px2sp is needed
        // because setTextSize(float) expects sp while getTextSize returns pixels.
        float textSize = DisplayUtil.px2sp(getContext(), mDemoTv.getTextSize());
        int textColor = mDemoTv.getCurrentTextColor();
        int paddingVertical = mDemoTv.getPaddingTop();
        // The start padding is used for both left and right.
        int paddingHorizontal = mDemoTv.getPaddingStart();
        ViewGroup.LayoutParams params = mDemoTv.getLayoutParams();

        for (int resId : COMMON_NICK_LIST) {
            TextView textView = new TextView(getContext());
            textView.setText(resId);
            textView.setTextSize(textSize);
            textView.setTextColor(textColor);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.device_selector_item_cor_bg);
            // All chips share this single LayoutParams object taken from the template.
            textView.setLayoutParams(params);
            textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            textView.setOnClickListener(this);

            // Each call appends chips, so calling this method again would duplicate them; here
            // only initView calls it.
            mListFl.addView(textView);
        }
    }

    /**
     * Receives the committed name: the typed text, or the hint when nothing was typed.
     */
    public interface OnClickCommitListener {
        void OnCommit(String name);
    }
}
