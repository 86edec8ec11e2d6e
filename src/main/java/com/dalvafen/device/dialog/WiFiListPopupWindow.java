/*
 * Shows a list of strings in a full-width popup placed just below an anchor view, and reports
 * which row was tapped. The constructor inflates the window content, creates the adapter and then
 * attaches it to the list, in that order. setWifis and setOnClickListener pass straight through to
 * the adapter. The first row is drawn in a different colour from the others.
 */
package com.dalvafen.device.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvafen.device.R;
import com.bravora.commonutils.decoration.DefaultItemDecoration;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.weight.JARecyclerView;

import java.util.List;

public class WiFiListPopupWindow extends PopupWindow {

    private static final String TAG = "WiFiListPopupWindow";

    private Context mContext;
    private View mRootView;

    private WiFiAdapter mAdapter;

    public WiFiListPopupWindow(Context context) {
        super(context);
        mContext = context;

        // initView needs both the inflated root and the adapter, so it must run after the other
        // two.
        initWindows();
        initData();
        initView();
    }


    private void initView() {

        if (mRootView != null) {
            JARecyclerView wifiRv = mRootView.findViewById(R.id.list_rv);
            wifiRv.setLayoutManager(new LinearLayoutManager(mContext));
            wifiRv.addItemDecoration(new DefaultItemDecoration(mContext, R.dimen.common_utils_divider_height, R.color.src_line_c9) );
            wifiRv.setAdapter(mAdapter);
        }

    }


    private void initData() {
        mAdapter = new WiFiAdapter(mContext);
    }

    private void initWindows() {
        // With a background set and outside touch enabled, taps outside the focusable popup
        // dismiss it.
        setBackgroundDrawable(new BitmapDrawable());

        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);

        // Inflated without a parent, so the root's XML layout params are ignored; the width and
        // height set below decide its size.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.device_popup_wifi_list, null);
        setContentView(mRootView);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The list is kept by reference and all rows are redrawn; passing null shows no rows.
     */
    public void setWifis(List<String> wifis) {
        if (mAdapter != null) {
            mAdapter.setWiFis(wifis);
        }
    }


    /**
     * The adapter is created in the constructor and never replaced, so the listener always reaches
     * it.
     */
    public void setOnClickListener(OnClickListener listener) {
        if (mAdapter != null) {
            mAdapter.setListener(listener);
        }
    }

    /**
     * The popup is placed at x 0, one dip below the anchor's bottom edge in screen coordinates.
     * From N onward the bottom of the anchor's visible rect is used; before that, the anchor's
     * on-screen top plus its height is used. For example, a top of 300 and a height of 120 give
     * 420 plus one dip in pixels.
     */
    public void show(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, (int) (visibleFrame.bottom + DisplayUtil.dip2px(mContext, 1)));
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            location[1] = (int) (location[1] + anchor.getHeight() + DisplayUtil.dip2px(mContext, 1));
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1]);
        }
    }

    private static class WiFiAdapter extends RecyclerView.Adapter<WiFiAdapter.WiFiHolder> {

        private Context mContext;
        private List<String> mWiFis;

        private OnClickListener mListener;

        WiFiAdapter(Context context) {
            mContext = context;
        }

        @NonNull
        @Override
        public WiFiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(mContext).inflate(R.layout.device_item_cache_wifi_list, parent, false);
            return new WiFiHolder(root);
        }

        @Override
        public void onBindViewHolder(@NonNull WiFiHolder holder, int position) {
            // Row 0 uses src_c1 and every other row uses src_text_c1. The colour is set in both
            // branches because recycled holders keep the colour from their previous row.
            holder.mSsidTv.setText(mWiFis.get(position));
            if (position == 0) {
                holder.mSsidTv.setTextColor(mContext.getResources().getColor(R.color.src_c1));
            } else {
                holder.mSsidTv.setTextColor(mContext.getResources().getColor(R.color.src_text_c1));
            }
            // The bind-time position is stored in the view's tag and read back on click; a new
            // click listener replaces the old one on every bind.
            holder.mSsidTv.setTag(position);
            holder.mSsidTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        int position = (int) v.getTag();
                        mListener.itemClicked(mWiFis.get(position), position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the adapter can be attached before any data is
            // supplied.
            return mWiFis == null ? 0 : mWiFis.size();
        }

        public void setWiFis(List<String> wiFis) {
            mWiFis = wiFis;
            notifyDataSetChanged();
        }

        public void setListener(OnClickListener listener) {
            mListener = listener;
        }

        private static class WiFiHolder extends RecyclerView.ViewHolder {

            private TextView mSsidTv;

            WiFiHolder(View itemView) {
                super(itemView);
                mSsidTv = itemView.findViewById(R.id.ssid_tv);
            }
        }
    }


    public interface OnClickListener {
        void itemClicked(String wifi, int position);
    }
}
