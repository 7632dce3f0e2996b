/*
 * Drives the push path end to end under Robolectric: a transmit message carrying a JSON payload
 * goes straight into the intent service's onReceiveMessageData, then the shadow
 * NotificationManager is read for the posted notification's title and text. The notification's
 * PendingIntent is unwrapped into its saved Intent, and that Intent builds the activity it would
 * open, so both the notice and its target are checked. A second message with type 9 checks the
 * fallback target. Notifications pile up across both sends within the one test.
 */
package com.ralralor.secondhouse.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import backend.BackendServer;

import com.igexin.sdk.message.GTTransmitMessage;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.TestSupport;
import com.ralralor.secondhouse.service.MyIntentService;
import com.ralralor.secondhouse.ui.HouseDetailActivity;
import com.ralralor.secondhouse.ui.Main2Activity;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A push message becomes a notification that opens what it names. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void setUp() {
        BackendServer.start();
    }

    @Test
    public void typeThreeMessageNotifiesAndOpensThatListing() {
        // The service is created directly rather than started by an Intent, and it is passed as
        // the Context argument of onReceiveMessageData.
        MyIntentService service = Robolectric.buildService(MyIntentService.class).create().get();
        // msgid 101 is the listing the detail screen must load below, and type 3 is the type this
        // test expects to open HouseDetailActivity.
        byte[] payload = "{\"type\":\"3\",\"content\":\"翔宇花园新房源\",\"msgid\":\"101\"}".getBytes(StandardCharsets.UTF_8);
        service.onReceiveMessageData(service, new GTTransmitMessage("app", "task1", "msg1", payload, service.getPackageName(), "cid"));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // getAllNotifications lists every notification the shadow manager holds, so a size of 1
        // means this message posted exactly one.
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("您有新的消息", shadowOf(notification).getContentTitle());
        assertEquals("翔宇花园新房源", shadowOf(notification).getContentText());

        // Building the activity from the notification's own saved Intent, not a hand-made one,
        // proves its extras are enough to load listing 101.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        HouseDetailActivity detail = Robolectric.buildActivity(HouseDetailActivity.class, open).setup().get();
        TextView title = detail.findViewById(R.id.tv_fy_title);
        // The title arrives asynchronously, so it is polled; the expected text is listing 101's
        // title, not the notification text.
        TestSupport.waitFor("listing 101", () -> "翔宇花园精装三房 满五唯一".equals(title.getText().toString()));

        // a type the app has no screen for still notifies, and opens the home page
        byte[] other = "{\"type\":\"9\",\"content\":\"系统维护通知\"}".getBytes(StandardCharsets.UTF_8);
        service.onReceiveMessageData(service, new GTTransmitMessage("app", "task2", "msg2", other, service.getPackageName(), "cid"));
        shown = shadowOf(manager).getAllNotifications();
        // The count is 2, not 1: the first notice is still listed, so the second message must add
        // a notification rather than replace it.
        assertEquals(2, shown.size());
        // The notice is found by its text rather than its position, so the order of the shadow's
        // list does not matter.
        Notification notice = shown.stream()
                .filter(n -> "系统维护通知".equals(shadowOf(n).getContentText())).findFirst().get();
        assertEquals(Main2Activity.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
