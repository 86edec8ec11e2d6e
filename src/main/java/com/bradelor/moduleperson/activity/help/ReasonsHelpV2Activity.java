/*
 * Shows one help topic as a list, like HelpPageActivity, but initView reads the JAHelp.HelpsBean
 * directly from the INTENT_HELP_INFO extra instead of relying on router injection. The rows go to
 * a HelpPageRecycleAdapter together with the separator flag, and no divider decoration is added.
 * Glide requests pause while the list scrolls and resume when it stops.
 */
package com.bradelor.moduleperson.activity.help;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.adapter.HelpPageRecycleAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.utils.ResFormatUtil;
import com.bravora.commonutils.odm.JAHelp;
import com.bravora.commonutils.weight.JARecyclerView;

@Route("com.bradelor.moduleperson.activity.help.ReasonsHelpV2Activity")
public class ReasonsHelpV2Activity extends BaseActivity {

    @BindView(R2.id.help_recyclerview)
    JARecyclerView mHelpRecycleView;

    /**
     * Filled by initView from the intent, not by router injection.
     */
    JAHelp.HelpsBean info;

    public final static String INTENT_HELP_INFO = "INTENT_HELP_INFO";

    private HelpPageRecycleAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_reason_help_v2);
        ButterKnife.bind(this);
        bindBack();
        initView();
    }

    private void initView() {
        info = (JAHelp.HelpsBean) getIntent().getSerializableExtra(INTENT_HELP_INFO);
        if (info != null) {
            setThemeTitle(ResFormatUtil.getResString(this, info.getName()));
        }

        mAdapter = new HelpPageRecycleAdapter(this);
        if (info != null) {
            mAdapter.setData(info.getRows(), info.getSeparatorStyle() == 1);
        }
        mHelpRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mHelpRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Glide.with throws for a destroyed activity, so scroll events that arrive that
                // late are ignored.
                if (isDestroyed()) {
                    return;
                }
                // Idle resumes the paused requests; dragging and settling both pause them.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//显示图片
                    Glide.with(ReasonsHelpV2Activity.this).resumeRequests();
                } else {//滑动时暂停加载图片
                    Glide.with(ReasonsHelpV2Activity.this).pauseRequests();
                }
            }
        });
        mHelpRecycleView.setAdapter(mAdapter);
    }
}
