/*
 * Binds about twenty views of MessageAlertActivity by id: the title-bar date filter, a push
 * switch, a swipe-refresh list, a date label, three filter rows (day, time, type) each with a text
 * and an icon, an empty-state panel and an alarm count. Clicks on the title-bar frame go to
 * onClickDateFilter. All three filter rows share onClickAlertMessageFilter and pass it the clicked
 * view, so the handler has to tell rows apart by that view. Each clickable view is kept in its own
 * field so that unbind can remove its listener after clearing the activity's fields.
 */
package com.bradelor.moduleperson.activity.alarm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.SwitchButton;

public class MessageAlertActivity_ViewBinding implements Unbinder {

    private MessageAlertActivity target;
    /**
     * These four fields exist only so unbind can reach the views that carry listeners.
     */
    private View timeFilterView;
    private View alertMessageDayView;
    private View alertMessageTimeView;
    private View alertMessageTypeView;

    @UiThread
    public MessageAlertActivity_ViewBinding(MessageAlertActivity target) {
        // Uses the window's decor view as the root, so it must run after the activity has set its
        // content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageAlertActivity_ViewBinding(final MessageAlertActivity target, View source) {
        this.target = target;
        // This local is reused for each view that needs both a field and a click listener.
        View view;
        // Throws with this description, naming both the field and the method, if the id is missing
        // from the layout.
        view = Utils.findRequiredView(source, R.id.common_title_right_fl, "field 'mTitleBarTimeFilterFl' and method 'onClickDateFilter'");
        target.mTitleBarTimeFilterFl = Utils.castView(view, R.id.common_title_right_fl,
                "field 'mTitleBarTimeFilterFl'", FrameLayout.class);
        timeFilterView = view;
        // Debounced, so a quick double tap on the filter fires onClickDateFilter once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDateFilter();
            }
        });
        target.mTitleBarTimeFilterTv = Utils.findRequiredViewAsType(source, R.id.common_title_right_tv,
                "field 'mTitleBarTimeFilterTv'", TextView.class);
        target.mPushTv = Utils.findRequiredViewAsType(source, R.id.message_push_tv,
                "field 'mPushTv'", TextView.class);
        target.mMsgToggleBtn = Utils.findRequiredViewAsType(source, R.id.msg_toggle_btn,
                "field 'mMsgToggleBtn'", SwitchButton.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.msg_swipe_refresh,
                "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.msg_recyclerview,
                "field 'mRecyclerView'", RecyclerView.class);
        target.mDateTv = Utils.findRequiredViewAsType(source, R.id.msg_date_tv,
                "field 'mDateTv'", TextView.class);
        // The day, time and type rows are wired in the same way; only the id and the stored field
        // differ.
        view = Utils.findRequiredView(source, R.id.alert_message_day_ll, "field 'alertMessageDayLl' and method 'onClickAlertMessageFilter'");
        target.alertMessageDayLl = Utils.castView(view, R.id.alert_message_day_ll,
                "field 'alertMessageDayLl'", LinearLayout.class);
        alertMessageDayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked row itself. The handler has no other way to know which of the
                // three rows fired.
                target.onClickAlertMessageFilter(p0);
            }
        });
        target.alertMessageDayTv = Utils.findRequiredViewAsType(source, R.id.alert_message_day_tv,
                "field 'alertMessageDayTv'", TextView.class);
        target.alertMessageDayIv = Utils.findRequiredViewAsType(source, R.id.alert_message_day_iv,
                "field 'alertMessageDayIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.alert_message_time_ll, "field 'alertMessageTimeLl' and method 'onClickAlertMessageFilter'");
        target.alertMessageTimeLl = Utils.castView(view, R.id.alert_message_time_ll,
                "field 'alertMessageTimeLl'", LinearLayout.class);
        alertMessageTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAlertMessageFilter(p0);
            }
        });
        target.alertMessageTimeTv = Utils.findRequiredViewAsType(source, R.id.alert_message_time_tv,
                "field 'alertMessageTimeTv'", TextView.class);
        target.alertMessageTimeIv = Utils.findRequiredViewAsType(source, R.id.alert_message_time_iv,
                "field 'alertMessageTimeIv'", ImageView.class);
        // The field is named alertMessageTpyeLl, and this spelling must match the activity's
        // field.
        view = Utils.findRequiredView(source, R.id.alert_message_type_ll, "field 'alertMessageTpyeLl' and method 'onClickAlertMessageFilter'");
        target.alertMessageTpyeLl = Utils.castView(view, R.id.alert_message_type_ll,
                "field 'alertMessageTpyeLl'", LinearLayout.class);
        alertMessageTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAlertMessageFilter(p0);
            }
        });
        target.alertMessageTypeTv = Utils.findRequiredViewAsType(source, R.id.alert_message_type_tv,
                "field 'alertMessageTypeTv'", TextView.class);
        target.alertMessageTypeIv = Utils.findRequiredViewAsType(source, R.id.alert_message_type_iv,
                "field 'alertMessageTypeIv'", ImageView.class);
        // Each view below is bound by id with a type check and gets no listener.
        target.noAlertMessageLl = Utils.findRequiredViewAsType(source, R.id.no_alert_message_ll,
                "field 'noAlertMessageLl'", LinearLayout.class);
        target.noAlertMessageTv = Utils.findRequiredViewAsType(source, R.id.no_alert_message_tv,
                "field 'noAlertMessageTv'", TextView.class);
        target.mTvAlarmCount = Utils.findRequiredViewAsType(source, R.id.tv_alarm_count,
                "field 'mTvAlarmCount'", TextView.class);
        target.mLayoutAlarmCount = Utils.findRequiredViewAsType(source, R.id.layout_alarm_count,
                "field 'mLayoutAlarmCount'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageAlertActivity target = this.target;
        // A second unbind throws IllegalStateException instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind call fail at the check above.
        this.target = null;

        target.mTitleBarTimeFilterFl = null;
        target.mTitleBarTimeFilterTv = null;
        target.mPushTv = null;
        target.mMsgToggleBtn = null;
        target.mSwipeRefresh = null;
        target.mRecyclerView = null;
        target.mDateTv = null;
        target.alertMessageDayLl = null;
        target.alertMessageDayTv = null;
        target.alertMessageDayIv = null;
        target.alertMessageTimeLl = null;
        target.alertMessageTimeTv = null;
        target.alertMessageTimeIv = null;
        target.alertMessageTpyeLl = null;
        target.alertMessageTypeTv = null;
        target.alertMessageTypeIv = null;
        target.noAlertMessageLl = null;
        target.noAlertMessageTv = null;
        target.mTvAlarmCount = null;
        target.mLayoutAlarmCount = null;

        // Listeners are detached because each anonymous listener holds the activity; each stored
        // view is then dropped.
        timeFilterView.setOnClickListener(null);
        timeFilterView = null;
        alertMessageDayView.setOnClickListener(null);
        alertMessageDayView = null;
        alertMessageTimeView.setOnClickListener(null);
        alertMessageTimeView = null;
        alertMessageTypeView.setOnClickListener(null);
        alertMessageTypeView = null;
    }
}
