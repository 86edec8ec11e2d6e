/*
 * Fills a caller-supplied map from route strings to activity classes, so the router can turn a
 * string path into the screen it should start. The single handle method writes one entry per
 * activity; it reads nothing and keeps no state, so calling it again just rewrites the same pairs.
 * Most keys are the fully qualified name of the activity they map to, but several are not, and a
 * lookup only succeeds with the exact key string written here. The key for AboutActivity matches
 * the value of its Route annotation.
 */
package com.chenenyu.router;

import com.bradelor.moduleperson.activity.about.AboutActivity;
import com.bradelor.moduleperson.activity.alarm.DateSelectedActivity;
import com.bradelor.moduleperson.activity.alarm.MessageAlertActivity;
import com.bradelor.moduleperson.activity.alarm.MessageDisplayActivity;
import com.bradelor.moduleperson.activity.alarm.MessageScreenInfoActivity;
import com.bradelor.moduleperson.activity.cloud.CloudDetailActivity;
import com.bradelor.moduleperson.activity.cloud.CloudDeviceListActivity;
import com.bradelor.moduleperson.activity.cloud.CloudExchangeActivity;
import com.bradelor.moduleperson.activity.cloud.CloudFeedbackActivity;
import com.bradelor.moduleperson.activity.cloud.CloudIntroduceActivity;
import com.bradelor.moduleperson.activity.cloud.CloudOfflineRebindActivity;
import com.bradelor.moduleperson.activity.cloud.CloudOfflineRebindActivityV2;
import com.bradelor.moduleperson.activity.cloud.CloudRebindActivity;
import com.bradelor.moduleperson.activity.cloud.CloudRebindActivityV2;
import com.bradelor.moduleperson.activity.cloud.CloudRecordActivity;
import com.bradelor.moduleperson.activity.cloud.CloudRecordActivity02;
import com.bradelor.moduleperson.activity.cloud.CloudServiceActivity;
import com.bradelor.moduleperson.activity.cloud.CloudServiceListActivity;
import com.bradelor.moduleperson.activity.cloud.CloudServiceNotBuyActivity;
import com.bradelor.moduleperson.activity.cloud.CloudStoreActivity02;
import com.bradelor.moduleperson.activity.cloud.OrderDetailActivity;
import com.bradelor.moduleperson.activity.cloud.OrderPayActivity;
import com.bradelor.moduleperson.activity.help.AddDeviceHelpActivity;
import com.bradelor.moduleperson.activity.help.AddHelpActivity;
import com.bradelor.moduleperson.activity.help.CloudFunctionHelp;
import com.bradelor.moduleperson.activity.help.CommonPreviewActivity;
import com.bradelor.moduleperson.activity.help.CommonProblemActivity;
import com.bradelor.moduleperson.activity.help.HelpAndFeedBackActivity;
import com.bradelor.moduleperson.activity.help.HelpPageActivity;
import com.bradelor.moduleperson.activity.help.MoreHelpActivity;
import com.bradelor.moduleperson.activity.help.OfflineHelpActivity;
import com.bradelor.moduleperson.activity.help.QuestHelpV2Activity;
import com.bradelor.moduleperson.activity.help.ReasonsHelpV2Activity;
import com.bradelor.moduleperson.activity.help.UsingHelpActivity;
import com.bradelor.moduleperson.activity.help.UsingHelpActivity02;
import com.bradelor.moduleperson.activity.information.BindAccountActivity;
import com.bradelor.moduleperson.activity.information.BindMailActivity;
import com.bradelor.moduleperson.activity.information.BindMobileActivity;
import com.bradelor.moduleperson.activity.information.InputNewPasswordActivity;
import com.bradelor.moduleperson.activity.information.InputVerifyCodeActivity;
import com.bradelor.moduleperson.activity.information.IotGetSupportActivity;
import com.bradelor.moduleperson.activity.information.LoginRecordActivity;
import com.bradelor.moduleperson.activity.information.ModifyPasswordActivity;
import com.bradelor.moduleperson.activity.information.PersonalInformationActivity;
import com.bradelor.moduleperson.activity.privacy.PrivacySettingActivity;
import com.bradelor.moduleperson.activity.resource.NativeGalleryActivity;
import com.bradelor.moduleperson.activity.resource.NativePlayActivity;
import com.bradelor.moduleperson.activity.resource.NativeResourcesActivity02;
import com.bradelor.moduleperson.activity.setting.MobileDataStatisticsActivity;
import com.bradelor.moduleperson.activity.setting.SettingActivity;
import com.bradelor.moduleperson.activity.share.DeviceShareManageActivity;
import com.bradelor.moduleperson.activity.systemmessage.SystemMessageActivity;
import com.bradelor.moduleperson.activity.systemmessage.SystemMessageDetailActivity;
import com.bradelor.moduleperson.activity.systemmessage.SystemMessageTypeActivity;
import com.bradelor.moduleperson.activity.terms.TermsServiceActivity;

import java.util.Map;

/**
 * Implements the router's RouteTable contract; the class holds no fields, so one instance can be
 * reused for any number of maps.
 */
public class ModulePersonRouteTable implements RouteTable {
    /**
     * Writes every route into the given map with Map.put, so an existing entry under the same key
     * is replaced and entries under other keys are left alone. The order of the puts has no effect
     * on lookups because all keys below are distinct; a repeated key would keep only the later
     * class. A null map ends in a NullPointerException at the first put.
     */
    @Override
    public void handle(Map<String, Class<?>> map) {
        // Keys are case-sensitive strings: this key ends in "CloudRecordActivity" and resolves
        // only to CloudRecordActivity, while the "...CloudRecordActivity02" key further down is a
        // separate route to a separate class.
        map.put("com.bradelor.moduleperson.activity.cloud.CloudRecordActivity",CloudRecordActivity.class);
        map.put("com.bradelor.moduleperson.activity.cloud.CloudFeedbackActivity",CloudFeedbackActivity.class);
        map.put("com.bradelor.moduleperson.activity.cloud.CloudOfflineRebindActivity",CloudOfflineRebindActivity.class);
        map.put("com.bradelor.moduleperson.activity.cloud.CloudServiceListActivity",CloudServiceListActivity.class);
        map.put("com.bradelor.moduleperson.activity.alarm.DateSelectedActivity",DateSelectedActivity.class);
        map.put("com.bradelor.moduleperson.activity.alarm.MessageScreenInfoActivity",MessageScreenInfoActivity.class);
        map.put("com.bradelor.moduleperson.activity.help.AddHelpActivity",AddHelpActivity.class);
        map.put("com.bradelor.moduleperson.activity.help.ReasonsHelpV2Activity",ReasonsHelpV2Activity.class);
        map.put("com.bradelor.moduleperson.activity.help.CloudFunctionHelp",CloudFunctionHelp.class);
        map.put("com.bradelor.moduleperson.activity.cloud.CloudDetailActivity",CloudDetailActivity.class);
        map.put("com.bradelor.moduleperson.activity.cloud.OrderPayActivity",OrderPayActivity.class);
        // The V2 activities get their own keys, so a caller chooses between CloudRebindActivity
        // and CloudRebindActivityV2 purely by the string it passes.
        map.put("com.bradelor.moduleperson.activity.cloud.CloudRebindActivityV2",CloudRebindActivityV2.class);
        map.put("com.bradelor.moduleperson.activity.systemmessage.SystemMessageActivity",SystemMessageActivity.class);
        map.put("com.bradelor.moduleperson.activity.resource.NativeGalleryActivity",NativeGalleryActivity.class);
        map.put("com.bradelor.moduleperson.activity.help.HelpAndFeedBackActivity",HelpAndFeedBackActivity.class);
        map.put("com.bradelor.moduleperson.activity.cloud.CloudRecordActivity02",CloudRecordActivity02.class);
        // Here the key does not follow the class name: a lookup of
        // "com.bradelor.moduleperson.activity.information.bindAccount" yields BindAccountActivity,
        // and a lookup of that class's full name finds nothing in this table.
        map.put("com.bradelor.moduleperson.activity.information.bindAccount",BindAccountActivity.class);
        // Same pattern: the key ends in "personInformationActivity", with a lowercase first letter
        // and no "al", while the class is PersonalInformationActivity, so the full class name is
        // not a route.
        map.put("com.bradelor.moduleperson.activity.information.personInformationActivity",PersonalInformationActivity.class);
        map.put("com.bradelor.moduleperson.activity.cloud.CloudRebindActivity",CloudRebindActivity.class);
        map.put("com.bradelor.moduleperson.activity.help.UsingHelpActivity02",UsingHelpActivity02.class);
        map.put("com.bradelor.moduleperson.activity.cloud.CloudStoreActivity02",CloudStoreActivity02.class);
        // The key uses the lowercase "inputNewPasswordActivity", and callers must use this
        // spelling rather than the class name InputNewPasswordActivity.
        map.put("com.bradelor.moduleperson.activity.information.inputNewPasswordActivity",InputNewPasswordActivity.class);
        map.put("com.bradelor.moduleperson.activity.help.CommonProblemActivity",CommonProblemActivity.class);
        // The key for ModifyPasswordActivity is likewise the lowercase "modifyPasswordActivity".
        map.put("com.bradelor.moduleperson.activity.information.modifyPasswordActivity",ModifyPasswordActivity.class);
        // By contrast, InputVerifyCodeActivity and the later information entries use the exact
        // class name as key.
        map.put("com.bradelor.moduleperson.activity.information.InputVerifyCodeActivity",InputVerifyCodeActivity.class);
        map.put("com.bradelor.moduleperson.activity.help.AddDeviceHelpActivity",AddDeviceHelpActivity.class);
        map.put("com.bradelor.moduleperson.activity.information.BindMailActivity",BindMailActivity.class);
        // Each class literal is a direct compile-time reference, so renaming an activity breaks
        // this file at compile time, while renaming a key only breaks callers at run time.
        map.put("com.bradelor.moduleperson.activity.share.DeviceShareManageActivity",DeviceShareManageActivity.class);
        map.put("com.bradelor.moduleperson.activity.information.BindMobileActivity",BindMobileActivity.class);
        map.put("com.bradelor.moduleperson.activity.cloud.CloudOfflineRebindActivityV2",CloudOfflineRebindActivityV2.class);
        map.put("com.bradelor.moduleperson.activity.cloud.CloudServiceNotBuyActivity",CloudServiceNotBuyActivity.class);
        map.put("com.bradelor.moduleperson.activity.help.MoreHelpActivity",MoreHelpActivity.class);
        map.put("com.bradelor.moduleperson.activity.help.OfflineHelpActivity",OfflineHelpActivity.class);
        map.put("com.bradelor.moduleperson.activity.help.HelpPageActivity",HelpPageActivity.class);
        map.put("com.bradelor.moduleperson.activity.information.IotGetSupportActivity",IotGetSupportActivity.class);
        map.put("com.bradelor.moduleperson.activity.cloud.CloudServiceActivity",CloudServiceActivity.class);
        map.put("com.bradelor.moduleperson.activity.cloud.CloudExchangeActivity",CloudExchangeActivity.class);
        map.put("com.bradelor.moduleperson.activity.help.UsingHelpActivity",UsingHelpActivity.class);
        map.put("com.bradelor.moduleperson.activity.information.LoginRecordActivity",LoginRecordActivity.class);
        map.put("com.bradelor.moduleperson.activity.cloud.OrderDetailActivity",OrderDetailActivity.class);
        map.put("com.bradelor.moduleperson.activity.systemmessage.SystemMessageDetailActivity",SystemMessageDetailActivity.class);
        map.put("com.bradelor.moduleperson.activity.help.CommonPreviewActivity",CommonPreviewActivity.class);
        map.put("com.bradelor.moduleperson.activity.alarm.MessageDisplayActivity",MessageDisplayActivity.class);
        map.put("com.bradelor.moduleperson.activity.cloud.CloudIntroduceActivity",CloudIntroduceActivity.class);
        map.put("com.bradelor.moduleperson.activity.resource.NativePlayActivity",NativePlayActivity.class);
        map.put("com.bradelor.moduleperson.activity.setting.MobileDataStatisticsActivity",MobileDataStatisticsActivity.class);
        map.put("com.bradelor.moduleperson.activity.help.QuestHelpV2Activity",QuestHelpV2Activity.class);
        map.put("com.bradelor.moduleperson.activity.cloud.CloudDeviceListActivity",CloudDeviceListActivity.class);
        map.put("com.bradelor.moduleperson.activity.terms.TermsServiceActivity",TermsServiceActivity.class);
        // This key equals the Route annotation value on AboutActivity, so routing by that string
        // starts the About screen.
        map.put("com.bradelor.moduleperson.activity.about.AboutActivity",AboutActivity.class);
        map.put("com.bradelor.moduleperson.activity.alarm.MessageAlertActivity",MessageAlertActivity.class);
        map.put("com.bradelor.moduleperson.activity.privacy.PrivacySettingActivity",PrivacySettingActivity.class);
        // The key ends in "nativeResourcesActivity" but maps to NativeResourcesActivity02; within
        // this table that class is reachable only through this lowercase key.
        map.put("com.bradelor.moduleperson.activity.resource.nativeResourcesActivity",NativeResourcesActivity02.class);
        map.put("com.bradelor.moduleperson.activity.systemmessage.SystemMessageTypeActivity",SystemMessageTypeActivity.class);
        map.put("com.bradelor.moduleperson.activity.setting.SettingActivity",SettingActivity.class);
    }
}
