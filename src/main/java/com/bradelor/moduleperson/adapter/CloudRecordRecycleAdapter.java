/*
 * Shows cloud recording objects in a RecyclerView, either as a linear list or as a grid, with a
 * snapshot image and a time label for each item. setData wraps each storage object summary in a
 * MyOSSObjectSummary that carries a playing flag. The view type is the current mode, so setMode
 * swaps the layouts on the full refresh it triggers. A click reports the position to the
 * OnClickVideoListener and moves the playing flag from the last clicked item to the new one,
 * redrawing only those rows through the payload bind path. Snapshots load only after setToken2,
 * and setRawOffset shifts the times shown.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.model.OSSObjectSummary;
import com.bumptech.glide.Glide;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.pojo.MyOSSObjectSummary;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.cloud.StsChannelInfo;
import com.dalvafen.http.pojo.cloud.TokenInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CloudRecordRecycleAdapter extends RecyclerView.Adapter {

    private static final String TAG = "CloudRecordRecycleAdapt";

    /**
     * Both values also serve as the view type that getItemViewType returns.
     */
    private static final int MODE_LINEAR = 0;
    private static final int MODE_GRID = 1;

    /**
     * Color resource ids: the theme color marks the playing item, white marks idle items in linear
     * mode and grey marks idle items in grid mode.
     */
    private static final int COL_THEME = R.color.src_c1;
    private static final int COL_WHITE = R.color.src_c8;
    private static final int COL_GREY = R.color.src_text_c1;

    private Context context;
    private List<MyOSSObjectSummary> mList;

    /**
     * 时间偏移值
     * */
    private int timeOffset = 0;
    /**
     * Milliseconds that strFormat adds to each parsed recording time; set by setRawOffset.
     */
    private long offset = 0;

    private int mMode;
    /**
     * Index of the item last marked as playing, or -1 when there is none; setData resets it to -1.
     */
    private int mLastClickPos;
    private TokenInfo mToken;
    /**
     * Null until setToken2 is called; while it is null, onBindViewHolder loads no snapshot.
     */
    private StsChannelInfo mStsInfo;

    public CloudRecordRecycleAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
        mMode = MODE_LINEAR;
        mLastClickPos = -1;
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the value getItemViewType returned, which is mMode at the moment the holder
        // was requested.
        if (viewType == MODE_GRID) {
            View v = LayoutInflater.from(context).inflate(R.layout.person_item_record, parent, false);
            return new RecordHolder(v);
        } else if (viewType == MODE_LINEAR) {
            View v = LayoutInflater.from(context).inflate(R.layout.person_item_record_linear, parent, false);
            return new RecordHolder(v);
        }
        // Any other view type falls back to the grid layout.
        return new RecordHolder(LayoutInflater.from(context).inflate(R.layout.person_item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyOSSObjectSummary my = mList.get(position);
        RecordHolder rh = (RecordHolder) holder;
        // The label comes from the object key, not from the object's metadata; strFormat describes
        // the parsing.
        rh.mTimeTv.setText(strFormat(my.getOssObjectSummary().getKey()));
        if (my.isPlaying()) {
            rh.mTimeTv.setTextColor(context.getResources().getColor(COL_THEME));
        } else {
            if (mMode == MODE_GRID) {
                rh.mTimeTv.setTextColor(context.getResources().getColor(COL_GREY));
            } else if (mMode == MODE_LINEAR) {
                rh.mTimeTv.setTextColor(context.getResources().getColor(COL_WHITE));
            }
        }
        // The snapshot address is built from the key with every "m3u8" replaced by "jpg", passed
        // to the cloud controller with the STS info, then loaded center-cropped.
        if (mStsInfo != null) {
            Glide.with(context)
                    .load(OpenAPIManager.getInstance().getCloudController().getVideoSpanShot(context, mStsInfo,
                            my.getOssObjectSummary().getKey().replace("m3u8", "jpg")))
                    .centerCrop()
                    .into(rh.mSpanShotIv);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // An empty payload list means a full rebind. A non-empty list comes from the
        // notifyItemChanged calls in onClickItem and only recolors the time label, keeping its
        // text and snapshot.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            RecordHolder rh = (RecordHolder) holder;
            MyOSSObjectSummary my = mList.get(position);
            if (my.isPlaying()) {
                rh.mTimeTv.setTextColor(context.getResources().getColor(COL_THEME));
            } else {
                if (mMode == MODE_GRID) {
                    rh.mTimeTv.setTextColor(context.getResources().getColor(COL_GREY));
                } else if (mMode == MODE_LINEAR) {
                    rh.mTimeTv.setTextColor(context.getResources().getColor(COL_WHITE));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so all rows share one layout at a time.
        return mMode;
    }

    public List<MyOSSObjectSummary> getData() {
        return mList;
    }

    /**
     * Any earlier playing state is dropped: each wrapper starts not playing and mLastClickPos goes
     * back to -1. Null or empty data leaves the list empty.
     */
    public void setData(List<OSSObjectSummary> data) {
        mList.clear();
        mLastClickPos = -1;
        if (data != null && data.size() > 0) {
            for (OSSObjectSummary summary : data) {
                MyOSSObjectSummary my = new MyOSSObjectSummary();
                my.setPlaying(false);
                my.setOssObjectSummary(summary);
                mList.add(my);
            }
        }
        notifyDataSetChanged();
    }

    public void setMode(boolean isGrid) {
        mMode = isGrid ? MODE_GRID : MODE_LINEAR;
        notifyDataSetChanged();
    }

    /**
     * 设置时区偏移
     * */
    public void setRawOffset(long meterOffset) {
        // meterOffset is in seconds, so 28800 gives an offset of 28,800,000 ms.
        offset = 1000 * meterOffset;
        // Whole hours by integer division: 28800 / 3600 = 8, while 19800 gives 5 because the
        // remainder is dropped.
        timeOffset = (int) (meterOffset / 3600);
        Log.d(TAG, "setRawOffset: "+timeOffset);
    }

    public void setToken(TokenInfo info) {
        mToken = info;
    }

    public void setToken2(StsChannelInfo info) {
        mStsInfo = info;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Turns a key such as "dir/<8-digit day>_<middle>_<6-digit time>.m3u8" into display text. It
     * takes the part between the last "/" and the last ".", then joins the text before the first
     * "_" with the text after the last "_" into a 14-digit yyyyMMddHHmmss stamp. It adds offset
     * and formats the result as HH:mm:ss in grid mode, or as yyyy-MM-dd, a newline and HH:mm:ss
     * otherwise, all in the device's default time zone.
     */
    private String strFormat(String key) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        // A key without "." or without "_" makes these substring calls throw
        // StringIndexOutOfBoundsException.
        String temp = key.substring(key.lastIndexOf("/") + 1, key.lastIndexOf("."));
        temp = temp.substring(0, temp.indexOf("_")) + temp.substring(temp.lastIndexOf("_") + 1, temp.length());
        String s = "";
        long ts = 0;
        try {
            ts = format.parse(temp).getTime() + offset;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (mMode == MODE_GRID) {
            s = timeFormat.format(ts);
        } else {
            s = dayFormat.format(ts) + "\n" + timeFormat.format(ts);
        }
        return s;
    }

    public class RecordHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.spanshot_iv)
        ImageView mSpanShotIv;

        @BindView(R2.id.record_time_tv)
        TextView mTimeTv;

        public RecordHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R2.id.item_record_ll)
        void onClickItem(View view) {
            // A holder with no adapter position, such as one whose row is being removed, ignores
            // the click.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The listener hears every click, including repeated clicks on the item that is
            // already playing.
            if (mOnClickVideoListener != null) {
                mOnClickVideoListener.onClickVideo(view, getAdapterPosition());
            }
            // Example: with item 2 playing, clicking item 5 clears item 2 and marks item 5, and
            // both rows are redrawn through the payload path. Clicking item 5 again changes
            // nothing.
            if (mLastClickPos != getAdapterPosition()) {
                if (mLastClickPos != -1) {
                    mList.get(mLastClickPos).setPlaying(false);
                    // Passing a payload makes the three-argument onBindViewHolder recolor only the
                    // label instead of reloading the snapshot.
                    notifyItemChanged(mLastClickPos, "tahlia");
                }
                mList.get(getAdapterPosition()).setPlaying(true);
                notifyItemChanged(getAdapterPosition(), "tahlia");
            }
            mLastClickPos = getAdapterPosition();
        }
    }

    public interface OnClickVideoListener {
        void onClickVideo(View v, int pos);
    }

    private OnClickVideoListener mOnClickVideoListener;

    /**
     * The listener may stay null; clicks still update the playing state.
     */
    public void setOnClickVideoListener(OnClickVideoListener onClickVideoListener) {
        mOnClickVideoListener = onClickVideoListener;
    }

}
