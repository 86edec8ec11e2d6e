/*
 * Feeds a RecyclerView with device-type entries, and each entry's own item type picks its row
 * layout: a fixed-height grid tile, a list row, a text-only row, or, for any other type, a card
 * row. The item size is worked out once in the constructor from the screen width and column count.
 * onCreateViewHolder applies that size to grid tiles and to multi-column cards. Each holder checks
 * the tapped position and then forwards the tap to the single OnTypeItemClickListener2. setScale
 * is read when grid holders are created and setPicHeight when rows are bound, so each affects only
 * rows created or bound after the call.
 */
package com.dalvafen.device.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvafen.device.R;
import com.dalvafen.device.pojo.DeviceTypeInfo;
import com.bravora.commonutils.utils.MediaUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeviceTypeRecyclerAdapter2 extends RecyclerView.Adapter {
    //线性或表格型的列表
    public static final int LAYOUT_TYPE_LINNEAR = 1;
    //表格型多列列表
    public static final int LAYOUT_TYPE_GRID = 2;
    //卡片型有图片的列表
    public static final int LAYOUT_TYPE_CARD_IV_TV = 3;
    //卡片型纯文字列表
    public static final int LAYOUT_SIMPLE_TV = 4;


    private Context mContext;
    private List<DeviceTypeInfo> mData;
    private OnTypeItemClickListener2 mOnTypeItemClickListener;
    /**
     * Scale applied to grid icons when a grid holder is created; 0 or less leaves them unscaled.
     */
    private float mScale;
    private int mColumn;//由不同页面或item类型决定
    /**
     * Height in pixels given to grid tiles, and to card rows when mColumn is above 1.
     */
    private int mItemSize;
    /**
     * Size passed for image loading at bind time; 0 or less sets the resource directly.
     */
    private int mPicHeight;

    /**
     * The context must be an Activity, because the screen width is read through its window. column
     * must be positive, because it divides the width.
     */
    public DeviceTypeRecyclerAdapter2(Context context, int column, int horizontalSpacing) {
        mContext = context;
        mData = new ArrayList<>();
        mColumn = column;

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Spacing between columns is taken out of the width before dividing. For example, 1080 px,
        // 3 columns and spacing 15 give (1080 - 2 * 15) / 3 = 350, while no spacing gives 1080 / 3
        // = 360. The result is truncated to whole pixels.
        if (0 < horizontalSpacing) {
            mItemSize = (int) ((dm.widthPixels - (mColumn - 1) * horizontalSpacing) * 1f / mColumn);
        } else {
            mItemSize = dm.widthPixels / mColumn;
        }
    }

    /**
     * Null entries are skipped. No notify call is made, so new entries appear only after the
     * caller notifies the adapter.
     */
    public void addData(DeviceTypeInfo data) {
        if (data != null) {
            mData.add(data);
        }
    }

    public void setScale(float scale) {
        mScale = scale;
    }

    public void setPicHeight(int height) {
        mPicHeight = height;
    }

    /**
     * Each entry chooses its layout through its own item type; values other than 1, 2 and 4 fall
     * through to the card layout in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == LAYOUT_TYPE_GRID) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.device_item_device_type, parent, false);
            // Grid tiles always get the height mItemSize, whatever the layout file sets.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = mItemSize;
            view.setLayoutParams(params);
            holder = new GridViewHolder(view);
        } else if (viewType == LAYOUT_TYPE_LINNEAR) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.device_item_device_type2, parent, false);
            holder = new MyViewHolder(view);
        } else if (viewType == LAYOUT_SIMPLE_TV) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.device_item_device_type4, parent, false);
            holder = new SimpleViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.device_item_device_type3, parent, false);
            // A single-column card keeps the layout's own height; only multi-column cards get
            // mItemSize.
            if (mColumn > 1) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = mItemSize;
                view.setLayoutParams(params);
            }
            // Card rows use MyViewHolder, the same holder as list rows, and onBindViewHolder tells
            // them apart by view type.
            holder = new MyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceTypeInfo info = mData.get(position);
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // An id of 0 or less clears the view's text or image.
            if (info.getTextId() > 0) {
                myViewHolder.typeTv.setText(info.getTextId());
            } else {
                myViewHolder.typeTv.setText(null);
            }
            // The description view exists only in some row layouts, so it is null-checked. Without
            // a description id it is set to GONE and takes no space.
            if (myViewHolder.descriptionTv != null) {
                if (info.getDescriptionId() > 0) {
                    myViewHolder.descriptionTv.setVisibility(View.VISIBLE);
                    myViewHolder.descriptionTv.setText(info.getDescriptionId());
                } else {
                    myViewHolder.descriptionTv.setVisibility(View.GONE);
                }
            }
            if (info.getImgId() > 0) {
                // With mPicHeight set, the bitmap comes from MediaUtil.getBitmapResource given
                // that height; otherwise the resource is set directly.
                if (mPicHeight > 0) {
                    myViewHolder.typeIv.setImageBitmap(MediaUtil.getBitmapResource(mContext, info.getImgId(),
                            mPicHeight));
                } else {
                    myViewHolder.typeIv.setImageResource(info.getImgId());
                }
            } else {
                myViewHolder.typeIv.setImageDrawable(null);
            }

            // An entry with neither image nor text acts as a spacer: a third of the height and no
            // background. The click handlers ignore such entries. Other entries get the inflated
            // height and background back.
            if (info.getImgId() <= 0 && info.getTextId() <= 0) {
                ViewGroup.LayoutParams params = myViewHolder.typeLl.getLayoutParams();
                // originalHeight is 0 when the layout had no params, and negative for MATCH_PARENT
                // (-1) or WRAP_CONTENT (-2), where a third would truncate to 0. Only a fixed
                // height is divided, so 150 becomes 50.
                if (params != null && myViewHolder.originalHeight > 0) {
                    params.height = myViewHolder.originalHeight / 3;
                }
                myViewHolder.typeLl.setBackgroundColor(0);
            } else {
                ViewGroup.LayoutParams params = myViewHolder.typeLl.getLayoutParams();
                if (params != null) {
                    // Holders are recycled, so a holder last bound to a spacer would otherwise
                    // keep the reduced height.
                    params.height = myViewHolder.originalHeight;
                }
                if (myViewHolder.originalBackground != null) {
                    // newDrawable gives this row a fresh drawable from the saved state, replacing
                    // the plain color that a spacer bind left behind.
                    myViewHolder.typeLl.setBackground(myViewHolder.originalBackground.newDrawable());
                }
            }
            // Multi-column cards show only the centered icon: the label and arrow are hidden, and
            // the margins around the row and the icon are zeroed.
            if (getItemViewType(position) == LAYOUT_TYPE_CARD_IV_TV && mColumn > 1) {
                myViewHolder.typeTv.setVisibility(View.GONE);
                if (myViewHolder.arrowIv != null) {
                    myViewHolder.arrowIv.setVisibility(View.GONE);
                }
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) myViewHolder.typeLl.getLayoutParams();
                if (params != null) {
                    params.setMarginStart(0);
                    params.setMarginEnd(0);
                    params.topMargin = 0;
                    params.bottomMargin = 0;
                    myViewHolder.typeLl.setLayoutParams(params);
                }
                myViewHolder.typeLl.setGravity(Gravity.CENTER);
                ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) myViewHolder.typeIv.getLayoutParams();
                if (params2 != null) {
                    params2.setMarginStart(0);
                    myViewHolder.typeIv.setLayoutParams(params2);
                }
            }

        } else if (holder instanceof GridViewHolder) {
            GridViewHolder gridViewHolder = (GridViewHolder) holder;
            if (info.getTextId() > 0) {
                gridViewHolder.typeTv.setText(info.getTextId());
            } else {
                gridViewHolder.typeTv.setText(null);
            }
            if (info.getImgId() > 0) {
                if (mPicHeight > 0) {
                    gridViewHolder.typeIv.setImageBitmap(MediaUtil.getBitmapResource(mContext, info.getImgId(), mPicHeight));
                } else {
                    gridViewHolder.typeIv.setImageResource(info.getImgId());
                }
            } else {
                gridViewHolder.typeIv.setImageDrawable(null);
            }
        } else if (holder instanceof SimpleViewHolder) {
            if (info.getTextId() > 0) {
                ((SimpleViewHolder) holder).typeTv.setText(info.getTextId());
            } else {
                ((SimpleViewHolder) holder).typeTv.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setTypeItemClickListener2(OnTypeItemClickListener2 listener) {
        mOnTypeItemClickListener = listener;
    }

    public interface OnTypeItemClickListener2 {
        void onTypeClicked2(View view, int position, DeviceTypeInfo info);
    }

    /**
     * Holder for list rows and card rows. It records the container's inflated height and
     * background so that a spacer bind can be undone.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.type_ll)
        LinearLayout typeLl;
        @BindView(R.id.type_iv)
        ImageView typeIv;
        @BindView(R.id.type_tv)
        TextView typeTv;
        ImageView arrowIv;
        TextView descriptionTv;
        int originalHeight;
        Drawable.ConstantState originalBackground;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            ViewGroup.LayoutParams lp = typeLl.getLayoutParams();
            originalHeight = lp != null ? lp.height : 0;
            Drawable bg = typeLl.getBackground();
            // A constant state is kept instead of the drawable itself, so that each restore can
            // create a new drawable.
            originalBackground = bg != null ? bg.getConstantState() : null;
            // The arrow and description are not in every row layout, so they are looked up by id
            // and may be null.
            arrowIv = view.findViewById(R.id.type_arrow);
            // In right-to-left locales the arrow is turned 180 degrees so that it points the other
            // way.
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                    ViewCompat.LAYOUT_DIRECTION_RTL) {
                //镜像
                if (arrowIv != null) {
                    arrowIv.setRotation(180);
                }
            }
            descriptionTv = view.findViewById(R.id.description_tv);
        }

        @OnClick(R.id.type_ll)
        void onClickItem(View view) {
            // getAdapterPosition can be NO_POSITION (-1) when the holder has no current position,
            // and taps with that or a stale position are dropped.
            int position = getAdapterPosition();
            if (0 > position || mData.size() <= position) {
                return;
            }
            DeviceTypeInfo info = mData.get(position);
            if (info.getTextId() > 0 || info.getImgId() > 0) {
                if (null != mOnTypeItemClickListener) {
                    mOnTypeItemClickListener.onTypeClicked2(view, position, mData.get(position));
                }
            }
        }
    }

    /**
     * Holder for grid tiles. Unlike the other two holders, it reports taps even on entries with no
     * text and no image.
     */
    class GridViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.type_iv)
        ImageView typeIv;
        @BindView(R.id.type_tv)
        TextView typeTv;

        public GridViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // mScale is read here at creation, so setScale must be called before grid rows are
            // created for it to affect them. The icon is scaled about its center and its margins
            // are cleared.
            if (mScale > 0) {
                typeIv.setScaleX(mScale);
                typeIv.setScaleY(mScale);
                typeIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) typeIv.getLayoutParams();
                if (param != null) {
                    param.setMargins(0, 0, 0, 0);
                    typeIv.setLayoutParams(param);
                }
            }
        }

        @OnClick(R.id.type_rl)
        public void onItemClick(View view) {
            int position = getAdapterPosition();
            if (0 > position || mData.size() <= position) {
                return;
            }
            if (null != mOnTypeItemClickListener) {
                mOnTypeItemClickListener.onTypeClicked2(view, position, mData.get(position));
            }
        }
    }

    /**
     * Holder for text-only rows. Binding sets just the label, which is shown empty when the entry
     * has no text id.
     */
    class SimpleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.type_tv)
        TextView typeTv;
        @BindView(R.id.type_ll)
        LinearLayout typeLl;

        public SimpleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.type_ll)
        void onClickItem(View view) {
            int position = getAdapterPosition();
            if (0 > position || mData.size() <= position) {
                return;
            }
            DeviceTypeInfo info = mData.get(position);
            if (info.getTextId() > 0 || info.getImgId() > 0) {
                if (null != mOnTypeItemClickListener) {
                    mOnTypeItemClickListener.onTypeClicked2(view, position, mData.get(position));
                }
            }
        }
    }

}
