/*
 * Base activity that locks every subclass to portrait, owns a BillingProcessor and passes its
 * callbacks on to abstract hooks that subclasses implement. The processor is created in onCreate
 * with this activity as its handler, and onActivityResult offers each result to it first. One
 * second after each window focus change, a check looks for this package among foreground
 * processes. It then calls inBackGroundFunctionality, or calls inForeGround once per foreground
 * stretch. The static isApiRun flag, shared by all subclasses, keeps inForeGround from firing
 * again when focus moves between activities.
 */
package ch.bralanor.android;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity  implements
        BillingProcessor.IBillingHandler {

    private boolean isLocationPermissionDeny;
    protected static final String TAG = BaseActivity.class.getName();
    /**
     * Static, so it is shared by every BaseActivity instance: true from the first inForeGround
     * call until a check finds the app in the background.
     */
    static boolean isApiRun;

    BillingProcessor bp;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, with this activity as handler, so the four billing
        // overrides below get the processor's callbacks; onActivityResult relies on bp being set
        // here.
        bp = new BillingProcessor(this, "YOUR_LICENSE_KEY", this);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static boolean isAppWentToBg = false;


    @Override
    protected void onStart() {
        Log.d(TAG, "onStart isAppWentToBg " + isAppWentToBg);

        super.onStart();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        Handler handler = new Handler();
        // A callback is posted on every focus change, gain or loss alike, so quick changes queue
        // several checks, each run 1000 ms later on the thread that created the Handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Trace: foreground with isApiRun false gives inForeGround and sets the flag; a
                // later foreground check does nothing; a background check clears the flag and
                // calls inBackGroundFunctionality, each time it runs.
                if (isAppIsInBackground()) {
                    isApiRun = false;
                    inBackGroundFunctionality();
                } else {
                    if (!isApiRun) {
                        isApiRun = true;
                        inForeGround();
                    }
                }

            }
        }, 1000);

        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    protected void onDestroy() {
        isAppIsInBackground();

        super.onDestroy();

    }

    /**
     * Empty hooks that subclasses may override; they run from the delayed focus check, on the
     * thread that posted it.
     */
    public void inBackGroundFunctionality() {
    }

    public void inForeGround() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop ");
    }

    public void updateResponseNoti() {
        System.out.print("");
    }


    /**
     * Starts from true and turns false only on a positive match, so any exception, such as a null
     * process list or an empty task list, reports the app as in the background.
     */
    private boolean isAppIsInBackground() {
        boolean isInBackground = true;
        try {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

            // API 21 and later read the process list instead of the task list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
                for (RunningAppProcessInfo processInfo : runningProcesses) {
                    if (processInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        // A process can list several packages; a match on any of them counts.
                        for (String activeProcess : processInfo.pkgList) {
                            if (activeProcess.equals(getPackageName())) {
                                isInBackground = false;
                            }
                        }
                    }
                }
            } else {
                // Only the top task is asked for, and only its top activity's package is compared.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                ComponentName componentInfo = taskInfo.get(0).topActivity;
                if (componentInfo.getPackageName().equals(getPackageName())) {
                    isInBackground = false;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return isInBackground;
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        onProductPurchasedMethod(productId, details);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        onPurchaseHistoryRestoredMethod();
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        onBillingErrorMethod(errorCode,error);
    }

    @Override
    public void onBillingInitialized() {
        // Passes the processor itself, so the subclass can query purchases once billing is ready.
        onBillingInitializedMethod(bp);
    }

    /**
     * Hooks that receive, unchanged, the arguments of the billing handler methods above.
     */
    protected abstract void onProductPurchasedMethod(@NonNull String productId, @Nullable TransactionDetails details);

    protected abstract void onPurchaseHistoryRestoredMethod();

    protected abstract void onBillingErrorMethod(int  errorCode,Throwable error );

    protected abstract void onBillingInitializedMethod(BillingProcessor bp);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The processor reports whether it consumed the result; only unconsumed results reach the
        // default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
