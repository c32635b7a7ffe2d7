package ch.bralanor.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import ch.bralanor.android.device.Device;
import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.push_notification.MyFirebaseMessagingService;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * A link opens its kiosk and a push refreshes the kiosk and registers the device.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkAndPushTest {

    @Test
    public void linkOpensTheLinkedKioskAndAStartAfterFifteenMinutesRefreshesIt() {
        MainActivity_Dynamic main = openKiosk("city");
        // The city kiosk's tabs replace the default kiosk's tabs.
        assertEquals(Arrays.asList("Events", "City Map", "Visit"), MainScreenTest.tabLabels(main));

        // Twenty minutes later the user starts the app from its icon.
        long twentyMinutesAgo = System.currentTimeMillis() - 20 * 60 * 1000;
        // Setting LAST_SYNC 20 × 60 × 1000 = 1,200,000 ms back puts the next start past the
        // fifteen-minute window.
        main.getSharedPreferences("ah_firebase", 0).edit().putLong("LAST_SYNC", twentyMinutesAgo).commit();
        long cityRequests = DocumentsTest.requests("GET /kiosk/city?minified");
        Device.launch(Device.launcherIntent());
        // The refresh is complete once getLastSync has moved past the value set above. It made
        // exactly one fetch of the city kiosk, so the linked kiosk survives a start from the icon.
        Device.waitUntil("the refresh", () -> Global_function.getLastSync(main).getTime() > twentyMinutesAgo);
        assertEquals(cityRequests + 1, DocumentsTest.requests("GET /kiosk/city?minified"));
        assertEquals(Arrays.asList("Events", "City Map", "Visit"), MainScreenTest.tabLabels(Device.mainScreen()));
        StartTest.noFurtherStart();
    }

    @Test
    public void pushRefreshesTheKioskAndTheDeviceTokenReachesTheServer() {
        MainActivity_Dynamic main = Device.startApp();
        // Firebase's push server hands the device its token, then a message.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onNewToken("device-token-1");
        // The new token is first seen on the running main screen as regId.
        Device.waitUntil("the main screen's registration", () -> "device-token-1".equals(main.regId));
        Bundle message = new Bundle();
        message.putString("message", "New issue");
        // The text under the message key becomes the content text of the first posted
        // notification.
        service.onMessageReceived(new RemoteMessage(message));

        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New issue", shadowOf(notification).getContentText());
        int kioskRequests = StartTest.kioskRequests();
        // Opening the notification's saved intent leads to a main screen that fetches the kiosk
        // once more.
        Device.launch(shadowOf(notification.contentIntent).getSavedIntent());
        Device.mainScreen();
        assertEquals(kioskRequests + 1, StartTest.kioskRequests());
        // Registration is asynchronous, so the test waits until the server lists a device with
        // this token and the kiosk demo.
        Device.waitUntil("the device's registration", () -> Device.server().devices().stream()
                .anyMatch(d -> d.get("device_token").equals("device-token-1") && d.get("kiosk").equals("demo")));
    }

    /**
     * Starts the app, then opens the kiosk's link as the system does.
     */
    static MainActivity_Dynamic openKiosk(String kioskId) {
        Device.startApp();
        Device.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("kiosk://" + kioskId)));
        return Device.mainScreen();
    }
}
