/*
 * Builds its whole view tree in code, binds the fields through ButterKnife and wires PresetAdapter
 * into a two-column grid, starting in normal mode. All PTZ codes go through sendPtr to one
 * optional listener, while card taps are relayed unchanged to a second one. Neither listener is
 * required; when one is missing, the event is dropped. Cruise state is kept locally in mCruising
 * and mirrored in the cruise icon, and a held direction or setAutoPtrPresetVisible resets it. Each
 * append or insert notifies the adapter of the exact index, so the grid updates just that card.
 * The show variants place and size the window after showing it.
 */
package com.bravora.modulemain.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravora.commonutils.weight.JAToast;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.PresetAdapter;
import com.bravora.modulemain.pojo.PresetItemInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

import butterknife.ButterKnife;

/**
 * The preset window of the play screens. Normal mode lists the presets as cards (call, delete,
 * set a new one through PresetAdapter's listener); shortcut mode takes a preset number and sets,
 * clears or calls it directly (PTZ codes 28, 29, 30). Under the list a small pad turns the camera
 * (codes 0-3 while held, 15 on release) and toggles cruise (8 on, 15 off); these codes go to the
 * OnClickPtrListener. The views are built in code with the ids PresetDialog_ViewBinding binds.
 * The window shows under the video in portrait (showVertical) or as a side panel (showHorizontal).
 */
public class PresetDialog extends Dialog {

    /**
     * Highest preset number that shortcut mode accepts; it is also shown in the number field's
     * hint.
     */
    private static final int MAX_PRESET_NUM = 255;
    private static final int PTZ_UP = 0;
    private static final int PTZ_DOWN = 1;
    private static final int PTZ_LEFT = 2;
    private static final int PTZ_RIGHT = 3;
    private static final int PTZ_AUTO = 8;
    /**
     * Stop code, sent when a direction is released and when cruise is switched off.
     */
    private static final int PTZ_STOP = 15;
    private static final int PTZ_PRESET_SET = 28;
    private static final int PTZ_PRESET_CLEAR = 29;
    private static final int PTZ_PRESET_GO = 30;

    /**
     * These package-private view fields are filled by ButterKnife.bind from the ids set in
     * buildContent. Each stays null until the constructor's bind call.
     */
    LinearLayout mPresetRootLl;
    LinearLayout mPresetContentLl;
    LinearLayout mPresetDisplayModeLl;
    FrameLayout mPresetNormalFl;
    LinearLayout mPresetConvenientLl;
    TextView mPresetDisplayModeTv;
    EditText mPresetNumEt;
    TextView mPresetConvenientDelTv;
    TextView mPresetConvenientSetTv;
    TextView mPresetConvenientCallTv;
    RelativeLayout mPresetRl;
    TextView mPresetCancelTv;
    TextView mPresetAddTv;
    ImageView mDisplayPtzUpIv;
    ImageView mDisplayPtzDownIv;
    ImageView mDisplayPtzLeftIv;
    ImageView mDisplayPtzRightIv;
    ImageView mDisplayPtzCruiseIv;
    FrameLayout mDisplayPtzUpFl;
    FrameLayout mDisplayPtzDownFl;
    FrameLayout mDisplayPtzLeftFl;
    FrameLayout mDisplayPtzRightFl;
    RelativeLayout mPtrRl;
    JARecyclerView mPresetListJaRv;

    private final PresetAdapter mAdapter;
    private OnClickPtrListener mOnClickPtrListener;
    private PresetAdapter.OnClickListener mOnClickListener;
    /**
     * True while shortcut mode is shown; onClickDisplayMode flips it through setMode.
     */
    private boolean mConvenientMode;
    /**
     * Local record of whether the camera is cruising. It drives the cruise icon and decides which
     * code the next cruise tap sends.
     */
    private boolean mCruising;

    public PresetDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content must be set before binding, because ButterKnife looks the bound views up by
        // id in the dialog's content.
        setContentView(buildContent(context));
        ButterKnife.bind(this);

        mAdapter = new PresetAdapter(context);
        mAdapter.setRecyclerView(mPresetListJaRv);
        // Two preset cards per row.
        mPresetListJaRv.setLayoutManager(new GridLayoutManager(context, 2));
        mPresetListJaRv.setAdapter(mAdapter);
        // Card taps go to whatever listener setOnClickListener installed at tap time, so it can be
        // replaced later without touching the adapter.
        mAdapter.setOnClickListener(new PresetAdapter.OnClickListener() {
            @Override
            public void onClickDel(int position, PresetItemInfo presetItemInfo) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClickDel(position, presetItemInfo);
                }
            }

            @Override
            public void onClickSetting(int position) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClickSetting(position);
                }
            }

            @Override
            public void onClickCall(int position, PresetItemInfo presetItemInfo) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClickCall(position, presetItemInfo);
                }
            }
        });

        // Only the four direction frames get touch listeners here. The cruise button and the text
        // actions are handled by the onClick methods below.
        bindDirection(mDisplayPtzUpFl, PTZ_UP);
        bindDirection(mDisplayPtzDownFl, PTZ_DOWN);
        bindDirection(mDisplayPtzLeftFl, PTZ_LEFT);
        bindDirection(mDisplayPtzRightFl, PTZ_RIGHT);
        // Starts in normal mode, which also sets the mode label's text.
        setMode(false);
    }

    /**
     * Rounds dp to the nearest pixel: 12 dp at density 1.33 gives 15.96 + 0.5 = 16.46, cast to 16.
     */
    private int dp(float value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Shared white, centred, padded label. The id may be View.NO_ID for labels that no field is
     * bound to.
     */
    private TextView textView(Context context, int id, CharSequence text) {
        TextView textView = new TextView(context);
        textView.setId(id);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(12), dp(8), dp(12), dp(8));
        return textView;
    }

    /**
     * A 44 dp image view and a 44 dp label centred in one frame; the frame's own size comes from
     * the params it is added with.
     */
    private FrameLayout directionButton(Context context, int frameId, int imageId, String arrow) {
        FrameLayout frame = new FrameLayout(context);
        frame.setId(frameId);
        // The arrow is drawn as text over an empty image view, so no artwork is needed.
        ImageView image = new ImageView(context);
        image.setId(imageId);
        frame.addView(image, new FrameLayout.LayoutParams(dp(44), dp(44), Gravity.CENTER));
        TextView label = textView(context, View.NO_ID, arrow);
        label.setTextSize(20);
        frame.addView(label, new FrameLayout.LayoutParams(dp(44), dp(44), Gravity.CENTER));
        return frame;
    }

    /**
     * The ids set here must match the ids the bound fields are looked up by, or binding does not
     * find the views.
     */
    private View buildContent(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setId(R.id.display_preset_ll);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xE6202020);

        // Title bar: close, mode switch, help.
        RelativeLayout titleBar = new RelativeLayout(context);
        titleBar.setId(R.id.display_preset_rl);
        TextView cancel = textView(context, R.id.display_preset_cancel_tv, context.getString(SrcStringManager.SRC_cancel));
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        cancelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(cancel, cancelParams);
        LinearLayout mode = new LinearLayout(context);
        mode.setId(R.id.display_preset_display_mode_ll);
        mode.addView(textView(context, R.id.display_preset_display_mode_tv, ""));
        RelativeLayout.LayoutParams modeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        modeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(mode, modeParams);
        TextView usage = textView(context, View.NO_ID, "?");
        FrameLayout usageFl = new FrameLayout(context);
        ImageView usageIv = new ImageView(context);
        usageIv.setId(R.id.display_preset_usage_iv);
        usageFl.addView(usage, new FrameLayout.LayoutParams(dp(44), dp(44)));
        usageFl.addView(usageIv, new FrameLayout.LayoutParams(dp(44), dp(44)));
        RelativeLayout.LayoutParams usageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        usageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        usageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(usageFl, usageParams);
        // The title bar is a fixed 48 dp high.
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        LinearLayout content = new LinearLayout(context);
        content.setId(R.id.preset_content_ll);
        content.setOrientation(LinearLayout.VERTICAL);

        // Normal mode: the preset cards, or the first-add button while there are none.
        FrameLayout normal = new FrameLayout(context);
        normal.setId(R.id.display_preset_normal_fl);
        JARecyclerView list = new JARecyclerView(context);
        list.setId(R.id.display_preset_ja_rv);
        normal.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Stacked over the list in the same frame; setAddPresetVisible shows one and hides the
        // other.
        TextView add = textView(context, R.id.display_preset_add_tv, "+ " + context.getString(SrcStringManager.SRC_preview_set_preset));
        normal.addView(add, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Normal and shortcut panels each take weight 1 of the content area, but setMode keeps one
        // of them GONE, so the visible panel fills it all.
        content.addView(normal, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // Shortcut mode: a preset number and its three actions.
        LinearLayout convenient = new LinearLayout(context);
        convenient.setId(R.id.display_preset_convenient_ll);
        convenient.setOrientation(LinearLayout.VERTICAL);
        convenient.setGravity(Gravity.CENTER_HORIZONTAL);
        EditText number = new EditText(context);
        number.setId(R.id.display_preset_convenient_preset_num_et);
        // Number input brings up a numeric keyboard, but readPresetNumber still checks the range.
        number.setInputType(InputType.TYPE_CLASS_NUMBER);
        number.setTextColor(Color.WHITE);
        number.setHint("1-" + MAX_PRESET_NUM);
        number.setGravity(Gravity.CENTER);
        convenient.addView(number, new LinearLayout.LayoutParams(dp(160), ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout actions = new LinearLayout(context);
        actions.addView(textView(context, R.id.display_preset_convenient_del_tv, context.getString(SrcStringManager.SRC_delete)));
        actions.addView(textView(context, R.id.display_preset_convenient_setting_tv, context.getString(SrcStringManager.SRC_setting)));
        actions.addView(textView(context, R.id.display_preset_convenient_call_tv, context.getString(SrcStringManager.SRC_preview_call)));
        convenient.addView(actions);
        content.addView(convenient, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // The content takes all the height left between the 48 dp title bar and the 160 dp pad.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // Direction pad with the cruise button in the middle.
        RelativeLayout pad = new RelativeLayout(context);
        pad.setId(R.id.display_ptr_rl);
        // The cruise button reuses the direction button shape with no arrow text; its image
        // carries the icon instead.
        FrameLayout cruise = directionButton(context, R.id.preset_display_ptz_cruise_fl, R.id.preset_display_ptz_cruise_iv, "");
        ((ImageView) cruise.findViewById(R.id.preset_display_ptz_cruise_iv)).setImageResource(R.mipmap.icon_preview_cruise);
        RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(dp(48), dp(48));
        center.addRule(RelativeLayout.CENTER_IN_PARENT);
        pad.addView(cruise, center);
        // Each arrow sits on one side of the cruise button and is centred on the pad's other axis,
        // forming a cross.
        addAround(pad, directionButton(context, R.id.preset_display_ptz_up_fl, R.id.preset_display_ptz_up_iv, "\u25B2"), RelativeLayout.ABOVE, R.id.preset_display_ptz_cruise_fl, RelativeLayout.CENTER_HORIZONTAL);
        addAround(pad, directionButton(context, R.id.preset_display_ptz_down_fl, R.id.preset_display_ptz_down_iv, "\u25BC"), RelativeLayout.BELOW, R.id.preset_display_ptz_cruise_fl, RelativeLayout.CENTER_HORIZONTAL);
        addAround(pad, directionButton(context, R.id.preset_display_ptz_left_fl, R.id.preset_display_ptz_left_iv, "\u25C0"), RelativeLayout.LEFT_OF, R.id.preset_display_ptz_cruise_fl, RelativeLayout.CENTER_VERTICAL);
        addAround(pad, directionButton(context, R.id.preset_display_ptz_right_fl, R.id.preset_display_ptz_right_iv, "\u25B6"), RelativeLayout.RIGHT_OF, R.id.preset_display_ptz_cruise_fl, RelativeLayout.CENTER_VERTICAL);
        root.addView(pad, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(160)));
        return root;
    }

    private void addAround(RelativeLayout pad, View view, int verb, int anchorId, int centerRule) {
        // Every pad button is 48 dp square, placed by one relative rule plus one centring rule.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp(48), dp(48));
        params.addRule(verb, anchorId);
        params.addRule(centerRule);
        pad.addView(view, params);
    }

    private void bindDirection(View view, final int code) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on ACTION_DOWN lets the matching up or cancel reach this
                // listener, and returning true for moves keeps the gesture here.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setPressed(true);
                        // Turning ends any cruise, so the local state and icon are reset before
                        // the turn code goes out.
                        mCruising = false;
                        mDisplayPtzCruiseIv.setImageResource(R.mipmap.icon_preview_cruise);
                        sendPtr(code, 0);
                        return true;
                    // Up and cancel both send stop, so the camera halts even when a parent view
                    // takes over the gesture.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        sendPtr(PTZ_STOP, 0);
                        return true;
                    default:
                        return true;
                }
            }
        });
    }

    /**
     * Single exit for PTZ codes; without a listener the code is dropped.
     */
    private void sendPtr(int ptrId, int presetId) {
        if (mOnClickPtrListener != null) {
            mOnClickPtrListener.onClickPtr(ptrId, presetId);
        }
    }

    private void setMode(boolean convenient) {
        mConvenientMode = convenient;
        // Exactly one of the two panels is visible at a time.
        mPresetNormalFl.setVisibility(convenient ? View.GONE : View.VISIBLE);
        mPresetConvenientLl.setVisibility(convenient ? View.VISIBLE : View.GONE);
        // The label names the mode a tap switches to.
        mPresetDisplayModeTv.setText(convenient ? SrcStringManager.SRC_preview_preset_normal_mode
                : SrcStringManager.SRC_preview_preset_shortcut_mode);
    }

    /**
     * The preset number typed in shortcut mode, or -1 (after a hint) when it is not 1..255.
     */
    private int readPresetNumber() {
        // The text is trimmed, so " 42 " reads as 42.
        String text = mPresetNumEt.getText().toString().trim();
        int number = -1;
        if (!TextUtils.isEmpty(text)) {
            try {
                number = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                // Text too long for an int, such as "9999999999", throws and is treated like empty
                // input.
                number = -1;
            }
        }
        // Empty text, 0 or 256 fail here: the hint toast shows, and -1 tells the caller to send
        // nothing.
        if (number < 1 || number > MAX_PRESET_NUM) {
            JAToast.show(getContext(), getContext().getString(SrcStringManager.SRC_preview_preset_description));
            return -1;
        }
        return number;
    }

    void onClickDisplayMode() {
        setMode(!mConvenientMode);
    }

    void onClickConvenientDel() {
        int number = readPresetNumber();
        // readPresetNumber gives -1 on bad input, so only 1..255 reaches the clear code; the set
        // and call handlers below guard the same way.
        if (number > 0) {
            sendPtr(PTZ_PRESET_CLEAR, number);
        }
    }

    void onClickConvenientSetting() {
        int number = readPresetNumber();
        if (number > 0) {
            sendPtr(PTZ_PRESET_SET, number);
        }
    }

    void onClickConvenientCall() {
        int number = readPresetNumber();
        if (number > 0) {
            sendPtr(PTZ_PRESET_GO, number);
        }
    }

    void onClickCancel() {
        dismiss();
    }

    /**
     * The first-add button: the same as the add card of the list.
     */
    void onClickAddPreset() {
        if (mOnClickListener != null) {
            // Position 0 is passed, as if the add card in the first slot had been tapped.
            mOnClickListener.onClickSetting(0);
        }
    }

    void onClickCruise() {
        // First tap: false becomes true, the pressed icon shows and code 8 is sent. Second tap:
        // back to false, the normal icon shows and code 15 is sent.
        mCruising = !mCruising;
        mDisplayPtzCruiseIv.setImageResource(mCruising ? R.mipmap.icon_preview_cruise_pre : R.mipmap.icon_preview_cruise);
        sendPtr(mCruising ? PTZ_AUTO : PTZ_STOP, 0);
    }

    /**
     * The help icon: how presets are used.
     */
    void onClickCancelItem() {
        // A new help dialog is created on each tap.
        new PresetHelpDialog(getContext()).show();
    }

    public void setOnClickPtrListener(OnClickPtrListener listener) {
        mOnClickPtrListener = listener;
    }

    /**
     * Receives card taps, including the onClickSetting(0) from the first-add button.
     */
    public void setOnClickListener(PresetAdapter.OnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * With no presets the list gives way to the first-add button.
     */
    public void setAddPresetVisible(boolean visible) {
        // The add button and the list are never visible together.
        mPresetAddTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        mPresetListJaRv.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows whether the camera is cruising.
     */
    public void setAutoPtrPresetVisible(boolean cruising) {
        // Only the state and icon change and no code is sent, so the next cruise tap toggles from
        // the reported state.
        mCruising = cruising;
        mDisplayPtzCruiseIv.setImageResource(cruising ? R.mipmap.icon_preview_cruise_pre : R.mipmap.icon_preview_cruise);
    }

    public void clearData() {
        mAdapter.clearData();
        // A full refresh, since every card may have gone.
        mAdapter.notifyDataSetChanged();
    }

    private static PresetItemInfo newItem(String imagePath, int presetPosition, String name, int position) {
        PresetItemInfo info = new PresetItemInfo();
        info.setItemType(PresetItemInfo.TYPE_ITEM_PRESET);
        info.setImagePath(imagePath);
        info.setPresetPosition(presetPosition);
        info.setPresetName(name);
        info.setPosition(position);
        return info;
    }

    /**
     * Appends a preset card: its snapshot, its preset number, name and position.
     */
    public void addNormalItemInfo(String imagePath, int presetPosition, String name, int position) {
        // Appending at the current size and then notifying only that index keeps the grid in step
        // without a full refresh.
        int index = mAdapter.getData().size();
        mAdapter.addData(index, newItem(imagePath, presetPosition, name, position));
        mAdapter.notifyItemInserted(index);
    }

    /**
     * Inserts a preset card at index (e.g. before the add card).
     */
    public void insertPresetPosition(String imagePath, String name, int position, int index) {
        // Clamps index to 0..size: 9 on a four-card list inserts at 4, and -2 inserts at 0.
        int at = Math.max(0, Math.min(index, mAdapter.getData().size()));
        // The same value fills both the preset number and the position of the new card.
        mAdapter.addData(at, newItem(imagePath, position, name, position));
        mAdapter.notifyItemInserted(at);
    }

    /**
     * Appends the add card.
     */
    public void addAddItemInfo() {
        PresetItemInfo info = new PresetItemInfo();
        info.setItemType(PresetItemInfo.TYPE_ADD_PRESET);
        int index = mAdapter.getData().size();
        mAdapter.addData(index, info);
        mAdapter.notifyItemInserted(index);
    }

    /**
     * Appends the add card unless the list already ends with one.
     */
    public void addAddItem() {
        List<PresetItemInfo> data = mAdapter.getData();
        // Only the last item is checked. An empty list, or one ending in a preset card, gets a new
        // add card, so repeated calls add at most one.
        if (data.isEmpty() || data.get(data.size() - 1).getItemType() != PresetItemInfo.TYPE_ADD_PRESET) {
            addAddItemInfo();
        }
    }

    public void removeAddItem() {
        mAdapter.removeAddData();
    }

    public void removePreset(int position) {
        mAdapter.removeData(position);
    }

    public int getPresetPosition(int position) {
        return mAdapter.getPresetPosition(position);
    }

    public String getPresetImage(int position) {
        return mAdapter.getPresetImage(position);
    }

    public int getDataSize() {
        return mAdapter.getItemCount();
    }

    public List<PresetItemInfo> getData() {
        return mAdapter.getData();
    }

    /**
     * Portrait: fills the screen below the video.
     */
    public void showVertical(View video) {
        // Example: a video whose top is at 200 px and is 600 px tall gives top 800; on a 1920 px
        // screen the dialog is 1120 px high.
        int[] location = new int[2];
        video.getLocationOnScreen(location);
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        int top = location[1] + video.getHeight();
        int height = screenHeight - top;
        // When the video reaches the bottom of the screen or beyond, half the screen height is
        // used instead.
        if (height <= 0) {
            height = screenHeight / 2;
        }
        show(Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT, height);
    }

    /**
     * Landscape: a panel on the right side of the video.
     */
    public void showHorizontal() {
        // A panel 320 dp wide and full height, pinned to the top of the trailing edge.
        show(Gravity.END | Gravity.TOP, dp(320), WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void show(int gravity, int width, int height) {
        // The dialog is shown first, then its window's attributes are replaced with the given
        // gravity and size.
        show();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // The transparent window background lets the root's own background show, and without
        // dimming the video behind stays visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.width = width;
        params.height = height;
        window.setAttributes(params);
    }

    public interface OnClickPtrListener {
        /**
         * @param ptrId    PTZ code: 0-3 turn, 8 cruise, 15 stop, 28 set, 29 clear, 30 call a preset
         * @param presetId the preset number for 28-30, else 0
         */
        void onClickPtr(int ptrId, int presetId);
    }
}
