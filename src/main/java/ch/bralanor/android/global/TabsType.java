/*
 * Tab type strings. The view types match Commons, but DOCUMENT here is "Documents", not
 * "document".
 */
package ch.bralanor.android.global;

public class TabsType {

    public static String APPVIEW = "appview";
    public static String DOCUMENTVIEW = "documentview";
    public static String WEBVIEW = "webview";
    public static String DOCUMENT ="Documents";

}
