/*
 * onCreate stores the instance and binds the billing service; the connection callbacks set and
 * clear the static mService, so getServiceInstance returns null before the connection and after a
 * disconnect. The database helper and the request handler are each created on the first call to
 * their getter, under the instance's lock, so each exists once per process.
 */
package ch.bralanor.android.java;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import ch.bralanor.android.databases.DatabaseHelper;
import ch.bralanor.android.serverHandler.JsonRequestHandler;

import com.android.vending.billing.IInAppBillingService;

import java.io.IOException;

/**
 * The app's shared pieces: the database (copied from its asset on first use), the request
 * handler, and the Play Store's billing service, bound at start for price lookups.
 */
public class MyApplication extends Application {
    private static MyApplication mInstance;
    /**
     * Null until the Play Store's billing service is connected.
     */
    public static IInAppBillingService mService;
    private DatabaseHelper databaseHelper;
    private JsonRequestHandler requestHandler;

    private final ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before binding, so getInstance returns this once onCreate has run.
        mInstance = this;
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // BIND_AUTO_CREATE starts the service if needed; mService stays null until
        // onServiceConnected runs later on the main thread.
        bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public static IInAppBillingService getServiceInstance() {
        return mService;
    }

    public synchronized DatabaseHelper getDatabase() {
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(this);
            try {
                // Runs once, right after construction; an IOException is only printed and the
                // helper is still cached and returned, so the copy is not tried again in this
                // process.
                databaseHelper.createDataBase();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return databaseHelper;
    }

    public synchronized JsonRequestHandler getServiceRequestInstance() {
        if (requestHandler == null) {
            requestHandler = new JsonRequestHandler(this);
        }
        return requestHandler;
    }
}
