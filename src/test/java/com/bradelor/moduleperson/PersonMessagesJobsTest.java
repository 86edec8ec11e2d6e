/*
 * Checks that a system message posted through the server's debug endpoint reaches the person
 * centre's message list, and that tapping it opens the alarm messages screen. The server is
 * started once for the class and stopped after it. Each test uses its own PersonHost instance and
 * a freshly signed-in account.
 */
package com.bradelor.moduleperson;

import android.app.Activity;
import android.view.View;

import com.bradelor.moduleperson.activity.alarm.MessageAlertActivity;
import com.bradelor.moduleperson.activity.systemmessage.SystemMessageActivity;
import com.bravora.modulesrc.SrcStringManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The person centre's system messages, posted at the cloud stand-in's message desk. */
@RunWith(RobolectricTestRunner.class)
public class PersonMessagesJobsTest {

    private final PersonHost app = new PersonHost();

    @BeforeClass
    public static void serve() throws Exception {
        PersonHost.serve();
    }

    @AfterClass
    public static void stop() {
        PersonHost.stop();
    }

    @Test
    public void listsASystemMessageAndOpensIt() throws Exception {
        app.launchLoggedIn("news@example.com", "Secret123");
        // The camera is added and the device list refreshed first, so the message's camera id
        // names a device the app already lists.
        app.addDevice("7003", "Porch");
        // The message carries go_type 2, go_uri alarmmessage and that camera's id, which is what
        // sends its row's tap to the alarm screen asserted below.
        PersonHost.call("/debug/system", "title", "Alarms on Porch", "content", "Your camera saw motion",
                "go_type", "2", "go_uri", "alarmmessage", "eseeid", "7003");
        assertTrue(app.personCentre(SrcStringManager.SRC_person_system_message,
                "com.bradelor.moduleperson.activity.systemmessage.SystemMessageActivity") instanceof SystemMessageActivity);
        app.run(1500);
        // The list shows the title inside corner brackets, so the row is matched by that decorated
        // text rather than by the raw title that was posted.
        View row = app.row("system_msg_recyclerview", "system_message_title", "【Alarms on Porch】");
        assertEquals("Your camera saw motion", app.text("system_message_content"));
        app.click(row.findViewById(app.top().getResources().getIdentifier("system_message_item_ll", "id",
                app.top().getPackageName())));
        Activity alarms = app.run(1500);
        assertTrue(alarms instanceof MessageAlertActivity);
        // A screen that is not finishing stayed open instead of closing itself as soon as it
        // started.
        assertFalse(alarms.isFinishing());
    }
}
