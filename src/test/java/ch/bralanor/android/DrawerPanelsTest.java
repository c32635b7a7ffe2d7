/*
 * Drives each side-menu entry the way a user would and checks what its panel or action produces:
 * the subscription list and the store sheet, kiosk and on-device search, restoring purchases,
 * login and logout, settings, synchronizing, and the code scanner. Each test starts from a fresh
 * main screen, from Device.startApp or from Device.boot plus a launch. It then calls openEntry,
 * which opens the drawer and clicks the menu row with the given label. The assertions read views,
 * toasts, shared preferences, the database or the requests recorded by Device.server(). openDrawer
 * is also used by MainScreenTest, so changes to it affect both classes.
 */
package ch.bralanor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import ch.bralanor.android.adapter.NavigationMenuAdapter;
import ch.bralanor.android.device.Device;
import ch.bralanor.android.global.Commons;
import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.java.MyApplication;
import ch.bralanor.android.pojo.Documents_pojo;
import ch.bralanor.android.pspdfkit.PsdpdfKit;

import me.dm7.barcodescanner.zbar.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The panels and actions behind the side menu's entries.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerPanelsTest {

    /**
     * The menu button, as the user taps it.
     */
    static void openDrawer(MainActivity_Dynamic main) {
        // The drawer slides open over time, so its open state is polled through Device.waitUntil
        // rather than asserted right after the click.
        main.findViewById(R.id.ll_slider).performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        Device.waitUntil("the drawer", () -> {
            // The loop calls this on every check, so the slide keeps moving between checks until
            // isDrawerOpen reports true.
            drawer.computeScroll(); // what drawing a frame does
            return drawer.isDrawerOpen(GravityCompat.START);
        });
    }

    /**
     * Opens the drawer, then clicks the row found by its label, so the tests don't depend on the
     * menu's order; the label must be one of the adapter's menu_list entries.
     */
    static void openEntry(MainActivity_Dynamic main, String label) {
        openDrawer(main);
        ListView menu = main.findViewById(android.R.id.list);
        // The same index is passed as both position and id to performItemClick.
        int position = ((NavigationMenuAdapter) menu.getAdapter()).menu_list.indexOf(label);
        menu.performItemClick(null, position, position);
    }

    /**
     * Document 1004, which the login test expects to be refused before login and allowed once the
     * member's tag is stored.
     */
    static Documents_pojo memberLetter() {
        return MyApplication.getInstance().getDatabase().getDocumentsForSearch("1004");
    }

    /**
     * Reads the text of a child found by id; the cast requires that child to be a TextView.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void subscriptionsListTermsAndPricedRowsAndStartTheStore() {
        MainActivity_Dynamic main = Device.startApp();
        openEntry(main, "Subscriptions");
        ListView list = main.findViewById(R.id.list_subscription);
        // The adapter is filled asynchronously; the test waits for three rows. Row 0 carries the
        // terms text and row 1 the monthly product.
        Device.waitUntil("the subscriptions", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Measuring and laying out the list at 480 by 800 gives it a size before rows are built
        // from it with getView.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View monthly = list.getAdapter().getView(1, null, list);
        assertEquals("Monthly subscription", text(monthly, android.R.id.text1));
        assertEquals("CHF 9.00", text(monthly, android.R.id.text2));
        assertTrue(text(list.getAdapter().getView(0, null, list), android.R.id.text2).contains("Terms of service"));
        // Clicking a priced row starts the store's purchase flow, which shows up as an
        // IntentSender request recorded on the activity.
        monthly.performClick();
        assertNotNull("the store's sheet", shadowOf(main).getLastIntentSenderRequest());
    }

    @Test
    public void ownedSubscriptionSaysSoAndOfflineTheStoredOnesShow() {
        Device.boot();
        // The product is marked as owned before the launch, so ownership is already known when the
        // main screen starts.
        Device.playStore.setOwned("demo.subscription.monthly");
        Device.launch(Device.launcherIntent());
        MainActivity_Dynamic main = Device.mainScreen();
        // A null active network makes the device offline, so the panel has to show its stored
        // subscriptions.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openEntry(main, "Subscriptions");
        ListView list = main.findViewById(R.id.list_subscription);
        Device.waitUntil("the stored subscriptions", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View monthly = list.getAdapter().getView(1, null, list);
        // An owned row's second line ends with the purchased notice, and clicking it shows that
        // notice as a toast instead of opening the store.
        assertTrue(text(monthly, android.R.id.text2).endsWith("This item has already been purchased."));
        monthly.performClick();
        assertEquals("This item has already been purchased.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFindsKioskDocumentsAndOpensOne() {
        MainActivity_Dynamic main = Device.startApp();
        openEntry(main, "Search");
        View panel = main.findViewById(R.id.ll_navigation_search);
        ListView results = panel.findViewById(R.id.list_search);
        ((SearchView) panel.findViewById(R.id.search_kiosk)).setQuery("and the outlook", true);
        Device.waitUntil("the report", () -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        assertEquals("Annual Report 2024", text(results.getAdapter().getView(0, null, results), android.R.id.text1));
        ((SearchView) panel.findViewById(R.id.search_kiosk)).setQuery("issue", true);
        Device.waitUntil("the results", () -> results.getAdapter() != null && results.getAdapter().getCount() == 3);
        View spring = results.getAdapter().getView(0, null, results);
        assertEquals("Spring Issue", text(spring, android.R.id.text1));
        results.performItemClick(spring, 0, 0);
        DocumentsTest.close(Device.next(PsdpdfKit.class));

        // "On the device" starts SearchActivity for downloaded documents. There the query is set
        // without submitting it (false), and the list already filters to one row.
        panel.findViewById(R.id.tv_on_the_device).performClick();
        SearchActivity device = Device.next(SearchActivity.class);
        ((SearchView) device.findViewById(R.id.search_pdf)).setQuery("Spring", false);
        ListView downloaded = device.findViewById(android.R.id.list);
        assertEquals(1, downloaded.getAdapter().getCount());
        MyApplication.getInstance().getDatabase().updateDocumentNewBadge("1001", "1"); // as after a sync
        ((SearchView) device.findViewById(R.id.search_pdf)).setQuery("Spring", false);
        downloaded.performItemClick(null, 0, 0);
        DocumentsTest.close(Device.next(PsdpdfKit.class));
    }

    @Test
    public void restorePurchasesRequestsThePurchasesOfThisDevice() {
        MainActivity_Dynamic main = Device.startApp();
        // The value stored under regId in the ah_firebase preferences is the token that the
        // purchases request sends as device_token.
        main.getSharedPreferences("ah_firebase", 0).edit().putString("regId", "device-1").commit();
        openEntry(main, "Restore Purchases");
        // The request line must match exactly, including the kiosk id demo and the platform
        // parameter.
        Device.waitUntil("the request", () -> Device.server().requests().contains("GET /kiosk/demo/purchases?device_token=device-1&app_platform=android"));
    }

    @Test
    public void loginStoresTokenAndTagsOpensTaggedDocumentsAndLogoutClears() {
        MainActivity_Dynamic main = Device.startApp();
        // Before login, the tagged document fails the gate, and the gate shows a dialog titled
        // "Access restricted!".
        assertFalse(Global_function.checkFileAvailableForDownloadOrNot(memberLetter(), main, MainActivity_Dynamic.billingProcessor));
        assertEquals("Access restricted!", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
        openEntry(main, "Login");
        View panel = main.findViewById(R.id.ll_navigation_login);
        ((EditText) panel.findViewById(R.id.et_username)).setText("member");
        ((EditText) panel.findViewById(R.id.et_password)).setText("member123");
        // Login runs asynchronously, so the test waits for its toast before reading ISREGISTERED.
        panel.findViewById(R.id.btn_login).performClick();
        Device.waitUntil("the login", () -> "Logged In".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Global_function.getSharedPrefrences(main).getBoolean(Commons.ISREGISTERED, false));
        assertTrue(Global_function.checkFileAvailableForDownloadOrNot(memberLetter(), main, MainActivity_Dynamic.billingProcessor));
        assertEquals("Logged in as member", text(panel, R.id.tv_login_note));

        // Clicked again while logged in, the same button logs out: ISREGISTERED turns false and
        // every stored access tag is removed.
        panel.findViewById(R.id.btn_login).performClick();
        assertFalse(Global_function.getSharedPrefrences(main).getBoolean(Commons.ISREGISTERED, false));
        assertTrue(MyApplication.getInstance().getDatabase().getAllAccessTables().isEmpty());
    }

    @Test
    public void badLoginSaysSo() {
        MainActivity_Dynamic main = Device.startApp();
        openEntry(main, "Login");
        View panel = main.findViewById(R.id.ll_navigation_login);
        ((EditText) panel.findViewById(R.id.et_username)).setText("member");
        ((EditText) panel.findViewById(R.id.et_password)).setText("wrong");
        panel.findViewById(R.id.btn_login).performClick();
        // A wrong password ends in this toast, and the registered flag stays false.
        Device.waitUntil("the error", () -> "Username and password incorrect".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Global_function.getSharedPrefrences(main).getBoolean(Commons.ISREGISTERED, false));
    }

    @Test
    public void settingsShowTheStateAndSaveSwitchesKiosk() {
        MainActivity_Dynamic main = Device.startApp();
        openEntry(main, "Settings");
        View panel = main.findViewById(R.id.ll_navigation_setting);
        // The panel's read-outs: connection type, app version, publication count and the server
        // host, which equals the test server's base URL.
        assertEquals("Connection: WLAN", text(panel, R.id.tv_connection));
        assertEquals("Version: 1.0", text(panel, R.id.tv_version));
        assertEquals("Available Publications: 7", text(panel, R.id.tv_available_publications));
        assertEquals(Device.server().baseUrl(), text(panel, R.id.et_server_host));
        ((EditText) panel.findViewById(R.id.et_kiosk_uuid)).setText("somewhere");
        // Reset replaces the typed kiosk id with the default, demo.
        panel.findViewById(R.id.tv_reset_settings).performClick();
        assertEquals("demo", text(panel, R.id.et_kiosk_uuid));
        ((EditText) panel.findViewById(R.id.et_kiosk_uuid)).setText("city");
        // Saving with the id city rebuilds the main screen for that kiosk; its first tab is
        // Events.
        main.findViewById(R.id.tv_header_save).performClick();
        MainActivity_Dynamic city = Device.mainScreen();
        assertEquals("Events", text(((android.view.ViewGroup) city.findViewById(R.id.ll_dynamic_tabs)).getChildAt(0), R.id.tv_text_tabs));
    }

    @Test
    public void synchronizeFetchesTheKioskAndRebuildsTheMainScreen() {
        MainActivity_Dynamic main = Device.startApp();
        // Kiosk fetches are counted as requests containing ?minified, both before and after the
        // entry is used.
        int kioskRequests = StartTest.kioskRequests();
        openEntry(main, "Synchronize");
        MainActivity_Dynamic rebuilt = Device.mainScreen();
        // Synchronizing makes exactly one more fetch and finishes the old screen, while a new main
        // screen takes its place with the five collections stored again.
        assertEquals(kioskRequests + 1, StartTest.kioskRequests());
        assertTrue(main.isFinishing());
        assertEquals(5, MyApplication.getInstance().getDatabase().getAllCollections(null).size());
        assertNotNull(rebuilt.findViewById(R.id.ll_dynamic_tabs));
    }

    @Test
    public void scannedKioskIdSwitchesToThatKiosk() {
        MainActivity_Dynamic main = Device.startApp();
        openEntry(main, "Scan code");
        // The scanner entry shows the scanner panel inside the main screen.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_navigation_zbarscanner).getVisibility());
        // A code that names no kiosk, then the scanner once more: it shows one preview.
        Result result = new Result();
        result.setContents("nowhere");
        main.handleResult(result);
        openEntry(main, "Scan code");
        // After a code that names no kiosk and a second open of the scanner, content_frame holds
        // one child, not two.
        assertEquals(1, ((android.view.ViewGroup) main.findViewById(R.id.content_frame)).getChildCount());
        // A code naming an existing kiosk switches to it, just as saving the id in settings does.
        result.setContents("city");
        main.handleResult(result);
        MainActivity_Dynamic city = Device.mainScreen();
        assertEquals("Events", text(((android.view.ViewGroup) city.findViewById(R.id.ll_dynamic_tabs)).getChildAt(0), R.id.tv_text_tabs));
    }
}
