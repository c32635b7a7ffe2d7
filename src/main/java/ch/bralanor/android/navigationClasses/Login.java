/*
 * handleView rebuilds the login panel on each call: with a token, given or stored, it shows the
 * user name and a logout button; without one, the name and password fields and a login button that
 * sends a request tagged RequestCode.accessTags. The reply reaches JsonResultSuccess, which stores
 * the login, replaces the access tags, refreshes publications and redraws with the new token.
 * Logout clears preferences and tags and redraws. The singleton keeps the activity and drawer of
 * the latest handleView, so replies and redraws use those.
 */
package ch.bralanor.android.navigationClasses;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import ch.bralanor.android.R;
import ch.bralanor.android.databases.DatabaseHelper;
import ch.bralanor.android.font.SansOpenBoldButton;
import ch.bralanor.android.font.SansOpenRegularEdittext;
import ch.bralanor.android.font.SansOpenRegularText;
import ch.bralanor.android.global.AlertDialogs;
import ch.bralanor.android.global.Commons;
import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.interfaces.JsonResultInterface;
import ch.bralanor.android.java.DoubleDrawerView;
import ch.bralanor.android.java.MyApplication;
import ch.bralanor.android.serverHandler.AlertMessages;
import ch.bralanor.android.serverHandler.App_Url;
import ch.bralanor.android.serverHandler.RequestCode;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The drawer's login panel. A login keeps the token, the user name and the registered flag
 * (preferences "registered") and the user's access tags, which open tagged documents; logout
 * drops them.
 */
public class Login implements JsonResultInterface {
    /**
     * One shared instance; every handleView overwrites its activity and drawer.
     */
    private static Login mInstance;
    AppCompatActivity activity;
    DoubleDrawerView doubleDrawerView;
    /**
     * The name typed at the last login attempt, kept until the reply so JsonResultSuccess can
     * store it.
     */
    String username;

    public static synchronized Login getInstance() {
        if (mInstance == null) {
            mInstance = new Login();
        }
        return mInstance;
    }

    /**
     * Without a token given, the stored one says whether a user is logged in.
     */
    public void handleView(String token, AppCompatActivity activity, DoubleDrawerView doubleDrawerView) {
        this.activity = activity;
        this.doubleDrawerView = doubleDrawerView;
        SharedPreferences preferences = Global_function.getSharedPrefrences(activity);
        // A null token means use the stored one; JsonResultSuccess passes the fresh token so the
        // redraw needs no preference read.
        if (token == null) {
            token = preferences.getString(Commons.LOGIN_TOKEN, null);
        }
        LinearLayout ll_login = activity.findViewById(R.id.ll_navigation_login);
        // Cleared first, so repeated calls replace the panel instead of stacking copies.
        ll_login.removeAllViews();
        View view = LayoutInflater.from(activity).inflate(R.layout.login_view, ll_login, true);
        SansOpenRegularText tv_login_note = view.findViewById(R.id.tv_login_note);
        final SansOpenRegularEdittext et_username = view.findViewById(R.id.et_username);
        final SansOpenRegularEdittext et_password = view.findViewById(R.id.et_password);
        SansOpenBoldButton btn_login = view.findViewById(R.id.btn_login);
        if (Global_function.getValue(token)) {
            tv_login_note.setText(Global_function.getLanguageText(Commons.LOGGEDINAS) + " " + preferences.getString(Commons.USERNAME, ""));
            Global_function.visibilityHide(et_username);
            Global_function.visibilityHide(et_password);
            btn_login.setText(Global_function.getLanguageText(Commons.LOGOUT));
            btn_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logout();
                }
            });
        } else {
            tv_login_note.setText(Global_function.getLanguageText(Commons.LOGINNOTE));
            et_username.setHint(Global_function.getLanguageText(Commons.USERNAMEPLACEHOLDER));
            et_password.setHint(Global_function.getLanguageText(Commons.PASSWORDPLACEHOLDER));
            btn_login.setText(Global_function.getLanguageText(Commons.LOGIN));
            btn_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name is trimmed, the password sent exactly as typed.
                    username = et_username.getText().toString().trim();
                    String url = App_Url.getLoginUrl(Login.this.activity, username, et_password.getText().toString(), Global_function.displayFirebaseRegId(Login.this.activity));
                    Global_function.getServiceHandler().getJsonObjReq(Login.this, Login.this.activity, url, RequestCode.accessTags, true, "");
                }
            });
        }
    }

    private void logout() {
        // Preferences are cleared before the redraw, so handleView finds no stored token and shows
        // the login form.
        Global_function.clearAllSharePref();
        MyApplication.getInstance().getDatabase().deleteAllAccessTags();
        Global_function.refreshPublications();
        handleView(null, activity, doubleDrawerView);
    }

    @Override
    public void JsonResultSuccess(JSONObject response, RequestCode requestCode) {
        String token = Global_function.hasJsonString(response, Commons.LOGIN_TOKEN);
        // A reply whose token Global_function.getValue rejects is handled as a failed login, with
        // the same toast.
        if (!Global_function.getValue(token)) {
            JsonResultError(response, requestCode);
            return;
        }
        // commit writes synchronously, so the token and name are stored before the refresh and the
        // redraw read preferences.
        Global_function.getSharedPrefrences(activity).edit()
                .putString(Commons.LOGIN_TOKEN, token)
                .putString(Commons.USERNAME, username)
                .putBoolean(Commons.ISREGISTERED, true)
                .commit();
        DatabaseHelper databaseHelper = MyApplication.getInstance().getDatabase();
        // Old tags are deleted first, so a previous user's tags never remain; a reply without the
        // array leaves no tags at all.
        databaseHelper.deleteAllAccessTags();
        JSONArray access_tags = response.optJSONArray(Commons.KEY_ACCESS_TAGS);
        // The null check in the loop condition makes a missing array run zero times instead of
        // throwing.
        for (int i = 0; access_tags != null && i < access_tags.length(); i++) {
            databaseHelper.addAccessTags(access_tags.optString(i));
        }
        AlertDialogs.getToastMessage(activity, AlertMessages.LOGGED_SUCCESS);
        // The kiosk's access tags say which of the user's tags need no purchase.
        Global_function.accessTagsIapApi((JsonResultInterface) activity, activity);
        Global_function.refreshPublications();
        handleView(token, activity, doubleDrawerView);
    }

    @Override
    public void JsonResultError(JSONObject error, RequestCode requestCode) {
        // Every failure, a server error or a reply without a token, gives this same toast.
        AlertDialogs.getToastMessage(activity, AlertMessages.LOGIN_ERROR);
    }
}
