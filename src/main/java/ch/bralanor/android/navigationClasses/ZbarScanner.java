/*
 * Shows a camera barcode scanner inside the activity's content frame and turns each scanned code
 * into a document request against the stored server URL. handleView either asks for storage and
 * camera permissions or adds a ZBarScannerView and starts the camera. handleResult saves the code
 * with the server URL and sends the request; JsonResultSuccess passes the reply to the activity
 * and stops the camera. The activity is cast to MainActivity_Dynamic, so it must be one.
 */
package ch.bralanor.android.navigationClasses;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import ch.bralanor.android.MainActivity_Dynamic;
import ch.bralanor.android.R;
import ch.bralanor.android.global.Commons;
import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.interfaces.JsonResultInterface;
import ch.bralanor.android.java.DoubleDrawerView;
import ch.bralanor.android.serverHandler.App_Url;
import ch.bralanor.android.serverHandler.JsonRequestHandler;
import ch.bralanor.android.serverHandler.RequestCode;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import org.json.JSONObject;

public class ZbarScanner implements ZBarScannerView.ResultHandler, JsonResultInterface{
    private static ZbarScanner mInstance;
    private ZBarScannerView mScannerView;
    AppCompatActivity activity;
    private String TAG = "BARCODESCANNER";
    String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    public final int PERMISSION_ALL = 1;

    /**
     * Each call builds and returns a fresh instance and replaces the stored one.
     */
    public static synchronized ZbarScanner getInstance() {
        mInstance = new ZbarScanner();
        return mInstance;
    }
    public void handleView(AppCompatActivity activity, final DoubleDrawerView doubleDrawerView) {

        this.activity = activity;
        // If any permission is missing, all are requested and no scanner is built; the camera
        // starts only when handleView runs with everything granted.
        if (!hasPermissions(activity, PERMISSIONS)) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSION_ALL);
        } else {
            ViewGroup contentFrame = this.activity.findViewById(R.id.content_frame);
            mScannerView = new ZBarScannerView(activity);
            contentFrame.addView(mScannerView);
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }
    }


    @Override
    public void handleResult(Result result) {

        // Resume scanning after a short pause
        Handler handler = new Handler();
        // Resumes the preview after 2000 ms with this handler, so the next code is read after a
        // pause.
        handler.postDelayed(new Runnable() {
            public void run() {
                mScannerView.resumeCameraPreview(ZbarScanner.this);
            }
        }, 2000);

        SharedPreferences pref = Global_function.getDataFromServerHost(activity);
        String strScannerResult = result.getContents();

        // Stores the scanned contents together with the saved server URL, using an empty string
        // when no URL is saved.
        Global_function.saveUrlSharePref(pref.getString(Commons.URL, ""), strScannerResult);
        JsonRequestHandler requestHandler = Global_function.getServiceHandler();
        String url = App_Url.getDocumentUrlMinified(pref.getString(Commons.URL, ""), strScannerResult);
        requestHandler.getJsonObjReq(this, activity, url, RequestCode.Synchronizing, true, "Loading...");
        ((MainActivity_Dynamic) activity).doubleDrawerView.closeInnerDrawer();
    }

    /**
     * Returns false at the first permission not granted; a null context or null array counts as
     * granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void JsonResultSuccess(JSONObject response, RequestCode requestCode) {
        // Only the Synchronizing reply is handled; other request codes are ignored.
        switch (requestCode) {
            case Synchronizing:
                ((MainActivity_Dynamic) activity).synchronisedView(response);
                // The camera is stopped only after the activity has shown the synchronised view.
                stopCamera();
                break;
        }
    }

    @Override
    public void JsonResultError(JSONObject response, RequestCode requestCode) {

    }


    public void stopCamera() {
        // The null check covers the case where permissions were missing and no scanner view was
        // ever created.
        if (mScannerView != null) {
            mScannerView.stopCamera();
        }
    }

}
