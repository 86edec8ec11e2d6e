/*
 * Connects PersonalInformationActivity to its layout. The constructor looks up each view by
 * resource id, stores it in the activity's fields, and wires six row containers to the activity's
 * click handlers. The binding keeps its own references to those six clickable views, so unbind can
 * still remove their listeners after the activity fields are cleared. The constructor must run on
 * the UI thread after the activity's content view is set. unbind may run only once: it nulls every
 * field it filled and then detaches the listeners.
 */
package com.bradelor.moduleperson.activity.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.SwitchButton;

/**
 * Unbinder whose whole state is the target activity plus the clickable row views; a non-null
 * target means the bindings are live.
 */
public class PersonalInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value is how a repeated unbind is
   * detected.
   */
  private PersonalInformationActivity target;

  /**
   * Kept apart from target.mMailLl so its listener can still be removed after the activity field
   * is nulled. The five fields below do the same for the mobile, WeChat, Line, login-record and
   * change-password rows.
   */
  private View mMailLlView;

  private View mMobileLlView;

  private View mWechatLlView;

  private View mLineLlView;

  private View loginRecordLlView;

  private View modifyPasswordLlView;

  /**
   * Uses the window's decor view as the lookup root, so any id in the whole window can be found.
   * The decor view holds the activity's layout only once setContentView has been called.
   */
  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the same bindings can be applied to a subtree. Each required lookup
   * throws if its id is absent or the view has the wrong type, and the message names the field, so
   * a layout change fails here instead of later as a null field.
   */
  @UiThread
  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target,
      View source) {
    this.target = target;

    // Scratch variable reused for each row that needs both a typed field and a click listener.
    View view;
    target.mTitleInfoTv = Utils.findRequiredViewAsType(source, R.id.title_base_info_tv, "field 'mTitleInfoTv'", TextView.class);
    target.mTitleAccountTv = Utils.findRequiredViewAsType(source, R.id.title_account_tv, "field 'mTitleAccountTv'", TextView.class);
    target.mTitleEmailTv = Utils.findRequiredViewAsType(source, R.id.title_email_tv, "field 'mTitleEmailTv'", TextView.class);
    target.mTitleMobileTv = Utils.findRequiredViewAsType(source, R.id.title_mobile_tv, "field 'mTitleMobileTv'", TextView.class);
    target.mTitleWechatTv = Utils.findRequiredViewAsType(source, R.id.title_wechat_tv, "field 'mTitleWechatTv'", TextView.class);
    target.mTitleOtherTv = Utils.findRequiredViewAsType(source, R.id.title_other_tv, "field 'mTitleOtherTv'", TextView.class);
    target.mTitleEditTv = Utils.findRequiredViewAsType(source, R.id.title_edit_pwd_tv, "field 'mTitleEditTv'", TextView.class);
    target.mAccountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'mAccountTv'", TextView.class);
    // The row is first found untyped because the same view also gets a listener; castView then
    // checks that it is a LinearLayout before assigning the field.
    view = Utils.findRequiredView(source, R.id.mail_ll, "field 'mMailLl' and method 'onMailClicked'");
    target.mMailLl = Utils.castView(view, R.id.mail_ll, "field 'mMailLl'", LinearLayout.class);
    mMailLlView = view;
    // The debouncing listener ignores further clicks until the current one has been handled and
    // the main thread has run again, so a double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMailClicked(p0);
      }
    });
    target.mMailTv = Utils.findRequiredViewAsType(source, R.id.mail_tv, "field 'mMailTv'", TextView.class);
    target.mMailNextIv = Utils.findRequiredViewAsType(source, R.id.mail_next_iv, "field 'mMailNextIv'", ImageView.class);
    // Divider views are stored as plain View, so the only check is that the id exists.
    target.mMailDivider = Utils.findRequiredView(source, R.id.mail_view, "field 'mMailDivider'");
    view = Utils.findRequiredView(source, R.id.mobile_ll, "field 'mMobileLl' and method 'onMobileClicked'");
    target.mMobileLl = Utils.castView(view, R.id.mobile_ll, "field 'mMobileLl'", LinearLayout.class);
    mMobileLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMobileClicked(p0);
      }
    });
    target.mMobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mMobileTv'", TextView.class);
    target.mMobileNextIv = Utils.findRequiredViewAsType(source, R.id.mobile_next_iv, "field 'mMobileNextIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wechat_ll, "field 'mWechatLl' and method 'onWeChatClicked'");
    target.mWechatLl = Utils.castView(view, R.id.wechat_ll, "field 'mWechatLl'", LinearLayout.class);
    mWechatLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeChatClicked(p0);
      }
    });
    target.mWechatTv = Utils.findRequiredViewAsType(source, R.id.wechat_tv, "field 'mWechatTv'", TextView.class);
    target.mWechatNextIv = Utils.findRequiredViewAsType(source, R.id.wechat_next_iv, "field 'mWechatNextIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.line_ll, "field 'mLineLl' and method 'onLineClicked'");
    target.mLineLl = Utils.castView(view, R.id.line_ll, "field 'mLineLl'", LinearLayout.class);
    mLineLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLineClicked(p0);
      }
    });
    target.mTitleLineTv = Utils.findRequiredViewAsType(source, R.id.title_Line_tv, "field 'mTitleLineTv'", TextView.class);
    target.mLineTv = Utils.findRequiredViewAsType(source, R.id.line_tv, "field 'mLineTv'", TextView.class);
    target.mLineNextIv = Utils.findRequiredViewAsType(source, R.id.line_next_iv, "field 'mLineNextIv'", ImageView.class);
    target.mOtherSettingLl = Utils.findRequiredViewAsType(source, R.id.person_other_setting_ll, "field 'mOtherSettingLl'", LinearLayout.class);
    target.titleAiVoiceTv = Utils.findRequiredViewAsType(source, R.id.title_ai_voice_tv, "field 'titleAiVoiceTv'", TextView.class);
    target.titleEditAiVoiceTv = Utils.findRequiredViewAsType(source, R.id.title_edit_ai_voice_tv, "field 'titleEditAiVoiceTv'", TextView.class);
    target.titleSupportAiVoiceTv = Utils.findRequiredViewAsType(source, R.id.title_support_ai_voice_tv, "field 'titleSupportAiVoiceTv'", TextView.class);
    target.aiVoiceNextIv = Utils.findRequiredViewAsType(source, R.id.ai_voice_next_iv, "field 'aiVoiceNextIv'", ImageView.class);
    target.layoutAiVoice = Utils.findRequiredViewAsType(source, R.id.layout_ai_voice, "field 'layoutAiVoice'", LinearLayout.class);
    // The field's type is the shared SwitchButton class, so the layout must declare that class at
    // setting_item_cb or the type check throws.
    target.lineSwitchButton = Utils.findRequiredViewAsType(source, R.id.setting_item_cb, "field 'lineSwitchButton'", SwitchButton.class);
    target.linealarm_ll = Utils.findRequiredViewAsType(source, R.id.linealarm_ll, "field 'linealarm_ll'", LinearLayout.class);
    target.linealarm_title = Utils.findRequiredViewAsType(source, R.id.title_linealarm_tv, "field 'linealarm_title'", TextView.class);
    target.linealarm_tv = Utils.findRequiredViewAsType(source, R.id.linealarm_tv, "field 'linealarm_tv'", TextView.class);
    target.account_ll = Utils.findRequiredViewAsType(source, R.id.account_ll, "field 'account_ll'", LinearLayout.class);
    target.mail_line = Utils.findRequiredView(source, R.id.mail_line, "field 'mail_line'");
    target.wechat_line = Utils.findRequiredView(source, R.id.wechat_line, "field 'wechat_line'");
    target.account_line = Utils.findRequiredView(source, R.id.account_line, "field 'account_line'");
    target.lineLine = Utils.findRequiredView(source, R.id.line_line, "field 'lineLine'");
    target.linealarm_line = Utils.findRequiredView(source, R.id.linealarm_line, "field 'linealarm_line'");
    target.lineLoginLl = Utils.findRequiredViewAsType(source, R.id.line_login_ll, "field 'lineLoginLl'", LinearLayout.class);
    target.lineLoginTv = Utils.findRequiredViewAsType(source, R.id.line_login_tv, "field 'lineLoginTv'", TextView.class);
    target.accountSettingLine = Utils.findRequiredView(source, R.id.account_setting_line, "field 'accountSettingLine'");
    target.lineSwitchTx = Utils.findRequiredViewAsType(source, R.id.line_switch_tx, "field 'lineSwitchTx'", TextView.class);
    target.titleLoginLogTv = Utils.findRequiredViewAsType(source, R.id.title_login_log_tv, "field 'titleLoginLogTv'", TextView.class);
    target.loginLogNextIv = Utils.findRequiredViewAsType(source, R.id.login_log_next_iv, "field 'loginLogNextIv'", ImageView.class);
    // Unlike the other rows, the login-record row forwards to onClick with no arguments, so the
    // tapped view is not passed on.
    view = Utils.findRequiredView(source, R.id.login_record_ll, "field 'loginRecordLl' and method 'onClick'");
    target.loginRecordLl = Utils.castView(view, R.id.login_record_ll, "field 'loginRecordLl'", LinearLayout.class);
    loginRecordLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Handler names are called directly on the activity and must match exactly, including the
    // capital O in OnClickChangePassword.
    view = Utils.findRequiredView(source, R.id.modify_password_ll, "field 'modifyPasswordLl' and method 'OnClickChangePassword'");
    target.modifyPasswordLl = Utils.castView(view, R.id.modify_password_ll, "field 'modifyPasswordLl'", LinearLayout.class);
    modifyPasswordLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChangePassword(p0);
      }
    });
    target.splitLog = Utils.findRequiredView(source, R.id.split_log, "field 'splitLog'");
  }

  /**
   * Releases the activity's view references and click listeners so the activity can be collected;
   * a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the check above instead of running the
    // teardown again.
    this.target = null;

    // Nulls every field the constructor filled, in the same order, so the activity no longer holds
    // the view tree.
    target.mTitleInfoTv = null;
    target.mTitleAccountTv = null;
    target.mTitleEmailTv = null;
    target.mTitleMobileTv = null;
    target.mTitleWechatTv = null;
    target.mTitleOtherTv = null;
    target.mTitleEditTv = null;
    target.mAccountTv = null;
    target.mMailLl = null;
    target.mMailTv = null;
    target.mMailNextIv = null;
    target.mMailDivider = null;
    target.mMobileLl = null;
    target.mMobileTv = null;
    target.mMobileNextIv = null;
    target.mWechatLl = null;
    target.mWechatTv = null;
    target.mWechatNextIv = null;
    target.mLineLl = null;
    target.mTitleLineTv = null;
    target.mLineTv = null;
    target.mLineNextIv = null;
    target.mOtherSettingLl = null;
    target.titleAiVoiceTv = null;
    target.titleEditAiVoiceTv = null;
    target.titleSupportAiVoiceTv = null;
    target.aiVoiceNextIv = null;
    target.layoutAiVoice = null;
    target.lineSwitchButton = null;
    target.linealarm_ll = null;
    target.linealarm_title = null;
    target.linealarm_tv = null;
    target.account_ll = null;
    target.mail_line = null;
    target.wechat_line = null;
    target.account_line = null;
    target.lineLine = null;
    target.linealarm_line = null;
    target.lineLoginLl = null;
    target.lineLoginTv = null;
    target.accountSettingLine = null;
    target.lineSwitchTx = null;
    target.titleLoginLogTv = null;
    target.loginLogNextIv = null;
    target.loginRecordLl = null;
    target.modifyPasswordLl = null;
    target.splitLog = null;

    // Listeners are removed through the binding's own references because the activity fields were
    // nulled above. Each anonymous listener captures target, so leaving one attached would keep
    // the activity reachable from its view.
    mMailLlView.setOnClickListener(null);
    mMailLlView = null;
    mMobileLlView.setOnClickListener(null);
    mMobileLlView = null;
    mWechatLlView.setOnClickListener(null);
    mWechatLlView = null;
    mLineLlView.setOnClickListener(null);
    mLineLlView = null;
    loginRecordLlView.setOnClickListener(null);
    loginRecordLlView = null;
    modifyPasswordLlView.setOnClickListener(null);
    modifyPasswordLlView = null;
  }
}
