/*
 * Launch screen that gets storage and camera permission, decides from the time since the last sync
 * whether to fetch data, and then opens MainActivity_Dynamic. Requests go through
 * JsonRequestHandler with this activity as callback: subscriptions and access tags are stored, and
 * document responses go to a Parser that receives this activity as its UpdateNewViewInterface.
 * updateNewView reruns displaySplashScreen. Once isUpdatingReq has been cleared, that pass ends in
 * a redirect, and isRedirected allows at most one. Starting through a view intent or a "push"
 * message sets isUrlScheme and forces an update.
 */
package ch.bralanor.android;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import ch.bralanor.android.databases.DatabaseHelper;
import ch.bralanor.android.global.AlertDialogs;
import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.interfaces.JsonResultInterface;
import ch.bralanor.android.interfaces.UpdateNewViewInterface;
import ch.bralanor.android.java.MyApplication;
import ch.bralanor.android.pojo.CredentialsPojo;
import ch.bralanor.android.serverHandler.App_Url;
import ch.bralanor.android.serverHandler.JsonRequestHandler;
import ch.bralanor.android.serverHandler.Parser;
import ch.bralanor.android.serverHandler.RequestCode;

import java.util.Date;

import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity implements JsonResultInterface, UpdateNewViewInterface {
    /**
     * Delay in milliseconds before the main screen starts.
     */
    private static int SPLASH_TIME_OUT = 2000;
    /**
     * Passed on to MainActivity_Dynamic as the "isUrlScheme" extra.
     */
    boolean isUrlScheme;
    JsonRequestHandler requestHandler;
    String message;
    /**
     * Handed to each document Parser; the assignments shown here only ever set it to false.
     */
    boolean silentMode;
    private boolean isUpdatingReq;
    // Set by the first redirect: a refresh's parse or a failed request may reach redirectScreen again.
    private boolean isRedirected;
    /**
     * Stays null unless the activity was opened through the URL scheme.
     */
    String kiosk_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        String applicationName =
                getApplicationInfo().loadLabel(getPackageManager()).toString();

        requestHandler = Global_function.getServiceHandler();
        Global_function.accessTagsIapApi(this, this);
        silentMode = false;
        Intent intent = getIntent();
        message = intent.getStringExtra("message");
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // Opened through the URL scheme: the host carries the kiosk id
            Uri uri = intent.getData();
            kiosk_id = uri.getHost();

            isUrlScheme = true;
            isUpdatingReq = true;
        } else {
            if (message != null) {
                if (message.equals("push")) {
                    isUpdatingReq = true;
                    isUrlScheme = true;
                }
            }
        }
        Global_function.getScreenSize(this);
        // Nothing loads until permission is settled; a denial closes the activity.
        checkStoragePermission();


    }

    /**
     * With permission already held, it goes straight to checkDataBase without clearing local data;
     * otherwise the answer arrives in onRequestPermissionsResult.
     */
    private void checkStoragePermission() {
        if (!Global_function.checkStoragePermission(SplashScreen.this))
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA}, Global_function.STORAGE_PERMISSION);
        else checkDataBase();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case Global_function.STORAGE_PERMISSION:
                // Only the first result (write storage) decides; a cancelled request has no results
                // and counts as denied. Granting clears local data before the first load.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Global_function.clearAllDataFromLocal();
                    checkDataBase();
                } else {
                    AlertDialogs.getToastMessage(this, "Permission Deny!");
                    finish();
                }
                break;
        }
    }

    private void displaySplashScreen() {
        // Access tags are requested on every pass, including the pass after each parse.
        requestHandler.getJsonObjReq(this, this, App_Url.accesstagsUrl(this), RequestCode.accessTags, false, "");
        DatabaseHelper databaseHelper = MyApplication.getInstance().getDatabase();
        // No stored tab views means no content yet: the default URL and kiosk id are saved and a
        // full fetch runs with a progress dialog.
        int cursorTabViewCount = databaseHelper.getTabsView().size();
        if (cursorTabViewCount == 0) {
            String api_url = App_Url.BASE_URL;
            String kiosk_id = App_Url.KIOSK_ID;
            Global_function.saveUrlSharePref(api_url, kiosk_id);
            requestHandler.getJsonObjReq(this, this, App_Url.getSubscriptionUrl(this), RequestCode.Subscription, false, "");
            requestHandler.getJsonObjReq(this, this, App_Url.getDocumentUrlMinified(api_url, kiosk_id), RequestCode.getDocument, true, "Please wait...");
        }else {
            if (isUpdatingReq) {
                CredentialsPojo credentialsPojo = Global_function.getUpdatedCredentials(this);
                // The link's kiosk id is saved with the stored URL only when
                // Global_function.getValue accepts it.
                if (Global_function.getValue(kiosk_id))
                    Global_function.saveUrlSharePref(credentialsPojo.getUrl(), kiosk_id);
                // Cleared before the requests, so the next pass through this method, after parsing,
                // redirects instead of fetching again.
                isUpdatingReq = false;
                // Read again, so the document request uses what was just saved.
                credentialsPojo = Global_function.getUpdatedCredentials(this);
                requestHandler.getJsonObjReq(this, this, App_Url.getSubscriptionUrl(this), RequestCode.Subscription, false, "");
                requestHandler.getJsonObjReq(this, this, App_Url.getDocumentUrlMinified(credentialsPojo.getUrl(), credentialsPojo.getKiosk_id()), RequestCode.getDocument, true, "Please wait...");
            } else redirectScreen();
        }
    }


    private void redirectScreen() {
        // After SPLASH_TIME_OUT ms it starts the main screen in a fresh task, which clears the
        // back stack so Back cannot return here, then finishes the splash.
        if (isRedirected)
            return;
        isRedirected = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashScreen.this, MainActivity_Dynamic.class);
                intent.putExtra("isUrlScheme", isUrlScheme);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * Minutes since the last sync, or -1 when none is stored. Example: a sync 20 minutes ago gives
     * 1,200,000 ms / 60,000 = 20, which is 15 or more, so a document refresh runs without a dialog
     * before displaySplashScreen; 10 minutes goes straight to displaySplashScreen.
     */
    private void checkDataBase() {
        long milliSecondDifference = -1;

        Date lastSyncDate = Global_function.getLastSync(this);
        if (lastSyncDate != null) {
            Date currentDate = new Date();
            milliSecondDifference = currentDate.getTime() - lastSyncDate.getTime();
            // Integer division truncates to whole minutes, so 14 min 59 s counts as 14 and does
            // not refresh.
            milliSecondDifference = milliSecondDifference / (1000 * 60);
        }
        // Never synced: defaults are saved and subscriptions and documents are fetched, with no
        // displaySplashScreen until the parser calls back.
        if (milliSecondDifference == -1) {
            String api_url = App_Url.BASE_URL;
            String kiosk_id = App_Url.KIOSK_ID;
            Global_function.saveUrlSharePref(api_url, kiosk_id);
            requestHandler.getJsonObjReq(this, this, App_Url.getSubscriptionUrl(this), RequestCode.Subscription, false, "");
            requestHandler.getJsonObjReq(this, this, App_Url.getDocumentUrlMinified(api_url, kiosk_id), RequestCode.getDocument, true, "Please wait...");
        } else if (milliSecondDifference >= 15) {
            silentMode = false;
            CredentialsPojo credentialsPojo = Global_function.getUpdatedCredentials(this);
            String api_url = credentialsPojo.getUrl();
            String kiosk_id = credentialsPojo.getKiosk_id();
            requestHandler.getJsonObjReq(this, this, App_Url.getDocumentUrlMinified(api_url, kiosk_id), RequestCode.getDocument, false, null);
            displaySplashScreen();
        } else displaySplashScreen();
    }

    @Override
    public void JsonResultSuccess(JSONObject response, RequestCode requestCode) {
        DatabaseHelper databaseHelper = MyApplication.getInstance().getDatabase();
        switch (requestCode) {
            case Subscription:
                // The table is emptied first, so it holds only the latest response's
                // subscriptions.
                databaseHelper.deleteAllSubscription();
                Global_function.updateSubscriptionOnLocalDb(response, databaseHelper, this);
                break;
            case accessTags:
                Global_function.addAccessTagsIap(response);
                break;
            case getDocument:
                Parser parser = new Parser(this, response, SplashScreen.this, false);
                // The parser is started with execute and reports back through updateNewView.
                parser.setSilentMode(silentMode);
                parser.execute();
                break;
        }
    }

    @Override
    public void JsonResultError(JSONObject message, RequestCode requestCode) {
        // A failed kiosk request moves on to the main screen with what is stored; other failures
        // only say so.
        if (requestCode == RequestCode.getDocument)
            redirectScreen();
        // The toast is shown for every failed request, including one that has just triggered the
        // redirect.
        AlertDialogs.getToastMessage(this, "Something went wrong");
    }

    @Override
    public void updateNewView() {
        displaySplashScreen();
    }
}
