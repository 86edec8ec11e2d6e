/*
 * Shows the screen for linking the account to a WeChat official account. When unbound, it draws a
 * QR code that the user can save before opening WeChat; when bound, it shows the linked account
 * and a button to unbind it. The data passed in the launching Intent is rendered by parseData,
 * which uses switchBindStatus to pick the layout and showQrBitmap to draw the code. Whenever the
 * activity resumes after a pause, getWeChatBindInfo fetches the status again, then either
 * re-renders through parseData or falls back to the cached QR content through userCasheUi. Network
 * and background results are all posted to mHandler, and onDestroy drops whatever is still pending
 * there.
 */
package com.bravora.modulemain.activity.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.activity.setting.SettingActivity;
import com.bradelor.moduleperson.base.BaseActivity;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.user.BindDataInfo;
import com.dalvafen.http.pojo.user.WeChatBindInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.UnicodeDecoder;
import com.bravora.commonutils.weight.MultiShapeView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.utils.EncodingUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Registered with the router under this path; the caller is expected to put a serializable
 * BindDataInfo under the extra key "data", which onCreate reads.
 */
@Route("com.bravora.modulemain.activity.guide.BindWeChatActivity")
public class BindWeChatActivity extends BaseActivity {

    private static final String TAG = "BindWeChatActivity";
    private Context mContext;

    /**
     * 二维码展示框 及 手动绑定公众号
     */
    @BindView(R2.id.img_qr)
    ImageView mImgQr;
    @BindView(R2.id.qr_desc)
    TextView mQrDesc;
    @BindView(R2.id.btn_bottom)
    TextView mBtnBottom;
    @BindView(R2.id.layouSave_first_step)
    LinearLayout mLayoutFirstStep;
    @BindView(R2.id.laySave_second_step)
    LinearLayout mLayoutSecondStep;
    @BindView(R2.id.laySave_third_step)
    LinearLayout mLayoutThirdStep;

    private TextView mCircleFirst;
    private TextView mCircleSecond;
    private TextView mCircleThird;
    private TextView mHaveBind;
    private TextView mHaveInterest;
    private TextView mGuideTv;
    @BindView(R2.id.tv_first)
    TextView mTvFirst;
    @BindView(R2.id.tv_second)
    TextView mTvSecond;
    @BindView(R2.id.tv_third)
    TextView mTvThird;

    /**
     * 已经绑定公众号
     */
    @BindView(R2.id.layout_binded)
    LinearLayout mLayoutBinded;

    /**
     * 未绑定公众号
     */
    @BindView(R2.id.layout_un_bind)
    LinearLayout mLayoutUnBind;

    /**
     * Views of the bound layout: mBindIcon and mBindName take the userimgurl and nickname fields,
     * while mCloudIcon and mCloudName take the wechatimgurl and wechatname fields, all filled by
     * parseData when status is 1.
     */
    @BindView(R2.id.bind_icon)
    MultiShapeView mBindIcon;
    @BindView(R2.id.bind_name)
    TextView mBindName;
    @BindView(R2.id.cloud_icon)
    MultiShapeView mCloudIcon;
    @BindView(R2.id.cloud_name)
    TextView mCloudName;
    @BindView(R2.id.cloud_dec)
    TextView mCloudDec;

    /**
     * handle
     */
    private final Handler mHandler = new Handler();

    /**
     * 用户信息缓存
     */
    private final UserCache mUserCache = UserCache.getInstance();

    /**
     * 图片bitmap
     */
    private Bitmap mQrCodeImage;

    /**
     * 更换微信账号（解除绑定）对话框
     */
    private CommonTipDialog mTipsDialog;

    /**
     * 返回页面时 重新获取绑定信息
     */
    private boolean mShouldCheckBindResult = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_wechat_bind);
        // ButterKnife.bind must run right after setContentView so the @BindView fields exist
        // before the text setters and parseData below use them.
        ButterKnife.bind(this);
        bindBack();
        mHaveBind = (TextView)findViewById(R.id.have_bind);
        mHaveInterest = (TextView)findViewById(R.id.have_interest);
        mGuideTv = (TextView)findViewById(R.id.guide_tv);
        mCircleFirst = (TextView)findViewById(R.id.circle_first);
        mCircleSecond = (TextView)findViewById(R.id.circle_second);
        mCircleThird = (TextView)findViewById(R.id.circle_third);
        // When isShowWeChatPush is on, the three step circles get the
        // peson_shape_solid_brand_circle background; otherwise they keep the layout's default.
        if (JAODMManager.mJAODMManager.getJaMe().isShowWeChatPush()){
            mCircleFirst.setBackground(getResources().getDrawable(R.drawable.peson_shape_solid_brand_circle));
            mCircleSecond.setBackground(getResources().getDrawable(R.drawable.peson_shape_solid_brand_circle));
            mCircleThird.setBackground(getResources().getDrawable(R.drawable.peson_shape_solid_brand_circle));
        }
        setThemeTitle(getSourceString(SrcStringManager.SRC_person_bind_wechat));
        mGuideTv.setText(getSourceString(SrcStringManager.SRC_person_bind_wechat_steps));
        mTvFirst.setText(getSourceString(SrcStringManager.SRC_person_save_qr_code_to_local));
        mTvSecond.setText(getSourceString(SrcStringManager.SRC_person_save_open_wechat_scan_code));
        // The third step is a format string filled with a fixed account name; switchBindStatus
        // uses the same name for the bottom button label.
        mTvThird.setText(String.format(getSourceString(SrcStringManager.SRC_person_follow_public_account), "示例公众号"));

        // Renders the data passed by the caller; if the extra is missing, parseData does nothing
        // and the layouts keep their XML visibility until a later resume triggers a fetch.
        parseData((BindDataInfo) getIntent().getSerializableExtra("data"));
        // 设置界面
        if (mUserCache.getLoginType() == 1) {
            // For login type 1 the QR description is hidden here; userCasheUi may later set its
            // text but never changes its visibility back.
            mQrDesc.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the bitmap built in showQrBitmap so its pixel memory is released, and nulls the
        // field to mark it gone.
        if (mQrCodeImage != null) {
            synchronized (mQrCodeImage) {
                if (!mQrCodeImage.isRecycled()) {
                    mQrCodeImage.recycle();
                }
            }
            mQrCodeImage = null;
        }
        // Drops the pending delayed toasts, the delayed finish and queued network results so none
        // of them run against a destroyed activity; QR retries are posted on mImgQr instead and
        // end through their own isFinishing check.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is still false on the first resume after onCreate, so the first screen comes
        // only from the Intent data; every later resume, for example after returning from WeChat,
        // fetches the bind status again.
        if (mShouldCheckBindResult) {
            mShouldCheckBindResult = false;
            getWeChatBindInfo(mUserCache.getAccessToken());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set on every pause so the next onResume refreshes the bind info.
        mShouldCheckBindResult = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Status 0 shows the unbound layout and draws a QR code from the decoded wechatqrcode field;
     * status 1 shows the bound layout with names and avatars. Any other status, or a null
     * argument, leaves the screen untouched. Base64 fields are decoded with Base64.DEFAULT and
     * turned into Strings with the platform default charset.
     */
    private void parseData(BindDataInfo bindInfo) {
        if (bindInfo != null) {
            int status = bindInfo.getStatus();
            if (status == 0) {
                switchBindStatus(false);
                String qrcodeurl = bindInfo.getWechatqrcode();
                // An empty wechatqrcode leaves the QR area blank and mQrDesc as it was; the field
                // must be non-null here because equals is called on it.
                if (!qrcodeurl.equals("")) {
                    byte[] bt1 = qrcodeurl.getBytes();
                    String imgurl1 = new String(Base64.decode(bt1, Base64.DEFAULT));
                    // The decoded text, not the Base64 string, becomes the QR content.
                    showQrBitmap(imgurl1);
                    mQrDesc.setVisibility(View.GONE);

                    // mIsJumpBind is a static flag in SettingActivity; when it is set, the success
                    // toast shows once and the flag is cleared so later renders stay silent.
                    if (SettingActivity.mIsJumpBind) {
                        Toast.makeText(this, SrcStringManager.SRC_person_wechat_authorization_success, Toast.LENGTH_SHORT).show();
                        SettingActivity.mIsJumpBind = false;

                    }
                }

            } else if (status == 1) {
                switchBindStatus(true);
                String qrcodeurl = bindInfo.getWechatqrcode();
                // In the bound state the decoded QR content is cached in UserCache, and
                // userCasheUi reads it back when a later fetch fails.
                if (!qrcodeurl.equals("")) {
                    byte[] bt1 = qrcodeurl.getBytes();
                    String imgurl1 = new String(Base64.decode(bt1, Base64.DEFAULT));
                    mUserCache.setWeChatPublicAccount(imgurl1);
                }
                // Names go through UnicodeDecoder. wechatname is set even when empty, while
                // nickname replaces the layout's text only when non-empty.
                String nickname = UnicodeDecoder.decode(bindInfo.getNickname());
                String userimg = bindInfo.getUserimgurl();
                String wechatimg = bindInfo.getWechatimgurl();
                String wechatname = UnicodeDecoder.decode(bindInfo.getWechatname());
                // Avatar URLs are Base64 encoded; a null or empty value keeps whatever the view
                // already shows, and Glide shows avatar_icon while loading.
                if (userimg != null && !userimg.equals("")) {
                    byte[] bt = userimg.getBytes();
                    String imgurl = new String(Base64.decode(bt, Base64.DEFAULT));
                    Glide.with(this).
                            load(imgurl).
                            placeholder(R.mipmap.avatar_icon).
                            into(mBindIcon);
                }
                if (nickname != null && !nickname.equals("")) {
                    mBindName.setText(nickname);
                }
                if (wechatimg != null && !wechatimg.equals("")) {
                    byte[] bt = wechatimg.getBytes();
                    String imgurl = new String(Base64.decode(bt, Base64.DEFAULT));
                    // The decoded WeChat avatar URL is trimmed first, so leading or trailing
                    // whitespace in the decoded text does not reach Glide.
                    Glide.with(this)
                            .load(imgurl.trim())
                            .placeholder(R.mipmap.avatar_icon)
                            .into(mCloudIcon);
                }
                mCloudName.setText(wechatname);
                mCloudDec.setText(getSourceString(SrcStringManager.SRC_person_receive_push));
                mHaveBind.setText(getSourceString(SrcStringManager.SRC_person_bind_wechat_account));
                mHaveInterest.setText(getSourceString(SrcStringManager.SRC_person_already_follow_official_account));
            }
        }

    }

    /**
     * 保存二维码到本地 并打开微信
     */
    public void saveToLocal(final Bitmap bitmap) {
        // File writing runs on a new background thread; follow-up UI work goes through mHandler,
        // which posts to the main thread the activity was created on.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Writes into a bindWeChat folder at the root of external storage; if the folder
                // cannot be created, FileOutputStream throws below and the failure branch runs.
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                File folder = new File(path, "bindWeChat");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                String pattern = "yyyyMMdd_HHmmss";
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                String strDate = format.format(new Date(System.currentTimeMillis()));
                // The name is the current time as yyyyMMdd_HHmmss plus .jpg, so two saves within
                // the same second write to the same file and the second overwrites the first.
                String iconName = strDate + ".jpg";
                File file = new File(folder, iconName);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    // JPEG at quality 100, the highest the API accepts.
                    synchronized (bitmap) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    }
                    fos.flush();
                    fos.close();

                    // One second later, on the main thread, WeChat is opened with a success toast
                    // if it is installed; otherwise only the not-installed toast appears. The
                    // media scan below is started right away, without waiting for this delay.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            if (ApplicationHelper.getInstance().getWXApi().isWXAppInstalled()) {
                                Toast.makeText(BindWeChatActivity.this, SrcStringManager.SRC_person_save_success, Toast.LENGTH_SHORT).show();
                                ApplicationHelper.getInstance().getWXApi().openWXApp();
                            } else {
                                Toast.makeText(BindWeChatActivity.this, getSourceString(SrcStringManager.SRC_test_noInstallation_Wechat), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }, 1000);
                    // Asks the media scanner to index the new file so gallery apps can see it.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(file.getPath()));
                    intent.setData(uri);
                    sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            Toast.makeText(BindWeChatActivity.this, SrcStringManager.SRC_person_save_fail, Toast.LENGTH_SHORT).show();
                        }
                    }, 1000);
                } finally {
                    // The try block may already have closed fos; this close covers the case where
                    // writing threw before that.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 保存二维码到本地/更换微信账号
     */
    @OnClick(R2.id.btn_bottom)
    public void onClick(View view) {
        // The action follows the visible layout: unbound saves the QR image and bound opens the
        // change dialog. In the unbound state a click does nothing until showQrBitmap has produced
        // mQrCodeImage.
        if (mLayoutUnBind.getVisibility() == View.VISIBLE) {
            // 是否获取了二维码
            if (mQrCodeImage != null) {
                saveToLocal(mQrCodeImage);
                return;
            }
        } else if (mLayoutBinded.getVisibility() == View.VISIBLE) {
            // 更换微信账号
            showChangeDialog(getSourceString(SrcStringManager.SRC_person_change_wechat_account),getSourceString(SrcStringManager.SRC_person_replace_wechat_ask));
        }
    }

    /**
     * 弹出对话框 确认后解绑公众号
     *
     * @param content 显示对话框内容
     */
    private void showChangeDialog(String title, String content) {
        // The dialog is built and styled once and then reused; the styling runs after the first
        // show(), and the confirm color follows isShowWeChatPush like the step circles in
        // onCreate.
        if (mTipsDialog == null) {
            mTipsDialog = new CommonTipDialog(this);
            mTipsDialog.show();
            mTipsDialog.mTitleTv.setVisibility(View.VISIBLE);
            mTipsDialog.mTitleTv.setText(title);
            mTipsDialog.mTitleTv.setTextSize(16);
            mTipsDialog.mTitleTv.setTextColor(getResources().getColor(com.dalvafen.device.R.color.src_text_c12));
            mTipsDialog.setTitleTopMargin(14);
            mTipsDialog.setCanceledOnTouchOutside(false);
            mTipsDialog.mContentTv.setTextColor(getResources().getColor(com.dalvafen.device.R.color.src_text_c12));
            mTipsDialog.mContentTv.setTextSize(16);
            mTipsDialog.setContentMargins(10,15,10,15);
            mTipsDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mTipsDialog.mCancelBtn.setTextColor(getResources().getColor(R.color.share_dialog_text2));
            mTipsDialog.mConfirmBtn.setText(SrcStringManager.SRC_person_replace);
            if (JAODMManager.mJAODMManager.getJaMe().isShowWeChatPush()) {
                mTipsDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_text_c34));
            }else {
                mTipsDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_text_c35));
            }
        }
        // Content and the confirm listener are set on every call, so each opening uses the latest
        // text.
        mTipsDialog.mContentTv.setText(content);
        mTipsDialog.mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check keeps a repeated tap from sending a second unbind request
                // after the dismiss.
                if (mTipsDialog.isShowing()) {
                    mTipsDialog.dismiss();
                    unBindWeChat(mUserCache.getAccessToken());
                }
            }
        });
        // A newly built dialog was already shown above, so this only reopens a reused one.
        if (!mTipsDialog.isShowing()) {
            mTipsDialog.show();
        }
    }

    /**
     * 解绑公众号
     * <p>
     * 解绑成功后  需要更新当前账号微信绑定的信息
     *
     * @param accessToken 用户登录token
     */
    public void unBindWeChat(String accessToken) {
        // The loading indicator stays up until the result arrives; handling is posted to mHandler
        // so view and toast work runs on the main thread.
        showLoading();
        OpenAPIManager.getInstance().getUserController().WeChatUnBind(accessToken, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(final Integer s, final BaseInfo baseInfo, final IOException ex22) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the activity is finishing, the result is ignored entirely, including
                        // the dismissLoading calls.
                        if (isFinishing())
                            return;
                        if (baseInfo != null) {
                            Log.i(TAG, "baseInfo=" + baseInfo);
                        }
                        // Result code 1 is the success path. The cached bind state becomes -1 and
                        // the jump flag is cleared, so a later status-0 render shows no
                        // authorization toast. The page closes one second after the success toast.
                        if (s == 1) {
                            Log.i(TAG, "解绑微信账号成功");
                            mUserCache.setWeChatBindState(-1);
                            SettingActivity.mIsJumpBind = false;
                            dismissLoading();
                            Toast.makeText(BindWeChatActivity.this, getSourceString(SrcStringManager.SRC_person_unbundle_success), Toast.LENGTH_SHORT).show();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },1000);
                        } else {
                            // On failure the page stays open in the bound state so the change can
                            // be tried again.
                            dismissLoading();
                            if (ex22 != null) {
                                Log.i(TAG, "解绑微信账号失败ex22=" + ex22.getLocalizedMessage());
                            } else {
                                Log.i(TAG, "解绑微信账号失败");
                            }
                            Toast.makeText(BindWeChatActivity.this, getSourceString(SrcStringManager.SRC_person_Unbundling_failure), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取微信公众号绑定信息
     */
    public void getWeChatBindInfo(String accessToken) {
        // Every path ends in either parseData or userCasheUi, and the loading indicator is
        // dismissed before either runs.
        showLoading();
        OpenAPIManager.getInstance().getUserController().getWeChatBind(accessToken, WeChatBindInfo.class,
                new JAResultListener<Integer, WeChatBindInfo>() {
                    @Override
                    public void onResultBack(final Integer s, final WeChatBindInfo bindInfo, final IOException ex33) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing())
                                    return;
                                dismissLoading();
                                // Rendering from the server needs result code 1, a body with data,
                                // ack "200" and a non-empty wechatqrcode. For example, ack "200"
                                // with an empty QR string still falls back to the cache, even when
                                // the data's status is 1.
                                if (s == 1 && bindInfo != null && bindInfo.getData() != null) {
                                    BindDataInfo info;
                                    Log.i(TAG, "bindInfo=" + bindInfo);
                                    if (bindInfo.getAck().equals("200")) {
                                        info = bindInfo.getData();
                                        String imgurl = info.getWechatqrcode();
                                        if (!imgurl.equals("")) {
                                            parseData(info);
                                        } else {
                                            Log.i(TAG, "二维码为空字符串");
                                            userCasheUi();
                                        }
                                    } else {
                                        Log.i(TAG, "服务器返回数据异常\n" + bindInfo);
                                        userCasheUi();
                                    }
                                } else {
                                    if (ex33 != null) {
                                        Log.i(TAG, "bindInfo_ex=" + ex33.getLocalizedMessage());
                                    } else {
                                        Log.i(TAG, "获取公众号绑定信息失败");
                                    }
                                    userCasheUi();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 拉取数据出错或无二维码时 按未绑定显示界面 并显示本地缓存的二维码
     */
    private void userCasheUi() {
        // Always switches to the unbound layout, then draws the QR code from the content cached by
        // parseData in the bound state. An empty cache leaves the QR area blank and mQrCodeImage
        // unchanged; the cached value must be non-null for equals.
        switchBindStatus(false);
        String qrImgUrl = mUserCache.getWeChatPublicAccount();
        if (!qrImgUrl.equals("")) {
            showQrBitmap(qrImgUrl);
            mQrDesc.setText(getSourceString(SrcStringManager.SRC_person_follow_prompt));
        }
    }

    /**
     * Toggles the two layouts and relabels the single bottom button, whose meaning in onClick
     * follows which layout is visible. With login type 1 the bound state hides the button, so no
     * account change is offered.
     */
    private void switchBindStatus(boolean haveBind) {
        if (haveBind) {
            mLayoutUnBind.setVisibility(View.GONE);
            mLayoutBinded.setVisibility(View.VISIBLE);
            if(mUserCache.getLoginType() == 1){
                mBtnBottom.setVisibility(View.GONE);
            } else {
                mBtnBottom.setVisibility(View.VISIBLE);
                mBtnBottom.setText(String.format(getSourceString(SrcStringManager.SRC_person_change_wechat_account), "示例公众号"));
            }
        } else {
            mLayoutUnBind.setVisibility(View.VISIBLE);
            mLayoutBinded.setVisibility(View.GONE);
            mBtnBottom.setVisibility(View.VISIBLE);
            mBtnBottom.setText(String.format(getSourceString(SrcStringManager.SRC_person_save_qr_code_to_phone), "示例公众号"));
        }
    }

    /**
     * The bitmap is built at the ImageView's measured width, so this waits for layout and re-posts
     * itself every 50 ms while the width is 0. The code is square, width by width, and a
     * non-square view is resized to match; for example, a 600 by 400 view gets a 600 by 600 bitmap
     * and its height set to 600.
     */
    private void showQrBitmap(final String imageUrl) {
        if (mImgQr == null || isFinishing()) {
            return;
        }
        final int width = mImgQr.getWidth();
        if (width > 0) {
            final int height = mImgQr.getHeight();
            // The new bitmap replaces mQrCodeImage, which onClick saves and onDestroy recycles.
            mQrCodeImage = EncodingUtil.createQRCodeImage(imageUrl, width, width);
            mImgQr.setImageBitmap(mQrCodeImage);
            if (width != height) {
                ViewGroup.LayoutParams lp = mImgQr.getLayoutParams();
                if (lp != null) {
                    lp.height = width;
                    mImgQr.setLayoutParams(lp);
                }
            }
        } else {
            // 控件尚未完成布局 稍后重试
            mImgQr.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showQrBitmap(imageUrl);
                }
            }, 50);
        }
    }
}
