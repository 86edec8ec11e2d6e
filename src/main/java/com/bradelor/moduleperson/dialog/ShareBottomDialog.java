/*
 * Shows a bottom sheet of share targets for one local image or video file and launches the chosen
 * app with it. onCreateView inflates and binds the layout, then builds the adapter in a
 * five-column grid. It lists one entry per platform icon, leaving out TYPE_MOMENT unless the file
 * is an image. A platform tap builds an ACTION_SEND intent that carries the file as a stream with
 * an image or video MIME type and is aimed at that platform's activity. The intent is started and
 * the sheet closed, or a toast is shown when no such activity exists. setResourceInfo must be
 * called before the view is created, because initData reads it there.
 */
package com.bradelor.moduleperson.dialog;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.adapter.PlatformShareRecycleAdapter;
import com.bradelor.moduleperson.pojo.LocalResourceInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.AppVersionUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享图片视频底部dialog
 */
public class ShareBottomDialog extends DialogFragment implements PlatformShareRecycleAdapter.OnClickPlatformListener {
    /**
     * These type values also serve as indexes into platformIvids, so the two must keep the same
     * order.
     */
    private static final int TYPE_WECHAT_FRIEND = 0;//微信好友
    private static final int TYPE_MOMENT = 1;//朋友圈
    private static final int TYPE_WEIBO = 2;//微博
    private static final int TYPE_QQ_FRIEND = 3;//qq好友
    private static final int TYPE_QZONE = 4;//qq空间
    //分享平台图标
    private final static int[] platformIvids = new int[]{R.mipmap.icon_profile_chat, R.mipmap.icon_profile_circle_friend, R.mipmap.icon_profile_sina, R.mipmap.icon_profile_qq,
            R.mipmap.icon_profile_space_qq};
    private UserCache mUserCache;
    private Context context;
    private View mContentView;
    private Unbinder unbinder;
    private LocalResourceInfo resourceInfo;
    private List<PlatformShareRecycleAdapter.SharePlatformInfo> mPlatformList;
    private PlatformShareRecycleAdapter mAdapter;

    @BindView(R2.id.share_recyclerview)
    JARecyclerView mRecyclerview;
    @BindView(R2.id.share_to_tv)
    TextView mShareToTv;
    @BindView(R2.id.cancel_tv)
    TextView mCancelTv;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set in onCreateView, before the dialog window is shown, so the bottom animation is in
        // place when the window first appears.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.common_dialog_fragment_bottom_default;

        context = getActivity();
        mContentView = LayoutInflater.from(context).inflate(R.layout.person_dialog_share, null);
        // Back presses and outside touches do not close the sheet. Only the cancel area or a
        // started share does.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        mUserCache = UserCache.getInstance();
        // Kept so onDestroyView can unbind; a recreated view is bound again here.
        unbinder = ButterKnife.bind(this, mContentView);
        // initView must run first, because it creates mAdapter, which initData fills.
        initView();
        initData();
        return mContentView;
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        // Color 0 is transparent, so only the layout's own background shows, pinned to the bottom
        // at full width.
        ColorDrawable colorDrawable = new ColorDrawable(0);
        window.setBackgroundDrawable(colorDrawable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initView() {
        mAdapter = new PlatformShareRecycleAdapter(context);
        mAdapter.setOnClickPlatformListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.setLayoutManager(layoutManager);
        mCancelTv.setText(context.getResources().getString(SrcStringManager.SRC_cancel));
    }

    private void initData() {
        mPlatformList = new ArrayList<>();
        // For a video the kept indexes are 0, 2, 3 and 4, so adapter position 1 holds type 2
        // (TYPE_WEIBO). That is why taps look up getType instead of using the position.
        for (int index = 0; index < platformIvids.length; index++) {
            // Moments is left out for videos; it is listed only when the resource is an image.
            // Without resourceInfo (e.g. after a restore) Moments is left out as well.
            if ((resourceInfo != null && resourceInfo.isImage()) || index != TYPE_MOMENT) {
                PlatformShareRecycleAdapter.SharePlatformInfo info = new PlatformShareRecycleAdapter.SharePlatformInfo();
                info.setType(index);
                info.setPlatformIvId(platformIvids[index]);
                mPlatformList.add(info);
            }
        }
        mAdapter.setData(mPlatformList);
    }

    public void setResourceInfo(LocalResourceInfo resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

    /**
     * 根据类型获取对应的包名和类名
     */
    private ComponentName getPlatformComp(int type) {
        ComponentName comp = null;
        switch (type) {
            case TYPE_WECHAT_FRIEND:
                comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                break;
            case TYPE_MOMENT:
                comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                break;
            case TYPE_WEIBO:
                comp = new ComponentName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity");
                break;
            case TYPE_QQ_FRIEND:
                comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                break;
            case TYPE_QZONE:
                comp = new ComponentName("com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity");
                break;

            default:
                comp = new ComponentName("", "");
                break;
        }
        return comp;
    }

    @Override
    public void onClickPlatform(View view, int position) {
        // With no resource set, a tap does nothing and the sheet stays open.
        if (resourceInfo == null) return;
        ComponentName componentName = getPlatformComp(mAdapter.getData().get(position).getType());
        if (componentName == null) return;
        Intent intent = null;
        try {
            intent = new Intent(Intent.ACTION_SEND);
            File textFile = new File(resourceInfo.getFilePath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(context, AppVersionUtil.getAppPackageName(context) + ".fileProvider", textFile)); // 传输的文件，不能用file://URI去访问传过来的文件
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(textFile));
            }
            // isImage alone picks the MIME type, so any non-image resource is sent as video.
            if (resourceInfo.isImage()) {
                intent.setType("image/*");
            } else {
                intent.setType("video/*");
            }
            //根据类名包名指定目标应用
            ComponentName componentName2 = getPlatformComp(mAdapter.getData().get(position).getType());
            intent.setComponent(componentName2);
            // An explicit component that is not installed throws ActivityNotFoundException, which
            // is caught below. dismiss is skipped in that case, so the user can pick another
            // platform.
            startActivity(intent);
            dismiss();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, getError(mAdapter.getData().get(position).getType()), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Listens on cancel_fl, not on the cancel_tv text view.
     */
    @OnClick(R2.id.cancel_fl)
    void onClickCancel(View v) {
        dismiss();
    }

    /**
     * 获取对应的错误提示语
     */
    private String getError(int type) {
        // Every type reaches the default branch, so all platforms get the same message.
        String msg;
        switch (type) {
            default:
                msg = "";
                break;
        }
        return msg;
    }
}
