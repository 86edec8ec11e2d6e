/*
 * Builds the help menu from the help list held by JAODMManager rather than from a fixed layout,
 * filling a JARecyclerView through UsingHelpRecycleAdapter and getting row taps back through
 * onClickItemHelp. initData must run before initView, since initView hands mAdapter to the list.
 * Hidden entries are dropped, and the cloud entry (help type 2) is dropped when HabitCache
 * disables cloud storage. A type 1 tap opens a video URL picked by language behind a mobile-data
 * warning, type 2 opens the cloud introduction page, and any other type opens a generic help page
 * carrying the tapped entry.
 */
package com.bradelor.moduleperson.activity.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.adapter.UsingHelpRecycleAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.decoration.CommonItemDecoration;
import com.bradelor.moduleperson.pojo.UsingHelpInfo;
import com.dalvafen.http.utils.LanguageUtil;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CheckAlertDialog;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.odm.JAHelp;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.IntentUtils;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

@Route("com.bradelor.moduleperson.activity.help.UsingHelpActivity02")
public class UsingHelpActivity02 extends BaseActivity implements UsingHelpRecycleAdapter.OnClickItemHelpListener {

    /**
     * Divider color, height and padding resources handed to CommonItemDecoration in initView.
     */
    private static final int COL_DIVIDER = R.color.src_line_c9;
    private static final int HEIGHT_DIVIDER = R.dimen.common_utils_divider_height;
    private static final int PADDING_DIVIDER = R.dimen.common_utils_padding_left;
    private static final int DIMEN_PADDING_NULL = R.dimen.padding_0;

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_CONTENT = 2;
    public static final int TYPE_IMG = 3;
    //带描述带图片
    public static final int TYPE_IMG_TEXT = 4;
    public static final int TYPE_DIVIDER = 5;

    private static final int MIP_PITCH_ON = R.mipmap.icon_add_pitch_on;
    private static final int MIP_PITCH = R.mipmap.icon_add_pitch;
    private static final int COL_THEME = R.color.src_c1;
    private static final int COL_BLACK_20_TRANS = R.color.common_utils_black_20_transparent;

    /**
     * Page codes handled by initItem; any other value makes it return null.
     */
    public static final int PAGE_VIDEO = 0;
    public static final int PAGE_ADD = 1;
    public static final int PAGE_PREVIEW = 2;
    public static final int PAGE_CLOUD = 3;
    public static final int PAGE_PROBLEM = 4;

    @BindView(R.id.using_help_recyclerview)
    JARecyclerView mUsingRecycleView;

    /**
     * Created in initData and attached to the list in initView; it calls back into this activity
     * when an item is tapped.
     */
    private UsingHelpRecycleAdapter mAdapter;
    private CheckAlertDialog mMobileAlertDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_using_help);
        ButterKnife.bind(this);
        bindBack();
        setThemeTitle(getSourceString(SrcStringManager.SRC_help));
        initData();
        initView();
    }

    private void initData() {
        mAdapter = new UsingHelpRecycleAdapter(this);
        mAdapter.setOnClickItemHelpListener(this);
        // With no help configuration the adapter is given no data, so the list stays empty.
        if (JAODMManager.mJAODMManager.getJaHelp() != null) {
            List<JAHelp.HelpsBean> helpsBeans = new ArrayList<>();
            // Visible entries are copied into a new list, so removing from it below leaves the
            // configuration's own list unchanged.
            for (JAHelp.HelpsBean bean : JAODMManager.mJAODMManager.getJaHelp().getHelps()) {
                if (!bean.Hidden()) {
                    helpsBeans.add(bean);
                }
            }

            // Removes at most one cloud entry. The break right after remove ends the loop before
            // its iterator is used again, which would otherwise throw
            // ConcurrentModificationException. For example, entries of types 1, 2 and 3 with cloud
            // storage off leave types 1 and 3.
            for (JAHelp.HelpsBean bean : helpsBeans) {
                if (bean.getHelpType() == 2) {
                    if (!HabitCache.enableCloudStore()) {
                        helpsBeans.remove(bean);
                        break;
                    }
                }
            }

            mAdapter.setData(helpsBeans);
        }
    }

    private void initView() {
        CommonItemDecoration commonItemDecoration = new CommonItemDecoration(this, COL_DIVIDER, HEIGHT_DIVIDER, PADDING_DIVIDER, DIMEN_PADDING_NULL);
        mUsingRecycleView.addItemDecoration(commonItemDecoration);
        mUsingRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mUsingRecycleView.setAdapter(mAdapter);
    }

    /**
     * Returns an info holding the page code and its localized title; an unknown page code gives
     * null instead.
     */
    private UsingHelpInfo initItem(int page) {
        UsingHelpInfo info = new UsingHelpInfo();
        info.setPage(page);
        switch (page) {
            case PAGE_VIDEO:
                //教学视频
                info.setTitle(getSourceString(SrcStringManager.SRC_help_teach_video));
                break;
            case PAGE_ADD:
                //添加设备
                info.setTitle(getSourceString(SrcStringManager.SRC_help_addDevice));
                break;
            case PAGE_PREVIEW:
                //普通设备预览界面
                info.setTitle(getSourceString(SrcStringManager.SRC_help_generalDevice_preview));
                break;
            case PAGE_CLOUD:
                //云存功能
                info.setTitle(getSourceString(SrcStringManager.SRC_help_cloud_storage_textTips_1));
                break;
            case PAGE_PROBLEM:
                //常见问题
                info.setTitle(getSourceString(SrcStringManager.SRC_help_normal_problem));
                break;
            default:
                info = null;
                break;
        }

        return info;
    }

    /**
     * Builds and styles the check-box dialog only once, showing it during that setup; later calls
     * only reshow it if hidden. Each call gives it the listener of the entry just tapped.
     */
    private void showMobileAlertDialog(AlertDialog.OnAlertDialogClickListener listener) {
        if (mMobileAlertDialog == null) {
            mMobileAlertDialog = new CheckAlertDialog(this);
            mMobileAlertDialog.show();
            mMobileAlertDialog.checkTv.setText(getSourceString(SrcStringManager.SRC_do_not_tip_always));
            mMobileAlertDialog.setChecked(false, MIP_PITCH_ON, MIP_PITCH);
            mMobileAlertDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_myDevice_mobileNetworkAlert));
            mMobileAlertDialog.contentTv.setGravity(Gravity.NO_GRAVITY);

            mMobileAlertDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_interface_continue));
            mMobileAlertDialog.confirmBtn.setTextColor(getResources().getColor(COL_THEME));
            mMobileAlertDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mMobileAlertDialog.cancelBtn.setTextColor(getResources().getColor(COL_BLACK_20_TRANS));
        }
        mMobileAlertDialog.setOnAlertDialogClickListener(listener);

        if (!mMobileAlertDialog.isShowing()) {
            mMobileAlertDialog.show();
        }
    }


    /**
     * Chooses the action from the entry's help type: 1 is a video, 2 is the cloud introduction,
     * anything else a generic help page.
     */
    @Override
    public void onClickItemHelp(View view, JAHelp.HelpsBean helpsBean, final int position) {
        if (helpsBean.getHelpType() == 1) {
            final SettingSharePreferencesManager settingsManager =
                    new SettingSharePreferencesManager(this, "setting");
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            String chinese = null, englist = null;
            // Scans the language/value pairs of the first row. The first pair whose language is
            // contained in the current language code wins and stops the scan, while an "en" pair
            // seen before that is kept as a fallback. For example, with current language "zh-CN"
            // and pairs en then zh, the scan records the en value, then matches zh and stops.
            for (int i = 0; i < helpsBean.getRows().get(0).size(); i++) {
                if (LanguageUtil.getCurrentLanguage().contains(helpsBean.getRows().get(0).get(i).getLanguage())) {
                    chinese = helpsBean.getRows().get(0).get(i).getValue();
                    break;
                }

                if (helpsBean.getRows().get(0).get(i).getLanguage().equals("en")) {
                    englist = helpsBean.getRows().get(0).get(i).getValue();
                }
            }

            // Fall back to the English video when none matches the current language
            String url = TextUtils.isEmpty(chinese) ? englist : chinese;

            // Neither a matching language nor an English value was found, so only a short toast
            // appears and nothing opens.
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
                return;
            }

            intent.setDataAndType(Uri.parse(url), "video/*");
            // Warns only on mobile data while the stored flag is set; otherwise the video starts
            // at once through IntentUtils.
            if (NetworkUtil.isMobile(this) && settingsManager.isAlarmForMobileNetwork()) {
                showMobileAlertDialog(new AlertDialog.OnAlertDialogClickListener() {
                    @Override
                    public void onAlertDialogClick(View v) {
                        // Only the confirm button starts the video; any other dialog button does
                        // nothing here.
                        if (v.getId() == R.id.dialog_confirm_btn) {
                            if (mMobileAlertDialog.getChecked()) {
                                settingsManager.setAlarmForMobileNetwork(false);
                            }
                            // The outer activity reference is needed because this, inside the
                            // anonymous listener, means the listener.
                            IntentUtils.startActivity(UsingHelpActivity02.this, intent);
                        }
                    }
                });

            } else {
                IntentUtils.startActivity(this, intent);
            }

        } else if (helpsBean.getHelpType() == 2) {
            Router.build("com.bradelor.moduleperson.activity.cloud.CloudIntroduceActivity").go(this);
        } else {
            // Passes the tapped entry to the help page under the key "INTENT_HELP_INFO".
            Router.build("com.bradelor.moduleperson.activity.help.HelpPageActivity").with("INTENT_HELP_INFO", helpsBean).go(this);
        }
    }
}
