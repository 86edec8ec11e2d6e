/*
 * Offers a choice of list layout types and reports the tapped one through a local broadcast rather
 * than a callback. Each option view maps to one TYPE_ constant, which is put under DIALOG_CONTENT
 * in an Intent with action DIALOG_ACTION, and then the dialog closes. To receive the choice, a
 * receiver must register for DIALOG_ACTION with LocalBroadcastManager in the same process. The
 * staggered option and its divider are hidden as soon as the dialog is created.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;

public class SelectLayoutDialog extends CommonDialog {
    private static final String TAG = "SelectLayoutDialog";

    /**
     * Receivers match on this action and read this extra key, so renaming either breaks them.
     */
    public static final String DIALOG_ACTION = "dialog_select_item";
    public static final String DIALOG_CONTENT = "dialog_content";

    public static final int TYPE_CARD = 0;
    public static final int TYPE_LINEAR = 1;
    public static final int TYPE_GRID = 2;
    public static final int TYPE_STAGGERED = 3;
    public static final int TYPE_DEVELOPER = 4;

    @BindView(R2.id.dialog_staggered_tv)
    TextView dialogStaggeredTv;
    @BindView(R2.id.dialog_staggered_line_view)
    View lineStaggeredView;

    public SelectLayoutDialog(@NonNull Context context) {
        super(context);
    }

    public SelectLayoutDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_dialog_select_layout);
        ButterKnife.bind(this);

        // The views are hidden after binding, so the staggered click listener stays attached, but
        // a GONE view cannot be tapped.
        dialogStaggeredTv.setVisibility(View.GONE);
        lineStaggeredView.setVisibility(View.GONE);
    }

    @OnClick({R2.id.dialog_linear_tv, R2.id.dialog_staggered_tv, R2.id.dialog_grid_tv, R2.id.dialog_card_tv, R2.id.dialog_developer_tv})
    void onClickItem(View view){
        int id = view.getId();
        Intent intent = new Intent(DIALOG_ACTION);
        Bundle bundle = new Bundle();
        // Defaults to TYPE_CARD, so an id not matched below is reported as card; for example, the
        // developer option sends 4 and the grid option sends 2.
        int type = TYPE_CARD;
        if (id == R.id.dialog_linear_tv){
            type = TYPE_LINEAR;
        }else if (id == R.id.dialog_staggered_tv){
            type = TYPE_STAGGERED;
        }else if (id == R.id.dialog_grid_tv){
            type = TYPE_GRID;
        }else if (id == R.id.dialog_card_tv){
            type = TYPE_CARD;
        }else if (id == R.id.dialog_developer_tv){
            type = TYPE_DEVELOPER;
        }
        bundle.putInt(DIALOG_CONTENT, type);
        intent.putExtras(bundle);
        // Delivered only to receivers registered with LocalBroadcastManager in this app process.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        dismiss();
    }
}
