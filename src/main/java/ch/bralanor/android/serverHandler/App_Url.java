/*
 * Builds the kiosk's server URLs. Most builders start from getUpdatedUrl, which reads the stored
 * credentials on each call and joins their base URL and kiosk id, so a credential change takes
 * effect on the next request. The BASE_URL, KIOSK_ID and KIOSK_URL constants are fixed when the
 * class loads. Document builders instead take a ready endpoint from the caller.
 */
package ch.bralanor.android.serverHandler;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import ch.bralanor.android.global.Commons;
import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.pojo.CredentialsPojo;

public class App_Url {
    //Base url: a device keeps the default; the system property kiosk.base_url points the app
    // at another server (it must end with "/"). Both are read once, when this class loads.
    public static final String BASE_URL = System.getProperty("kiosk.base_url", "https://api.yumpu.app/kiosk/");

    // The kiosk the app starts with; the system property kiosk.id replaces the default.
    public static final String KIOSK_ID = System.getProperty("kiosk.id", "YOUR_KIOSK_ID");

    /**
     * Joined once from the two constants, so it does not follow credentials saved later.
     */
    public static final String KIOSK_URL = BASE_URL + KIOSK_ID + "/";

    //Login url
    public static final String getLoginUrl(Activity activity, String username, String password, String device_token) {
        // Uri.encode percent-encodes the username and password, so characters such as "&" or "="
        // in them cannot split the query string.
        return getUpdatedUrl(activity) + "authentication?username=" + Uri.encode(username)
                + "&password=" + Uri.encode(password) + "&app_platform=android";
    }

    //Subscription url
    public static final String getSubscriptionUrl(Activity activity) {
        return getUpdatedUrl(activity) + "subscriptions";
    }

    //========================= Document Url with minified ==========================
    public static final String getDocumentUrlMinified(String urlEndpoint, String document_id) {
        // Appended with no separator, so urlEndpoint must already end with the "/" that comes
        // before the id.
        return urlEndpoint + document_id + "?minified";
    }

    //========================= Document Url ==========================
    public static final String getDocumentUrl(String urlEndpoint, String document_id) {
        return urlEndpoint + document_id;
    }

    //========================= Full Document Url ==========================
    public static final String getFullDocumentUrl(Activity activity, String collection_id, String section_id, String documents_id) {
        return getUpdatedUrl(activity) + "collection/" + collection_id + "/section/" + section_id + "/document/" + documents_id;
    }

    //GET Collection url
    public static final String getCollectionUrl(Activity activity, String collection_id) {
        return getUpdatedUrl(activity) + "collection/" + collection_id;
    }

    //Search key url
    public static final String getSearchUrl(String userKey, Activity activity) {

        // Only the query is encoded. The token is added only when one is stored and not empty, so
        // a search without login sends no token parameter.
        String searchUrl = getUpdatedUrl(activity) + "search?q=" + Uri.encode(userKey);

        String loginToken = getLoginToken(activity);
        if (!TextUtils.isEmpty(loginToken)) {
            searchUrl = searchUrl + "&token=" + loginToken;
        }

        return searchUrl;
    }

    private static String getLoginToken(Activity activity) {
        // Reads the token saved under Commons.LOGIN_TOKEN, giving null when none was saved.
        return Global_function.getSharedPrefrences(activity).getString(Commons.LOGIN_TOKEN, null);
    }

    public static final String getDeviceToken(Activity activity, String device_token, String User_Name, String password) {
        return getLoginUrl(activity, User_Name, password, device_token);
    }

    //Update Device Token On Server
    public static final String updateDeviceTokenOnServer(Activity activity) {
        return getUpdatedUrl(activity) + "devices";
    }

    //Purchased Item List
    public static final String getPurchasedItemList(String device_token, Activity activity) {
        return getUpdatedUrl(activity) + "purchases?device_token=" + device_token + "&app_platform=android";
    }

    //Update Purchase Result On Server
    public static final String updatePurchaseResultOnServer(Activity activity) {
        return getUpdatedUrl(activity) + "purchases";
    }

    public static String getUpdatedUrl(Activity activity) {

        // Example: a stored url ending in "kiosk/" with kiosk id "k1" gives "...kiosk/k1/". The
        // stored url needs its trailing "/", because nothing is inserted before the id.
        CredentialsPojo updatedCredentials = Global_function.getUpdatedCredentials(activity);
        String updatedUrl = updatedCredentials.getUrl();
        String updatedKiosk_id = updatedCredentials.getKiosk_id();

        updatedUrl += updatedKiosk_id + "/";

        return updatedUrl;
    }

    public static String accesstagsUrl(Activity activity) {

        CredentialsPojo updatedCredentials = Global_function.getUpdatedCredentials(activity);
        String updatedUrl = updatedCredentials.getUrl();
        String updatedKiosk_id = updatedCredentials.getKiosk_id();

        // Same join as getUpdatedUrl, but the result ends in "access_tags" with no trailing slash.
        updatedUrl += updatedKiosk_id + "/access_tags";

        return updatedUrl;
    }
}
