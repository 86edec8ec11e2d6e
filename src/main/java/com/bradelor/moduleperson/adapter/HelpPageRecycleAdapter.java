/*
 * Renders help content as a list in which each entry is a list of RowsBean rows, and the first row
 * of an entry decides its view type: text, image, image with text, or a trailing placeholder.
 * setData loads the entries and, when no footer is supplied, appends a one-row placeholder entry
 * of type -1. getItemViewType and onCreateViewHolder map each type to one of three holders.
 * onBindViewHolder fills them from the rows, turning names into strings or images through
 * ResFormatUtil and loading images with Glide. getTitleBuild merges entries with several text rows
 * into one styled string.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.jagles.activity.utils.DisplayUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.utils.ResFormatUtil;
import com.bravora.commonutils.odm.JAHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>文件描述：帮助页面的适配器<p>
 */
public class HelpPageRecycleAdapter extends RecyclerView.Adapter {

    // --------------------- 上下文 ---------------------
    private Context context;

    // --------------------- 帮助内容列表 ----------------------
    private List<List<JAHelp.HelpsBean.RowsBean>> mContentList;  // 内容列表

    /**
     * 多样式
     * 尾部占位
     */
    private static final int TYPE_TITLE = -1;
    /**
     * 文本内容
     */
    private static final int TYPE_TEXT = 0;
    /**
     * 图片内容
     */
    private static final int TYPE_IMG = 1;
    /**
     * 图片+文本
     */
    private static final int TYPE_IMG_TEXT = 2;

    /**
     * Replaced on every getTitleBuild call and read only through that method's return value.
     */
    private SpannableStringBuilder spannableBuilder;

    // --------------------- 构造方法 ---------------------

    /**
     * Constructor
     */
    public HelpPageRecycleAdapter(Context ctx) {
        context = ctx;
        mContentList = new ArrayList<>();
    }

    // --------------------- 重写接口区域 ------------------------

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A view type outside -1, 0, 1 and 2 matches no case, so null is returned; the literal
        // cases 1 and 2 are the image and image-with-text types.
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case 1:
                holder = new ImageHolder(LayoutInflater.from(context).inflate(R.layout.person_item_help_img,
                        parent, false));
                break;
            case TYPE_TEXT:
            case TYPE_TITLE:
                holder = new TextHolder(LayoutInflater.from(context).inflate(R.layout.person_item_help_text,
                        parent, false));
                break;
            case 2:
                holder = new ImageTextHolder(LayoutInflater.from(context).inflate(R.layout.person_item_help_image_text,
                        parent, false));
                break;
        }
        return  holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Each entry must hold at least one row, because the first row supplies both the branch
        // and the styling.
        final List<JAHelp.HelpsBean.RowsBean> list = mContentList.get(position);

        switch (list.get(0).getType()) {
            case TYPE_TEXT:
                TextHolder textHolder = (TextHolder) holder;
                // Colour and size are parsed from strings: parseColor takes forms such as
                // "#FF0000", and parseInt throws on a non-numeric size, so a malformed row fails
                // the bind.
                textHolder.mContentTv.setTextColor(Color.parseColor(list.get(0).getTextColor()));
                textHolder.mContentTv.setTextSize(Integer.parseInt(list.get(0).getTextSize()));
                // Several rows are joined into one spanned text, and the typeface is reset to
                // normal so that bold comes only from spans.
                if (list.size() > 1) {
                    textHolder.mContentTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    textHolder.mContentTv.setText(getTitleBuild(list));
                } else {
                    String getResString = list.get(0).getValue();
                    textHolder.mContentTv.setText(ResFormatUtil.getResString(context, getResString));
                    // Bold follows the row's flag and is cleared when the flag is not set.
                    textHolder.mContentTv.setTypeface(Typeface.defaultFromStyle(list.get(0).isBlod() ? Typeface.BOLD : Typeface.NORMAL));
                }
                break;

            // The placeholder row carries only its type, so nothing is written to the view.
            case TYPE_TITLE:
                TextHolder textTitleHolder = (TextHolder) holder;
                break;
            case TYPE_IMG:
                final ImageHolder imgHolder = (ImageHolder) holder;
                // Glide and ResFormatUtil both take the context, so once setDestroy has cleared it
                // no load is started.
                if (context == null) {
                    return;
                }
                // Cleared first so a reused row does not keep showing its previous image while the
                // new load runs.
                imgHolder.mImgIv.setImageBitmap(null);
                // 取消该视图上尚未完成的旧加载请求
                Object glideTag = imgHolder.mImgIv.getTag(R.layout.mtrl_layout_snackbar);
                // The request kept under this tag key comes from the previous bind of the same
                // view; a completed request is left alone.
                if (null != glideTag) {
                    Request request = (Request) glideTag;
                    if (!request.isComplete()) {
                        request.clear();
                        request.recycle();
                    }
                }
                // Loading into a SimpleTarget rather than the view means Glide does not track the
                // view, so the request is kept on the tag below and the bitmap is set by hand once
                // it is ready.
                Request request = Glide.with(context)
                        .load(ResFormatUtil.getIdMipmap(context,list.get(0).getValue(),list.get(0).getType()))
                        .asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imgHolder.mImgIv.setImageBitmap(resource);
                    }
                })
                        .getRequest();
                imgHolder.mImgIv.setTag(R.layout.mtrl_layout_snackbar, request);
                break;
            case TYPE_IMG_TEXT:
                ImageTextHolder imageTextHolder = (ImageTextHolder) holder;
                if (context == null) {
                    return;
                }

                // Inline sizes are in dp and apply only when both are positive, so 40 by 60
                // becomes dp2px of each. Otherwise the sizes captured when the holder was created
                // are restored, undoing sizes left by an earlier row.
                if (list.get(0).getInlineImageHeight() > 0 && list.get(0).getInlineImageWidth() > 0)
                {
                    imageTextHolder.mImgIv.getLayoutParams().height = DisplayUtil.dp2px(context,list.get(0).getInlineImageHeight());
                    imageTextHolder.mImgIv.getLayoutParams().width = DisplayUtil.dp2px(context,list.get(0).getInlineImageWidth());;
                } else {
                    imageTextHolder.mImgIv.getLayoutParams().height = imageTextHolder.mDefaultHeight;
                    imageTextHolder.mImgIv.getLayoutParams().width = imageTextHolder.mDefaultWidth;
                }

                Glide.with(context).load(ResFormatUtil.getIdMipmap(context,list.get(0).getInlineImage(),list.get(0).getType()))
                        .into(imageTextHolder.mImgIv);
                imageTextHolder.mContentTv.setTextColor(Color.parseColor(list.get(0).getTextColor()));
                imageTextHolder.mContentTv.setText(ResFormatUtil.getResString(context, list.get(0).getValue()));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mContentList.size();
    }

    /**
     * The first row's type is the entry's view type, so an empty entry throws here.
     */
    @Override
    public int getItemViewType(int position) {
        int type = mContentList.get(position).get(0).getType();
        return type;
    }

    // --------------------- 公开方法区域 ------------------------

    public void setDestroy() {
        // After this, the image and image-with-text binds return before loading anything.
        context = null;
    }

    // --------------------- 数据存取区域 ------------------------


    public void setData(List<List<JAHelp.HelpsBean.RowsBean>> list, boolean hasFoot) {
        // When hasFoot is false, one placeholder entry of type -1 is appended after the data. A
        // null or empty list adds nothing, not even the placeholder.
        mContentList.clear();
        if (list != null && list.size() > 0) {
            mContentList.addAll(list);
            if (!hasFoot) {
                List<JAHelp.HelpsBean.RowsBean> list2 = new ArrayList<>();
                JAHelp.HelpsBean.RowsBean rowsBean2 = new JAHelp.HelpsBean.RowsBean();
                rowsBean2.setType(-1);
                list2.add(rowsBean2);
                mContentList.add(list2);
            }
        }
        notifyDataSetChanged();
    }

    // --------------------- 内部类区域 ------------------------
    public class ImageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.help_item_iv)
        ImageView mImgIv;           // 图片视图

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class TextHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.help_item_content_tv)
        TextView mContentTv;    // 内容文本视图

        public TextHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public class ImageTextHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.help_item_iv)
        ImageView mImgIv;           // 图片视图
        @BindView(R.id.help_item_content_tv)
        TextView mContentTv;    // 内容文本视图

        /**
         * The layout's image size, read once after binding, is used to restore rows that have no
         * inline dimensions.
         */
        int mDefaultWidth;
        int mDefaultHeight;

        public ImageTextHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mDefaultWidth = mImgIv.getLayoutParams().width;
            mDefaultHeight = mImgIv.getLayoutParams().height;
        }
    }

    /**
     * Joins every row's text with newlines. At the first row whose colour differs from the
     * previous row's, changeStart records the length reached so far, and each such change adds an
     * extra newline and builds colour, size and bold spans from the row that changed. Later
     * changes replace those spans but keep changeStart, so the last changing row's style covers
     * everything from the first change to the end.
     */
    private SpannableStringBuilder getTitleBuild(List<JAHelp.HelpsBean.RowsBean> list) {
        StringBuilder stringBuilder = new StringBuilder();
        ForegroundColorSpan foregroundColorSpan = null;
        AbsoluteSizeSpan absoluteSizeSpan = null;
        StyleSpan blodSpan = null;
        int colorStart = 0;
        int markKey = 0;
        int changeStart = 0;
        // Example: rows "A" red, "B" red and "C" blue give "A\nB\n\nC" with changeStart 4, so the
        // blue span covers "\nC".
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                if (!list.get(i).getTextColor().equals(list.get(i - 1).getTextColor())) {
                    if (foregroundColorSpan == null) {
                        changeStart = stringBuilder.length();
                    }
                    stringBuilder.append("\n");
                    foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(list.get(i).getTextColor()));
                    absoluteSizeSpan = new AbsoluteSizeSpan(Integer.parseInt(list.get(i).getTextSize()), true);
                    blodSpan = new StyleSpan(list.get(i).isBlod() ? Typeface.BOLD : Typeface.NORMAL);
                }
            }
            String getResString = list.get(i).getValue();
            stringBuilder.append(ResFormatUtil.getResString(context, getResString));
            if (i != list.size() - 1) {
                stringBuilder.append("\n");
            }
        }
        spannableBuilder = new SpannableStringBuilder(stringBuilder);
        if (foregroundColorSpan != null) {
            // markKey is the first row's text length plus one, so the bold span ends right after
            // that text; for a first row "Title" it covers 0 to 5.
            markKey = ResFormatUtil.getResString(context, list.get(0).getValue()).length() + 1;
            if (list.get(0).isBlod()) {
                spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD), colorStart, markKey - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            // The styled range starts at the first colour change.
            spannableBuilder.setSpan(foregroundColorSpan, changeStart, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableBuilder.setSpan(absoluteSizeSpan, changeStart, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableBuilder.setSpan(blodSpan, changeStart, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // With no colour change the text carries no spans, and the colour and size that
        // onBindViewHolder set from the first row apply to all of it.
        return spannableBuilder;
    }
}
