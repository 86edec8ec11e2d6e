/*
 * Shows the cloud services bound to one device channel. The service list arrives once as a
 * serializable intent extra. On every resume it is filtered to entries whose bind status matches
 * the intent's device id and channel, sorted by start time and handed to the adapter, with a
 * prompt layout shown when nothing matches. A payment refresh event starts a network reload whose
 * result only replaces the stored list, and the request tag is kept so onDestroy can cancel it.
 * Tapping an item's entrance opens either its detail screen or its playback screen.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.adapter.CloudServiceAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.decoration.CommonItemDecoration;
import com.bradelor.moduleperson.event.PaymentRefreshEvent;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route("com.bradelor.moduleperson.activity.cloud.CloudServiceListActivity")
public class CloudServiceListActivity extends BaseActivity implements CloudServiceAdapter.OnClickEntranceListener, PaymentRefreshEvent.OnPaymentRefreshListener {

    /**
     * Intent extra keys: SERVICE_INFO carries the serializable service list, ESEE_ID the device id
     * string and CHANNEL the channel int, all read back by this activity.
     */
    public static final String SERVICE_INFO = "service_info";
    public static final String ESEE_ID = "esee_id";
    public static final String CHANNEL = "channel";

    /**
     * View-ViewGroup
     */
    @BindView(R.id.cloud_recyclerview)
    JARecyclerView mRecyclerView;
    @BindView(R.id.cloud_list_ll)
    LinearLayout mListLl;
    @BindView(R.id.prompt_ll)
    LinearLayout mPromLl;
    @BindView(R.id.empty_tv)
    TextView mEmptyTv;

    /**
     * Value
     */
    private long mHttpTag = 0;
    /**
     * Created along with the activity on the main thread, so posting to it moves HTTP result
     * handling onto the UI thread where views may be touched.
     */
    private Handler mHandler = new Handler();

    /**
     * Object
     */

    private CloudServiceAdapter mAdapter;

    /**
     * Data
     */

    List<CloudServiceInfo> mServiceInfoList;

    /**
     * 设备Id
     */
    String mEseeId;


    /**
     * 设备通道
     */
    int mChannel;

    /**
     * Filtered and sorted view of mServiceInfoList that the adapter shows; a new list is built on
     * each handleServiceData call.
     */
    private List<CloudServiceInfo> tmpList;


    /**
     * Resource ids passed to CommonItemDecoration in initView to draw the dividers between list
     * rows.
     */
    private static final int COL_DIVIDER = R.color.src_line_c9;
    private static final int DIMEN_DIVIDER_HEIGHT = R.dimen.common_utils_divider_height;
    private static final int DIMEN_PADDING_LEFT = R.dimen.common_utils_padding_left;
    private static final int DIMEN_PADDING_NULL = R.dimen.padding_0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_cloud_service_list);
        ButterKnife.bind(this);
        bindBack();
        setThemeTitle(getSourceString(SrcStringManager.SRC_cloud_service));
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Filtering here instead of in onCreate rebuilds the display each time the screen returns
        // to the foreground, which picks up any list stored by a finished refresh.
        initData();
    }

    @Override
    protected void onDestroy() {
        // Clears the singleton event listener set in initView, so a later payment refresh does not
        // call back into a destroyed activity.
        PaymentRefreshEvent.getInstance().setOnResourceRefreshListener(null);
        // Cancels a pending list request so its callback does not run after the activity is gone.
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
        super.onDestroy();
    }

    /**
     * View
     */
    private void initView() {
        mAdapter = new CloudServiceAdapter(this);
        mAdapter.setOnClickEntranceListener(this);
        // Registers with the singleton refresh event; onDestroy unregisters it.
        PaymentRefreshEvent.getInstance().setOnResourceRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new CommonItemDecoration(this, COL_DIVIDER, DIMEN_DIVIDER_HEIGHT, DIMEN_PADDING_LEFT, DIMEN_PADDING_NULL));
        mEmptyTv.setText(getSourceString(SrcStringManager.SRC_me_nothing));
        // The extra is read only once here; onServiceRefresh may later replace the field, but the
        // intent itself stays unchanged.
        mServiceInfoList = (List<CloudServiceInfo>) getIntent().getSerializableExtra(SERVICE_INFO);



    }

    /**
     * 数据初始化
     */
    private void initData() {
        // Re-read on each resume; a missing CHANNEL extra defaults to 0, so entries bound to
        // channel 0 then match.
        mEseeId = getIntent().getStringExtra(ESEE_ID);
        mChannel = getIntent().getIntExtra(CHANNEL, 0);
        handleServiceData(mServiceInfoList);
    }

    /**
     * 服务列表展示（数据筛选）
     * @param list  list:data list
     */
    private void handleServiceData(List<CloudServiceInfo> list){
        // Keeps an entry only if its bind status exists and has a non-empty device id equal to
        // mEseeId and a channel equal to mChannel.
        tmpList = new ArrayList<>();
        tmpList.clear();
        for (int i=0;i<list.size();i++){
            if (list.get(i).getBind_status() != null) {
                if (!TextUtils.isEmpty(list.get(i).getBind_status().getEseeid())) {
                    if (list.get(i).getBind_status().getEseeid().equals(mEseeId)) {
                        if (list.get(i).getBind_status().getChannel() == mChannel) {
                            tmpList.add(list.get(i));
                        }
                    }
                }
            }
        }

        // Bubble sort, ascending by cloud start time. It swaps only on strictly greater, so equal
        // times keep their order. For example 30,10,20: the first pass gives 10,30,20 and then
        // 10,20,30. With fewer than two entries the loops never run.
        for (int i=0;i<tmpList.size()-1;i++){
            for (int j=0;j<tmpList.size()-1;j++){
                if (tmpList.get(j).getCloud_starttime()>tmpList.get(j+1).getCloud_starttime()){
                    Collections.swap(tmpList,j,j+1);
                }
            }
        }
        mAdapter.setData(tmpList);
        mAdapter.notifyDataSetChanged();
        // The empty prompt shows only when no entry matched; otherwise it is hidden.
        if (tmpList.size()==0){
            mPromLl.setVisibility(View.VISIBLE);
        }else {
            mPromLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onServiceRefresh() {
        // Called by the payment refresh event registered in initView.
        getDataList();
    }

    /**
     * 服务列表
     */
    private void getDataList() {
        // The returned tag is stored so onDestroy can cancel the request while it is still
        // running.
        mHttpTag = OpenAPIManager.getInstance().getCloudController().getCloudList(UserCache.getInstance().getAccessToken(), "", CloudServiceInfoList.class, new JAResultListener<Integer, CloudServiceInfoList>() {
            @Override
            public void onResultBack(final Integer result, final CloudServiceInfoList serviceInfo, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // The request has finished, so onDestroy has nothing left to cancel.
                        mHttpTag = 0;
                        if (result == 1) {
                            if (serviceInfo.getCount() > 0) {
                                // Replaces the stored list and rebuilds the display from it.
                                mServiceInfoList = serviceInfo.getList();
                                handleServiceData(mServiceInfoList);
                            } else {
                                // A success with a zero count, a -1 failure and a -2 result all
                                // hand the adapter an empty list and show the prompt; only -1 also
                                // shows a toast.
                                mAdapter.setData(new ArrayList<CloudServiceInfo>());
                                mPromLl.setVisibility(View.VISIBLE);
                            }

                        } else if (result == -1) {
                            // Skips the toast when the activity is already finishing.
                            if (!isFinishing()) {
                                Toast.makeText(CloudServiceListActivity.this, getSourceString(SrcStringManager.SRC_get_serviceList_failed), Toast.LENGTH_SHORT).show();
                            }
                            mAdapter.setData(new ArrayList<CloudServiceInfo>());
                            mPromLl.setVisibility(View.VISIBLE);
                        } else if (result == -2) {
                            mAdapter.setData(new ArrayList<CloudServiceInfo>());
                            mPromLl.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }
        });

    }

    @Override
    public void onClickEntrance(View view, int position, int tag) {
        // The position indexes the adapter's current data, which is the filtered and sorted list,
        // not mServiceInfoList.
        CloudServiceInfo info = (CloudServiceInfo) mAdapter.getData().get(position);

        // Tag 0 opens the detail screen with the whole service object and INTENT_TAG set to 1.
        if (tag == 0) {//服务属性
            Bundle bundle = new Bundle();
            bundle.putSerializable("INTENT_CLOUD_INFO", info);
            bundle.putInt("INTENT_TAG", 1);
            Router.build("com.bradelor.moduleperson.activity.cloud.CloudDetailActivity").with(bundle).go(this);
        } else if (tag == 1) {//开始回放
            // Tag 1 opens playback for the device id and channel taken from the item's bind
            // status.
            Router.build("com.bradelor.moduleperson.activity.cloud.CloudRecordActivity02")
                    .with("INTENT_ESEEID", info.getBind_status().getEseeid())
                    .with("INTENT_CHANNEL", info.getBind_status().getChannel()).go(this);

        }
    }
}
