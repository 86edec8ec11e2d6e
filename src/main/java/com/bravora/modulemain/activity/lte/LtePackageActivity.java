/*
 * Shows a device's 4G card packages in two tabs, available and unavailable, each backed by an
 * LtePackageFragment in a ViewPager. initData looks up the device from the "uid_key" extra, builds
 * the fragments and asks the device's LTE interface to refresh its package list. The refresh
 * callback merges the lists and posts them to a main-thread Handler, which fills the fragments,
 * hides loading or shows the empty state. initView adds the tabs, narrows them to their text and
 * keeps tab selection and pager position in step. onDestroy clears the handler and the fragment
 * list, so messages and callbacks that arrive later do nothing.
 */
package com.bravora.modulemain.activity.lte;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.base.BaseActivity;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.http.pojo.device.PackageListInfo;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.PackageAdapter;
import com.bravora.modulemain.fragment.LtePackageFragment;
import com.bravora.modulesrc.SrcStringManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@Route("com.bravora.modulemain.activity.lte.LtePackageActivity")
public class LtePackageActivity extends BaseActivity {

    /**
     * Handler message codes. UPDATE_PACKAGE delivers the lists, DISMISS_LOADING hides the loading
     * view, and SHOW_EMPTY shows every fragment's empty layout.
     */
    private static final int UPDATE_PACKAGE = 1;
    private static final int DISMISS_LOADING = 0;
    private static final int SHOW_EMPTY = 2;

    private static final String TAG = "LtePackageActivity";

    @BindView(R.id.package_type_tl)
    TabLayout mPackageTypeTl;
    @BindView(R.id.package_list_vp)
    ViewPager mPackageListVp;

    /**
     * Tab titles. Index 0 is the available tab and index 1 the unavailable tab, matching the order
     * of mFragments and of the lists sent with UPDATE_PACKAGE.
     */
    private static final int[] TITLES = {SrcStringManager.SRC_devicesetting_4G_card_package_available,
            SrcStringManager.SRC_devicesetting_4G_card_package_unavailable};

    private List<LtePackageFragment> mFragments;
    private DeviceWrapper mDeviceWrapper;

    /**
     * Created in initData and nulled in onDestroy. The refresh callback checks it for null before
     * posting.
     */
    private Handler mHandler;

    private PackageAdapter.ItemClickListener mItemClickListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_lte_package);
        ButterKnife.bind(this);
        // initData must run first because it creates mFragments, which the pager adapter set up in
        // initView reads.
        initData();
        initView();
    }

    private void initView() {
        bindBack();
        setThemeTitle(getSourceString(SrcStringManager.SRC_devicesetting_4G_card_view_package));
        for (int i=0;i<TITLES.length;i++) {
            TabLayout.Tab tab = mPackageTypeTl.newTab();
            // Only the first tab is added already selected.
            mPackageTypeTl.addTab(tab.setText(TITLES[i]), i == 0);
        }
        // Shrink each tab to its text width via the tab view's private text field
        mPackageTypeTl.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Posted so it runs after layout, when the tab views have real widths. It
                    // assumes the TabLayout's first child is the strip holding one view per tab.
                    // If the private field is missing, the exception is caught and printed, and
                    // the loop stops at that tab.
                    LinearLayout tabStrip = (LinearLayout)mPackageTypeTl.getChildAt(0);
                    for (int i=0;i<tabStrip.getChildCount();i++) {
                        View tabView = tabStrip.getChildAt(i);
                        Field field = tabView.getClass().getDeclaredField("mTextView");
                        field.setAccessible(true);
                        TextView textView = (TextView) field.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        int width = textView.getWidth();
                        // A text view that has not been laid out reports width 0, so it is
                        // measured with spec 0 (unspecified) to get its natural width.
                        if (width == 0) {
                            textView.measure(0,0);
                            width = textView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        // Each side margin is half the tab's current width minus the text width,
                        // clamped at 0. For example, a 300px tab with 100px text gets 50px per
                        // side, while 200px text gives -50, which becomes 0.
                        int margin = tabView.getWidth() / 2 - width;
                        if (margin < 0) {
                            margin = 0;
                        }
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
        // Tab clicks move the pager with animation. Together with the page listener below, each
        // control keeps the other in step.
        mPackageTypeTl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPackageListVp.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mPackageListVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                // Returns 0 once onDestroy has nulled the list.
                return mFragments == null ? 0 : mFragments.size();
            }
        });
        mPackageListVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Selecting a tab that is already selected is reported as a reselect, not
                // onTabSelected, so the two listeners do not bounce back and forth.
                mPackageTypeTl.getTabAt(i).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, mDeviceWrapper stays null and the fragments fall through to the empty
        // state below.
        if (bundle != null) {
            String uid = bundle.getString("uid_key");
            mDeviceWrapper = DeviceListManager.getDefault().findDevice(uid);
        }
        mItemClickListener = new PackageAdapter.ItemClickListener() {
            @Override
            public void clickedItem(PackageListInfo.DataBean packageBean) {
                if (packageBean != null) {
                    packageBean.getStatus();
                }
            }
        };
        // Created during onCreate on the main thread, so messages posted from the refresh callback
        // are handled on the UI thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case DISMISS_LOADING:
                        dismissLoading();
                        break;
                    case UPDATE_PACKAGE:
                        // obj holds exactly two lists in TITLES order, as built in the refresh
                        // callback.
                        List<List<PackageListInfo.DataBean>> packages = (List<List<PackageListInfo.DataBean>>) msg.obj;
                        // Skipped once onDestroy has nulled the list.
                        if (null != mFragments) {
                            mFragments.get(0).updateList(packages.get(0));
                            mFragments.get(1).updateList(packages.get(1));
                        }
                        break;
                    case SHOW_EMPTY:
                        if (null != mFragments) {
                            for (LtePackageFragment f : mFragments) {
                                f.showOrHideEmptyLayout(true);
                            }
                        }
                        break;
                    default:

                        break;
                }
            }
        };
        mFragments = new ArrayList<>();
        for (int i=0;i<TITLES.length;i++) {
            LtePackageFragment fragment = new LtePackageFragment();
            fragment.setItemClickListener(mItemClickListener);
            mFragments.add(fragment);
        }
        // No loading indicator is started in this case, and no refresh is requested.
        if (mDeviceWrapper == null) {
            // 无法获取到设备无法获取数据
            for (LtePackageFragment f : mFragments) {
                f.showOrHideEmptyLayout(true);
            }
            return;
        }
        showLoading();
        LTEAPI lteapi = mDeviceWrapper.getLTE();
        lteapi.refreshPackList(new CommandResultListener() {
            @Override
            public void onCommandResult(String cmdID, int resultID, int errorCode) {
                // success becomes true only when resultID is 0. Any other result hides loading and
                // then shows the empty state.
                boolean success = false;
                if (resultID == 0) {
                    success = true;
                    // The lists at indices 0 and 1 both go to the available tab, and index 2 goes
                    // to the unavailable tab.
                    List<PackageListInfo.DataBean> availablePackage0 = lteapi.getPackList(0);
                    List<PackageListInfo.DataBean> availablePackage1 = lteapi.getPackList(1);
                    List<PackageListInfo.DataBean> unavailablePackage2 = lteapi.getPackList(2);

                    List<List<PackageListInfo.DataBean>> packages = new ArrayList<>();
                    // An empty list 1 is swapped for a new ArrayList before list 0 is appended.
                    // Otherwise addAll runs on the list getPackList returned, so list 1's items
                    // come before list 0's.
                    if (availablePackage1.isEmpty()) {
                        availablePackage1 = new ArrayList<>();
                    }
                    availablePackage1.addAll(availablePackage0);
                    packages.add(availablePackage1);
                    packages.add(unavailablePackage2);
                    // Checked because the callback can arrive after onDestroy has nulled the
                    // handler.
                    if (null != mHandler) {
                        Message message = Message.obtain();
                        message.what = UPDATE_PACKAGE;
                        message.obj = packages;
                        mHandler.sendMessage(message);
                    }
                }
                if (null != mHandler) {
                    mHandler.sendEmptyMessage(DISMISS_LOADING);
                    if (!success) {
                        // The 50 ms delay makes the empty layouts appear after DISMISS_LOADING has
                        // been handled.
                        mHandler.sendEmptyMessageDelayed(SHOW_EMPTY, 50);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mHandler) {
            // Drops pending messages, including a delayed SHOW_EMPTY, so none reach the destroyed
            // activity.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mFragments != null) {
            mFragments.clear();
            mFragments = null;
        }
        mItemClickListener = null;
    }
}
