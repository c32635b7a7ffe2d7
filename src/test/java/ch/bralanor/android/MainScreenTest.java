/*
 * Checks the tab bar built from the kiosk's collections: labels, icon glyph, selected and
 * unselected colours, the badge, and switching content on a tab click. It also checks the side
 * menu's double drawer, which flips to a panel and back, and the Back key, which exits only when
 * pressed twice. tabLabels is reused by LinkAndPushTest to compare tab bars.
 */
package ch.bralanor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import ch.bralanor.android.device.Device;
import ch.bralanor.android.fragments.DocumentsFragment;
import ch.bralanor.android.java.DoubleDrawerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tab bar, and the side menu and Back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void tabBarShowsCollectionsAndSwitchesContent() {
        MainActivity_Dynamic main = Device.startApp();
        ViewGroup tabs = main.findViewById(R.id.ll_dynamic_tabs);
        assertEquals(Arrays.asList("Magazines", "Reports", "Handbook", "More"), tabLabels(main));
        assertEquals("\uf02d", ((TextView) tabs.getChildAt(0).findViewById(R.id.fa_font_tabs)).getText().toString());
        // The selected tab's label is white and the others are rgb(170, 190, 220).
        assertEquals(Color.rgb(255, 255, 255), ((TextView) tabs.getChildAt(0).findViewById(R.id.tv_text_tabs)).getCurrentTextColor());
        assertEquals(Color.rgb(170, 190, 220), ((TextView) tabs.getChildAt(1).findViewById(R.id.tv_text_tabs)).getCurrentTextColor());
        // The first tab's badge shows the count 2.
        assertEquals("2", ((TextView) tabs.getChildAt(0).findViewById(R.id.tv_notifications_tab)).getText().toString());

        tabs.getChildAt(1).performClick();
        // A tab click replaces the fragment in frame_container with DocumentsFragment's second
        // instance, and the white label moves to that tab.
        Device.waitUntil("the reports tab", () -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container) == DocumentsFragment.getInstance2());
        assertEquals(Color.rgb(255, 255, 255), ((TextView) tabs.getChildAt(1).findViewById(R.id.tv_text_tabs)).getCurrentTextColor());
        TextView header = DocumentsFragment.getInstance2().getView().findViewById(R.id.tv_layout_header_title);
        assertEquals("Reports and guides", header.getText().toString());
    }

    @Test
    public void menuOpensDrawerAndPanelsAndBackTwiceExits() {
        MainActivity_Dynamic main = Device.startApp();
        DrawerPanelsTest.openDrawer(main);
        ListView menu = main.findViewById(android.R.id.list);
        // The menu has seven rows, with Settings at position 4.
        assertEquals(7, menu.getAdapter().getCount());
        assertEquals("Settings", menu.getAdapter().getItem(4));

        // Choosing Settings flips the double drawer to its second child, shows the settings panel
        // and retitles the header; the header's back button flips it to child 0 again.
        menu.performItemClick(null, 4, 4);
        DoubleDrawerView doubleDrawerView = main.findViewById(R.id.double_drawer_view);
        assertEquals(1, doubleDrawerView.getDisplayedChild());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_navigation_setting).getVisibility());
        assertEquals("Settings", ((TextView) main.findViewById(R.id.tv_header_title)).getText().toString());
        main.findViewById(R.id.tv_header_back).performClick();
        assertEquals(0, doubleDrawerView.getDisplayedChild());

        // The first Back only shows a toast and keeps the activity; the second Back finishes it.
        main.onBackPressed();
        assertEquals("Press Back again to Exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Collects the label of each tab in order, from each child's tv_text_tabs.
     */
    static List<String> tabLabels(MainActivity_Dynamic main) {
        ViewGroup tabs = main.findViewById(R.id.ll_dynamic_tabs);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            labels.add(((TextView) tabs.getChildAt(i).findViewById(R.id.tv_text_tabs)).getText().toString());
        }
        return labels;
    }
}
