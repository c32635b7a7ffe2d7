package ch.bralanor.android.push_notification;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ch.bralanor.android.SplashScreen;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Gets the device's push token and the kiosk's push messages. The token is kept (preferences
 * "ah_firebase", "regId") and announced as "registrationComplete"; a message is announced as
 * "pushNotification" and shown as a notification whose tap starts the splash screen to update.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String token) {
        getSharedPreferences("ah_firebase", MODE_PRIVATE).edit().putString("regId", token).commit();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete").putExtra("token", token));
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        String message = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : remoteMessage.getData().get("message");
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("pushNotification").putExtra("message", message));
        Intent intent = new Intent(this, SplashScreen.class).putExtra("message", "push");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        NotificationUtils.showNotificationMessage(this, getApplicationInfo().loadLabel(getPackageManager()).toString(), message, intent);
    }
}
