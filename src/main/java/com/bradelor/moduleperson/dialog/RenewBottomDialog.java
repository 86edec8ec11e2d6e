/*
 * Bottom-sheet dialog for renewing a cloud storage package on one bound device. The user picks a
 * package, a quantity and, for multi-channel packages, which channels to cover. setData must run
 * before the view is created, because initData reads the device info it stores. Every change of
 * package or quantity goes through requestPrice, which replaces the one tracked HTTP call and
 * posts the quoted total to the main thread. Confirming checks the chosen channels' status,
 * creates a renewal order, and then opens payment or settles a zero-priced order. mHttpTag is
 * shared by all these calls, and onDestroyView cancels whichever call it still holds.
 */
package com.bradelor.moduleperson.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.adapter.ChannelListAdapter;
import com.bradelor.moduleperson.adapter.GoodsListAdapter;
import com.bradelor.moduleperson.decoration.GoodsListItemDecoration;
import com.bradelor.moduleperson.event.PaymentRefreshEvent;
import com.bradelor.moduleperson.pojo.ChannelInfo;
import com.bradelor.moduleperson.pojo.PriceInfo;
import com.bradelor.moduleperson.utils.StringFormatUtils;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.BindStatusInfo;
import com.dalvafen.http.pojo.cloud.ChannelStatusInfo;
import com.dalvafen.http.pojo.cloud.ChannelStatusInfoList;
import com.dalvafen.http.pojo.cloud.CloudResultInfo;
import com.dalvafen.http.pojo.cloud.CloudResultInfoList;
import com.dalvafen.http.pojo.cloud.CloudResultStatusInfo;
import com.dalvafen.http.pojo.cloud.GoodsInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 公有云,续费对话框
 */

public class RenewBottomDialog extends DialogFragment implements GoodsListAdapter.OnClickGoodsListener, ChannelListAdapter.OnClickChannelListener {

    private static final String TAG = "RenewBottomDialog";
    /**
     * 货币类型字符串常量
     */
    private static final String STR_CURRENCY_TYPE = "￥";

    /**
     * 减号按钮可点击和不可点击时的图标资源ID
     */
    private static final int MIP_MINUS_CLICKABLE = R.mipmap.person_icon_mimus_black;
    private static final int MIP_MINUS_UNCLICKABLE = R.mipmap.person_icon_mimus_gray;

    //UI 布局声明
    @BindView(R2.id.fl_minus) FrameLayout mMinusFl;
    /**
     * The frame is the click target for onClickMinus. Its enabled state and this icon are always
     * set together, gray and disabled at amount 1, so the quantity never drops below 1.
     */
    @BindView(R2.id.iv_minus) ImageView mMinusIv;
    @BindView(R2.id.tv_amount) TextView mAmountTv;

    @BindView(R2.id.tv_buy_count) TextView mBuyCountTv;
    @BindView(R2.id.cloud_iv) ImageView mCloudIv;
    @BindView(R2.id.tv_name) TextView mNameTv;
    @BindView(R2.id.tv_retention) TextView mRetensionTv;
    @BindView(R2.id.tv_length) TextView mLengthTv;

    @BindView(R2.id.select_channel_tv) TextView mSelectChannelTv;
    @BindView(R2.id.select_length_tv) TextView mSelectLengthTv;

    @BindView(R2.id.rv_renew) JARecyclerView mRenewRecycleView;
    @BindView(R2.id.rv_channel) JARecyclerView mChannelRecyclerView;

    @BindView(R2.id.ll_channel) LinearLayout mChannelLl;

    @BindView(R2.id.tv_unit_price) TextView mUnitPrTv;
    @BindView(R2.id.tv_total_pr) TextView mTotalPrTv;

    @BindView(R2.id.ll_msg) LinearLayout mMsgLl;

    @BindView(R2.id.btn_comfirm) Button mComfirmBtn;

    //数据声明，提交数据
    private int amount = 1;
    /**
     * Own copy of the list given to setData; defaultGoodsPos indexes into it, and -1 means no
     * package is selected.
     */
    private List<GoodsInfo> mGoodList = new ArrayList<>();
    private List<ChannelInfo> channelInfoList = new ArrayList<>();
    /**
     * Device channel ids (0-based) chosen for renewal. Confirm is enabled only when their count
     * equals the selected package's channel_count. The list is sent to the server as a JSON array.
     */
    private List<Integer> chooseChannel = new ArrayList<>();
    /**
     * Filled during confirm with the chosen channels whose server status is 0; a non-empty list
     * blocks ordering and is shown to the user.
     */
    private List<Integer> noRenewChannel = new ArrayList<>();
    /**
     * Number of channel tiles to build; tiles get ids 0 to mChannelCount-1.
     */
    private int mChannelCount = 0;
    /**
     * Discount price from the last successful quote. addRenewOrder uses it to choose between the
     * payment screen (non-zero) and zero-pay (zero).
     */
    private float mTotalPrice = 0;
    /**
     * Cleared when each quote starts and set only on a successful reply, so confirm never orders
     * against a quote that is in flight or failed.
     */
    private boolean mPriceValid = false;
    private String mCurrencyType = "RMB";
    //业务成员变量
    private int defaultGoodsPos;
    private Context mContext;
    private View mContentView;
    private GoodsListAdapter mAdapter;
    private ChannelListAdapter mChannelAdapter;
    private Unbinder unbinder;
    private AlertDialog mNoRenewDialog;
    private OnDestoryListener mOnDestoryListener;
    private BindStatusInfo mDevInfo;
    private UserCache mUserCache;
    /**
     * Tag of the single tracked request; 0 means none. Each new request overwrites it and each
     * callback resets it, so only the latest call can be cancelled.
     */
    private long mHttpTag = 0;
    /**
     * Retention length passed to setData, shown in day units through CEIL_DAY.
     */
    private int ceilDay;

    private long lastClickTime;

    private Animation mAnimation;

    /**
     * True from initData until onDestroyView; the confirm and order failure paths skip their
     * toasts once it is false.
     */
    private boolean isShowing;

    //上传连接参数相关
    //广播标识
    public static final String ACTION_UPLOAD_CLOUD_RECORD = "action_upload_cloud_record";
    //key值
    public static final String KEY_ACTION_UPLOAD_CONNECT_KEY = "key_action_upload_connect_key";
    /**
     * Extras keys for the ACTION_UPLOAD_CLOUD_RECORD local broadcast: one carries the connect key
     * string, the other an int array of channels.
     */
    public static final String KEY_ACTION_UPLOAD_CHANNEL = "key_action_upload_channel";

    /**
     * Sets the bottom slide animation on the dialog window, then inflates and binds the layout.
     * initData runs before initView because handleList, called from initView, uses amount and
     * chooseChannel to set the confirm button.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = com.bravora.commonutils.R.style.common_dialog_fragment_bottom_default;
        mContext = getActivity();
        // Inflated with no parent, so onStart sets the window width and gravity itself instead of
        // relying on layout params.
        mContentView = LayoutInflater.from(getActivity()).inflate(R.layout.person_dialog_cloud_renew, null);
        mUserCache = UserCache.getInstance();
        // Binding must come before initView, which touches every bound view; the Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, mContentView);
        initData();
        initView();
        return mContentView;
    }

    /**
     * Runs after super.onStart, when the dialog window exists. It pins the window full-width to
     * the bottom edge and makes its background transparent so the layout's own background is what
     * shows.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * After unbind the bound fields are null, which is what the price callback's mTotalPrTv check
     * detects.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Drops the tracked call so its result does not arrive after the view is gone.
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
        if (mOnDestoryListener != null) {
            // Reports the goods id of the current selection, or -1 when nothing is selected.
            mOnDestoryListener.onDestorySelect(defaultGoodsPos==-1?-1:mGoodList.get(defaultGoodsPos).getGoods_id());
        }
        isShowing = false;
        // requestCount only feeds debug logs and restarts for the next showing.
        requestCount = 0;
    }

    /**
     * Resets per-showing state and preselects the device's own channel, so a single-channel
     * package can be confirmed without touching the channel picker.
     */
    private void initData() {
        amount = 1;
        isShowing = true;
        lastClickTime = 0l;
        chooseChannel.clear();
        // mDevInfo comes from setData and must be set by now.
        chooseChannel.add(mDevInfo.getChannel());
    }

    private void initView() {
        mAmountTv.setText(String.valueOf(amount));
        mMinusIv.setImageResource(MIP_MINUS_UNCLICKABLE);
        // amount starts at 1, so minus starts gray and disabled.
        mMinusFl.setEnabled(false);

        mComfirmBtn.setText(mContext.getResources().getString(SrcStringManager.SRC_payment_determine));
        // Disabled with no package selected; handleList tightens this further for a selected
        // package.
        mComfirmBtn.setEnabled(defaultGoodsPos!=-1);
        mSelectLengthTv.setText(mContext.getResources().getString(SrcStringManager.SRC_cloud_Cloud_storage_package));
        mSelectChannelTv.setText(mContext.getResources().getString(SrcStringManager.SRC_cloud_buy_select_device_ch));
        //装载Adapter
        mAdapter = new GoodsListAdapter(mContext);
        mAdapter.setOnClickGoodsListener(this);

        // The package grid uses three columns; the channel grid below uses four, each with a
        // matching item decoration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        gridLayoutManager.setAutoMeasureEnabled(true);
        GoodsListItemDecoration itemDecoration = new GoodsListItemDecoration(mContext, 3);

        mRenewRecycleView.setAdapter(mAdapter);
        mRenewRecycleView.setLayoutManager(gridLayoutManager);
        mRenewRecycleView.addItemDecoration(itemDecoration);
        mRenewRecycleView.scrollToPosition(0);
        gridLayoutManager.scrollToPosition(0);

        mChannelAdapter = new ChannelListAdapter(mContext);
        mChannelAdapter.setOnClickChannelListener(this);

        GridLayoutManager cGridLayoutManager = new GridLayoutManager(mContext, 4);
        cGridLayoutManager.setAutoMeasureEnabled(true);

        mChannelRecyclerView.setAdapter(mChannelAdapter);
        mChannelRecyclerView.setLayoutManager(cGridLayoutManager);
        GoodsListItemDecoration cItemDecoration = new GoodsListItemDecoration(mContext, 4);

        mChannelRecyclerView.addItemDecoration(cItemDecoration);

        // Fills both adapters and, if a package is selected, starts the first price quote.
        handleList(defaultGoodsPos);
    }

    /**
     * The parameter shadows the field of the same name. Builds fresh channel tiles, pushes the
     * package list and selection to the adapters, and draws either placeholder values or the
     * selected package's details.
     */
    private void handleList(int defaultGoodsPos) {
        mAdapter.setData(mGoodList, defaultGoodsPos);
        channelInfoList.clear();
        if (mChannelCount > 0) {
            // All tiles start unchecked and enabled; for example, mChannelCount 4 gives tiles with
            // ids 0, 1, 2 and 3.
            for (int i = 0; i < mChannelCount; i++) {
                ChannelInfo channelInfo = new ChannelInfo();
                channelInfo.setId(i);
                channelInfo.setChecked(false);
                channelInfo.setEnabled(true);
                channelInfoList.add(channelInfo);
            }
        }
        // Passes the selected package's channel_count as the second argument, or 0 when nothing is
        // selected.
        mChannelAdapter.setData(channelInfoList, defaultGoodsPos == -1 ? 0 : mGoodList.get(defaultGoodsPos).getChannel_count());
        String retention = mContext.getResources().getString(SrcStringManager.SRC_cloud_deposit_days) + ":" + StringFormatUtils.CloudCeil2String(mContext,StringFormatUtils.CEIL_DAY, ceilDay);
        // With no selection the image falls back to the logo and every amount shows as zero.
        if (defaultGoodsPos == -1) {
            Glide.with(this).load(R.mipmap.picture_logo).placeholder(R.color.person_color_gray).into(mCloudIv);
            mRetensionTv.setText(retention);
            mLengthTv.setText(mContext.getResources().getString(SrcStringManager.SRC_cloud_service_day) + ": " + StringFormatUtils.CloudCeil2String(mContext,StringFormatUtils.CEIL_DAY, 0));
            mUnitPrTv.setText(StringFormatUtils.num2Format(mContext, SrcStringManager.SRC_total, 0));
            mTotalPrTv.setText(mContext.getResources().getString(SrcStringManager.SRC_combined) + ": " + StringFormatUtils.num2Format(mContext, SrcStringManager.SRC_total, 0));
        } else {
            // Because initData put one channel in chooseChannel, a package with channel_count 1
            // enables confirm at once. A package with channel_count 2 stays disabled until
            // onSelectChannel collects two channels.
            mComfirmBtn.setEnabled(chooseChannel.size() == mGoodList.get(defaultGoodsPos).getChannel_count());
            requestPrice(mGoodList.get(defaultGoodsPos).getGoods_id(), amount);
            Glide.with(this).load(mGoodList.get(defaultGoodsPos).getGoods_imgurl()).placeholder(R.color.person_color_gray).into(mCloudIv);
            mNameTv.setText(mGoodList.get(defaultGoodsPos).getGoods_name());
            mRetensionTv.setText(retention);

            mLengthTv.setText(mContext.getResources().getString(SrcStringManager.SRC_cloud_service_day) +  ": " + StringFormatUtils.CloudCeil2String(mContext,mGoodList.get(defaultGoodsPos).getService_ceil(), mGoodList.get(defaultGoodsPos).getService_length()));
            mUnitPrTv.setText(StringFormatUtils.CloudUnit2String(mContext, mGoodList.get(defaultGoodsPos).getCurrency_type(), mGoodList.get(defaultGoodsPos).getPrice()));
            // The channel picker is shown only for packages that cover more than one channel.
            if (mGoodList.get(defaultGoodsPos).getChannel_count() > 1) {
                mChannelLl.setVisibility(View.VISIBLE);
            } else {
                mChannelLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * May be called before or after the view exists. If the adapter is already built the UI is
     * refreshed at once; otherwise initView reads these stored values. A null or empty list leaves
     * mGoodList empty.
     */
    public void setData(List<GoodsInfo> list, int ChannelCount, int defaultGoodsPos, int ceil, BindStatusInfo binfo) {
        mChannelCount = ChannelCount;
        this.defaultGoodsPos = defaultGoodsPos;
        this.ceilDay = ceil;
        this.mDevInfo = binfo;
        mGoodList.clear();
        if (list != null && list.size() > 0) {
            mGoodList.addAll(list);
        }
        if(mAdapter != null) {
            handleList(this.defaultGoodsPos);
        }
    }

    /**
     * Counts price requests for debug logging only; reset in onDestroyView.
     */
    int requestCount = 0;

    /**
     * Marks the price invalid and asks JAHttpManager to drop any tracked call, so the newest quote
     * is the one in flight. The reply is posted to mHandler because it updates views.
     */
    private void requestPrice(int goodsId, int amount) {
        requestCount++;
        mPriceValid = false;
        if (mHttpTag != 0) {
            Log.d(TAG, "requestPrice: cancel  " + requestCount);
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
        mHttpTag = OpenAPIManager.getInstance().getCloudController().getGoodsPrice(VRCamOpenApi.REAL_APP_BUNDLE, goodsId, amount, PriceInfo.class, new JAResultListener<Integer, PriceInfo>() {
            @Override
            public void onResultBack(final Integer integer, final PriceInfo priceInfo, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "run: get  " + requestCount);
                        // After onDestroyView the bound views are null, so a late reply is
                        // ignored.
                        if (mTotalPrTv == null) {
                            return;
                        }
                        // The tracked call has finished, so there is nothing left to cancel.
                        mHttpTag = 0;
                        // The stored total is only updated on success with an empty error
                        // description. On failure the previous mTotalPrice stays but is not marked
                        // valid, so confirming requests the price again instead of ordering.
                        if (integer == 1 && TextUtils.isEmpty(priceInfo.getError_description())) {
                            mTotalPrice = priceInfo.getDiscount_price();
                            mPriceValid = true;
                            mCurrencyType = priceInfo.getCurrency_type();
                            mTotalPrTv.setText(mContext.getResources().getString(SrcStringManager.SRC_combined) + ": " + StringFormatUtils.CloudUnit2String(mContext, priceInfo.getCurrency_type(), mTotalPrice));
                        }
                    }
                });
            }
        });
    }

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the fragment; all view updates from callbacks go through it.
     */
    private Handler mHandler = new Handler();

    /**
     * Posts a UI refresh. With isChangeAmount true it only redraws the quantity and re-quotes.
     * With false the package has changed, so details, channel tiles and the quote are all redone.
     */
    private void updateView(final boolean isChangeAmount) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isChangeAmount) {
                    if(defaultGoodsPos==-1) {
                        mAmountTv.setText(String.valueOf(amount));
                        return;
                    }
                    mAmountTv.setText(String.valueOf(amount));
                    requestPrice(mGoodList.get(defaultGoodsPos).getGoods_id(), amount);
                } else {//套餐切换
                    // Deselected state: logo, zero length and zero prices, with no quote
                    // requested.
                    if(defaultGoodsPos==-1){
                        mAmountTv.setText(String.valueOf(amount));
                        Glide.with(getActivity()).load(R.mipmap.picture_logo).placeholder(R.color.person_color_gray).into(mCloudIv);
                        mLengthTv.setText(StringFormatUtils.CloudCeil2String(mContext,StringFormatUtils.CEIL_DAY, 0));
                        mUnitPrTv.setText(StringFormatUtils.num2Format(mContext, SrcStringManager.SRC_total, 0));
                        mTotalPrTv.setText(mContext.getResources().getString(SrcStringManager.SRC_combined) + ": " + StringFormatUtils.num2Format(mContext, SrcStringManager.SRC_total, 0));
                        return;
                    }
                    mAmountTv.setText(String.valueOf(amount));
                    mNameTv.setText(mGoodList.get(defaultGoodsPos).getGoods_name());
                    Glide.with(getActivity()).load(mGoodList.get(defaultGoodsPos).getGoods_imgurl()).placeholder(R.color.person_color_gray).into(mCloudIv);
                    mLengthTv.setText(StringFormatUtils.CloudCeil2String(mContext,mGoodList.get(defaultGoodsPos).getService_ceil(),mGoodList.get(defaultGoodsPos).getService_length()));
                    mUnitPrTv.setText(StringFormatUtils.CloudUnit2String(mContext, mGoodList.get(defaultGoodsPos).getCurrency_type(), mGoodList.get(defaultGoodsPos).getPrice()));
                    if (mGoodList.get(defaultGoodsPos).getChannel_count() > 1) {
                        mChannelLl.setVisibility(View.VISIBLE);
                        // Tiles are rebuilt unchecked. onSelectGood already cleared chooseChannel
                        // for multi-channel packages, so the user must pick channels again.
                        channelInfoList.clear();
                        if (mChannelCount > 0) {
                            for (int i = 0; i < mChannelCount; i++) {
                                ChannelInfo channelInfo = new ChannelInfo();
                                channelInfo.setId(i);
                                channelInfo.setChecked(false);
                                channelInfo.setEnabled(true);
                                channelInfoList.add(channelInfo);
                            }
                        }
                        mChannelAdapter.setData(channelInfoList, mGoodList.get(defaultGoodsPos).getChannel_count());
                    } else {
                        mChannelLl.setVisibility(View.GONE);
                    }
                    // Quotes the new package with the amount that onSelectGood may have clamped.
                    requestPrice(mGoodList.get(defaultGoodsPos).getGoods_id(), amount);
                }
            }
        });
    }

    /**
     * Ignored while no package is selected. For example, amount 2 becomes 1, the icon turns gray
     * and the frame is disabled, so the next tap cannot reach 0.
     */
    @OnClick(R2.id.fl_minus)
    void onClickMinus(View view) {
        if(defaultGoodsPos==-1||mGoodList==null||mGoodList.size()==0){
            return;
        }
        boolean enable = amount != 1;
        if (enable) {
            amount--;
            mAmountTv.setText(String.valueOf(amount));
            mMinusIv.setImageResource(amount > 1 ? MIP_MINUS_CLICKABLE : MIP_MINUS_UNCLICKABLE);
            mMinusFl.setEnabled(amount > 1);
            requestPrice(mGoodList.get(defaultGoodsPos).getGoods_id(), amount);
            updateView(true);
        }
    }

    /**
     * Ignored while no package is selected. After the increment amount is at least 2, so minus
     * becomes enabled; updateView posts the new quote.
     */
    @OnClick(R2.id.fl_add)
    void onClickAdd(View view) {
        if(defaultGoodsPos==-1||mGoodList==null||mGoodList.size()==0){
            return;
        }
        amount ++;
        mAmountTv.setText(String.valueOf(amount));
        mMinusIv.setImageResource(amount == 1 ? MIP_MINUS_UNCLICKABLE : MIP_MINUS_CLICKABLE);
        mMinusFl.setEnabled(amount != 1);
        updateView(true);
    }

    /**
     * id is a position in mGoodList, or -1 when the selection is cleared. A single-channel package
     * gets the device's own channel; a multi-channel package starts with no channels, so confirm
     * stays off until channels are checked.
     */
    @Override
    public void onSelectGood(View mview, int id) {
        mComfirmBtn.setEnabled(id!=-1);
        chooseChannel.clear();
        if (id != -1 && mGoodList.get(id).getChannel_count() == 1) {
            chooseChannel.add(mDevInfo.getChannel());
        } 

        Log.d(TAG, "choose channel size: " + chooseChannel.size());

        mComfirmBtn.setEnabled(id != -1 && chooseChannel.size() == mGoodList.get(id).getChannel_count());
        // Stored before updateView posts, so the posted runnable reads the new selection.
        defaultGoodsPos = id;
        // Clamps to the package's goods_count, e.g. amount 5 with goods_count 3 becomes 3;
        // deselecting keeps the current amount.
        amount = id == -1 ? amount : Math.min(amount, mGoodList.get(id).getGoods_count());
        mMinusFl.setEnabled(amount > 1);
        mMinusIv.setImageResource(amount > 1 ? MIP_MINUS_CLICKABLE : MIP_MINUS_UNCLICKABLE);
        updateView(false);
    }

    /**
     * Rebuilds chooseChannel from every checked tile's id. Only reachable while the channel picker
     * is visible, which requires a selected package. Example: channel_count 2 with tiles 0 and 3
     * checked gives [0, 3] and enables confirm.
     */
    @Override
    public void onSelectChannel(View view, int pos, List<ChannelInfo> list) {
        chooseChannel.clear();
        for (ChannelInfo info : list) {
            if (info.isChecked()) {
                chooseChannel.add(info.getId());
            }
        }

        Log.d(TAG, "choose channel size: " + chooseChannel.size());

        mComfirmBtn.setEnabled(chooseChannel.size() == mGoodList.get(defaultGoodsPos).getChannel_count());
    }

    /**
     * Works in two phases. If the quote is not valid it only re-requests the price, and the user
     * must tap again. Otherwise it fetches every channel's status for the device before any order
     * is created.
     */
    @OnClick(R2.id.btn_comfirm)
    void onClickComfirm(View view) {
        if (!mPriceValid) {
            requestPrice(mGoodList.get(defaultGoodsPos).getGoods_id(), amount);
            return;
        }
        noRenewChannel.clear();
        mHttpTag = OpenAPIManager.getInstance().getCloudController().getCloudStatus(UserCache.getInstance().getAccessToken(), mDevInfo.getEseeid(),
                ChannelStatusInfoList.class, new JAResultListener<Integer, ChannelStatusInfoList>() {
                    @Override
                    public void onResultBack(Integer status, final ChannelStatusInfoList channelStatusInfoList, IOException e) {
                        mHttpTag = 0;
                        if (status == 1 && channelStatusInfoList.getList() != null) {
                            for (ChannelStatusInfo info : channelStatusInfoList.getList()) {
                                for (Integer chl : chooseChannel) {
                                    // A chosen channel whose server status is 0 is collected as
                                    // not renewable.
                                    if (chl == info.getChannel() && info.getStatus() == 0) {
                                        noRenewChannel.add(chl);
                                    }
                                }
                            }
                            if (noRenewChannel.size() > 0) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Joins channels as 1-based numbers with "、". For [0, 2]
                                        // the loop builds "1、3、" and the substring drops the
                                        // trailing separator, giving "1、3".
                                        String numString = "";
                                        for (Integer num : noRenewChannel) {
                                            numString += (num + 1) + "、";
                                        }
                                        String result = numString.substring(0, numString.length() - 1);
                                        showNoRenewDialog(result);
                                    }
                                });
                            } else {//全部通道可续费 进行下订单操作
                                addRenewOrder();
                            }
                        } else {
                            // Failure toasts are skipped once the dialog has been torn down.
                            if (!isShowing) {
                                return;
                            }
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A failed call may bring no body, in which case no message is
                                    // shown.
                                    if (channelStatusInfoList != null) {
                                        Toast.makeText(mContext, ServerErrorCodeToString.getBackString(mContext, channelStatusInfoList.getError()), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Serializes chooseChannel to JSON, e.g. [0,3], and creates an order for the selected package,
     * amount and device. Success here needs status 1 and a null error_description. The same JSON
     * string goes on to requestZeroPay for the order detail screen.
     */
    private void addRenewOrder() {
        final String channel = JAGson.getInstance().toJson(chooseChannel);
        mHttpTag = OpenAPIManager.getInstance().getCloudController().getRenewOrder(VRCamOpenApi.REAL_APP_BUNDLE, mUserCache.getAccessToken(), mGoodList.get(defaultGoodsPos).getGoods_id(), amount, mDevInfo.getEseeid(), channel, CloudResultStatusInfo.class, new JAResultListener<Integer, CloudResultStatusInfo>() {
            @Override
            public void onResultBack(Integer status, CloudResultStatusInfo cloudResultStatusInfo, IOException e) {
                mHttpTag = 0;
                if (status == 1 && cloudResultStatusInfo.getError_description() == null) {
                    // Uses the last valid quote. A non-zero total opens the payment screen with
                    // order id, device and package, then dismisses via mHandler.
                    if (mTotalPrice != 0) {
                        Router.build("com.bradelor.moduleperson.activity.cloud.OrderPayActivity")
                                .with("intent_order_id", cloudResultStatusInfo.getOrder_id())
                                .with("intent_dev_info", mDevInfo)
                                .with("intent_good_info", mGoodList.get(defaultGoodsPos))
                                .go(mContext);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                RenewBottomDialog.this.dismiss();
                            }
                        });
                    } else {//零元下单
                        // A zero total skips payment and settles the order directly.
                        requestZeroPay(cloudResultStatusInfo.getOrder_id(), channel);
                    }
                } else {
                    if (!isShowing) {
                        return;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, mContext.getResources().getString(SrcStringManager.SRC_cloud_order_fail), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Settles a zero-priced order. On status 1 it notifies the payment refresh listener if one is
     * registered, opens the order detail screen with the order id, device and channel JSON, and
     * dismisses. Otherwise it toasts the mapped server error when a body arrived.
     */
    private void requestZeroPay(final String orderId, final String channel) {
        mHttpTag = OpenAPIManager.getInstance().getCloudController().getZeroPay(VRCamOpenApi.REAL_APP_BUNDLE,
                UserCache.getInstance().getAccessToken(), orderId, CloudResultStatusInfo.class,
                new JAResultListener<Integer, CloudResultStatusInfo>() {
                    @Override
                    public void onResultBack(Integer status, CloudResultStatusInfo cloudResultStatusInfo, IOException e) {
                        mHttpTag = 0;
                        if (status == 1) {
                            if (PaymentRefreshEvent.getInstance().getOnResourceRefreshListener() != null) {
                                PaymentRefreshEvent.getInstance().getOnResourceRefreshListener().onServiceRefresh();
                            }
                            Router.build("com.bradelor.moduleperson.activity.cloud.OrderDetailActivity")
                                    .with("order_id", orderId)
                                    .with("dev_info", mDevInfo)
                                    .with("bind_channel", channel)
                                    .go(mContext);
                            dismiss();
                        } else {
                            if (cloudResultStatusInfo != null) {
                                Toast.makeText(mContext, ServerErrorCodeToString.getBackString(mContext, cloudResultStatusInfo.getError()), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
        );
    }

    private void requestBind(String eseeid, String bincodes, final String connectKey) {
        OpenAPIManager.getInstance().getCloudController().operate(UserCache.getInstance().getAccessToken(), eseeid, bincodes, true, CloudResultInfoList.class, new JAResultListener<Integer, CloudResultInfoList>() {
            @Override
            public void onResultBack(final Integer status, final CloudResultInfoList resultInfoList, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "run: bind result-->" + String.valueOf(status));
                        if (status == 1) {
                            for (CloudResultInfo info : resultInfoList.getList()) {
                                if (info.getOpen_status() == 1) {
                                    Toast.makeText(mContext, mContext.getResources().getString(SrcStringManager.SRC_cloud_tips_text_8), Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }
                            int[] channels = new int[resultInfoList.getList().size()];
                            for (CloudResultInfo info : resultInfoList.getList()) {
                                channels[resultInfoList.getList().indexOf(info)] = info.getChannel();
                            }

                            Intent intent = new Intent();
                            intent.setAction(ACTION_UPLOAD_CLOUD_RECORD);
                            Bundle bundle = new Bundle();
                            bundle.putString(KEY_ACTION_UPLOAD_CONNECT_KEY, connectKey);
                            bundle.putIntArray(KEY_ACTION_UPLOAD_CHANNEL, channels);
                            intent.putExtras(bundle);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        } else {
                            Toast.makeText(mContext, mContext.getResources().getString(SrcStringManager.SRC_cloud_manually_open), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * The AlertDialog is built once on first use and reused afterwards. The message is the channel
     * label, then the joined channel numbers, then the renewal prompt; the dialog is shown again
     * only if it is not already visible.
     */
    private void showNoRenewDialog(String msg) {
        if (mNoRenewDialog == null) {
            mNoRenewDialog = new AlertDialog(mContext);
            // The dialog is shown before its button fields are styled, and only on this first
            // creation.
            mNoRenewDialog.show();
            mNoRenewDialog.cancelBtn.setVisibility(View.GONE);
            mNoRenewDialog.confirmBtn.setText(SrcStringManager.SRC_confirm);
            mNoRenewDialog.confirmBtn.setTextColor(mContext.getResources().getColor(R.color.src_c1));
        }
        mNoRenewDialog.contentTv.setText(mContext.getResources().getString(SrcStringManager.SRC_channel) + msg + mContext.getResources().getString(SrcStringManager.SRC_cloud_ch_renewal_prompt));
        if (!mNoRenewDialog.isShowing()) {
            mNoRenewDialog.show();
        }
    }

    /**
     * Receives the goods id selected when the view was destroyed, or -1.
     */
    public interface OnDestoryListener {
        void onDestorySelect(int id);
    }

    public void setOnDestoryListener(OnDestoryListener onDestoryListener) {
        this.mOnDestoryListener = onDestoryListener;
    }
}
