/*
 * Checks the three tab types that show web pages: the web tab with its back, next and home
 * buttons; the app-view tab, which has no header; and the More tab, which lists the remaining
 * collections and opens them in place with a back button. shown waits until frame_container holds
 * a fragment of the exact class with its view created and then returns it. page builds the URL a
 * page is served under by the test server, and color reads a button's tint. The last test saves
 * and restores the main screen to check that it comes back.
 */
package ch.bralanor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ch.bralanor.android.device.Device;
import ch.bralanor.android.fragments.AppFragment;
import ch.bralanor.android.fragments.AppViewFragment;
import ch.bralanor.android.fragments.MoreFragment;
import ch.bralanor.android.fragments.WebFragment;
import ch.bralanor.android.fragments.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The web tab, the app-view tab and the More tab.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTabsTest {
    /**
     * The tint of an arrow that can be used; SEPARATOR is the tint of one that cannot.
     */
    private static final int ACCENT = Color.rgb(0x2E, 0x86, 0xDE);
    private static final int SEPARATOR = Color.rgb(0xBD, 0xBD, 0xBD);

    @Test
    public void webTabTintsItsButtonsAndHandsKioskLinksToTheSystem() {
        MainActivity_Dynamic main = LinkAndPushTest.openKiosk("city");
        ((ViewGroup) main.findViewById(R.id.ll_dynamic_tabs)).getChildAt(2).performClick();
        View page = shown(main, WebViewFragment.class).getView();
        WebView webView = page.findViewById(R.id.web_view);
        assertEquals("Visit", text(page, R.id.tv_header_title));
        assertEquals(View.GONE, page.findViewById(R.id.tv_header_back).getVisibility());
        assertEquals(page("city.html"), shadowOf(webView).getLastLoadedUrl());

        // The user follows the page's link, and the page loads to the end.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, page("city-tips.html")));
        assertEquals(page("city-tips.html"), shadowOf(webView).getLastLoadedUrl());
        // Both pages are pushed into history, so the WebView can go back from the second one.
        shadowOf(webView).pushEntryToHistory(page("city.html"));
        shadowOf(webView).pushEntryToHistory(page("city-tips.html"));
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // The buttons are retinted when progress reaches 100: back is active and next is not.
        // After the back click the two tints swap.
        chrome.onProgressChanged(webView, 100);
        assertEquals(ACCENT, color(page, R.id.iv_webview_back));
        assertEquals(SEPARATOR, color(page, R.id.iv_webview_next));
        page.findViewById(R.id.iv_webview_back).performClick();
        chrome.onProgressChanged(webView, 100);
        assertEquals(SEPARATOR, color(page, R.id.iv_webview_back));
        assertEquals(ACCENT, color(page, R.id.iv_webview_next));

        // Home loads the collection's page; its spinner goes once the page is loaded.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        // The dialog count before Home lets the wait tell that a new spinner was shown and has
        // since closed.
        int dialogs = ShadowDialog.getShownDialogs().size();
        page.findViewById(R.id.iv_webview_home).performClick();
        assertEquals(page("city.html"), shadowOf(webView).getLastLoadedUrl());
        Device.waitUntil("the spinner to go", () -> ShadowDialog.getShownDialogs().size() > dialogs
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        // A link of the app's own scheme goes to the system, which starts the splash screen.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "kiosk://demo"));
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("kiosk://demo", link.getDataString());
        assertEquals(SplashScreen.class.getName(), main.getPackageManager().resolveActivity(link, 0).activityInfo.name);
    }

    @Test
    public void appViewFillsItsTab() {
        // In the club kiosk the app-view tab is shown first, with its header hidden and about.html
        // loaded.
        MainActivity_Dynamic main = LinkAndPushTest.openKiosk("club");
        View page = shown(main, AppViewFragment.class).getView();
        assertEquals(View.GONE, page.findViewById(R.id.rl_header).getVisibility());
        assertEquals(page("about.html"), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void moreTabListsTheOtherCollectionsAndOpensThemInPlace() {
        MainActivity_Dynamic main = Device.startApp();
        ((ViewGroup) main.findViewById(R.id.ll_dynamic_tabs)).getChildAt(3).performClick();
        // The fourth tab opens More, which lists two collections: News and About.
        View more = shown(main, MoreFragment.class).getView();
        assertEquals("More", text(more, R.id.tv_header_title));
        ListView list = more.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("News", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        assertEquals("About", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

        // News opens as a WebFragment with a visible back button, and that button returns to More.
        list.performItemClick(null, 0, 0);
        View news = shown(main, WebFragment.class).getView();
        assertEquals("News", text(news, R.id.tv_header_title));
        assertEquals(View.VISIBLE, news.findViewById(R.id.tv_header_back).getVisibility());
        assertEquals(page("news.html"), shadowOf((WebView) news.findViewById(R.id.web_view)).getLastLoadedUrl());
        news.findViewById(R.id.tv_header_back).performClick();
        shown(main, MoreFragment.class);

        // About opens as an AppFragment, and its back button likewise returns to More.
        list.performItemClick(null, 1, 1);
        View about = shown(main, AppFragment.class).getView();
        assertEquals("About", text(about, R.id.tv_header_title));
        assertEquals(page("about.html"), shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl());
        about.findViewById(R.id.tv_header_back).performClick();
        shown(main, MoreFragment.class);
    }

    @Test
    public void morePageSurvivesTheSystemRestoringTheScreen() {
        MainActivity_Dynamic main = Device.startApp();
        ((ViewGroup) main.findViewById(R.id.ll_dynamic_tabs)).getChildAt(3).performClick();
        ((ListView) shown(main, MoreFragment.class).getView().findViewById(android.R.id.list)).performItemClick(null, 1, 1);
        shown(main, AppFragment.class);
        // The system ends the process in the background and later starts the screen from its saved state.
        Bundle state = new Bundle();
        // The activity's state is saved into a bundle, as the system does before ending the
        // process.
        new Instrumentation().callActivityOnSaveInstanceState(main, state);
        // A new activity is built from the same intent and the saved bundle. It counts as restored
        // once ll_dynamic is visible again.
        MainActivity_Dynamic restored = Robolectric.buildActivity(MainActivity_Dynamic.class, main.getIntent()).setup(state).get();
        Device.waitUntil("the restored tabs", () -> restored.findViewById(R.id.ll_dynamic).getVisibility() == View.VISIBLE);
    }

    /**
     * Waits until the content area shows a fragment of exactly this class.
     */
    static Fragment shown(MainActivity_Dynamic main, Class<? extends Fragment> type) {
        // The class must match exactly, so a subclass doesn't count. The view must exist too,
        // because callers read from getView() right away.
        Device.waitUntil(type.getSimpleName(), () -> {
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            return shown != null && shown.getClass() == type && shown.getView() != null;
        });
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    static String page(String name) {
        // Every /kiosk/ in the server's base URL becomes /pages/ and the name is appended, so
        // page("city.html") is the base's /pages/city.html.
        return Device.server().baseUrl().replace("/kiosk/", "/pages/") + name;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static int color(View view, int id) {
        // The web buttons are TextViews, so their tint is their current text colour.
        return ((TextView) view.findViewById(id)).getCurrentTextColor();
    }
}
