/*
 * Drives the form that registers a new service provider or edits an existing one, with wording and
 * fields that change by role (1 shows a store picture and two extra service options, 2 hides
 * them). The intent extras choose the mode: create mode builds the form at once, and edit mode
 * first loads the stored record and copies it into the fields and views. Text watchers, the
 * two-step day/time picker, the work-year list, the address screen result and checkbox changes
 * each store a value in a field, set a matching check flag and call checkSubmit. On submit,
 * checkItem shows every error tip, checkSubmit gates the request and sendDataToServer sends an add
 * or an edit request. On success, goAuditRecords packs the same field values into a
 * ServiceProviderInfo, opens AuditRecordsActivity with it and closes this screen.
 */
package com.bravora.modulemain.activity.networkmap;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.text.TextUtilsCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.networkmap.MapBaseInfo;
import com.dalvafen.http.pojo.networkmap.ServiceProviderInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.ListDialogFragment;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.GPSUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.base.CommonV2Activity;
import com.bravora.modulemain.dialog.ListSelcetTimeDialog1;
import com.bravora.modulemain.utils.MapUtil;
import com.bravora.modulemain.widget.AutoNextLineLinearlayout;
import com.bravora.modulemain.widget.LinesEditView;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description：服务商注册界面
 */
@Route("com.bravora.modulemain.activity.networkmap.ServiceProviderRegestActivity")
public class ServiceProviderRegestActivity extends CommonV2Activity implements CompoundButton.OnCheckedChangeListener, LinesEditView.OnNumChangeListener {

    /**
     * Used as the fragment tag when the photo source list dialog is shown.
     */
    private static final String TAG = "ServiceProviderRegestActivity";
    /**
     * Intent extra key; when true, the stored record is loaded from the server and the form is
     * submitted through the edit request.
     */
    public static final String IS_EDIT = "is_edit";
    /**
     * Intent extra key; when true in create mode, submission still goes through the edit request
     * instead of the add request.
     */
    public static final String TORN_TO_MAN = "torn_to_man";
    @BindView(R2.id.tv_main_address)
    TextView addressTv;
    @BindView(R2.id.tv_main_work_year)
    TextView workYearTv;
    @BindView(R2.id.tv_main_phone)
    TextView phoneTv;
    @BindView(R2.id.tv_main_describe)
    TextView despTv;

    @BindView(R2.id.fl_main_register_activity)
    FrameLayout backFl;
    @BindView(R2.id.iv_base_title_back)
    ImageView commonTitleBackIv;
    @BindView(R2.id.tv_main_name)
    TextView nameTv;
    @BindView(R2.id.et_main_provider_name)
    EditText editNameEv;
    @BindView(R2.id.tv_main_provider_address)
    TextView editAddressTv;
    @BindView(R2.id.tv_main_provider_time)
    TextView editTimeTv;
    /**
     * Label whose text initBaseData sets per role (business hours for role 1, operating hours for
     * role 2).
     */
    @BindView(2131495279)
    TextView timeTv;
    @BindView(R2.id.tv_main_provider_work_year)
    TextView editWorkYearTv;
    /**
     * Label above the free-text introduction; initBaseData sets its text per role.
     */
    @BindView(R2.id.tv_main_user_phone)
    TextView descpTv;
    @BindView(R2.id.cb_main_desp1)
    CheckBox desp1Cb;
    @BindView(R2.id.cb_main_desp2)
    CheckBox desp2Cb;
    @BindView(R2.id.cb_main_desp3)
    CheckBox desp3Cb;
    @BindView(R2.id.cb_main_desp4)
    CheckBox desp4Cb;

    @BindView(R2.id.et_main_provider_phone)
    EditText editPhoneEv;
    @BindView(R2.id.tv_main_service_submit)
    TextView submitTv;
    @BindView(R2.id.tv_main_promise)
    TextView promiseTipstv;
    @BindView(R2.id.tv_main_service_numb)
    TextView numbTipsTv;
    @BindView(R2.id.ll_main_store_picture)
    LinearLayout storePictureLl;
    @BindView(R2.id.iv_main_store_picture)
    ImageView storePictureIv;
    @BindView(R2.id.fl_main_store_picture)
    FrameLayout storePictureFl;
    @BindView(R2.id.rl_main_mregist)
    RelativeLayout registRl;
    @BindView(R2.id.ll_main_name)
    LinearLayout nameLl;


    @BindView(R2.id.ll_main_error_name_tips)
    TextView errorNameTipsTv;
    @BindView(R2.id.ll_main_error_adress_tips)
    TextView errorAddressTipsTv;
    @BindView(R2.id.ll_main_error_time_tips)
    TextView errorTimeTipsTv;
    @BindView(R2.id.ll_main_error_phone_tips)
    TextView errorPhoneTipsTv;
    @BindView(R2.id.ll_main_error_desp_tips)
    TextView errorDespTipsTv;
    @BindView(R2.id.ll_main_error_work_year_tips)
    TextView errorWorkYearTipsTv;
    @BindView(R2.id.tv_main_provider_username)
    TextView useNameEv;
    @BindView(R2.id.ll_main_error_username_tips)
    TextView errorUsenameTipsTv;
    @BindView(R2.id.tv_main_username)
    TextView useNameTv;
    /**
     * Multi-line input that reports a counter text and its current content through setOnNumChange,
     * which stores the content in remark.
     */
    @BindView(R2.id.fl_main_linesedittextview)
    LinesEditView mLinesEditView;
    @BindView(R2.id.tv_main_bottom_tip)
    TextView bottomTipTv;
    /**
     * Role-aware container; for role 2 its first child is removed before setRoleType is called.
     */
    @BindView(R2.id.et_main_auto_next_lin)
    AutoNextLineLinearlayout mAutoNextLinell;

    /**
     * Twenty-five hour marks, so a range can end at 24:00. initData builds the pickers from this
     * array: the start column takes the first 24 entries, and for start index i the end column
     * lists only the entries after i.
     */
    private final String[] mTimeStrs = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00",
            "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
            "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};
    /**
     * Day-name string ids from Monday to Sunday. The order matters because the end day is found by
     * index arithmetic on mWeekList.
     */
    private final int[] mWeekStrs = new int[]{SrcStringManager.SRC_person_alarm_selct_time_monday, SrcStringManager.SRC_person_alarm_selct_time_tuesday, SrcStringManager.SRC_person_alarm_selct_time_wed,
            SrcStringManager.SRC_person_alarm_selct_time_thur, SrcStringManager.SRC_person_alarm_selct_time_fri, SrcStringManager.SRC_person_alarm_selct_time_sat, SrcStringManager.SRC_person_alarm_selct_time_sun};
    /**
     * The mEdit* strings and mDespContent hold the current form values. They are filled by the
     * watchers, the pickers or the loaded record, and read by both submit requests and
     * goAuditRecords.
     */
    private String mEditNameStr;
    private String mEditAddressStr;
    private String mEditTimeStr;
    private String mDespContent;
    private String mEditWorkYearStr;
    private String mEditPhoneEvStr;
    private ListSelcetTimeDialog1 mListSelcetDialog;
    /**
     * Day range from the first picker step, e.g. "Monday" + the "to" string + "Friday"; the time
     * picker prefixes it to the hour range.
     */
    private String mEditWeekStr;
    private PoiInfo poiDetailInfo;

    /**
     * City code from the address screen or the stored record; both requests pass it for two city
     * parameters.
     */
    private String selectCityCode;
    private LoadingDialog mLoadingDialog;
    /**
     * Coordinates as strings, converted to GCJ-02 from the address screen result, or copied from
     * the stored record in edit mode.
     */
    private String mLongitude;
    private String mLatitude;
    private String contactName;
    private String remark;

    /**
     * Either the first image URL of the stored record or a local file path from the gallery or
     * camera result.
     */
    private String imgPath;
    private int serviceId;
    private int serviceReplyId;

    /**
     * Only the add request sends this value.
     */
    private int mapType = 1;
    /**
     * Request code for SelectAddressActivity, matched in onActivityResult.
     */
    public static final int REQUESTCODE = 1;
    private int workYear;
    /**
     * 1 and 2 pick the form wording; 0 from a loaded record is treated as a failed load and closes
     * the screen.
     */
    private int roleType;
    private int isRegister;

    private ListDialogFragment mDialogFragment;

    private boolean isEdit = false;
    private boolean tornToMan = false;

    private MapBaseInfo.DataInfo mServiceProviderInfo;
    public static final String SERVICE_PROVIDER_INFO_FROM_REG = "service_provider_info_from_reg";
    private String createTime;
    /**
     * Checkboxes whose texts make up the description, in insertion order. In create mode roleType
     * is already known when initView runs; in edit mode it is set later in the server callback, so
     * desp1 is appended after desp2 and desp3.
     */
    private List<CheckBox> checkBoxList = new ArrayList<>();
    /**
     * mWeekList and mTimeList are full lists used to look up the end item by absolute index. The
     * option lists feed the picker columns, where the right list for start index i holds only the
     * later items.
     */
    private List<String> mWeekList = new ArrayList<>();
    private List<String> optionLeftWeek = new ArrayList<>();
    private List<List<String>> optionRightWeek = new ArrayList<>();
    private List<String> mTimeList = new ArrayList<>();
    private List<String> optionLeftTime = new ArrayList<>();
    private List<List<String>> optionRightTime = new ArrayList<>();
    /**
     * Validation flags. checkSubmit needs the first six; checkDescption starts true because a
     * service option is preselected in create mode.
     */
    private boolean checkName = false;
    private boolean checkAdress = false;
    private boolean checkTime = false;
    private boolean checkPhone = false;
    private boolean checkDescption = true;
    private boolean checkWorkYear = false;
    private boolean checkContactName = false;
    private boolean rightPhone = false;
    private boolean rightUsername = false;

    /**
     * Request codes for the camera and gallery results, matched in onActivityResult.
     */
    private int SELECT_PIC_BY_TACK_PHOTO = 99;
    private int RESULT_LOAD_IMG = 88;
    /**
     * MediaStore row created before the camera starts; the camera writes the photo into it, and
     * the result handler reads its file path back.
     */
    private Uri photoUri;
    private AlertDialog mRequestPermissionDialog;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_service_regest_layout);
        // Views must be bound before initData, because initData already shows rows, changes labels
        // and checks boxes.
        ButterKnife.bind(this);
        // initData must run before initView: in create mode it calls initBaseData, which puts
        // desp1 first in checkBoxList, and initView then reads the first entry as the default
        // description.
        initData();
        initView();
        initEvent();

        // The custom status bar is applied only in ODM style.
        if (ListConstants.ODM_STYLE) {
            initStatusBar();
        }

    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed so that no dialog window outlives the activity.
        super.onDestroy();
        if (mListSelcetDialog != null) {
            mListSelcetDialog.dismiss();
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }

    }

    /**
     * Reads the mode from the extras, sets up the role-specific form or starts loading the record,
     * then builds the day and hour lists for the time picker.
     */
    private void initData() {
        mLoadingDialog = new LoadingDialog(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras neither branch runs; roleType stays 0 and the registration layout stays
        // in its default visibility.
        if (bundle != null) {
            isEdit = bundle.getBoolean(IS_EDIT);
            tornToMan = bundle.getBoolean(TORN_TO_MAN);
            if (!isEdit) {
                registRl.setVisibility(View.VISIBLE);
                // The "_role_type" extra must be present and an Integer; the unboxing cast throws
                // on null or on another type.
                roleType = (int) bundle.get("_role_type");
                initBaseData(roleType);
                // Clears every flag except the description, so the user must fill each field
                // before checkSubmit passes.
                setSubmitState(false);

            } else {
                // Edit mode keeps the loading dialog up until the record arrives.
                mLoadingDialog.show();
                OpenAPIManager.getInstance().getNetworkMapController().viewServiceProvider(UserCache.getInstance().getAccessToken(),
                        UserCache.getInstance().getServiceId(), MapBaseInfo.class, new JAResultListener<Integer, MapBaseInfo>() {
                            @Override
                            public void onResultBack(Integer integer, MapBaseInfo data, IOException e) {
                                // Success means a positive result code and a non-null body with
                                // data.
                                if (integer > 0 && data != null) {
                                    mServiceProviderInfo = data.getData();
                                    if (mServiceProviderInfo != null) {
                                        // The result listener's thread is not the UI thread by
                                        // guarantee, so view work is posted with runOnUiThread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mLoadingDialog.dismiss();
                                                roleType = mServiceProviderInfo.getRole_type();
                                                // A record with role 0 cannot choose a form layout,
                                                // so the screen shows the network error toast and
                                                // closes.
                                                if (roleType == 0) {
                                                    Toast.makeText(ServiceProviderRegestActivity.this, getString(SrcStringManager.SRC_network_anomalies), Toast.LENGTH_SHORT).show();
                                                    finish();
                                                    return;
                                                }
                                                registRl.setVisibility(View.VISIBLE);
                                                initBaseData(roleType);
                                                // All flags are set because every field comes from
                                                // an already stored record.
                                                setSubmitState(true);
                                                viewServiceProviderData(mServiceProviderInfo);
                                            }
                                        });

                                    }
                                }
                                if (integer <= 0 || data == null || data.getData() == null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mLoadingDialog.dismiss();
                                            Toast.makeText(ServiceProviderRegestActivity.this, getString(SrcStringManager.SRC_network_anomalies), Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    });
                                }
                            }
                        });
            }
        }
        // Full day-name list, used to resolve the chosen end day by its index.
        for (int i = 0; i < mWeekStrs.length; i++) {
            mWeekList.add(getString(mWeekStrs[i]));
        }
        // Example: i = 0 (Monday) adds Monday to the left column and Tuesday…Sunday (six items) as
        // its right list. i = 6 (Sunday) is left out of the left column and gets an empty right
        // list, so the end day is always after the start day.
        for (int i = 0; i < mWeekStrs.length; i++) {
            List<String> weekList = new ArrayList<>();
            if (i < mWeekStrs.length - 1) {
                optionLeftWeek.add(getString(mWeekStrs[i]));
            }
            for (int x = i + 1; x < mWeekStrs.length; x++) {
                weekList.add(getString(mWeekStrs[x]));
            }
            optionRightWeek.add(weekList);
        }
        for (int i = 0; i < mTimeStrs.length; i++) {
            mTimeList.add(mTimeStrs[i]);
        }
        // Same scheme for hours: 24 start entries, and for 00:00 the end list runs from 01:00 to
        // 24:00.
        for (int i = 0; i < mTimeStrs.length; i++) {
            List<String> timeList = new ArrayList<>();
            if (i < mTimeStrs.length - 1) {
                optionLeftTime.add(mTimeStrs[i]);
            }
            for (int x = i + 1; x < mTimeStrs.length; x++) {
                timeList.add(mTimeStrs[x]);
            }
            optionRightTime.add(timeList);
        }
    }

    /**
     * Sets the titles, labels, hints and visible service options for the role. Role 1 shows the
     * store picture section and desp1/desp4 and preselects desp1 in create mode; role 2 hides them
     * and preselects desp2. Any other value changes only the shared labels below.
     */
    private void initBaseData(int roleType) {
        if (1 == roleType) {
            storePictureLl.setVisibility(View.VISIBLE);
            if (!isEdit) {
                setBaseTitle(getString(SrcStringManager.SRC_Service_map_Service_provider_registration));
            } else {
                setBaseTitle(getString(SrcStringManager.SRC_service_map_modify_outlet_info));
            }
            desp1Cb.setVisibility(View.VISIBLE);
            desp4Cb.setVisibility(View.VISIBLE);
            if (!isEdit) {
                // In create mode the checkbox listeners are not attached yet, so this setChecked
                // does not reach onCheckedChanged; initView sets mDespContent from the first list
                // entry instead.
                desp1Cb.setChecked(true);
            }
            // desp1 is added only here, so the description includes it only for role 1.
            checkBoxList.add(desp1Cb);
            if (isEdit) {
                // In edit mode initView ran before roleType was known, so desp4 is added here.
                checkBoxList.add(desp4Cb);
            }
            nameTv.setText(getString(SrcStringManager.SRC_Service_map_Store_name));
            editNameEv.setHint(getString(SrcStringManager.SRC_Service_map_Enter_store_name));
            addressTv.setText(getString(SrcStringManager.SRC_Service_map_Store_Address));
            editAddressTv.setHint(getString(SrcStringManager.SRC_Service_map_select_store_address));
            timeTv.setText(getString(SrcStringManager.SRC_Service_map_Business_hours));
            editTimeTv.setHint(getString(SrcStringManager.SRC_Service_map_time_demand));
            editWorkYearTv.setHint(getString(SrcStringManager.SRC_Service_map_select_years));
            descpTv.setText("服务商简介");
            mLinesEditView.setHintText("请简短说说您的店铺服务，增进客户对店铺的了解。");
        }

        if (2 == roleType) {
            storePictureLl.setVisibility(View.GONE);
            if (!isEdit) {
                setBaseTitle(getString(SrcStringManager.SRC_Service_map_Repairman_registration));
            } else {
                setBaseTitle(getString(SrcStringManager.SRC_service_map_modify_outlet_info));
            }
            desp1Cb.setVisibility(View.GONE);
            desp4Cb.setVisibility(View.GONE);
            if (!isEdit) {
                desp2Cb.setChecked(true);
            }
            nameTv.setText(getString(SrcStringManager.SRC_Service_map_name));
            editNameEv.setHint(getString(SrcStringManager.SRC_Service_map_Example));
            addressTv.setText(getString(SrcStringManager.SRC_Service_map_Addresss));
            editAddressTv.setHint(getString(SrcStringManager.SRC_Service_map_select_address));
            timeTv.setText(getString(SrcStringManager.SRC_Service_map_Operating_hours));
            editTimeTv.setHint(getString(SrcStringManager.SRC_Service_map_select_work_time));
            editWorkYearTv.setHint(getString(SrcStringManager.SRC_Service_map_select_security_industry));
            descpTv.setText("维修工工作简介");
            mLinesEditView.setHintText("请简短介绍您的维修工作，吸引更多客户。");
        }
        workYearTv.setText(getString(SrcStringManager.SRC_Service_map_security_experience));
        phoneTv.setText(getString(SrcStringManager.SRC_service_map_contact_phone_number));
        despTv.setText(getString(SrcStringManager.SRC_Service_map_select_service_content));
        editPhoneEv.setHint(getString(SrcStringManager.SRC_Service_map_type_your_phone_number));
        useNameEv.setHint("请输入姓名");
        submitTv.setText(getString(SrcStringManager.SRC_person_feedback_submit_button));
        // Role 2 removes the first child of the container before passing the role to it.
        if (2 == roleType) {
            mAutoNextLinell.removeViewAt(0);
        }
        mAutoNextLinell.setRoleType(roleType);
    }

    /**
     * Attaches watchers to the name, phone and contact-name inputs, plus the agreement link and
     * the remark counter callback.
     */
    private void initEvent() {
        editNameEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // All spaces are removed before the emptiness test, so a name made only of spaces
                // counts as empty, and the stored name has no spaces at all, e.g. "A B" becomes
                // "AB".
                mEditNameStr = charSequence.toString().replaceAll(" ", "");
                if (mEditNameStr == null || TextUtils.isEmpty(mEditNameStr.trim())) {
                    checkName = false;
                    errorNameTipsTv.setVisibility(View.VISIBLE);
                    if (1 == roleType) {
                        errorNameTipsTv.setText("门店名称未填写");
                    } else {
                        errorNameTipsTv.setText("名称未填写");
                    }

                } else {
                    checkName = true;
                    errorNameTipsTv.setVisibility(View.GONE);
                }
                // Each edit re-evaluates whether submitting is allowed.
                checkSubmit();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        editPhoneEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // checkPhone needs only a non-empty string of digits. The 11-digit format from
                // isPhone decides only the tip, so a shorter digit string still passes
                // checkSubmit.
                mEditPhoneEvStr = charSequence.toString();
                if (mEditPhoneEvStr == null || mEditPhoneEvStr.isEmpty() || !isNumber(mEditPhoneEvStr)) {
                    checkPhone = false;
                } else {
                    checkPhone = true;
                    if (isPhone(mEditPhoneEvStr)) {
                        errorPhoneTipsTv.setVisibility(View.GONE);
                    } else {
                        errorPhoneTipsTv.setVisibility(View.VISIBLE);
                        errorPhoneTipsTv.setText("联系电话不符合要求(11位手机号)");
                    }
                }
                checkSubmit();

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        useNameEv.addTextChangedListener(new TextWatcher() {
                                             @Override
                                             public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                             }

                                             @Override
                                             public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                 // Only the contact-name tip and checkContactName are
                                                 // updated here. checkItem reads the flag on submit;
                                                 // checkSubmit does not use it.
                                                 contactName = s.toString();
                                                 if (TextUtils.isEmpty(contactName)) {
                                                     checkContactName = false;
                                                     errorUsenameTipsTv.setVisibility(View.VISIBLE);
                                                     errorUsenameTipsTv.setText("姓名未填写");

                                                 } else {
                                                     checkContactName = true;
                                                     // A non-empty name that is not all Chinese
                                                     // characters keeps the flag true but shows the
                                                     // format tip.
                                                     if (isChinese(contactName)) {
                                                         errorUsenameTipsTv.setVisibility(View.GONE);
                                                     } else {
                                                         errorUsenameTipsTv.setVisibility(View.VISIBLE);
                                                         errorUsenameTipsTv.setText("姓名不能含数字、符号、大写字母或小写字母");
                                                     }

                                                 }


                                             }

                                             @Override
                                             public void afterTextChanged(Editable s) {

                                             }
                                         }
        );
        initInProtocalClick();
        mLinesEditView.setOnNumChange(this);
    }

    /**
     * Joins the agreement prefix and the agreement title into one text and makes the title part
     * clickable, opening PlatformInActivity.
     */
    private void initInProtocalClick() {
        String msg = getString(SrcStringManager.SRC_register_agreement) + getString(SrcStringManager.SRC_Service_map_agreement);
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        int smsCodeLoginIndex = msg.indexOf(getSourceString(SrcStringManager.SRC_Service_map_agreement));
        // The span covers the first occurrence of the title text found by indexOf in the joined
        // message.
        builder.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View view) {
                Router.build("com.bravora.modulemain.activity.networkmap.PlatformInActivity").go(ServiceProviderRegestActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Without a call to super, only the color is applied, so the link keeps the theme
                // color and drops the default link underline.
                ds.setColor(getResources().getColor(R.color.src_c1));
            }
        }, smsCodeLoginIndex, smsCodeLoginIndex + getSourceString(SrcStringManager.SRC_Service_map_agreement).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        bottomTipTv.setText(builder);
        // A transparent highlight keeps a tapped link from leaving a colored background.
        bottomTipTv.setHighlightColor(getResources().getColor(com.dalvafen.modulelogin.R.color.src_trans));
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        bottomTipTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Creates the dialogs, sets the checkbox texts, adds the remaining checkboxes to checkBoxList
     * and attaches the checkbox listeners.
     */
    private void initView() {
        mDialogFragment = new ListDialogFragment();
        promiseTipstv.setText(getString(SrcStringManager.SRC_Service_map_promise));
        desp1Cb.setText(getString(SrcStringManager.SRC_Service_map_Retail_experience));
        desp2Cb.setText(getString(SrcStringManager.SRC_Service_map_On_site_installation));
        desp3Cb.setText(getString(SrcStringManager.SRC_Service_map_Equipment_Repair));
        desp4Cb.setText("渠道批发");
        checkBoxList.add(desp2Cb);
        checkBoxList.add(desp3Cb);
        // Only in create mode is roleType known at this point.
        if (1 == roleType) {
            checkBoxList.add(desp4Cb);
        }
        mListSelcetDialog = new ListSelcetTimeDialog1(this);
        commonTitleBackIv.setImageResource(R.mipmap.arrow_left);
        desp1Cb.setOnCheckedChangeListener(this);
        desp2Cb.setOnCheckedChangeListener(this);
        desp3Cb.setOnCheckedChangeListener(this);
        desp4Cb.setOnCheckedChangeListener(this);
        // The default description is the first checkbox's text, matching the box preselected in
        // create mode: desp1 for role 1, desp2 for role 2.
        if (checkBoxList != null && checkBoxList.size() > 0) {
            mDespContent = checkBoxList.get(0).getText().toString();
        }

        // In right-to-left locales the back area is rotated so the arrow points the other way.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            backFl.setRotation(180);
        }

    }

    /**
     * Copies the stored record into the fields, then into the views. Setting the text of the name
     * and phone inputs fires their watchers, which re-check those values.
     */
    private void viewServiceProviderData(MapBaseInfo.DataInfo serviceProviderInfo) {
        mEditNameStr = serviceProviderInfo.getName();
        mEditAddressStr = serviceProviderInfo.getAddress();
        mEditTimeStr = serviceProviderInfo.getOperate_time();
        mEditPhoneEvStr = serviceProviderInfo.getMobile();
        // The year suffix is appended for display, e.g. 5 becomes "5" plus the suffix;
        // onClickSubmit splits on the same suffix to get 5 back.
        mEditWorkYearStr = serviceProviderInfo.getWork_year() + getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeYY);
        mDespContent = serviceProviderInfo.getDescription();
        selectCityCode = serviceProviderInfo.getCity();
        mLatitude = serviceProviderInfo.getLatitude();
        mLongitude = serviceProviderInfo.getLongitude();
        contactName = serviceProviderInfo.getContact_name();
        remark = serviceProviderInfo.getRemark();
        List<String> images = serviceProviderInfo.getImage_url();
        if (images != null && images.size() > 0) {
            imgPath = images.get(0);
        }

        editNameEv.setText(mEditNameStr);
        editAddressTv.setText(mEditAddressStr);
        editTimeTv.setText(mEditTimeStr);
        editPhoneEv.setText(mEditPhoneEvStr);
        editWorkYearTv.setText(mEditWorkYearStr);
        // Each box whose text occurs in the stored description is checked. For example, "A、B"
        // checks the boxes labeled A and B; each setChecked fires onCheckedChanged, which rebuilds
        // mDespContent in list order.
        String desTmp = mDespContent;
        for (CheckBox checkBox : checkBoxList) {
            if (mDespContent == null) {
                return;
            }
            if (desTmp.contains(checkBox.getText().toString())) {
                checkBox.setChecked(true);
            }
        }
        useNameEv.setText(contactName);
        // The literal text "null" is treated the same as an empty remark.
        if (TextUtils.isEmpty(remark) || "null".equals(remark)) {
            if (1 == roleType) {
                mLinesEditView.setHintText("请简短说说您的店铺服务，增进客户对店铺的了解。");
            } else if (2 == roleType) {
                mLinesEditView.setHintText("请简短介绍您的维修工作，吸引更多客户。");
            }

        } else {
            mLinesEditView.setContentText(remark);
        }
        if (!TextUtils.isEmpty(imgPath)) {
            // With DiskCacheStrategy.NONE the picture is never stored in Glide's disk cache; the
            // placeholder and error image is the default store picture.
            Glide.with(this).load(imgPath).dontAnimate().placeholder(R.mipmap.icon_stores_wit_pictures).error(R.mipmap.icon_stores_wit_pictures).
                    diskCacheStrategy(DiskCacheStrategy.NONE).into(storePictureIv);
        }
    }


    /**
     * The view bound here only closes the screen.
     */
    @OnClick(R2.id.iv_main_service_submit)
    void onClickBack() {
        finish();
    }

    //门店地址
    @OnClick(R2.id.tv_main_provider_address)
    void onClickAddress() {
        // Location permission is checked before GPS; the isGPS flag tells the dialog whether to
        // open the location settings or the app permission page.
        if (!PermissionUtil.isHasLocationPermission(this)) {
            showRequestPermissionDialog(getString(SrcStringManager.SRC_access_GPS_need), false);
            return;
        }
        if (!GPSUtil.isEnabled(this)) {
            showRequestPermissionDialog(getString(SrcStringManager.SRC_access_GPS_need), true);
            return;
        }
        // The chosen place comes back in onActivityResult under REQUESTCODE.
        Router.build("com.bravora.modulemain.activity.networkmap.SelectAddressActivity").requestCode(REQUESTCODE).go(this);
    }

    //营业时间
    @OnClick(R2.id.tv_main_provider_time)
    void onClickTime() {
        // The keyboard is hidden so it does not cover the wheel picker.
        hideSoftInput(editNameEv.getWindowToken());
        hideSoftInput(editPhoneEv.getWindowToken());
        OptionsPickerView.Builder builder = createWeekBuilder();
        builder.setLineSpacingMultiplier(2);
        // Preselects left 0 (Monday) and right index 3 of Monday's list Tuesday…Sunday, which is
        // Friday.
        builder.setSelectOptions(0, 3);
        OptionsPickerView pickerView1 = new OptionsPickerView(builder);
        pickerView1.setPicker(optionLeftWeek, optionRightWeek);
        pickerView1.show();
    }

    private OptionsPickerView.Builder createWeekBuilder() {
        return new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int leftPosition, int rightPosition, int x, View view) {
                // The right list for start i begins at i + 1, so the end day is mWeekList[left +
                // right + 1]; e.g. 0 + 3 + 1 = 4 gives Friday.
                mEditWeekStr = optionLeftWeek.get(leftPosition) + getString(SrcStringManager.SRC_Cloud_storage_service_to) + mWeekList.get(leftPosition + rightPosition + 1);
                OptionsPickerView.Builder builder = createTimeBuilder();
                // Default hours: left 9 is 09:00, and the end index 9 + 8 + 1 = 18 gives 18:00.
                builder.setSelectOptions(9, 8);
                builder.setLineSpacingMultiplier(2);
                OptionsPickerView pickerView1 = new OptionsPickerView(builder);
                pickerView1.setPicker(optionLeftTime, optionRightTime);
                pickerView1.show();
            }
        }).setSubmitColor(getResources().getColor(R.color.src_c1))
                .setCancelColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent))
                .setSubmitText(getResources().getString(SrcStringManager.SRC_next))
                .setCancelText(getResources().getString(SrcStringManager.SRC_cancel));
    }

    private OptionsPickerView.Builder createTimeBuilder() {
        return new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int leftPosition, int rightPosition, int x, View view) {
                // Produces "<day range>  <start>-<end>", e.g. Monday to Friday followed by two
                // spaces and 09:00-18:00. The end hour uses the same offset rule as the days.
                mEditTimeStr = mEditWeekStr + "  " + optionLeftTime.get(leftPosition) + "-" + mTimeList.get(leftPosition + rightPosition + 1);
                editTimeTv.setText(mEditTimeStr);
                checkTime = true;
                checkSubmit();
            }
        }).setSubmitColor(getResources().getColor(R.color.src_c1))
                .setCancelColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent))
                .setSubmitText(getResources().getString(SrcStringManager.SRC_confirm))
                .setCancelText(getResources().getString(SrcStringManager.SRC_cancel));
    }

    //安防经验年限
    @OnClick(R2.id.tv_main_provider_work_year)
    void onClickWorkYear() {
        // The listener is replaced each time. The chosen item text, suffix included, is stored as
        // is and parsed into a number only on submit.
        mListSelcetDialog.setOnListSelectedListener(new ListSelcetTimeDialog1.OnListSelectedListener() {
            @Override
            public boolean onListSelected(String item) {
                mEditWorkYearStr = item;
                editWorkYearTv.setText(item);
                checkWorkYear = true;
                checkSubmit();
                return true;
            }
        });
        mListSelcetDialog.show();
    }

    @OnClick(R2.id.fl_main_store_picture)
    void onClickStorePicture() {
        // The adapter is cleared so reopening does not duplicate the two entries; taps are told
        // apart by these entry texts.
        mDialogFragment.clearAdapter();
        mDialogFragment.addContentItem("拍照");
        mDialogFragment.addContentItem("从相册选取");
        mDialogFragment.setOnItemClickListener(new ListDialogFragment.OnItemDialogFragmentListener() {
            @Override
            public void onItemDialogFragment(View v, ListDialogFragment.ItemInfo itemInfo, int position) {
                String itemKey = itemInfo.getItemKey();
                if ("拍照".equals(itemKey)) {
                    takephoto();
                } else if ("从相册选取".equals(itemKey)) {
                    loadImage();
                }
            }
        });
        mDialogFragment.show(getSupportFragmentManager(), TAG);
    }


    /**
     * Requests storage permission on Android M and later. The request is asynchronous, and the
     * gallery picker is started right after it in the same call.
     */
    public void loadImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permission[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            for (String str : permission) {
                if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    this.requestPermissions(permission, 101);
                }
            }
        }

        Intent imageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(imageIntent, RESULT_LOAD_IMG);
    }

    /**
     * Needs mounted external storage and the camera permission. Without the camera permission it
     * only asks for it and returns, so the user has to tap again. Otherwise it creates an empty
     * MediaStore image row and has the camera write into it.
     */
    public void takephoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permission[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            for (String str : permission) {
                if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    this.requestPermissions(permission, 101);
                }
            }
        }
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        1);
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                ContentValues values = new ContentValues();
                photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
            }
        } else {
            Toast.makeText(ServiceProviderRegestActivity.this, "", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R2.id.tv_main_service_submit)
    void onClickSubmit() {
        // Tips are refreshed first, so missing fields are shown even when submission stops here.
        checkItem();
        if (!checkSubmit()) {
            return;
        }
        createTime = DateUtil.currentTimeYmd();
        // Precondition: the work-year text must start with an integer followed by the year suffix,
        // e.g. "5" + suffix gives 5; any other text makes Integer.valueOf throw.
        workYear = Integer.valueOf(mEditWorkYearStr.split(getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeYY))[0]);
        sendDataToServer();
    }

    /**
     * Edit mode and turn-to-man mode both use the edit request; only plain create mode uses the
     * add request. The loading dialog stays up until the response.
     */
    private void sendDataToServer() {
        mLoadingDialog.show();
        if (isEdit) {
            editOrTurnToMan();
        } else {
            if (tornToMan) {
                editOrTurnToMan();
            } else {
                OpenAPIManager.getInstance().getNetworkMapController().addServiceProvider(UserCache.getInstance().getAccessToken(), mEditNameStr,
                        mEditPhoneEvStr, mEditAddressStr, selectCityCode, selectCityCode, mDespContent, mEditTimeStr, workYear,
                        roleType, mapType, mLongitude, mLatitude, imgPath, contactName, remark, ServiceProviderInfo.class, new JAResultListener<Integer, BaseInfo>() {

                            @Override
                            public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mLoadingDialog.dismiss();
                                    }
                                });
                                // A positive code is success and leads to the audit records
                                // screen; any other code shows the network error toast.
                                if (integer > 0) {
                                    goAuditRecords();
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(ServiceProviderRegestActivity.this, getString(SrcStringManager.SRC_network_anomalies), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        });
            }
        }
    }

    /**
     * Sends the form to the edit endpoint, keyed by the service id from UserCache and
     * serviceReplyId, with the same success and failure handling as the add request.
     */
    private void editOrTurnToMan() {
        OpenAPIManager.getInstance().getNetworkMapController().editServiceProvider(UserCache.getInstance().getAccessToken(),
                UserCache.getInstance().getServiceId(), serviceReplyId, mEditNameStr, mEditPhoneEvStr, mEditAddressStr, selectCityCode,
                selectCityCode, mDespContent, mEditTimeStr, workYear, mLongitude, mLatitude, imgPath, contactName, remark, roleType, ServiceProviderInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer flag, BaseInfo info, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLoadingDialog.dismiss();
                            }
                        });
                        if (flag > 0) {
                            goAuditRecords();
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ServiceProviderRegestActivity.this, getString(SrcStringManager.SRC_network_anomalies), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Packs the submitted values into a ServiceProviderInfo for AuditRecordsActivity, then
     * finishes so Back does not return to the form.
     */
    private void goAuditRecords() {
        ServiceProviderInfo serviceProviderInfo = new ServiceProviderInfo();
        serviceProviderInfo.setName(mEditNameStr);
        serviceProviderInfo.setAddress(mEditAddressStr);
        serviceProviderInfo.setMobile(mEditPhoneEvStr);
        serviceProviderInfo.setOperate_time(mEditTimeStr);
        serviceProviderInfo.setDescription(mDespContent);
        serviceProviderInfo.setWork_year(workYear);
        serviceProviderInfo.setRole_type(roleType);
        serviceProviderInfo.setCreate_time(createTime);
        serviceProviderInfo.setRemark(remark);
        List<String> images = new ArrayList<>();
        images.add(imgPath);
        serviceProviderInfo.setImage_url(images);
        Bundle bundle = new Bundle();
        bundle.putSerializable(SERVICE_PROVIDER_INFO_FROM_REG, serviceProviderInfo);
        Router.build("com.bravora.modulemain.activity.networkmap.AuditRecordsActivity").with(bundle).go(ServiceProviderRegestActivity.this);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
                poiDetailInfo = data.getParcelableExtra("select_address_info");
                selectCityCode = data.getStringExtra("select_city_code");
                if (poiDetailInfo != null) {
                    // If the POI's address is blank, its name is used as the address text.
                    mEditAddressStr = poiDetailInfo.getAddress().trim().isEmpty() ? poiDetailInfo.getName() : poiDetailInfo.getAddress();
                    LatLng latLng2 = poiDetailInfo.getLocation();
                    if (latLng2 == null) {
                        return;
                    }
                    // Baidu returns BD09 coordinates, which are converted to GCJ-02 before
                    // storing. If the location or the conversion is null, the method returns
                    // before the address text and flag are updated.
                    LatLng latLng = MapUtil.BD09ToGCJ02(latLng2);
                    if (latLng == null) {
                        return;
                    }
                    double lat = latLng.latitude;
                    double lng = latLng.longitude;
                    mLatitude = String.valueOf(lat);
                    mLongitude = String.valueOf(lng);
                    editAddressTv.setText(mEditAddressStr);
                    checkAdress = true;
                    errorAddressTipsTv.setVisibility(View.GONE);
                } else {
                    checkAdress = false;
                    errorAddressTipsTv.setVisibility(View.VISIBLE);
                    if (1 == roleType) {
                        errorAddressTipsTv.setText("门店地址未选择");
                    } else {
                        errorAddressTipsTv.setText("详细地址未选择");
                    }
                }
                checkSubmit();
            }

            if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK && null != data) {
                Uri selectedImage = data.getData();
                // The file path is read from the MediaStore DATA column of the picked image.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                imgPath = cursor.getString(columnIndex);
                cursor.close();
                Glide.with(this).load(imgPath).error(R.mipmap.icon_stores_wit_pictures).diskCacheStrategy(DiskCacheStrategy.NONE).into(storePictureIv);
            } else if (requestCode == SELECT_PIC_BY_TACK_PHOTO && resultCode == RESULT_OK) {
                String[] proj = {MediaStore.Images.Media.DATA};
                // managedQuery ties the cursor to the activity's lifecycle.
                Cursor actualimagecursor = managedQuery(photoUri, proj, null, null, null);
                actualimagecursor.moveToFirst();

                if (actualimagecursor != null) {
                    int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    imgPath = actualimagecursor.getString(actual_image_column_index);
                    if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                        actualimagecursor.close();
                    }
                    Glide.with(this).load(imgPath).error(R.mipmap.icon_stores_wit_pictures).diskCacheStrategy(DiskCacheStrategy.NONE).into(storePictureIv);
                } else {
                    Toast.makeText(ServiceProviderRegestActivity.this, "", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The pattern "[0-9]*" also matches an empty string, so callers test for emptiness separately;
     * only ASCII digits 0–9 match.
     */
    public static boolean isNumber(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * Hides the keyboard only when one of the two inputs is active for the input method.
     */
    public void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager manager = ((InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE));
            if (manager.isActive(editNameEv) || manager.isActive(editPhoneEv)) {
                manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Ready only when the name, address, description, phone, time and work-year flags are all
     * true; the contact-name flag is not part of the check. Ready sets the submit label fully
     * opaque, and the return value gates onClickSubmit.
     */
    private boolean checkSubmit() {
        if (checkName && checkAdress && checkDescption && checkPhone && checkTime && checkWorkYear) {
            submitTv.setAlpha(1);
            return true;
        }
        return false;
    }

    /**
     * true marks every required field valid (edit mode); false leaves only the description valid
     * (create mode).
     */
    private void setSubmitState(boolean flag) {
        checkDescption = true;
        checkAdress = flag;
        checkWorkYear = flag;
        checkTime = flag;
        checkPhone = flag;
        checkName = flag;
        checkSubmit();
    }

    /**
     * Rebuilds the description from all checked boxes in list order, joined by "、", and cuts the
     * trailing separator; e.g. boxes A and B give "A、B". With none checked the flag turns false,
     * and mDespContent keeps its last value.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        StringBuffer buffer = new StringBuffer();
        for (CheckBox checkBox : checkBoxList) {
            if (checkBox.isChecked()) {
                buffer.append(checkBox.getText().toString() + "、");
            }
        }
        if ("".equals(buffer.toString())) {
            checkDescption = false;
        } else {
            checkDescption = true;
            mDespContent = buffer.toString().substring(0, buffer.toString().length() - 1);
        }
        checkSubmit();
    }
    /**
     * Reuses one dialog. Confirm opens the system location settings when isGPS is true, otherwise
     * the app permission page; the confirm text uses the ODM theme color.
     */
    private void showRequestPermissionDialog(String message, final boolean isGPS) {
        if (mRequestPermissionDialog == null) {
            mRequestPermissionDialog = new AlertDialog(this);
        }
        mRequestPermissionDialog.show();
        mRequestPermissionDialog.contentTv.setText(message);
        mRequestPermissionDialog.confirmBtn.setText(getString(SrcStringManager.SRC_service_map_Immediately_open));
        mRequestPermissionDialog.cancelBtn.setText(getString(SrcStringManager.SRC_cancel));
        mRequestPermissionDialog.confirmBtn.setTextColor(Color.parseColor(JAODMManager.mJAODMManager.getJaodmConfigInfo().getThemeColor()));
        mRequestPermissionDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onAlertDialogClick(View v) {
                if (v.getId() == R.id.dialog_cancel_btn) {
                    mRequestPermissionDialog.dismiss();
                }
                if (v.getId() == R.id.dialog_confirm_btn) {
                    mRequestPermissionDialog.dismiss();
                    if (isGPS) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    } else {
                        PermissionUtil.gotoPermissionPage(ServiceProviderRegestActivity.this);
                    }
                }
            }
        });
    }

    /**
     * Called by LinesEditView on each change: shows the counter text and keeps the latest remark
     * for the requests.
     */
    @Override
    public void setOnNumChange(String num, String remark) {
        numbTipsTv.setText(num);
        this.remark = remark;
    }


    /**
     * Shows or hides every field's error tip from the current flags, with wording per role where
     * it differs. This includes the contact-name tip, even though that flag does not gate
     * submission.
     */
    private void checkItem() {
        if (checkName) {
            errorNameTipsTv.setVisibility(View.GONE);
        } else {
            errorNameTipsTv.setVisibility(View.VISIBLE);
            if (1 == roleType) {
                errorNameTipsTv.setText("门店名称未填写");
            } else {
                errorNameTipsTv.setText("名称未填写");
            }

        }
        if (checkAdress) {
            errorAddressTipsTv.setVisibility(View.GONE);
        } else {
            errorAddressTipsTv.setVisibility(View.VISIBLE);
            if (1 == roleType) {
                errorAddressTipsTv.setText("门店地址未选择");
            } else {
                errorAddressTipsTv.setText("详细地址未选择");
            }

        }
        if (checkTime) {
            errorTimeTipsTv.setVisibility(View.GONE);
        } else {
            errorTimeTipsTv.setVisibility(View.VISIBLE);
            if (1 == roleType) {
                errorTimeTipsTv.setText("营业时间未选择");
            } else {
                errorTimeTipsTv.setText("工作时间未选择");
            }

        }
        if (checkContactName) {
            if (isChinese(contactName)) {
                errorUsenameTipsTv.setVisibility(View.GONE);
            } else {
                errorUsenameTipsTv.setVisibility(View.VISIBLE);
                errorUsenameTipsTv.setText("姓名不能含数字、符号、大写字母或小写字母");
            }
        } else {
            errorUsenameTipsTv.setVisibility(View.VISIBLE);
            errorUsenameTipsTv.setText("姓名未填写");
        }
        if (checkPhone) {
            if (isPhone(mEditPhoneEvStr)) {
                errorPhoneTipsTv.setVisibility(View.GONE);
            } else {
                errorPhoneTipsTv.setVisibility(View.VISIBLE);
                errorPhoneTipsTv.setText("联系电话不符合要求(11位手机号)");
            }
        } else {
            errorPhoneTipsTv.setVisibility(View.VISIBLE);
            errorPhoneTipsTv.setText("联系电话未填写");
        }
        if (checkWorkYear) {
            errorWorkYearTipsTv.setVisibility(View.GONE);
        } else {
            errorWorkYearTipsTv.setVisibility(View.VISIBLE);
            errorWorkYearTipsTv.setText("安防经验年限未选择");
        }
        if (checkDescption) {
            errorDespTipsTv.setVisibility(View.GONE);
        } else {
            errorDespTipsTv.setVisibility(View.VISIBLE);
            errorDespTipsTv.setText("服务内容未选择");
        }
    }

    /**
     * Requires exactly 11 characters, then the listed prefixes (13x, 145/147/149, 15x except 154,
     * 166, 17 with the listed third digits, 18x, 198/199) followed by eight digits. E.g.
     * 13812345678 passes and 15412345678 fails.
     */
    private boolean isPhone(String inputText) {
        if (inputText.length() != 11) {
            return false;
        }
        Pattern p = Pattern.compile("^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])" +
                "|(18[0-9])|(19[8|9]))\\d{8}$");
        Matcher m = p.matcher(inputText);
        return m.matches();
    }

    /**
     * True only for a non-empty string made entirely of characters from U+4E00 to U+9FA5; any
     * space, digit, Latin letter or symbol fails.
     */
    private boolean isChinese(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        String regex = "^[\u4E00-\u9FA5]+$";
        return name.matches(regex);
    }
}
