/*
 * Feeds a RecyclerView with a strip of cloud-recording thumbnail rows and blank spacer rows.
 * Callers first pass the connect key and channel to setData, then fill the list with addNormalItem
 * and addEmptyItem; neither the adds nor resetData notify the view. Binding a recording row shows
 * its start time, duration and selection state, then loads a thumbnail from a local file. If that
 * load fails, the row's token builds a remote URL, and an expired token is first refreshed from
 * the server; the fetched bitmap is stored at the same local path. Selection lives in each item's
 * flag plus mCurrentSelectedPosition, and row clicks reach OnItemClickListener as adapter
 * positions.
 */
package com.bradelor.moduleperson.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.pojo.RecordInfo;
import com.bradelor.moduleperson.pojo.ThumbnailItemInfo;
import com.bradelor.moduleperson.utils.CloudRecordDataHelper;
import com.bradelor.moduleperson.widget.SelectImageView;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.cache.LocalCacheManager;
import com.dalvafen.http.cache.impl.BitmapCache;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.StsChannelInfo;
import com.dalvafen.http.pojo.cloud.StsChannelInfoList;
import com.dalvafen.http.pojo.cloud.StsTokenInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CloudThumbnailRecyclerAdapter extends RecyclerView.Adapter{
    /**
     * Backing rows: an item of type 0 is a recording and any other type is a spacer. getData
     * returns this list itself, so changes a caller makes there reach the adapter without any
     * notification.
     */
    private List<ThumbnailItemInfo> mThumbnailItemInfoList = new ArrayList<>();
    /**
     * Index of the selected row. It is written when a selected item is bound and by
     * notifySelectedChange, starts at 0, and can point past the end after resetData.
     */
    private int mCurrentSelectedPosition;
    private OnItemClickListener mOnItemClickListener;
    private SimpleDateFormat simpleDateFormat;
    /**
     * The connect key and channel come from setData and feed both the local thumbnail path and the
     * token refresh request, so setData has to run before recording rows bind.
     */
    private String mConnectKey;
    private long mCurrentTime;
    private int mChannel;
    private Context mContext;
    private Activity mActivity;
    /**
     * Half the real display width in pixels, recomputed every time a spacer row binds.
     */
    private int mPaddingWidth;

    /**
     * The context serves Glide and resources; the activity gives display metrics and posts
     * token-refresh work back to the UI thread.
     */
    public CloudThumbnailRecyclerAdapter(Context context,Activity activity){
        mContext = context;
        mActivity = activity;
        simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item_video_thumbnail,parent,false);
        return new ThumbnailViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Skips a bind that arrives after resetData emptied the list without telling the view.
        if(mThumbnailItemInfoList.isEmpty()){
            return;
        }

        if(holder instanceof ThumbnailViewHolder){
            final ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder)holder;
            final ThumbnailItemInfo thumbnailItemInfo = mThumbnailItemInfoList.get(position);
            if(thumbnailItemInfo == null){
                // A null item leaves the holder showing whatever it was last bound to.
                return;
            }
            // Holders are recycled between recording and spacer rows, so this branch restores
            // wrap-content size (-2 for both width and height) and makes all three child views
            // visible again.
            if(thumbnailItemInfo.getType() == 0){
                thumbnailViewHolder.mRootFl.setLayoutParams(new FrameLayout.LayoutParams(-2,-2));
                thumbnailViewHolder.mTimeTv.setVisibility(View.VISIBLE);
                thumbnailViewHolder.mDurationTv.setVisibility(View.VISIBLE);
                thumbnailViewHolder.mThumbnailIv.setVisibility(View.VISIBLE);
                final int duration = thumbnailItemInfo.getRecordInfo().getDuration();
                final long startTime = thumbnailItemInfo.getRecordInfo().getStarttime();
                boolean isSelected = thumbnailItemInfo.isSelected();
                final StsChannelInfo token = thumbnailItemInfo.getRecordInfo().getToken();
                // Binding a selected row is one of the two places that move
                // mCurrentSelectedPosition; setSelectItem relies on this rebind.
                if (isSelected) {
                    mCurrentSelectedPosition = position;
                }

                thumbnailViewHolder.mTimeTv.setText(longToString(startTime));
                // The duration number is followed by a double-prime seconds mark, so 15 shows as
                // "15″".
                thumbnailViewHolder.mDurationTv.setText(duration + "″");
                thumbnailViewHolder.mThumbnailIv.setSelect(isSelected);

                Log.d("DCH","time is " + startTime);
                // Remote image key for the record, derived from its m3u8 name.
                final String picKey = keyToPicKey(thumbnailItemInfo.getRecordInfo().getM3u8name());
                // Local cache path: the thumb directory plus the encoded bytes of
                // "<connectKey>_<channel>_<startTime>_cloud_video_thumbs". One recording on one
                // key and channel always maps to this one file, which the remote fetch below
                // writes.
                final String thumbsKey = FileUtil.getCacheThumbDir() + EncryptionUtil.encode((mConnectKey + "_" 
                        + mChannel + "_" + startTime + "_cloud_video_thumbs").getBytes());
                // The first attempt loads the local file straight into the image view. Only a
                // failed load reaches onException, which then goes to the network.
                Glide.with(mContext)
                        .load(thumbsKey)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                // Expiration is in seconds and is scaled to milliseconds before it
                                // is compared with the clock: an expiration of 100 becomes 100 000
                                // ms. A null token is sent to the refresh branch as well.
                                if(token != null && token.getExpiration() * 1000L >= System.currentTimeMillis()) {
                                    String tempThumbUrl = null;

                                    // The token type picks the URL builder: 0 uses the cloud
                                    // controller's getVideoSpanShot, 2 uses getHwyunThumbnail, and
                                    // 1 and 3 use getAWSThumbnail. Any other type leaves the URL
                                    // null, so nothing more is loaded.
                                    if (token.getType() == 0) {
                                        tempThumbUrl = OpenAPIManager.getInstance().getCloudController().getVideoSpanShot(mContext, token, picKey);
                                    } else if (token.getType() == 2) {
                                        tempThumbUrl = CloudRecordDataHelper.getHwyunThumbnail(token, picKey);
                                    } else if (token.getType() == 1 || token.getType() == 3) {
                                        tempThumbUrl = CloudRecordDataHelper.getAWSThumbnail(token, picKey);
                                    }

                                    if (tempThumbUrl != null) {
                                        final String thumbnailStr = tempThumbUrl;
                                        // The remote load goes into a SimpleTarget rather than the
                                        // view, so the bitmap can be both shown and cached.
                                        // isBoundTo stops a late result from landing in a holder
                                        // recycled for another row.
                                        Glide.with(mContext)
                                                .load(thumbnailStr)
                                                .asBitmap()
                                                .placeholder(R.mipmap.thumbnail_small)
                                                .centerCrop()
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                        if (isBoundTo(thumbnailViewHolder, thumbnailItemInfo)) {
                                                            thumbnailViewHolder.mThumbnailIv.setImageBitmap(resource);
                                                        }
                                                        // Cache lifetime is getPrefix() days in millis, so a
                                                        // prefix of 7 gives 7 × 86 400 000 = 604 800 000 ms.
                                                        // The product is computed as a long and held to the int maximum.
                                                        LocalCacheManager localCacheManager = new LocalCacheManager.Builder()
                                                                .setMaxDuration((int) Math.min(token.getPrefix() * 24L * 3600 * 1000, Integer.MAX_VALUE))
                                                                .setCache(new BitmapCache())
                                                                .build();
                                                        // The bitmap is handed to LocalCacheManager with a
                                                        // File at thumbsKey, the same path the first load
                                                        // reads, so later binds of this row can skip the
                                                        // network.
                                                        localCacheManager.put(new BitmapCache.BitmapSource(new File(thumbsKey), resource), thumbsKey, 11);
                                                    }
                                                });
                                    }
                                }
                                else{
                                    // The token request takes the channel wrapped in brackets, so
                                    // channel 2 is sent as "[2]".
                                    final String currentChannel = "[" + mChannel + "]";
                                    Log.d("Tmptoken","Token is exipra!");
                                    OpenAPIManager.getInstance().getCloudController().getStsToken(VRCamOpenApi.REAL_APP_BUNDLE, UserCache.getInstance().getAccessToken(), mConnectKey, currentChannel, StsTokenInfo.class, new JAResultListener<Integer, StsTokenInfo>() {
                                        @Override
                                        public void onResultBack(Integer code, StsTokenInfo responseObj, IOException e) {
                                            // A null code or response, or a null at any list level
                                            // below, ends the attempt with no retry, and the row
                                            // keeps its placeholder.
                                            if (code != null && responseObj != null){
                                                List<StsChannelInfoList> stsChannelInfoLists = responseObj.getList();
                                                if(stsChannelInfoLists == null){
                                                    return;
                                                }
                                                // The token is taken from the first channel list's
                                                // entry at the record's getIndex().
                                                StsChannelInfoList stsChannelInfoList = stsChannelInfoLists.get(0);
                                                if(stsChannelInfoList == null){
                                                    return;
                                                }
                                                List<StsChannelInfo> list = stsChannelInfoList.getChannel();
                                                if (list == null){
                                                    return;
                                                }
                                                if (list.get(0) == null){
                                                    return;
                                                }
                                                // Only the list's first entry was null-checked
                                                // above, so getIndex() has to address a non-null
                                                // entry within this list.
                                                final StsChannelInfo updateToken = list.get(thumbnailItemInfo.getRecordInfo().getIndex());
                                                String tempThumbUrl = null;

                                                // As in the valid-token branch, types 1 and 3 use
                                                // the AWS URL.
                                                if(updateToken.getType() == 0){
                                                    tempThumbUrl = OpenAPIManager.getInstance().getCloudController().getVideoSpanShot(mContext,updateToken,picKey);

                                                }else if(updateToken.getType() == 2){
                                                    tempThumbUrl = CloudRecordDataHelper.getHwyunThumbnail(updateToken,picKey);

                                                }else if (updateToken.getType() == 1 || updateToken.getType() == 3){
                                                    tempThumbUrl = CloudRecordDataHelper.getAWSThumbnail(updateToken,picKey);
                                                }

                                                if (tempThumbUrl != null){
                                                    final String thumbnailStr = tempThumbUrl;
                                                    // The load is posted through the activity because
                                                    // Glide's into has to run on the main thread and
                                                    // this callback is not assumed to run there.
                                                    mActivity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Glide.with(mContext)
                                                                    .load(thumbnailStr)
                                                                    .asBitmap()
                                                                    .placeholder(R.mipmap.thumbnail_small)
                                                                    .centerCrop()
                                                                    .into(new SimpleTarget<Bitmap>() {
                                                                        @Override
                                                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                                            if (isBoundTo(thumbnailViewHolder, thumbnailItemInfo)) {
                                                                                thumbnailViewHolder.mThumbnailIv.setImageBitmap(resource);
                                                                            }
                                                                            LocalCacheManager localCacheManager = new LocalCacheManager.Builder()
                                                                                    .setMaxDuration((int) Math.min(updateToken.getPrefix() * 24L * 3600 * 1000, Integer.MAX_VALUE))
                                                                                    .setCache(new BitmapCache())
                                                                                    .build();
                                                                            localCacheManager.put(new BitmapCache.BitmapSource(new File(thumbsKey), resource), thumbsKey, 11);
                                                                        }
                                                                    });
                                                        }
                                                    });

                                                }
                                            }
                                        }
                                    });
                                }

                                // Returning false lets Glide finish handling the failure itself,
                                // so the placeholder stays until a remote bitmap is set.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // Returning false lets Glide put the locally loaded drawable into
                                // the view.
                                return false;
                            }
                        })
                        .placeholder(R.mipmap.thumbnail_small)
                        .centerCrop()
                        .into(thumbnailViewHolder.mThumbnailIv);
            }else{
                //空图初始化
                DisplayMetrics metric = new DisplayMetrics();
                // getRealMetrics gives the full display size. A spacer is half that width and zero
                // high, so a 1080 px screen gives a blank gap 540 px wide with its children
                // hidden.
                mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metric);
                mPaddingWidth = metric.widthPixels / 2;
                Log.d("Gray","width adapter--->"+ mPaddingWidth);
                thumbnailViewHolder.mRootFl.setLayoutParams(new FrameLayout.LayoutParams(mPaddingWidth, 0));
                thumbnailViewHolder.mTimeTv.setVisibility(View.GONE);
                thumbnailViewHolder.mDurationTv.setVisibility(View.GONE);
                thumbnailViewHolder.mThumbnailIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mThumbnailItemInfoList.size();
    }

    public List<ThumbnailItemInfo> getData(){
        return mThumbnailItemInfoList;
    }

    /** True while the holder still shows the item: a recycled row has moved on to another. */
    private boolean isBoundTo(RecyclerView.ViewHolder holder, ThumbnailItemInfo item) {
        // The holder's current adapter position is compared with the captured item by identity, so
        // an equal but different item does not count as a match.
        int position = holder.getAdapterPosition();
        return position != RecyclerView.NO_POSITION && get(position) == item;
    }

    public ThumbnailItemInfo get(int position){
        // Returns null for any position at or past the end instead of throwing, which isBoundTo
        // treats as not bound.
        if(position >= mThumbnailItemInfoList.size()){
            return null;
        }
        return mThumbnailItemInfoList.get(position);
    }

    /**
     * Only stores values for later binds; rows already on screen are not rebound.
     */
    public void setData(String connectKey,long time,int channel){
        mConnectKey = connectKey;
        mCurrentTime = time;
        mChannel = channel;
    }

    /**
     * Empties the list without notifying the view and leaves mCurrentSelectedPosition unchanged.
     */
    public void resetData(){
        mThumbnailItemInfoList.clear();
    }

    public void addEmptyItem(){
        Log.d("bradelor","add empty ");
        // A spacer is type 1, unselected and has no RecordInfo, so it must never reach the type-0
        // branch, which reads the record.
        addItem(1,false,null);
    }

    public void addNormalItem(boolean isSelected,RecordInfo recordInfo){
        addItem(0,isSelected,recordInfo);
    }

    public void setSelectItem(int position){
        // Sets the flag without clearing any other selected row; mCurrentSelectedPosition catches
        // up only when this row rebinds.
        mThumbnailItemInfoList.get(position).setSelected(true);
        notifyItemChanged(position);
    }

    private void addItem(int type,boolean isSelect,RecordInfo recordInfo){
        // Only appends; the caller has to notify the RecyclerView itself.
        ThumbnailItemInfo thumbnailItemInfo = new ThumbnailItemInfo();
        thumbnailItemInfo.setType(type);
        thumbnailItemInfo.setSelected(isSelect);
        thumbnailItemInfo.setRecordInfo(recordInfo);
        mThumbnailItemInfoList.add(thumbnailItemInfo);
    }

    public void notifySelectedChange(int selectedPosition) {
        // Returns early when the selection is unchanged or the stored index is stale: with 3 items
        // and a stored index of 5, 5 > 2 returns. Otherwise it clears the old row, selects the new
        // one, redraws both and records the new index. selectedPosition must be a valid index.
        if (mCurrentSelectedPosition == selectedPosition
                || mCurrentSelectedPosition > mThumbnailItemInfoList.size() - 1) {
            return;
        }

        mThumbnailItemInfoList.get(mCurrentSelectedPosition).setSelected(false);
        notifyItemChanged(mCurrentSelectedPosition);

        mThumbnailItemInfoList.get(selectedPosition).setSelected(true);
        notifyItemChanged(selectedPosition);

        mCurrentSelectedPosition = selectedPosition;
    }

    public void notifyUnselected() {
        // Clears the flag but keeps the index, so a later notifySelectedChange to the same
        // position returns early without selecting it again.
        mThumbnailItemInfoList.get(mCurrentSelectedPosition).setSelected(false);
        notifyItemChanged(mCurrentSelectedPosition);
    }

    public void changeDuration(int position, int duration) {
        // The new duration is written into the record shared with the caller, and the row is
        // redrawn only when the value differs, which also avoids reloading its thumbnail.
        if (mThumbnailItemInfoList.get(position).getRecordInfo().getDuration() != duration) {
            mThumbnailItemInfoList.get(position).getRecordInfo().setDuration(duration);
            notifyItemChanged(position);
        }
    }

    /**
     * ButterKnife.bind fills these fields through the matching _ViewBinding class, which also
     * wires root-frame clicks to onClickVideo.
     */
    class ThumbnailViewHolder extends RecyclerView.ViewHolder{
        @BindView(R2.id.person_video_thumbnail_root_fl)
        FrameLayout mRootFl;
        @BindView(R2.id.person_video_thumbnail_iv)
        SelectImageView mThumbnailIv;
        @BindView(R2.id.person_video_thumbnail_time_tv)
        TextView mTimeTv;
        @BindView(R2.id.person_video_thumbnail_duration_tv)
        TextView mDurationTv;

        private ThumbnailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @OnClick(R2.id.person_video_thumbnail_root_fl)
        void onClickVideo(View view){
            if(mOnItemClickListener != null){
                mOnItemClickListener.onClick(getAdapterPosition());
            }
        }
    }
    /**
     * Reads the timestamp's decimal digits as yyyyMMddHHmmss and prints only HH:mm:ss, so digits
     * ending in 143015 show "14:30:15". Both formats use the default time zone, so the clock time
     * survives the round trip. If parsing fails, time stays 0 and the epoch's time of day is
     * printed.
     */
    private String longToString(long timestamp){
        String timestampStr = String.valueOf(timestamp);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
        long time = 0;
        try {
            time = sdf1.parse(timestampStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String date = sdf2.format(time);
        return date;

    }
    private String strToGMT(String str){
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
        Log.d("DCH","osskey is " + str);

        str = str.substring(str.lastIndexOf("/") + 1, str.lastIndexOf("."));

        str = str.substring(0,14);
        long time = 0;
        try {
            time = sdf1.parse(str).getTime();


        } catch (ParseException e) {
            e.printStackTrace();
        }
        String date = sdf2.format(time);



        return date;
    }


    private String keyToPicKey(String key){
        // String.replace changes every occurrence, so "a/m3u8/b.m3u8" becomes "a/pic/b.jpg".
        String picKey = key.replace("/m3u8/", "/pic/").replace(".m3u8", ".jpg");
        Log.d("ddddd","pic key "+ picKey);
        return picKey;
    }

    /**
     * Receives the adapter position of a tapped thumbnail row.
     */
    public interface OnItemClickListener{
        void onClick(int position);
    }

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

}
