/*
 * Lets the user search a list of service providers passed in as JSON through the launching intent,
 * and open one of them on a detail screen. onCreate binds the views, sets up the list and the
 * fixed contact rows, and parses the JSON before it attaches the text watcher. Every text change
 * runs findRelativeServiceInfo, a case-insensitive substring match on each provider name, and
 * hands the result to handleRelativeServiceResult, which refreshes the adapter and decides whether
 * the no-result message shows. mFilterList is the shared buffer that every search clears and
 * refills. Tapping a row forwards that provider to the detail screen, and tapping a phone number
 * opens the dialer.
 */
package com.bravora.modulemain.activity.networkmap;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.LayoutDirection;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.http.pojo.networkmap.ServiceProviderInfo;
import com.bravora.commonutils.decoration.DefaultItemDecoration;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.SelectServiceProviderAdapter;
import com.bravora.modulemain.base.CommonV2Activity;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Route("com.bravora.modulemain.activity.networkmap.SelectServiceProviderActivity")
public class SelectServiceProviderActivity extends CommonV2Activity implements SelectServiceProviderAdapter.OnServiceItemClickListener{

    @BindView(R.id.back_iv)
    ImageView backIv;

    @BindView(R.id.clear_input_iv)
    ImageView clearInputIv;
    @BindView(R.id.search_service_et)
    EditText searchServiceEt;
    @BindView(R.id.search_service_layout)
    LinearLayout searchServiceLl;
    @BindView(R.id.search_no_data_tv)
    TextView searchNoDataTv;
    @BindView(R.id.contact_tv)
    TextView contactTv;
    @BindView(R.id.phone_totle_title_tv)
    TextView phoneTotleTitleTv;
    @BindView(R.id.phone_totle_tv)
    TextView phoneTotleTv;
    @BindView(R.id.phone_support_title_tv)
    TextView phoneSupportTitleTv;
    @BindView(R.id.phone_support_tv)
    TextView phoneSupportTv;
    @BindView(R.id.phone_business_title_tv)
    TextView phoneBusinessTitleTv;
    @BindView(R.id.phone_business_tv)
    TextView phoneBusinessTv;
    @BindView(R.id.search_no_data_layout)
    LinearLayout searchNoDataLayout;

    /**
     * findRelativeServiceInfo clears, refills and returns this same instance, so each search
     * replaces the previous result and no new list is allocated.
     */
    private List<ServiceProviderInfo> mFilterList = new ArrayList<>();
    private InputMethodManager inputMethodManager;
    private SelectServiceProviderAdapter mSelectServicePointAdapter;
    /**
     * Stays null when initData finds no extras; in that case every non-empty search returns null,
     * which shows the no-result message.
     */
    private List<ServiceProviderInfo> mServiceProviderList;
    private JARecyclerView mRecyclerView;
    private String listJson;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_service_select_layout);

        ButterKnife.bind(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // initView reads bound fields such as backIv, so it has to follow ButterKnife.bind.
        // initEvent runs last, so the text watcher is attached only after the provider list has
        // been parsed.
        initView();
        initData();
        initEvent();

        if (ListConstants.ODM_STYLE){
            initStatusBar();
        }
    }

    private void initEvent() {
        searchServiceEt.setHint(getString(SrcStringManager.SRC_Service_map_Search_outlets));

        searchServiceEt.addTextChangedListener(new SearchDevicesTextWatcher());
        searchServiceEt.setOnFocusChangeListener(new SearchFocusChangeListener());
    }

    private void initData() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            listJson = (String) bundle.getSerializable("_service_provider_list_json");
            // The extra is read as a Serializable and cast to String. It is then parsed with a
            // TypeToken so Gson knows the element type of the list. If the bundle is absent,
            // mServiceProviderList stays null.
            mServiceProviderList = JAGson.getInstance().fromJson(listJson,new TypeToken<List<ServiceProviderInfo>>(){}.getType());
        }

    }

    private void initView() {
        // No adapter is set here. handleRelativeServiceResult attaches it on the first search, so
        // the list stays empty until the user types.
        mRecyclerView = findViewById(R.id.recyclerview);
        mSelectServicePointAdapter = new SelectServiceProviderAdapter(this);
        mSelectServicePointAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(this,R.dimen.common_utils_divider_height, R.color.src_line_c9));

        // In a right-to-left locale the back arrow is turned 180 degrees so it points toward the
        // leading edge; left-to-right needs no change.
        Locale locale = Locale.getDefault();
        int direction = TextUtilsCompat.getLayoutDirectionFromLocale(locale);
        switch (direction) {
            case LayoutDirection.LTR:
                break;
            case LayoutDirection.RTL:
                backIv.setRotation(180);
                //布局为RTL
                break;
        }

        contactTv.setText(getString(SrcStringManager.SRC_Service_map_solve_question));
        phoneTotleTitleTv.setText(getString(SrcStringManager.SRC_Official_Company_switchboard));
        phoneSupportTitleTv.setText(getString(SrcStringManager.SRC_Official_Technical_support));
        phoneBusinessTitleTv.setText(getString(SrcStringManager.SRC_Official_brand_recruit));

        // These numbers are fixed text and must stay in step with the numbers dialed by the
        // matching click handlers below.
        phoneTotleTv.setText("555-0100");
        phoneSupportTv.setText("555-0101");
        phoneBusinessTv.setText("555-0102");


    }

    @OnClick(R.id.back_iv)
    void onClickBack(){
        finish();
    }

    @OnClick(R.id.clear_input_iv)
    void onClickDeleteContent(View view){
        // Setting empty text already fires onTextChanged, which hides the clear button. The
        // explicit clear and result update that follow still leave the list empty and the
        // no-result layout hidden.
        searchServiceEt.setText("");
        searchServiceEt.clearFocus();
        hideSoftInputWindow(view);
        mFilterList.clear();
        handleRelativeServiceResult(mFilterList,"");
        searchNoDataLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.phone_totle_tv)
    void onClickPhoneTotle(){
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is involved.
        Intent intent = new Intent(Intent.ACTION_DIAL );
        Uri uri = Uri .parse("tel:555-0100" );
        intent.setData(uri);
        startActivity(intent);
    }

    @OnClick(R.id.phone_support_tv)
    void onClickPhoneSupport(){
        Intent intent = new Intent(Intent.ACTION_DIAL );
        Uri uri = Uri .parse("tel:555-0101" );
        intent.setData(uri);
        startActivity(intent);
    }

    @OnClick(R.id.phone_business_tv)
    void onClickPhoneBusiness(){
        Intent intent = new Intent(Intent.ACTION_DIAL );
        Uri uri = Uri .parse("tel:555-0102" );
        intent.setData(uri);
        startActivity(intent);
    }


    /**
     * 隐藏软键盘
     */
    private void hideSoftInputWindow(View view) {
        // The keyboard is hidden through the window token of the view that was clicked, which is
        // the clear icon when called from onClickDeleteContent.
        boolean isOpen = inputMethodManager.isActive();
        if (isOpen) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onItemClick(ServiceProviderInfo info, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("_service_provider_info", info);
        Router.build("com.bravora.modulemain.activity.networkmap.ServiceProviderDetailActivity").with(bundle).go(SelectServiceProviderActivity.this);
    }

    class SearchDevicesTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int textStart, int textCount, int afterTextCount) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int textStart, int textBefore, int textCount) {
            // An empty query hides the clear button and the no-result layout, but the search still
            // runs so the list is emptied as well.
            String searchContent = charSequence.toString();

            if (searchContent != null && !searchContent.equals("")) {
                clearInputIv.setVisibility(View.VISIBLE);
            } else {
                clearInputIv.setVisibility(View.GONE);
                searchNoDataLayout.setVisibility(View.GONE);
            }
            List<ServiceProviderInfo> filterServicesList = findRelativeServiceInfo(searchContent);
            handleRelativeServiceResult(filterServicesList, searchContent);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

    }

    /**
     * 搜索框焦点改变listener
     */
    class SearchFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
        }
    }

    /**
     * 按名称查找相关的服务商
     */
    private List<ServiceProviderInfo> findRelativeServiceInfo(String searchContent) {
        // The list is cleared first, so an empty query returns an empty list without reading
        // mServiceProviderList.
        mFilterList.clear();
        if (!searchContent.isEmpty()) {
            String serviceCountry;
            if (mServiceProviderList == null) return null;
            for (ServiceProviderInfo info : mServiceProviderList) {
                serviceCountry = info.getName();
                // Both sides are lowercased, so this is a case-insensitive substring test. For
                // example, the query "HUB" matches a provider named "North Hub" but not "Harbor".
                // Providers with a null or empty name never match.
                if (!TextUtils.isEmpty(serviceCountry)&&serviceCountry.toLowerCase().contains(searchContent.toLowerCase())) {
                    mFilterList.add(info);
                }
            }
        }
        return mFilterList;
    }

    /**
     * 处理相关的服务商结果
     */
    private void handleRelativeServiceResult(List<ServiceProviderInfo> filterServiceList, String searchContent) {
        // Setting the adapter on every call is what first attaches it to the RecyclerView.
        mRecyclerView.setAdapter(mSelectServicePointAdapter);
        mSelectServicePointAdapter.setServiceProviderData(filterServiceList);
        // Example: the query "xyz" with no match gives an empty list, so the no-result text shows.
        // The check below hides it again only when the query itself is empty, so clearing the box
        // never shows the message.
        if (filterServiceList == null || filterServiceList.size() == 0) {
            searchNoDataLayout.setVisibility(View.VISIBLE);
            searchNoDataTv.setText(getString(SrcStringManager.SRC_Service_map_no_service_point_here));
        } else {
            searchNoDataLayout.setVisibility(View.GONE);
        }
        if (searchContent == null || searchContent.equals("")) {
            searchNoDataLayout.setVisibility(View.GONE);
        }
    }
}
