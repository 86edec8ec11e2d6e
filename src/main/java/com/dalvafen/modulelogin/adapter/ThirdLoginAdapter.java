/*
 * Shows one square icon for each sign-in type added through addItem. A press is reported to the
 * listener with the item's current position and its type. Types keep the order in which they were
 * first added. WeChat and LINE get their own icons, and the web type, like any other value, falls
 * to the generic icon.
 */
package com.dalvafen.modulelogin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvafen.modulelogin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The third-party sign-in buttons of the login screen, one per type the ODM configuration lists:
 * 0 WeChat, 2 the web sign-in page, 3 LINE.
 */
public class ThirdLoginAdapter extends RecyclerView.Adapter<ThirdLoginAdapter.ThirdHolder> {

    public static final int TYPE_WECHAT = 0;
    public static final int TYPE_WEB = 2;
    public static final int TYPE_LINE = 3;

    /** Told which sign-in button was pressed. */
    public interface ThirdItemIvListener {
        void onClickItemIv(View v, int position, int type);
    }

    private final Context mContext;
    private final List<Integer> mTypes = new ArrayList<>();
    /**
     * May stay null, in which case presses are ignored.
     */
    private ThirdItemIvListener mListener;

    public ThirdLoginAdapter(Context context) {
        mContext = context;
    }

    public void setThirdItemIvListener(ThirdItemIvListener listener) {
        mListener = listener;
    }

    /** Adds a button for a sign-in type; a type already shown is not added twice. */
    public void addItem(int type) {
        // contains on a List<Integer> boxes the int and compares by value, so a repeated type
        // changes nothing and notifies nothing.
        if (!mTypes.contains(type)) {
            mTypes.add(type);
            notifyItemInserted(mTypes.size() - 1);
        }
    }

    @Override
    public ThirdHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 44 dp converted to pixels and rounded to the nearest pixel: at density 3.0 this is 44 *
        // 3 + 0.5 = 132.5, cast to 132.
        int size = (int) (44 * mContext.getResources().getDisplayMetrics().density + 0.5f);
        ImageView icon = new ImageView(mContext);
        // Every item view gets this same id, so the id tells that a view is an icon of this list
        // but not which button it is.
        icon.setId(R.id.login_third_item_iv);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new ThirdHolder(icon);
    }

    @Override
    public void onBindViewHolder(final ThirdHolder holder, int position) {
        final int type = mTypes.get(position);
        ImageView icon = (ImageView) holder.itemView;
        switch (type) {
            case TYPE_WECHAT:
                icon.setImageResource(R.mipmap.login_icon_wechat);
                icon.setContentDescription("WeChat");
                break;
            case TYPE_LINE:
                icon.setImageResource(R.mipmap.login_icon_line);
                icon.setContentDescription("LINE");
                break;
            default:
                icon.setImageResource(R.mipmap.login_icon_third);
                icon.setContentDescription("Other account");
                break;
        }
        // Each bind replaces the old listener. The type is the one captured at bind time, while
        // the position is read at click time, so it stays correct after later insertions.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickItemIv(v, holder.getAdapterPosition(), type);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTypes.size();
    }

    static class ThirdHolder extends RecyclerView.ViewHolder {
        ThirdHolder(View itemView) {
            super(itemView);
        }
    }
}
