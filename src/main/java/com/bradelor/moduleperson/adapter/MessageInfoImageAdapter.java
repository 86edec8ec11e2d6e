/*
 * Pages through alert message images in a PagerAdapter, giving each page a zoomable PhotoView.
 * Glide loads each image, and when a file cached under a key built from the URL without its query
 * part already exists, that local file is loaded instead. After a remote load succeeds, the bitmap
 * is written to the message cache directory. Each load's outcome is stored on its
 * AlertMessageInfo, and taps are passed on to the GestureListener.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bradelor.moduleperson.R;
import com.dalvafen.http.cache.LocalCacheManager;
import com.dalvafen.http.cache.impl.BitmapCache;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 加载图片适配器
 */
public class MessageInfoImageAdapter extends PagerAdapter {
    /**
     * Shown when a message has no image URL, and used as the placeholder while a remote image
     * loads.
     */
    public static final int DEFAULT_DISPLAY_PICTURE = R.mipmap.picture_split_screen_1;
    private Context mContext;
    private List<AlertMessageInfo> mAlertMessageInfoList;

    private GestureListener mGestureListener;

    public MessageInfoImageAdapter(Context context) {
        mAlertMessageInfoList = new ArrayList<>();
        mContext = context;
    }

    /**
     * Copies the list in, so later changes to the caller's list do not affect the pager. The pager
     * is not notified, so the caller must call notifyDataSetChanged.
     */
    public void setData(List<AlertMessageInfo> alertMessageInfoList) {
        mAlertMessageInfoList.clear();
        mAlertMessageInfoList.addAll(alertMessageInfoList);
    }

    @Override
    public int getCount() {
        return mAlertMessageInfoList.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that instantiateItem added, since that view is the page's key object.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(mContext);
        final AlertMessageInfo alertMessageInfo = mAlertMessageInfoList.get(position);
        String displayPicture = alertMessageInfo.getOssImageUrl();

        // An empty URL loads only the default image, skips the cache and leaves the load-exception
        // flag unchanged.
        if (TextUtils.isEmpty(displayPicture)) {
            Glide.with(mContext).load(DEFAULT_DISPLAY_PICTURE).into(photoView);
        } else {
            // 缓存键取自去掉查询参数的地址
            int queryIndex = displayPicture.indexOf("?");
            // The query part is dropped before encoding, so "a/b.jpg?x=1" and "a/b.jpg?x=2" both
            // map to the key for "a/b.jpg" and share one cache file.
            final String imgKey = EncryptionUtil.encode((queryIndex >= 0 ? displayPicture.substring(0, queryIndex) : displayPicture).getBytes());
            if (!TextUtils.isEmpty(imgKey)) {
                String cacheMessagePath = FileUtil.getCacheMessageDir() + imgKey;
                File cacheFile = new File(cacheMessagePath);
                // If the cached file exists, Glide is pointed at its local path instead of the
                // URL.
                if (cacheFile.exists()) {//本地存在
                    displayPicture = cacheFile.getAbsolutePath();
                }
            }
            // asBitmap makes the listener receive a Bitmap that can be written to the cache. Each
            // callback returns false, so Glide still handles the placeholder and image as usual.
            Glide.with(mContext).load(displayPicture).asBitmap().placeholder(DEFAULT_DISPLAY_PICTURE).dontAnimate().listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    // Failure is recorded on the shared message object so other code can check
                    // whether this page's image loaded.
                    alertMessageInfo.setLoadImageException(true);
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFirstResource, boolean isFromMemoryCache) {
                    if (resource == null) {
                        alertMessageInfo.setLoadImageException(true);
                    } else {
                        alertMessageInfo.setLoadImageException(false);
                        if (null == imgKey || TextUtils.isEmpty(imgKey)) {
                            return false;
                        }
                        String cacheMessagePath = FileUtil.getCacheMessageDir() + imgKey;
                        File cacheFile = new File(cacheMessagePath);

                        // The write is skipped when the file already exists, which also covers
                        // images just loaded from that file.
                        if (cacheFile.exists()) {
                            return false;
                        }
                        // A new cache manager is built for each write, with a maximum duration of
                        // 72 × 60 × 60 × 1000 = 259,200,000 ms, which is 72 hours.
                        LocalCacheManager cacheManager = new LocalCacheManager.Builder()
                                .setCache(new BitmapCache())
                                .setMaxDuration(72 * 60 * 60 * 1000)
                                .build();
                        cacheManager.put(new BitmapCache.BitmapSource(cacheFile, resource), cacheMessagePath, 11); // 存入本地
                    }
                    return false;
                }
            }).into(photoView);
        }
        // mGestureListener is read at tap time, so a listener set after the page is created still
        // receives taps.
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (mGestureListener != null) {
                    mGestureListener.onSingleTap();
                }
            }
        });
        // The page must be added to the container before it is returned, because isViewFromObject
        // matches pages by identity with this same view.
        container.addView(photoView);
        return photoView;
    }

    public GestureListener getGestureListener() {
        return mGestureListener;
    }

    public void setGestureListener(GestureListener gestureListener) {
        mGestureListener = gestureListener;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return (view == object);
    }

    public interface GestureListener {
        /**
         * 单击
         */
        void onSingleTap();
    }
}
