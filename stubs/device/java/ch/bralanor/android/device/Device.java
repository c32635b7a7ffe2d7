package ch.bralanor.android.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import ch.bralanor.android.MainActivity_Dynamic;
import ch.bralanor.android.SplashScreen;
import ch.bralanor.android.java.MyApplication;
import ch.bralanor.android.kioskserver.KioskServer;

import com.android.volley.RequestQueue;
import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Stand-in of what the device does for the app under Robolectric: the kiosk's server on this
 * machine (the app pointed at it by the settings kiosk.base_url and kiosk.id), the Play Store's
 * billing service, Firebase set up from the app's google-services values, the system starting the
 * activities the app starts, and the user granting the permissions the app asks for. Time passes
 * while it waits.
 */
public class Device {
    private static KioskServer server;
    public static PlayStoreBilling playStore;
    private static final List<ActivityController<?>> running = new ArrayList<>();
    private static RequestQueue requests;

    /**
     * The kiosk server of this test run, started on first use.
     */
    public static synchronized KioskServer server() {
        if (server == null) {
            try {
                server = KioskServer.start(0, Paths.get("stubs/kiosk-server/data"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("kiosk.base_url", server.baseUrl());
            System.setProperty("kiosk.id", KioskServer.DEFAULT_KIOSK_ID);
        }
        return server;
    }

    /**
     * The device as it is before the app starts: store, Firebase, server.
     */
    public static void boot() {
        // The replies to an earlier run's requests that are still on their way are not delivered.
        if (requests != null) {
            requests.cancelAll(request -> true);
            requests.stop();
        }
        requests = ReflectionHelpers.getField(MyApplication.getInstance().getServiceRequestInstance(), "requestQueue");
        Application application = RuntimeEnvironment.getApplication();
        server();
        running.clear();
        playStore = new PlayStoreBilling(application);
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(billing, store, playStore);
        // The app bound to the store while it was created, when there was none; the store's service
        // now answers it.
        shadowOf(Looper.getMainLooper()).idle();
        for (ServiceConnection connection : shadowOf(application).getBoundServiceConnections()) {
            connection.onServiceConnected(store, playStore);
        }
        // The device is on a WLAN.
        NetworkInfo wlan = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wlan, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wlan);
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(application);
    }

    /**
     * Starts the launcher activity, with the given intent's action and data if any.
     */
    public static SplashScreen launch(Intent intent) {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        return splash;
    }

    public static Intent launcherIntent() {
        Application application = RuntimeEnvironment.getApplication();
        return application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
    }

    /**
     * Starts the app as its launcher icon does and returns the main screen once it shows its tabs.
     */
    public static MainActivity_Dynamic startApp() {
        boot();
        launch(launcherIntent());
        return mainScreen();
    }

    /**
     * Waits for the app to start the main screen, starts it and waits for its tabs.
     */
    public static MainActivity_Dynamic mainScreen() {
        final MainActivity_Dynamic main = next(MainActivity_Dynamic.class);
        waitUntil("the main screen's tabs", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return main.findViewById(ch.bralanor.android.R.id.ll_dynamic).getVisibility() == android.view.View.VISIBLE;
            }
        });
        return main;
    }

    /**
     * Waits until the app starts an activity of the given class, and starts it.
     */
    public static <T extends Activity> T next(Class<T> type) {
        final Intent[] started = new Intent[1];
        final String name = type.getName();
        waitUntil("the start of " + type.getSimpleName(), new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(name)) {
                    started[0] = intent;
                }
                return started[0] != null;
            }
        });
        ActivityController<T> controller = Robolectric.buildActivity(type, started[0]).setup();
        running.add(controller);
        return controller.get();
    }

    /**
     * Lets time pass on the main thread and for the app's network and background work until the
     * condition holds; fails after 30 seconds. Activities started by next that the app finishes are
     * destroyed meanwhile, as the system does.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (ActivityController<?> controller : new ArrayList<>(running)) {
                if (controller.get().isFinishing()) {
                    running.remove(controller);
                    controller.pause().stop().destroy();
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
