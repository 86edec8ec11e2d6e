/*
 * Shows one help topic as a scrolling list. Router.injectParams copies the serialized
 * JAHelp.HelpsBean from the INTENT_HELP_INFO extra into info. The topic name is resolved through
 * ResFormatUtil for the title, and initView hands the topic's rows to a HelpPageRecycleAdapter.
 * The separator style both tells the adapter how to draw rows and decides whether a divider
 * decoration is added. Glide requests for this screen pause while the list moves and resume when
 * it stops.
 */
package com.bradelor.moduleperson.activity.help;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.adapter.HelpPageRecycleAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.decoration.CommonItemDecoration;
import com.bradelor.moduleperson.utils.ResFormatUtil;
import com.bravora.commonutils.odm.JAHelp;
import com.bravora.commonutils.weight.JARecyclerView;

@Route("com.bradelor.moduleperson.activity.help.HelpPageActivity")
public class HelpPageActivity extends BaseActivity {

    /**
     * The injector reads this same literal, so the two must change together.
     */
    public final static String INTENT_HELP_INFO = "INTENT_HELP_INFO";

    @BindView(R2.id.help_recyclerview)
    JARecyclerView mHelpRecycleView;

    @InjectParam(key = INTENT_HELP_INFO)
    JAHelp.HelpsBean info;

    private final static int COL_DIVIDER = R.color.src_line_c9;    //分割线颜色
    private final static int DIMEN_DIVIDER = R.dimen.common_utils_divider_height;    //分割线高度
    private final static int DIMEN_PADDING_15 = R.dimen.common_utils_padding_left;
    private final static int DIMEN_PADDING_NULL = R.dimen.padding_0;

    private HelpPageRecycleAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_help_page);
        ButterKnife.bind(this);
        // Must come before the title and initView, which both read info, so the launching intent
        // has to carry this extra.
        Router.injectParams(this);
        bindBack();
        setThemeTitle(ResFormatUtil.getResString(this, info.getName()));
        initView();
    }

    @Override
    protected void onDestroy() {
        // Notifies the adapter before the base class tears the screen down.
        mAdapter.setDestroy();
        super.onDestroy();
    }

    private void initView() {
        mAdapter = new HelpPageRecycleAdapter(this);
        mAdapter.setData(info.getRows(), info.getSeparatorStyle() == 1);
        mHelpRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mHelpRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Glide.with throws for a destroyed activity, so scroll events that arrive that
                // late are ignored.
                if (isDestroyed()) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//显示图片
                    Glide.with(HelpPageActivity.this).resumeRequests();
                } else {//滑动时暂停加载图片
                    Glide.with(HelpPageActivity.this).pauseRequests();
                }
            }
        });
        // Only separator style 1 gets the divider, built from the colour and dimension resources
        // declared above.
        if (info.getSeparatorStyle() == 1) {
            mHelpRecycleView.addItemDecoration(new CommonItemDecoration(this, COL_DIVIDER, DIMEN_DIVIDER, DIMEN_PADDING_15, DIMEN_PADDING_15, DIMEN_PADDING_NULL, DIMEN_PADDING_NULL));
        }
        mHelpRecycleView.setAdapter(mAdapter);
    }
}
