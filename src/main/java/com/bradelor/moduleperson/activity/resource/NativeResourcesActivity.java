/*
 * Lists the image and video files found one level inside each folder of the download directory,
 * grouped by day under sticky date headers, and lets the user select and delete them. onCreate
 * builds empty lists and starts a background scan. The scan parses each file name as a millisecond
 * timestamp, sorts the files newest first, buckets them by formatted date and hands the groups to
 * the adapter on the UI thread. mEditButtonStatus drives the title, the edit button label and a
 * bottom delete popup. mCount holds the number of selected items and is updated by item clicks,
 * select-all and deletion.
 */
package com.bradelor.moduleperson.activity.resource;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.adapter.LocalResourcesRecycleAdapter;
import com.bradelor.moduleperson.adapter.LocalResourcesRecycleAdapter02;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.decoration.StickyHeaderItemDecoration;
import com.bradelor.moduleperson.event.ResourceRefreshEvent;
import com.bradelor.moduleperson.pojo.LocalResourceGroupInfo;
import com.bradelor.moduleperson.pojo.LocalResourceInfo;
import com.bravora.commonutils.utils.AnimatorUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.MediaUtil;
import com.bravora.commonutils.weight.JARecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Implements the refresh callback, which forwards the result code to notifyDelete, and the
 * group-click callback, which either opens the gallery or changes the selection count.
 */
public class NativeResourcesActivity extends BaseActivity implements
    ResourceRefreshEvent.OnResourceRefreshListener , LocalResourcesRecycleAdapter02.OnClickGroupListener {

  private static final String TAG = "NativeResourcesActivity";
  public static final int REQUEST_DELETE_FLAG = 1010;
  @BindView(R.id.title_bar_back_iv)
  ImageView mTitleBarBackIv;
  @BindView(R.id.title_bar_theme_tv)
  TextView mTitleBarThemeTv;
  @BindView(R.id.edit_fl)
  FrameLayout mEditFl;
  @BindView(R.id.edit_tv)
  TextView mEditTv;
  @BindView(R.id.cancel_tv)
  TextView mCancelTv;
  @BindView(R.id.cancel_fl)
  FrameLayout mCancelFl;
  @BindView(R.id.prompt_ll)
  LinearLayout mPromptLl;
  @BindView(R.id.resource_recycler_view)
  JARecyclerView mResourceRecyclerView;
  @BindView(R.id.resource_ll)
  LinearLayout mResourceLl;

  private LocalResourcesRecycleAdapter mAdapter;
  private LocalResourcesRecycleAdapter02 mAdapter02;
  private List<LocalResourcesRecycleAdapter.ResourceInfo> mHourInfoList;
  //所有的文件
  private List<LocalResourceInfo> mResourceList;
  //分组后的文件
  private List<LocalResourceGroupInfo> mGroupList;
  private PopupWindow mDeleteWindow;
  private DeleteHolder mDeleteHolder;
  private ValueAnimator mVpAnimDeleteWindowShow;
  private ValueAnimator mVpAnimDeleteWindowDismiss;
  private int mEditButtonStatus;//编辑状态下的button状态。0-"编辑"，1-"全选"，2-"不全选"
  private int mCount;//选中的文件数量
  /**
   * Values of mEditButtonStatus: STATUS_EDIT means selection mode is off. In selection mode,
   * STATUS_CHECK_ALL means the button offers select-all and STATUS_CHECK_NONE means it offers to
   * clear the selection.
   */
  public static final int STATUS_EDIT = 0;
  public static final int STATUS_CHECK_ALL = 1;
  public static final int STATUS_CHECK_NONE = 2;
  /**
   * True when the language code of the configured locale ends with "zh". For example, "zh" gives
   * true and "en" gives false. The result picks the date header format.
   */
  public static boolean isZh(Context context) {
    Locale locale = context.getResources().getConfiguration().locale;
    String language = locale.getLanguage();
    if(language.endsWith("zh"))
      return true;
    else
      return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.person_activity_native_resources);
    ButterKnife.bind(this);
    // The scan starts after initData, which creates the lists the worker thread fills.
    initData();
    // The scan result is posted to the UI thread, which is busy running onCreate. It therefore
    // runs only after onCreate returns, by which time initView has created the mAdapter02 it
    // fills.
    getResourceList();
    initView();
    addListener();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // In either selection state, back leaves selection mode instead of closing the screen.
    if (mEditButtonStatus != STATUS_EDIT) {
      setNormalMode();
    } else {
      finish();
    }
  }

  private void initView() {
    mTitleBarThemeTv.setText("截图/录像");
    mEditFl.setVisibility(View.VISIBLE);
    mEditTv.setText("编辑");

    mAdapter02 = new LocalResourcesRecycleAdapter02(this);
    mAdapter02.setOnClickGroupListener(this);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    mResourceRecyclerView.setLayoutManager(layoutManager);
    mResourceRecyclerView.setAdapter(mAdapter02);

    // The decoration asks this callback for header data. Only getDate is backed by data: it
    // indexes mGroupList directly with the position it receives.
    StickyHeaderItemDecoration.Callback callback = new StickyHeaderItemDecoration.Callback() {
      @Override
      public String getDate(int itemPosition) {
        Log.d(TAG, "getDate: " + mGroupList.get(itemPosition).getGroupDate());
        return mGroupList.get(itemPosition).getGroupDate();
      }

      @Override
      public boolean isLastRow(int itemPosition) {
        return false;
      }

      @Override
      public String getResourseSize(int itemPosition) {
        return null;
      }

      @Override
      public int getPosCode(int itemPosition) {
        return 0;
      }
    };
    mResourceRecyclerView.addItemDecoration(new StickyHeaderItemDecoration(this,
        4, callback));
  }

  /**
   * Creates the empty lists the scan will fill and starts in STATUS_EDIT.
   */
  private void initData() {

    SimpleDateFormat dateFormat;
    if (isZh(this)) {
      dateFormat = new SimpleDateFormat("MM月dd日");
    } else {
      dateFormat = new SimpleDateFormat("MMM d", Locale.US);
    }
    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

    mResourceList = new ArrayList<>();
    mGroupList = new ArrayList<>();
    mEditButtonStatus = STATUS_EDIT;
  }

  /**
   * Chinese locales get a month-day format with 月/日, and others get an abbreviated English month
   * and day such as "Mar 5". Fixing GMT makes each timestamp fall on the same day whatever the
   * device time zone is.
   */
  private void getResourceList() {
    final SimpleDateFormat dateFormat;
    if (isZh(this)) {
      dateFormat = new SimpleDateFormat("MM月dd日");
    } else {
      dateFormat = new SimpleDateFormat("MMM d", Locale.US);
    }
    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

    final String filePath = FileUtil.getDownloadDir(null);

    // list() returns null when the download directory is missing or unreadable. In that case the
    // screen hides the recycler and shows the prompt.
    final String[] dirList = new File(filePath).list();
    if (dirList == null) {
      Log.d(TAG,"dirList is null");
      mResourceRecyclerView.setVisibility(View.GONE);
      mPromptLl.setVisibility(View.VISIBLE);
      return;
    }


    // Everything before runOnUiThread touches only files and the lists, not views, so it can run
    // off the main thread.
    new Thread(new Runnable() {
      @Override
      public void run() {
        Log.d(TAG,"遍历开始");
        for (String dir : dirList) {
          Log.d(TAG, "run: dir-->" + dir);
          // Each entry of the download directory is treated as a folder. listFiles returns null
          // for plain files and unreadable folders, and those are skipped.
          File[] nativeDirList = new File(filePath + "/" + dir).listFiles();
          if (nativeDirList == null) continue;
          for (File file : nativeDirList) {
            Log.d("tmp", "run: name->" + file.getName() + "---length->" + file.length());
            //图片最小为1kb
            if (file.length() >= 1024) {
              // Only files whose name before the last dot parses as a number are kept. For
              // example, "1500000000000.jpg" yields that millisecond value, while "clip.mp4"
              // yields -1 and is dropped.
              long fileTimeStamp = getFileTimeStamp(file.getName());
              if (fileTimeStamp != -1) {
                Log.d(TAG, "initData: name = " + file.getName() + ", " +
                    "time = " + fileTimeStamp);
                final LocalResourceInfo localResourceInfo = new LocalResourceInfo();
                localResourceInfo.setFilePath(file.getAbsolutePath());
                localResourceInfo.setTimeMillis(fileTimeStamp);
                // Any kept file that does not end in .jpg is treated as a video, and its duration
                // is read through MediaUtil.
                if (file.getName().endsWith(".jpg")) {
                  localResourceInfo.setImage(true);
                } else {
                  long duration = MediaUtil.getVideoDuration(localResourceInfo.getFilePath());
                  localResourceInfo.setImage(false);
                  localResourceInfo.setVideoDuration(duration);
                }
                mResourceList.add(localResourceInfo);
              }
            }
          }
        }
        // Sorting newest first before grouping means groups are created in descending time order
        // and the items inside each group stay newest first.
        sortList(mResourceList);
        // Each file is grouped by its formatted date string. For example, two files stamped within
        // the same GMT day format to the same text and share a group, while a file from another
        // day starts a new group at the end of mGroupList.
        for(LocalResourceInfo info : mResourceList){
          boolean flag = false;
          int i = 0;
          for(i = 0; i < mGroupList.size(); i++){
            if (dateFormat.format(info.getTimeMillis()).equals(mGroupList.get(i).getGroupDate())){
              //该项已存在
              flag = true;
              break;
            }
          }
          //如果该项存在，则将info放到对应的分组list中，否则就创建一个新的分组
          if (flag) {
            // i still points at the matching group here because the loop was left by break before
            // i was incremented.
            mGroupList.get(i).getListInfo().add(info);
          } else {
            LocalResourceGroupInfo groupInfo = new LocalResourceGroupInfo();
            groupInfo.setGroupDate(dateFormat.format(info.getTimeMillis()));
            List<LocalResourceInfo> list = new ArrayList<>();
            list.add(info);
            groupInfo.setListInfo(list);
            mGroupList.add(groupInfo);
          }
        }

        // View changes must happen on the UI thread, so the result is posted back there. An empty
        // result shows the prompt instead of the list.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (mResourceList.size() == 0) {//未检索到本地资源
              mResourceRecyclerView.setVisibility(View.GONE);
              mPromptLl.setVisibility(View.VISIBLE);
            } else {
              mAdapter02.setData(mGroupList);
            }

          }
        });

      }
    }).start();
  }

  //排序
  private void sortList(List<LocalResourceInfo> list){
    try{
      // Orders by timeMillis, newest first: it returns -1 when the first item is newer, so 2000
      // sorts before 1000. Comparing with > and == instead of subtracting the two longs avoids
      // overflow when the difference is narrowed to an int.
      Collections.sort(list, new Comparator<LocalResourceInfo>() {
        @Override
        public int compare(LocalResourceInfo localResourceInfo, LocalResourceInfo t1) {
          return localResourceInfo.getTimeMillis() > t1.getTimeMillis() ? -1 : (localResourceInfo.getTimeMillis() == t1.getTimeMillis() ? 0 : 1);
        }
      });
    } catch (Exception e){
      e.printStackTrace();
    }
  }


  /**
   * Hides the popup, whose dismiss listener animates the layout back. The popup is dismissed even
   * in STATUS_EDIT. The remaining steps run only when leaving a selection state: they turn off
   * adapter edit mode, grey the delete label, restore the title bar and reset mCount.
   */
  private void setNormalMode() {
    dismissDeleteWindow();
    if (mEditButtonStatus != STATUS_EDIT) {
      mAdapter02.setEditMode(false);
      if (mDeleteHolder != null) {
        mDeleteHolder.updateDeleteView(false);
      }
      mTitleBarBackIv.setVisibility(View.VISIBLE);
      mCancelFl.setVisibility(View.GONE);
      mEditTv.setText("编辑");
      mTitleBarThemeTv.setText("截图/录像");
      mEditButtonStatus = STATUS_EDIT;
      mCount = 0;
    }
  }



  /**
   * The first press enters selection mode with zero items selected and shows the delete popup.
   * Later presses toggle select-all through setCheckChange, passing true when the button currently
   * offers select-all.
   */
  private void setEditMode(){
    if(mEditButtonStatus == STATUS_EDIT){
      mAdapter02.setEditMode(true);
      showDeleteWindow(mEditTv);
      mCancelFl.setVisibility(View.VISIBLE);
      mTitleBarBackIv.setVisibility(View.GONE);
      mEditTv.setText("全选");
      mTitleBarThemeTv.setText("已选择0项");
      mEditButtonStatus = STATUS_CHECK_ALL;

    } else {
      setCheckChange(mEditButtonStatus == STATUS_CHECK_ALL);
    }
}

  /**
   * flag true selects every item and switches the button to "不全选". false clears the selection.
   * This method also updates mCount and the title.
   */
  private void setCheckChange(boolean flag) {
    if (flag) {//点击的是”全选“
      mEditTv.setText("不全选");
      mEditButtonStatus = STATUS_CHECK_NONE;
    } else {
      mEditTv.setText("全选");
      mEditButtonStatus = STATUS_CHECK_ALL;
    }
    // mDeleteHolder is created together with the popup, so it is null until the delete window has
    // been shown once.
    if (mDeleteHolder != null) {
    mDeleteHolder.updateDeleteView(flag);
  }
    mAdapter02.setAllChecked(flag);
    // mCount is taken from the adapter's total rather than counted item by item. Clearing the
    // selection sets it to 0.
    mCount = flag ? mAdapter02.getTotalAmount() : 0;
    mTitleBarThemeTv.setText("已选择" + mCount + "项");
}

  /**
   * 切换被选中的照片的状态，即全选、全不选
   */
  private void changeMode(){
    switch (mEditButtonStatus){
      case STATUS_EDIT:
        mAdapter02.setEditMode(true);
        showDeleteWindow(mEditTv);
        mTitleBarBackIv.setVisibility(View.GONE);
        mCancelFl.setVisibility(View.VISIBLE);
        mTitleBarThemeTv.setText("已选择0项");
        mEditTv.setText("全选");
        mEditButtonStatus = STATUS_CHECK_ALL;
        break;
      case STATUS_CHECK_ALL:
        mAdapter02.setAllChecked(true);
        // calCheckCount reads mEditButtonStatus, so it must run before the status changes. The
        // status is still STATUS_CHECK_ALL here, which gives the full total.
        calCheckCount();
        mEditTv.setText("不全选");
        mDeleteHolder.updateDeleteView(true);
        mEditButtonStatus = STATUS_CHECK_NONE;
        break;
      case STATUS_CHECK_NONE:
        mAdapter02.setAllChecked(false);
        // The status is still STATUS_CHECK_NONE here, so calCheckCount yields 0.
        calCheckCount();
        mEditTv.setText("全选");
        mDeleteHolder.updateDeleteView(false);
        mEditButtonStatus = STATUS_CHECK_ALL;
        break;
      default:
        break;
    }
  }

  /**
   * Derives the count from the state alone: the adapter total in STATUS_CHECK_ALL, otherwise 0. It
   * then refreshes the title and the delete label colour.
   */
  private void calCheckCount() {
    mCount = 0;
    if (mEditButtonStatus == STATUS_CHECK_ALL) {
      mCount = mAdapter02.getTotalAmount();
    }
    mTitleBarThemeTv.setText("已选择" + mCount + "项");
    mDeleteHolder.updateDeleteView(mCount != 0);
  }

  /**
   * Delegates deletion to mAdapter, refreshes mHourInfoList from it, and shows the empty prompt
   * when the returned remaining count is 0.
   */
  public int deleteFileGroup() {
    int remainCount = mAdapter.deleteFile();
    mHourInfoList = mAdapter.getData();
    if (remainCount == 0) mPromptLl.setVisibility(View.VISIBLE);
    return remainCount;
  }

  public boolean hasChecked() {
    return mAdapter.hasChecked();
  }

  /**
   * Reached from onResourceRefresh, which passes its result code here as the index to remove.
   */
  public void notifyDelete(int index) {
    mAdapter.notifyDelete(index);
    mHourInfoList = mAdapter.getData();
    if (mAdapter.getItemCount() == 0) {
      mPromptLl.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Parses the part of the name before its last dot as a long. It returns -1 for an empty name, a
   * name with no dot, or a stem that is not numeric; the parse error is caught and printed. For
   * example, "1500000000000.mp4" gives 1500000000000, while "a.jpg" and ".jpg" give -1.
   */
  private long getFileTimeStamp(String fileName) {
    if (!TextUtils.isEmpty(fileName)) {
      try {
        int index = fileName.lastIndexOf('.');
        if (index > -1 && index < fileName.length()) {
          return Long.parseLong(fileName.substring(0, index));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return -1;
  }

  private void addListener() {


  }


  /**
   * Outside selection mode, a click opens the gallery for the clicked item. Inside selection mode,
   * it updates the selection count from the item's checked state.
   */
  @Override
  public void onClickGroupItem(View v, int groupPos, int childPos) {
      if(mEditButtonStatus == STATUS_EDIT){//非编辑模式
      Toast.makeText(this, mAdapter02.getGroupData().get(groupPos).getListInfo().get(childPos).getFilePath(), Toast.LENGTH_SHORT).show();
      LocalResourceInfo info = mAdapter02.getGroupData().get(groupPos).getListInfo().get(childPos);
      File file = new File(info.getFilePath());
      //判断文件存在性
      if (!file.exists()) {
        Toast.makeText(this, "the file is not exists", Toast.LENGTH_SHORT).show();
        return;
      }
      //判断是否为损坏文件
      if (file.length() == 0 || info.isBroken()) {
        Toast.makeText(this, "the file is damaged", Toast.LENGTH_SHORT).show();
        return;
      }
      // The gallery gets the whole group's list from a static field on NativeGalleryActivity and
      // gets the group and item positions as extras, so the field must be set before routing.
      NativeGalleryActivity.photoList = mAdapter02.getGroupData().get(groupPos).getListInfo();
      Router.build("com.bradelor.moduleperson.activity.resource.NativeGalleryActivity").with("INTENT_GROUP_LIST", groupPos)
          .with("INTENT_FILE_INDEX", childPos).go(this);
    } else {//编辑模式
      boolean isChecked = mAdapter02.getGroupData().get(groupPos).getListInfo().get(childPos).isChecked();
      // isChecked is read as the state after the tap: true adds one and false removes one. For
      // example, with 3 selected, a tap that leaves an item unchecked gives 2.
      mCount += isChecked ? 1 : -1;
      mTitleBarThemeTv.setText("已选择" + mCount + "项");
      mDeleteHolder.updateDeleteView(mCount != 0);
      // When every item is selected, the button offers to clear the selection; otherwise it
      // returns to offering select-all. For example, with 5 items, reaching 5 sets the label to
      // 不全选, and unchecking one sets it back to 全选.
      if (mCount == mAdapter02.getTotalAmount()) {
        mEditButtonStatus = STATUS_CHECK_NONE;
        mEditTv.setText("不全选");
      } else if (mEditButtonStatus != STATUS_CHECK_ALL){
        mEditButtonStatus = STATUS_CHECK_ALL;
        mEditTv.setText("全选");
      }

    }

  }

  @OnClick(R.id.title_bar_back_iv)
  void onBackClicked() {
    if (mEditButtonStatus != STATUS_EDIT) {
      setNormalMode();
    } else {
      finish();
    }
  }

  @OnClick(R.id.cancel_tv)
  void onCancelClicked() {
    setNormalMode();
  }

  @OnClick(R.id.edit_tv)
  void OnEditTvClicked(View v) {
    // Does nothing when the adapter holds no groups, so selection mode is never entered on an
    // empty list.
    if (mAdapter02.getGroupData().size() == 0) return;
    setEditMode();
  }

  @Override
  public void onResourceRefresh(int resultCode) {
    notifyDelete(resultCode);
  }

  /**
   * Creates the popup on first use, anchors it at the bottom and starts the show animator built in
   * initAnim. A call while the popup is already showing returns early, so the animator is not
   * restarted.
   */
  private void showDeleteWindow(View view) {
    if (mDeleteWindow != null && mDeleteWindow.isShowing()){
      return;
    }

    if (mDeleteWindow == null){
      initWindow();
    }
    mDeleteWindow.showAtLocation(view, Gravity.BOTTOM,0,0);

    mVpAnimDeleteWindowShow.start();
  }

  private void dismissDeleteWindow(){
    if (mDeleteWindow != null && mDeleteWindow.isShowing()){
      mDeleteWindow.dismiss();
    }
  }

  /**
   * The popup view is measured with unspecified specs because it is not attached yet; this gives
   * its natural height. The animation runs from the layout's height to that height minus the
   * popup's. For example, a 1600-pixel layout and a 200-pixel popup give 1600 to 1400.
   */
  private void initWindow(){
    LayoutInflater inflater = LayoutInflater.from(this);
    View popupDelete = inflater.inflate(R.layout.person_popup_bottom_dialog, null);
    mDeleteHolder = new DeleteHolder(popupDelete);
    popupDelete.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    int height = popupDelete.getMeasuredHeight();
    int parentHeight = mResourceLl.getHeight();
    Log.d(TAG, "height is " + parentHeight + ", and view height is " + height);
    initAnim(parentHeight, parentHeight - height);
    mDeleteWindow = new PopupWindow(popupDelete, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    mDeleteWindow.setBackgroundDrawable(new BitmapDrawable());
    mDeleteWindow.setOutsideTouchable(true);
    mDeleteWindow.setTouchable(true);
    mDeleteWindow.setAnimationStyle(R.style.common_dialog_fragment_bottom_default);
    // Returning true for ACTION_OUTSIDE consumes outside touches before the popup's default
    // handling, so the popup stays open while the user taps items behind it.
    mDeleteWindow.setTouchInterceptor(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE){
          return true;
        }
        return false;
      }
    });
    // Any dismissal, including the one from setNormalMode, starts the reverse animator.
    mDeleteWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        mVpAnimDeleteWindowDismiss.start();
      }
    });

  }

  /**
   * Builds both animators only once; later calls return early, so the range measured when the
   * popup was first created is kept. The show animation takes 500 ms and the dismiss animation 200
   * ms.
   */
  private void initAnim(int from, int to) {
    if (mVpAnimDeleteWindowShow != null) {
      return;
    }
    mVpAnimDeleteWindowShow = AnimatorUtil.getHeightTransactionAni(from, to, 500, mResourceLl);
    mVpAnimDeleteWindowDismiss = AnimatorUtil.getHeightTransactionAni(to, from, 200, mResourceLl);
  }

  /**
   * Deletes the checked items through the adapter without asking and resets the count to zero. If
   * no items remain, it leaves selection mode and shows the empty prompt in place of the list.
   */
  private void showConfirmDialog(){
    mAdapter02.deleteFileGroup();
    mCount = 0;
    mTitleBarThemeTv.setText("已选择" + mCount + "项");
    mDeleteHolder.updateDeleteView(mCount != 0);

    Log.d("tahlia", "onClickGroupItem: mCount->" + mCount + "  total->" + mAdapter02.getTotalAmount());

    //图片均被删除，退出编辑模式
    if (mAdapter02.getTotalAmount()==0) {
      setNormalMode();
      mPromptLl.setVisibility(View.VISIBLE);
      mResourceRecyclerView.setVisibility(View.GONE);
    }
  }

  /**
   * Wraps the bottom popup's delete icon and label. The label colour shows whether anything is
   * selected.
   */
  public class DeleteHolder {

    @BindView(R.id.delete_iv)
    ImageView mDeleteIv;
    @BindView(R.id.delete_tv)
    TextView mDeleteTv;

    /**
     * ButterKnife.bind looks up the matching ViewBinding class and fills the two fields from the
     * popup view.
     */
    DeleteHolder(View view) {
      ButterKnife.bind(this, view);
    }

    /**
     * Uses the first entry of colorIds when isChecked is true and the second entry otherwise.
     */
    public void updateDeleteView(boolean isChecked) {
      if (isChecked) {
        mDeleteTv.setTextColor(getResources().getColor(colorIds[0]));
      } else {
        mDeleteTv.setTextColor(getResources().getColor(colorIds[1]));
      }
    }
  }

  /**
   * Index 0 is the colour used when something is selected, and index 1 the colour used when
   * nothing is.
   */
  private static final int[] colorIds = new int[]{
      R.color.common_utils_black_80_transparent,
      R.color.common_utils_black_20_transparent,
  };

}
