/*
 * Shows a list of cloud-storage help topics and opens the matching help page when one is tapped,
 * with a separate button that opens the cloud feedback screen. onCreate sets the layout, binds the
 * views, configures the list and then fills it from the shared JAODMManager help data. Only helps
 * whose name starts with "cloud" are kept, and their titles come from string resources named after
 * them. helpsBeans and the adapter rows are built in the same loop, so a tapped row's position
 * indexes straight into helpsBeans.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.adapter.CloudInfoRecyclerAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.decoration.CommonItemDecoration;
import com.bravora.commonutils.odm.JAHelp;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Class description：云存储说明页
 */
@Route("com.bradelor.moduleperson.activity.cloud.CloudIntroduceActivity")
public class CloudIntroduceActivity extends BaseActivity implements CloudInfoRecyclerAdapter.onItemClickListener {
    private static final String TAG = "CloudIntroduceActivity";

    @BindView(R2.id.common_title_tv)
    TextView mTitleTv;

    @BindView(R2.id.cloudInfo_recyclerview)
    JARecyclerView mCloudInfoRecyclerView;

    /**
     * Resource ids for the list divider's color, its height, a left inset and a zero inset, passed
     * together to CommonItemDecoration in initView.
     */
    private static final int COL_DIVIDER            = R.color.src_line_c9;
    private static final int DIMEN_DIVIDER_HEIGHT   = R.dimen.common_utils_divider_height;
    private static final int DIMEN_PADDING_LEFT     = R.dimen.common_utils_padding_left;
    private static final int DIMEN_PADDING_NULL     = R.dimen.padding_0;

    private CloudInfoRecyclerAdapter mAdapter;

    /**
     * Holds the filtered helps in the same order as the adapter rows. It stays null if no help
     * data was present when initList ran.
     */
    private List<JAHelp.HelpsBean> helpsBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_cloud_introduce);
        // Binding has to follow setContentView so the annotated views exist, and initView has to
        // come before initList because initList uses the adapter that initView creates.
        ButterKnife.bind(this);
        initView();
        initList();
    }

    private void initView() {
        bindBack();
        setThemeTitle(SrcStringManager.SRC_cloud_details);
        // The activity is passed as the item listener, so row taps come back to onItemClick.
        mAdapter = new CloudInfoRecyclerAdapter(this);
        mAdapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(CloudIntroduceActivity.this);
        mCloudInfoRecyclerView.setAdapter(mAdapter);
        mCloudInfoRecyclerView.setLayoutManager(layoutManager);
        mCloudInfoRecyclerView.addItemDecoration(new CommonItemDecoration(CloudIntroduceActivity.this,
                COL_DIVIDER, DIMEN_DIVIDER_HEIGHT, DIMEN_PADDING_LEFT, DIMEN_PADDING_NULL));
    }

    private void initList() {

        // The rows are emptied first so that the adapter positions line up with the new helpsBeans
        // list, which starts again from index 0.
        mAdapter.clearItemList();

        // With no help data the list stays empty and helpsBeans is not rebuilt.
        if (JAODMManager.mJAODMManager.getJaHelp() != null) {
            helpsBeans = new ArrayList<>();
            for (JAHelp.HelpsBean helpsBean : JAODMManager.mJAODMManager.getJaHelp().getHelps()) {
                // For example, helps named "cloud_a", "faq" and "cloud_b" give two rows, and
                // helpsBeans holds cloud_a at 0 and cloud_b at 1.
                if (helpsBean.getName().startsWith("cloud")) {// 只加云存储相关帮助
                    helpsBeans.add(helpsBean);
                    int titleResId = getTitleStrResId(helpsBean.getName());
                    // A result of 0 means there is no string resource with that name, so a "-"
                    // placeholder is shown instead of a title. The row is still added, which keeps
                    // positions matched to helpsBeans.
                    if (titleResId != 0) {
                        mAdapter.addHelpItem(getSourceString(titleResId));
                    } else {
                        mAdapter.addHelpItem("-");
                    }
                }
            }
        }
        // A single refresh after the whole list is built, rather than one per added item.
        mAdapter.notifyDataSetChanged();

    }


    /**
     * Looks up a string resource whose name equals the help name in this app's package. It returns
     * 0 for an empty or null name and when no such resource exists.
     */
    private int getTitleStrResId(String name) {
        if (!TextUtils.isEmpty(name)) {
            int resId = getResources().getIdentifier(name, "string", getPackageName());
            return resId;
        }
        return 0;
    }


    @Override
    public void onItemClick(View v, CloudInfoRecyclerAdapter.HelpItemInfo itemInfo, int position) {
        // The position can be used as a direct index because initList adds exactly one row for
        // each entry in helpsBeans.
        JAHelp.HelpsBean bookmarkBean = helpsBeans.get(position);
        Router.build("com.bradelor.moduleperson.activity.help.HelpPageActivity")
                .with("INTENT_HELP_INFO", bookmarkBean)
                .go(CloudIntroduceActivity.this);
    }

    /**
     * Opens the cloud feedback screen by its route path, with no extras.
     */
    @OnClick(R2.id.feedback_btn)
    void onClickFeedbakcBtn(View view) {
        Router.build("com.bradelor.moduleperson.activity.cloud.CloudFeedbackActivity").go(this);
    }

}
