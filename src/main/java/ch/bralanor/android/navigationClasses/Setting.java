/*
 * setInfo rebuilds the settings panel each call: it fills the info lines, puts the stored host and
 * kiosk id in the fields, shows the header's Save and wires it. Save stores the trimmed values,
 * requests the minified document list built from them with RequestCode.Synchronizing, reply to the
 * activity, then hides Save and returns to the menu. Reset only rewrites the fields; nothing is
 * stored until Save.
 */
package ch.bralanor.android.navigationClasses;

import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import ch.bralanor.android.R;
import ch.bralanor.android.font.SansOpenRegularEdittext;
import ch.bralanor.android.font.SansOpenRegularText;
import ch.bralanor.android.global.Commons;
import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.interfaces.JsonResultInterface;
import ch.bralanor.android.java.DoubleDrawerView;
import ch.bralanor.android.java.MyApplication;
import ch.bralanor.android.pojo.CredentialsPojo;
import ch.bralanor.android.serverHandler.App_Url;
import ch.bralanor.android.serverHandler.RequestCode;

import java.io.File;

/**
 * The drawer's settings panel: connection, version, logged-in user and publication counts, and the
 * server host and kiosk id, which Save stores and then loads that kiosk like a synchronize. Reset
 * puts the app's own host and kiosk id back into the fields.
 */
public class Setting {
    /**
     * Holds no state; the instance only gives access to setInfo.
     */
    private static Setting mInstance;

    public static synchronized Setting getInstance() {
        if (mInstance == null) {
            mInstance = new Setting();
        }
        return mInstance;
    }

    public void setInfo(final AppCompatActivity activity, final DoubleDrawerView doubleDrawerView, final SansOpenRegularText tv_header_save) {
        LinearLayout ll_setting = activity.findViewById(R.id.ll_navigation_setting);
        ll_setting.removeAllViews();
        View view = LayoutInflater.from(activity).inflate(R.layout.setting_view, ll_setting, true);
        CredentialsPojo credentialsPojo = Global_function.getUpdatedCredentials(activity);
        // Stays empty if the package lookup fails, so the version line ends after its colon.
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // listFiles returns null when the folder is missing or not a directory; that case counts
        // as 0.
        File[] files = Global_function.getFilePath().listFiles();
        setText(view, R.id.tv_connection, Commons.CONNECTION, Global_function.checkNetworkType(activity));
        setText(view, R.id.tv_version, Commons.VERSION, version);
        setText(view, R.id.tv_logged_in_as, Commons.LOGGEDINAS, Global_function.getSharedPrefrences(activity).getString(Commons.USERNAME, ""));
        // Counts every entry in the folder, of any type; three files read as the label, ": 3".
        setText(view, R.id.tv_loaded_publications, Commons.LOADEDPUBLICATIONS, String.valueOf(files == null ? 0 : files.length));
        setText(view, R.id.tv_available_publications, Commons.AVAILABLEPUBLICATIONS, String.valueOf(MyApplication.getInstance().getDatabase().getDocumentsCount()));
        ((SansOpenRegularText) view.findViewById(R.id.tv_server_host)).setText(Global_function.getLanguageText(Commons.SERVERHOST));
        ((SansOpenRegularText) view.findViewById(R.id.tv_kiosk_uuid)).setText(Global_function.getLanguageText(Commons.KIOSKUUID));
        final SansOpenRegularEdittext et_server_host = view.findViewById(R.id.et_server_host);
        final SansOpenRegularEdittext et_kiosk_uuid = view.findViewById(R.id.et_kiosk_uuid);
        et_server_host.setText(credentialsPojo.getUrl());
        et_kiosk_uuid.setText(credentialsPojo.getKiosk_id());
        SansOpenRegularText tv_reset_settings = view.findViewById(R.id.tv_reset_settings);
        tv_reset_settings.setText(Global_function.getLanguageText(Commons.RESETSETTINGS));
        tv_reset_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the fields change; leaving without Save keeps the stored host and kiosk id.
                et_server_host.setText(App_Url.BASE_URL);
                et_kiosk_uuid.setText(App_Url.KIOSK_ID);
            }
        });
        // Save sits in the shared header, so it is shown here and hidden again after a save.
        Global_function.visibilityVisible(tv_header_save);
        // The listener is replaced on each call, so it always reads the fields of the newest
        // panel.
        tv_header_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = et_server_host.getText().toString().trim();
                String kiosk_id = et_kiosk_uuid.getText().toString().trim();
                // Stored before the request, so later reads see the new values even if the request
                // fails.
                Global_function.saveUrlSharePref(url, kiosk_id);
                // The cast requires the activity to implement JsonResultInterface; the request
                // uses the typed values directly.
                Global_function.getServiceHandler().getJsonObjReq((JsonResultInterface) activity, activity, App_Url.getDocumentUrlMinified(url, kiosk_id),
                        RequestCode.Synchronizing, true, Global_function.getLanguageText(Commons.SYNCHRONIZING));
                Global_function.visibilityHide(tv_header_save);
                doubleDrawerView.closeInnerDrawer();
            }
        });
    }

    /**
     * Writes the language text for key, ": " and the value, e.g. key VERSION and "2.1" give that
     * label followed by ": 2.1".
     */
    private static void setText(View view, int id, String key, String value) {
        ((SansOpenRegularText) view.findViewById(id)).setText(Global_function.getLanguageText(key) + ": " + value);
    }
}
