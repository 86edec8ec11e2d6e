/*
 * Shows the two registration roles as selectable cards, with a list of benefits below them, then
 * opens the registration screen for the chosen role. initData builds both fixed benefit lists from
 * string resources. initEvent then creates the adapter and shows the provider list, and initView
 * fills in the texts and highlights the provider card. Tapping a card sets roleType and swaps both
 * the highlight and the list shown. Tapping register passes roleType on and closes this screen.
 */
package com.bravora.modulemain.activity.networkmap;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.LayoutDirection;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.http.pojo.networkmap.ProviderRegContentInfo;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.SelectServiceRegTypeContentAdapter;
import com.bravora.modulemain.base.CommonV2Activity;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Route("com.bravora.modulemain.activity.networkmap.SelectServiceRegTypeActivity")
public class SelectServiceRegTypeActivity extends CommonV2Activity{

    @BindView(R.id.common_title_back_iv)
    ImageView commonTitleBackIv;
    @BindView(R.id.back_fl)
    FrameLayout backFl;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.regest_tv)
    TextView regestTv;
    @BindView(R.id.provider_ll)
    LinearLayout providerLl;
    @BindView(R.id.merchant_tv)
    TextView merchantTv;
    @BindView(R.id.merchant_content_tv)
    TextView merchantContentTv;
    @BindView(R.id.maintainer_tv)
    TextView maintainerTv;
    @BindView(R.id.maintainer_content_tv)
    TextView maintainerContentTv;
    @BindView(R.id.maintainer_ll)
    LinearLayout maintainerLl;
    @BindView(R.id.content_title)
    TextView contentTitle;

    private JARecyclerView mRecyclerView;
    private SelectServiceRegTypeContentAdapter mRegTypeContentAdapter;

    /**
     * Built once in initData and never changed afterward; the card handlers only switch which of
     * the two lists the adapter shows.
     */
    private List<ProviderRegContentInfo> mRegTypeProviderList = new ArrayList<>();
    private List<ProviderRegContentInfo> mRegTypeMaintainerList = new ArrayList<>();

    private int roleType = 1;   //1:商家   2.维修人员

    /**
     * Bundle key under which onClickRegest passes roleType to the registration screen.
     */
    public static final String ROLE_TYPE = "_role_type";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_service_reg_type_layout);

        ButterKnife.bind(this);

        setBaseTitle(getString(SrcStringManager.SRC_Service_map_Select_registration_type));

        // initData must run before initEvent, which hands mRegTypeProviderList to the adapter.
        // initView touches only bound views, so it may run after both.
        initData();
        initEvent();
        initView();

        if (ListConstants.ODM_STYLE){
            initStatusBar();
        }
    }

    private void initView() {
        contentTitle.setText(getString(SrcStringManager.SRC_Service_map_get_what_provider));
        // The selected card gets the icon_registered_bj background and the other card the white
        // one. The screen starts with the provider card selected, matching roleType 1.
        providerLl.setBackgroundResource(R.mipmap.icon_registered_bj);
        maintainerLl.setBackgroundResource(R.mipmap.icon_registered_white_bj);

        nameTv.setText(getString(SrcStringManager.SRC_Service_map_select_a_registration_type));
        regestTv.setText(getString(SrcStringManager.SRC_Service_map_Sign_up_now));
        merchantTv.setText(getString(SrcStringManager.SRC_Service_map_Service_provider));//商家
        merchantContentTv.setText(getString(SrcStringManager.SRC_Service_map_Users_with_physical_stores));
        maintainerTv.setText(getString(SrcStringManager.SRC_Service_map_Repairman));//维修人员
        maintainerContentTv.setText(getString(SrcStringManager.SRC_Service_map_Technical_users));

        commonTitleBackIv.setImageResource(R.mipmap.arrow_left);
        // In a right-to-left locale the whole back container is turned 180 degrees, so the arrow
        // image set above points toward the leading edge.
        Locale locale = Locale.getDefault();
        int direction = TextUtilsCompat.getLayoutDirectionFromLocale(locale);
        switch (direction) {
            case LayoutDirection.LTR:
                break;
            case LayoutDirection.RTL:
                backFl.setRotation(180);
                //布局为RTL
                break;
        }
    }

    private void initData() {
        // Each entry pairs a heading string with its detail string. The
        // SRC_Service_map_Get_more_revenue entry appears in both lists.
        mRegTypeProviderList.add(new ProviderRegContentInfo(getString(SrcStringManager.SRC_Service_map_Join_as_an_agent),getString(SrcStringManager.SRC_Service_map_local_agent)));
        mRegTypeProviderList.add(new ProviderRegContentInfo(getString(SrcStringManager.SRC_Service_map_Increase_exposure_rate),getString(SrcStringManager.SRC_Service_map_displayed_store)));
        mRegTypeProviderList.add(new ProviderRegContentInfo(getString(SrcStringManager.SRC_Service_map_Get_more_revenue),getString(SrcStringManager.SRC_Service_map_provide_installation)));
        mRegTypeProviderList.add(new ProviderRegContentInfo(getString(SrcStringManager.SRC_Service_map_latest_industry_news),getString(SrcStringManager.SRC_Service_map_push_information)));

        mRegTypeMaintainerList.add(new ProviderRegContentInfo(getString(SrcStringManager.SRC_service_increase_order),getString(SrcStringManager.SRC_service_map_display_info)));
        mRegTypeMaintainerList.add(new ProviderRegContentInfo(getString(SrcStringManager.SRC_Service_map_Get_more_revenue),getString(SrcStringManager.SRC_Service_map_provide_installation)));
        mRegTypeMaintainerList.add(new ProviderRegContentInfo(getString(SrcStringManager.SRC_service_map_lowest_price),getString(SrcStringManager.SRC_service_map_contact_sales)));
        mRegTypeMaintainerList.add(new ProviderRegContentInfo(getString(SrcStringManager.SRC_service_map_train),getString(SrcStringManager.SRC_service_map_improve)));
    }

    private void initEvent() {
        mRecyclerView = findViewById(R.id.recyclerview);
        // The adapter receives roleType at construction, which is always 1 here. Later card taps
        // change only the list it shows, not this value.
        mRegTypeContentAdapter = new SelectServiceRegTypeContentAdapter(this,roleType);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mRegTypeContentAdapter);
        // The provider list is shown first, matching the default roleType.
        mRegTypeContentAdapter.setRegTypeContentList(mRegTypeProviderList);

    }

    @OnClick(R.id.regest_tv)
    void onClickRegest(){
        Bundle bundle = new Bundle();
        // Passes the role from the last card tap, or 1 if no card was tapped, under ROLE_TYPE,
        // with is_edit set to false.
        bundle.putInt(ROLE_TYPE,roleType);
        bundle.putBoolean("is_edit",false);
        Router.build("com.bravora.modulemain.activity.networkmap.ServiceProviderRegestActivity").with(bundle).go(SelectServiceRegTypeActivity.this);
        // Finishing right after routing removes this screen from the back stack, so going back
        // from the registration screen skips it.
        finish();
    }

    @OnClick(R.id.provider_ll)
    void onClickProvider(){
        // Mirrors onClickMaintainer: each handler sets roleType, swaps the two card backgrounds
        // and the heading, and points the adapter at the matching list. notifyDataSetChanged then
        // makes the RecyclerView rebind its rows from the new list.
        roleType = 1;
        contentTitle.setText(getString(SrcStringManager.SRC_Service_map_get_what_provider));
        providerLl.setBackgroundResource(R.mipmap.icon_registered_bj);
        maintainerLl.setBackgroundResource(R.mipmap.icon_registered_white_bj);
        mRegTypeContentAdapter.setRegTypeContentList(mRegTypeProviderList);
        mRegTypeContentAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.maintainer_ll)
    void onClickMaintainer(){
        roleType = 2;
        contentTitle.setText(getString(SrcStringManager.SRC_Service_map_get_what_repairman));
        maintainerLl.setBackgroundResource(R.mipmap.icon_registered_bj);
        providerLl.setBackgroundResource(R.mipmap.icon_registered_white_bj);
        mRegTypeContentAdapter.setRegTypeContentList(mRegTypeMaintainerList);
        mRegTypeContentAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.common_title_back_iv)
    void onClickBack(){
        finish();
    }
}
