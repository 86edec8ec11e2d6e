/*
 * Pages through local images and videos described by LocalResourceInfo, building each page in
 * code. An image becomes a zoomable PhotoView loaded by Glide. A video becomes a FrameLayout
 * holding a preview image and a centred play button. Taps go to a single GestureListener as
 * onSingleTap or onClickPlay. Returning POSITION_NONE from getItemPosition makes the pager rebuild
 * every page on notifyDataSetChanged, which setData leaves to the caller.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.pojo.LocalResourceInfo;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 浏览本地图片
 */
public class GalleryPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<LocalResourceInfo> mResourceList;

    /**
     * Optional: each tap handler checks it for null, so taps do nothing while it is unset.
     */
    private GestureListener mGestureListener;

    public GalleryPagerAdapter(Context context) {
        mContext = context;

        mResourceList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mResourceList.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Each page's key object is its own view, so removing the view is all the cleanup needed.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LocalResourceInfo info = mResourceList.get(position);
        View itemView;
        if (info.isImage()) {
            PhotoView photoView = new PhotoView(mContext);
            itemView = photoView;
            Glide.with(mContext).load(info.getFilePath())
                    .error(R.mipmap.icon_video_fail)
                    .into(photoView);

            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    if (mGestureListener != null) {
                        mGestureListener.onSingleTap();
                    }
                }
            });

            container.addView(itemView);
        }else {
            FrameLayout frameLayout = new FrameLayout(mContext);
            itemView = frameLayout;
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mGestureListener != null) {
                        mGestureListener.onSingleTap();
                    }
                }
            });

            ImageView preview = new ImageView(mContext);
            Glide.with(mContext).load(info.getFilePath())
                    .placeholder(R.mipmap.icon_video_fail)
                    .error(R.mipmap.icon_video_fail)
                    .into(preview);

            // -1 is MATCH_PARENT, so the preview fills the page in both directions.
            frameLayout.addView(preview, -1, -1);

            ImageView play = new ImageView(mContext);
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mGestureListener != null) {
                        mGestureListener.onClickPlay();
                    }
                }
            });

            // The play button is a 54dp square, converted to pixels.
            int playSize = (int)DisplayUtil.dip2px(mContext, 54);
            frameLayout.addView(play, new FrameLayout.LayoutParams(playSize, playSize, Gravity.CENTER));

            play.setImageResource(R.mipmap.play_icon);

            // Video pages fill the container in both directions; image pages are added with the
            // container's default params.
            container.addView(itemView, -1, -1);
        }

        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Matches instantiateItem, which returns the page view itself as the key.
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marks every page as changed, so after notifyDataSetChanged all pages are recreated from
        // the current list.
        return PagerAdapter.POSITION_NONE;
    }

    public List<LocalResourceInfo> getData() {
        return mResourceList;
    }

    /**
     * Null keeps the current data. The pager is not notified here.
     */
    public void setData(List<LocalResourceInfo> list) {
        if (list != null) {
            mResourceList.clear();
            mResourceList.addAll(list);
        }
    }

    /**
     * Builds a title from the type label plus the file name without its extension; e.g. a video at
     * "/dcim/a/clip.mp4" gives the video label followed by "clip". An out-of-range position
     * returns the image label alone.
     */
    public String getFileName(int pos) {
        String result = mContext.getResources().getString(SrcStringManager.SRC_text_IMG);
        if (pos < 0 || pos >= mResourceList.size()) {
            return result;
        }

        String fullPath = mResourceList.get(pos).getFilePath();
        // With no slash, lastIndexOf gives -1 and substring(0) keeps the whole path.
        fullPath = fullPath.substring(fullPath.lastIndexOf("/") + 1);

        String prefix = mResourceList.get(pos).isImage()
                ? mContext.getResources().getString(SrcStringManager.SRC_text_IMG): mContext.getResources().getString(SrcStringManager.SRC_text_VIDEO);

        int index = fullPath.lastIndexOf('.');

        // A name with no dot is used whole, and a name such as ".nomedia" leaves an empty part
        // after the label.
        String suffix = index > -1 && index < fullPath.length() ? fullPath.substring(0, index) : fullPath;

        result = prefix + suffix;

        return result;
    }

    public GestureListener getGestureListener() {
        return mGestureListener;
    }

    public void setGestureListener(GestureListener gestureListener) {
        mGestureListener = gestureListener;
    }

    public interface GestureListener {
        void onSingleTap();
        void onClickPlay();
    }

}
