package com.bradelor.moduleperson.activity.information;

import com.bradelor.moduleperson.activity.help.HelpAndFeedBackActivity;

/**
 * Where the account page sends owners of IoT devices for support: the help and feedback page
 * (the service's help site, with the feedback form when the "feedback" extra is true).
 */
public class IotGetSupportActivity extends HelpAndFeedBackActivity {
}
