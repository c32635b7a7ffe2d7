/*
 * Checks what the first start stores from the kiosk, that a second start right after it fetches
 * nothing, and that a failed request shows a toast. kioskRequests and noFurtherStart are shared
 * helpers: the first counts kiosk fetches in the test server's request log, and other test classes
 * use both.
 */
package ch.bralanor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;

import ch.bralanor.android.databases.DatabaseHelper;
import ch.bralanor.android.device.Device;
import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.java.MyApplication;
import ch.bralanor.android.pojo.Documents_pojo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The first start syncs the kiosk, a start soon after does not, a failed request says so.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartStoresTheKioskAndRecordsTheSync() {
        MainActivity_Dynamic main = Device.startApp();
        DatabaseHelper db = MyApplication.getInstance().getDatabase();
        // The demo kiosk yields 5 collections, 2 sections in magazines, 3 documents in its latest
        // section, 20 tab views and 7 menu entries.
        assertEquals(5, db.getAllCollections(null).size());
        assertEquals(2, db.getSectionForCollection("magazines").size());
        assertEquals(3, db.getTabsDocuments("magazines", "latest", null).size());
        assertEquals("rgba(25,60,110,1)", db.getSectionUI("latest").getSection_header_title_text_color());
        assertEquals(20, db.getTabsView().size());
        assertEquals(7, db.getNavigationMenu().size());
        Documents_pojo guide = db.getDocumentsForSearch("1006");
        // Validity dates are stored as the kiosk gives them, in year-month-day form.
        assertEquals(Arrays.asList("2024-05-01", "2026-12-31"), Arrays.asList(guide.getDate_valid_from(), guide.getDate_valid_until()));
        assertNotNull(Global_function.getLastSync(main));
    }

    @Test
    public void startWithinFifteenMinutesRequestsNoKiosk() {
        Device.startApp();
        int kioskRequests = kioskRequests();
        Device.launch(Device.launcherIntent());
        Device.mainScreen();
        // A launch right after the first start leaves the fetch count unchanged.
        assertEquals(kioskRequests, kioskRequests());
    }

    @Test
    public void failedRequestShowsToast() {
        Device.startApp();
        // Saving a kiosk id the server doesn't know makes the next start's request fail.
        Global_function.saveUrlSharePref(Device.server().baseUrl(), "nowhere");
        Device.launch(Device.launcherIntent());
        Device.waitUntil("the toast", () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        Device.mainScreen();
        noFurtherStart();
        // The access-tags request for that kiosk is made exactly once, so the failure does not
        // repeat it within the five seconds waited.
        assertEquals(1, DocumentsTest.requests("GET /kiosk/nowhere/access_tags"));
    }

    /**
     * Lets five seconds pass and checks that the app started no other screen meanwhile.
     */
    static void noFurtherStart() {
        // The deadline uses SystemClock.uptimeMillis, the clock of the main looper, rather than
        // wall time.
        long later = SystemClock.uptimeMillis() + 5000;
        Device.waitUntil("five seconds", () -> SystemClock.uptimeMillis() > later);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static int kioskRequests() {
        // A request counts as a kiosk fetch when its line contains ?minified; the long from
        // count() is narrowed to int.
        return (int) Device.server().requests().stream().filter(r -> r.contains("?minified")).count();
    }
}
