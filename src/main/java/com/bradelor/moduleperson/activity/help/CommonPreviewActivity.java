/*
 * Shows the general-device preview help screen. onCreate sets the layout, back button and title,
 * then initData decodes all 16 drawables in imgIds into mBitmapList. initView then assigns bitmap
 * i to ImageView i in ivIds and the localized string textIds[i] to TextView i in tvIds. There are
 * 16 images but 17 captions, so the two loops run to different bounds. onDestroy recycles every
 * decoded bitmap.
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

@Route("com.bradelor.moduleperson.activity.help.CommonPreviewActivity")
public class CommonPreviewActivity extends BaseActivity {
    /**
     * Sixteen image view ids, matched index by index to imgIds and mBitmapList.
     */
    private static final int[] ivIds = new int[]{
            R.id.common_func_iv1, R.id.common_func_iv2, R.id.common_func_iv3, R.id.common_func_iv4, R.id.common_func_iv5,
            R.id.common_func_iv6, R.id.common_func_iv7, R.id.common_func_iv8, R.id.common_func_iv9, R.id.common_func_iv10,
            R.id.common_func_iv11, R.id.common_func_iv12, R.id.common_func_iv13, R.id.common_func_iv14,R.id.common_func_iv15,R.id.common_func_iv16
    };

    /**
     * Decoded in this order by initData, so position here decides which view each picture lands
     * in.
     */
    private static final int[] imgIds = new int[]{
            R.mipmap.person_icon_help_preview_1, R.mipmap.person_icon_help_preview_2, R.mipmap.person_icon_help_preview_3, R.mipmap.person_icon_help_preview_4, R.mipmap.person_icon_help_preview_5,
            R.mipmap.person_icon_help_preview_6, R.mipmap.person_icon_help_preview_7, R.mipmap.person_icon_help_preview_8, R.mipmap.person_icon_help_preview_9, R.mipmap.person_icon_help_preview_10,
            R.mipmap.person_icon_help_preview_11, R.mipmap.person_icon_help_preview_12, R.mipmap.person_icon_help_preview_13, R.mipmap.person_icon_help_preview_14, R.mipmap.person_icon_help_preview_15,
            R.mipmap.person_icon_help_preview_16
    };

    /**
     * Seventeen caption ids against sixteen images. initView walks this array's length, so textIds
     * must have at least as many entries.
     */
    private static final int[] tvIds = new int[]{
            R.id.help_preview_ttextTips_1, R.id.help_preview_ttextTips_2, R.id.help_preview_ttextTips_3, R.id.help_preview_ttextTips_4, R.id.help_preview_ttextTips_5,
            R.id.help_preview_ttextTips_6, R.id.help_preview_ttextTips_7, R.id.help_preview_ttextTips_8, R.id.help_preview_ttextTips_9, R.id.help_preview_ttextTips_10,
            R.id.help_preview_ttextTips_11, R.id.help_preview_ttextTips_12, R.id.help_preview_ttextTips_13, R.id.help_preview_ttextTips_14, R.id.help_preview_ttextTips_15,
            R.id.help_preview_ttextTips_16,R.id.help_preview_ttextTips_17
    };

    /**
     * String keys in the same order as tvIds. For example, entry 17 fills
     * help_preview_ttextTips_17.
     */
    private static final int[] textIds = new int[]{
            SrcStringManager.SRC_help_preview_ttextTips_1, SrcStringManager.SRC_help_preview_ttextTips_2, SrcStringManager.SRC_help_preview_ttextTips_3,
            SrcStringManager.SRC_help_preview_ttextTips_4, SrcStringManager.SRC_help_preview_ttextTips_5, SrcStringManager.SRC_help_preview_ttextTips_6,
            SrcStringManager.SRC_help_preview_ttextTips_7, SrcStringManager.SRC_help_preview_ttextTips_8, SrcStringManager.SRC_help_preview_ttextTips_9,
            SrcStringManager.SRC_help_preview_ttextTips_10, SrcStringManager.SRC_help_preview_ttextTips_11, SrcStringManager.SRC_help_preview_ttextTips_12,
            SrcStringManager.SRC_help_preview_ttextTips_13, SrcStringManager.SRC_help_preview_ttextTips_14, SrcStringManager.SRC_help_preview_ttextTips_15,
            SrcStringManager.SRC_help_preview_ttextTips_16, SrcStringManager.SRC_help_preview_ttextTips_17
    };

    /**
     * Holds the decoded bitmaps from onCreate until onDestroy recycles them, and is null
     * afterwards.
     */
    private List<Bitmap> mBitmapList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_help_common_preview);
        ButterKnife.bind(this);
        bindBack();
        setThemeTitle(getSourceString(SrcStringManager.SRC_help_generalDevice_preview));
        // initData must run before initView, which reads mBitmapList by position.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
            // For example, common_func_iv16 at index 15 receives the bitmap decoded from preview
            // image 16.
            iv.setImageBitmap(mBitmapList.get(i));
        }

        // This loop is bounded by tvIds rather than textIds, the reverse of the add-device screen.
        // Both arrays have 17 entries, so neither lookup runs past its end.
        for (int i1 = 0; i1 < tvIds.length; i1++) {
            TextView tv = (TextView) findViewById(tvIds[i1]);
            tv.setText(getSourceString(textIds[i1]));
        }
    }
    private void releaseBitmapResources() {
        // The list is assumed non-null here, so initData must have run before onDestroy.
        for (Bitmap bit : mBitmapList) {
            // The check skips any bitmap that has already been recycled.
            if (!bit.isRecycled()) {
                bit.recycle();
            }
        }

        mBitmapList = null;
        // Asks the VM for a collection after the bitmaps are dropped; the VM may ignore the
        // request.
        System.gc();
    }
}
