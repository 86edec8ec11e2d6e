/*
 * Shows the cloud-storage help screen with eight images and eight captions. initView pairs each
 * ImageView in ivIds with the drawable at the same index in imgIds and hands the loading to Glide.
 * It then fills each TextView in tvIds with the string from textIds at the same index. Nothing is
 * decoded up front, and the release routine run from onDestroy tolerates a list that was never
 * built.
 */
package com.bradelor.moduleperson.activity.help;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

@Route("com.bradelor.moduleperson.activity.help.CloudFunctionHelp")
public class CloudFunctionHelp extends BaseActivity{
    private static final int[] ivIds = new int[]{
            R.id.cloud_iv1,R.id.cloud_iv2,R.id.cloud_iv3,R.id.cloud_iv4,
            R.id.cloud_iv5,R.id.cloud_iv6,R.id.cloud_iv7,R.id.cloud_iv8
    };

    /**
     * Index 4 reuses the first cloud image, so the eight views show seven distinct pictures.
     */
    private static final int[] imgIds = new int[]{
            R.mipmap.person_icon_help_cloud1,R.mipmap.person_icon_help_cloud2,R.mipmap.person_icon_help_cloud3,R.mipmap.person_icon_help_cloud4,
            R.mipmap.person_icon_help_cloud1,R.mipmap.person_icon_help_cloud5,R.mipmap.person_icon_help_cloud6, R.mipmap.person_icon_help_cloud7

    };

    private static final int[] tvIds = new int[]{
            R.id.help_cloud_storage_textTips_2, R.id.help_cloud_storage_textTips_3,
            R.id.help_cloud_storage_textTips_4, R.id.help_cloud_storage_textTips_5,
            R.id.help_cloud_storage_textTips_6, R.id.help_cloud_storage_textTips_7,
            R.id.help_cloud_storage_textTips_8, R.id.help_cloud_storage_textTips_9
    };

    /**
     * The second caption comes from the add-device tips rather than the cloud tips, and cloud tip
     * 8 is skipped. The order here must match tvIds one to one.
     */
    private static final int[] textIds = new int[]{
            SrcStringManager.SRC_help_cloud_storage_textTips_2,
            SrcStringManager.SRC_help_addDevice_textTips_2,
            SrcStringManager.SRC_help_cloud_storage_textTips_3,
            SrcStringManager.SRC_help_cloud_storage_textTips_4,
            SrcStringManager.SRC_help_cloud_storage_textTips_5,
            SrcStringManager.SRC_help_cloud_storage_textTips_6,
            SrcStringManager.SRC_help_cloud_storage_textTips_7,
            SrcStringManager.SRC_help_cloud_storage_textTips_9

    };

    private List<Bitmap> mBitmapList;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_help_cloud);
        ButterKnife.bind(this);
        bindBack();
        setThemeTitle(getSourceString(SrcStringManager.SRC_help_cloud_storage_function));
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseBitmapResources();
    }

    private void initData() {
        // images are loaded by Glide in initView
    }

    private void initView() {

        for (int i = 0; i < ivIds.length; i++) {
            ImageView iv = (ImageView) findViewById(ivIds[i]);
            // Glide decodes the drawable as a bitmap and binds it to the view.
            // DiskCacheStrategy.NONE keeps the result out of the disk cache, so each visit loads
            // it from the packaged resource again.
            Glide.with(this).load(imgIds[i]).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(iv);
        }

        // Both arrays hold eight entries, so bounding the loop by textIds covers every caption
        // view.
        for (int i = 0; i < textIds.length; i++) {
            TextView tv = (TextView) findViewById(tvIds[i]);
            tv.setText(getSourceString(textIds[i]));
        }

    }

    private void releaseBitmapResources() {
        // The null check lets release run whether or not a list was ever assigned.
        if (mBitmapList != null) {
            for (Bitmap bit : mBitmapList) {
                if (!bit.isRecycled()) {
                    bit.recycle();
                }
            }
            mBitmapList = null;
        }
        System.gc();
    }

}
