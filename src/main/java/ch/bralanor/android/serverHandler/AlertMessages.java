/*
 * Fixed user-facing message strings. DownloadFile returns NETWORK_NOT_AVAILABLE both when offline
 * and when a download fails.
 */
package ch.bralanor.android.serverHandler;

public class AlertMessages {
    public static final String LOGGED_SUCCESS = "Logged In";
    public static final String SOMETHING_WRONG = "Something went wrong";
    public static final String LOGIN_ERROR = "Username and password incorrect";
    public static final String NETWORK_NOT_AVAILABLE = "internet not available";
}
