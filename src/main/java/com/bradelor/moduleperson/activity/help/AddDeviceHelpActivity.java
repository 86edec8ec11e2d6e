/*
 * Shows the add-device help screen. onCreate sets the layout, back button and title, then initData
 * decodes every drawable in imgIds into mBitmapList, and initView gives ImageView i in ivIds the
 * bitmap at index i. initView also gives TextView i in tvIds the string from textIds at index i.
 * The four arrays are parallel by position, so ivIds and imgIds must stay the same length (18),
 * and tvIds must have at least as many entries as textIds (30). The decoded bitmaps belong to this
 * activity from onCreate until onDestroy recycles them.
 */
package com.bradelor.moduleperson.activity.help;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bravora.commonutils.utils.MediaUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 添加设备帮助界面
 *
 */
@Route("com.bradelor.moduleperson.activity.help.AddDeviceHelpActivity")
public class AddDeviceHelpActivity extends BaseActivity {
    /**
     * Image view ids, indexed in step with imgIds and mBitmapList. initView loops over this
     * array's length, so an extra id here without a matching image would run past the end of the
     * list.
     */
    private static final int[] ivIds = new int[]{
            R.id.add_iv1, R.id.add_iv2, R.id.add_iv3, R.id.add_iv4, R.id.add_iv5,
            R.id.add_iv6, R.id.add_iv7, R.id.add_iv8, R.id.add_iv9, R.id.add_iv10,
            R.id.add_iv11, R.id.add_iv12, R.id.add_iv13, R.id.add_iv14, R.id.add_iv15,
            R.id.add_iv16, R.id.add_iv17, R.id.add_iv18
    };

    /**
     * initData decodes these drawables in this order. Entries 12 and 13 reuse images 7 and 8, so
     * the same picture appears twice and is decoded as two separate bitmaps.
     */
    private static final int[] imgIds = new int[]{
            R.mipmap.person_icon_help_add_1, R.mipmap.person_icon_help_add_2,
            R.mipmap.person_icon_help_add_3, R.mipmap.person_icon_help_add_4,
            R.mipmap.person_icon_help_add_5, R.mipmap.person_icon_help_add_6,
            R.mipmap.person_icon_help_add_7, R.mipmap.person_icon_help_add_8,
            R.mipmap.person_icon_help_add_9, R.mipmap.person_icon_help_add_10,
            R.mipmap.person_icon_help_add_11, R.mipmap.person_icon_help_add_7,
            R.mipmap.person_icon_help_add_8, R.mipmap.person_icon_help_add_14,
            R.mipmap.person_icon_help_add_15, R.mipmap.person_icon_help_add_16,
            R.mipmap.person_icon_help_add_17, R.mipmap.person_icon_help_add_18

    };

    /**
     * TextView ids, paired by index with textIds.
     */
    private static final int[] tvIds = new int[]{
            R.id.help_addDevice_textTips_1, R.id.help_addDevice_textTips_2,
            R.id.help_addDevice_textTips_3, R.id.help_addDevice_textTips_4,
            R.id.help_addDevice_textTips_5, R.id.help_addDevice_textTips_6,
            R.id.help_addDevice_textTips_7, R.id.help_addDevice_textTips_8,
            R.id.help_addDevice_textTips_9, R.id.help_addDevice_textTips_10,
            R.id.help_addDevice_textTips_11, R.id.help_addDevice_textTips_12,
            R.id.help_addDevice_textTips_13, R.id.help_addDevice_textTips_14,
            R.id.help_addDevice_textTips_15, R.id.help_addDevice_textTips_16,
            R.id.help_addDevice_textTips_17, R.id.help_addDevice_textTips_18,
            R.id.help_addDevice_textTips_19, R.id.help_addDevice_textTips_20,
            R.id.help_addDevice_textTips_21, R.id.help_addDevice_textTips_22,
            R.id.help_addDevice_textTips_23, R.id.help_addDevice_textTips_24,
            R.id.help_addDevice_textTips_25, R.id.help_addDevice_textTips_26,
            R.id.help_addDevice_textTips_27, R.id.help_addDevice_textTips_28,
            R.id.help_addDevice_textTips_29, R.id.help_addDevice_textTips_30

    };

    /**
     * String keys resolved through getSourceString. initView iterates over this array's length, so
     * every index here needs a matching view id in tvIds. Tips 8, 9, 10, 12 and 13 appear twice,
     * which fills two different views with the same text.
     */
    private static final int[] textIds = new int[]{
            SrcStringManager.SRC_help_addDevice_textTips_1,
            SrcStringManager.SRC_help_addDevice_textTips_2,
            SrcStringManager.SRC_help_addDevice_textTips_3,
            SrcStringManager.SRC_help_addDevice_textTips_4,
            SrcStringManager.SRC_help_addDevice_textTips_5,
            SrcStringManager.SRC_help_addDevice_textTips_6,
            SrcStringManager.SRC_help_addDevice_textTips_7,
            SrcStringManager.SRC_help_addDevice_textTips_8,
            SrcStringManager.SRC_help_addDevice_textTips_9,
            SrcStringManager.SRC_help_addDevice_textTips_10,
            SrcStringManager.SRC_help_addDevice_textTips_11,
            SrcStringManager.SRC_help_addDevice_textTips_12,
            SrcStringManager.SRC_help_addDevice_textTips_13,
            SrcStringManager.SRC_help_addDevice_textTips_14,
            SrcStringManager.SRC_help_addDevice_textTips_15,
            SrcStringManager.SRC_help_addDevice_textTips_8,
            SrcStringManager.SRC_help_addDevice_textTips_9,
            SrcStringManager.SRC_help_addDevice_textTips_10,
            SrcStringManager.SRC_help_addDevice_textTips_16,
            SrcStringManager.SRC_help_addDevice_textTips_12,
            SrcStringManager.SRC_help_addDevice_textTips_13,
            SrcStringManager.SRC_help_addDevice_textTips_17,
            SrcStringManager.SRC_help_addDevice_textTips_18,
            SrcStringManager.SRC_help_addDevice_textTips_19,
            SrcStringManager.SRC_help_addDevice_textTips_20,
            SrcStringManager.SRC_help_addDevice_textTips_21,
            SrcStringManager.SRC_help_addDevice_textTips_22,
            SrcStringManager.SRC_help_addDevice_textTips_23,
            SrcStringManager.SRC_help_addDevice_textTips_24,
            SrcStringManager.SRC_help_addDevice_textTips_25
    };

    /**
     * Bitmaps decoded in onCreate and recycled in onDestroy. The field is set to null once they
     * are released.
     */
    private List<Bitmap> mBitmapList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_help_add_device);
        // The layout must be set before binding and before initView looks views up by id.
        ButterKnife.bind(this);
        bindBack();
        setThemeTitle(getSourceString(SrcStringManager.SRC_help_addDevice));
        // initData must run before initView, which reads mBitmapList by index.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bitmaps decoded in initData once the screen is torn down.
        releaseBitmapResources();
    }

    private void initData() {
        mBitmapList = new ArrayList<>();
        for (int imgId : imgIds) {
            Bitmap bitmap = MediaUtil.getBitmapResource(this, imgId);
            mBitmapList.add(bitmap);
        }
    }

    private void initView() {
        for (int i = 0; i < ivIds.length; i++) {
            ImageView iv = (ImageView) findViewById(ivIds[i]);
            // The index is shared with imgIds, so view i shows image i. For example, add_iv12
            // shows the second decoded copy of image 7.
            iv.setImageBitmap(mBitmapList.get(i));
        }

        for (int i1 = 0; i1 < textIds.length; i1++) {
            TextView tv = (TextView) findViewById(tvIds[i1]);
            // Text is fetched through getSourceString rather than set from the raw key.
            tv.setText(getSourceString(textIds[i1]));
        }
    }

    private void releaseBitmapResources() {
        for (Bitmap bit : mBitmapList) {
            // The check skips any bitmap that has already been recycled.
            if (!bit.isRecycled()) {
                bit.recycle();
            }
        }

        // releaseBitmapResources must run only once per instance, because the loop above would
        // throw on a null list.
        mBitmapList = null;
        // Asks the VM for a collection so the freed bitmap memory is reclaimed sooner; the VM may
        // ignore the request.
        System.gc();
    }
}
