/*
 * Checks the access rules on documents loaded from the kiosk database by id, using
 * Global_function's static methods. These are the gate checkFileAvailableForDownloadOrNot, the
 * label that updatePrice writes into a throwaway TextView, and the page-range tests
 * isSplitBlurredPage and isTeaserVisible. The first two read
 * MainActivity_Dynamic.billingProcessor, so the tests that use them start the app first. The range
 * test builds a bare Documents_pojo and needs no screen. Stored access tags and the products owned
 * in Device.playStore change the outcome, so they are set before the calls they should affect.
 */
package ch.bralanor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import ch.bralanor.android.device.Device;
import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.java.MyApplication;
import ch.bralanor.android.pojo.Documents_pojo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules under the documents collection: who may download a document (checkFileAvailableForDownloadOrNot), what
 * its button says (updatePrice), and on which pages the viewer puts the blurred or teaser overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class EntitlementTest {

    @Test
    public void freeBlurredAndMembersDocumentsPassTheGateOrShowDownload() throws Exception {
        MainActivity_Dynamic main = Device.startApp();
        Documents_pojo free = document("1001"), blurred = document("1002"), tagged = document("1004");

        // Document 1001 is free: it passes the gate, its button says Download, and it counts as
        // downloadable.
        assertTrue(gate(main, free));
        assertEquals("Download", price(main, free));
        assertTrue(free.isDownloadable());
        // Unpaid, but its pages outside the blurred range may be previewed. Without a price from the
        // store it can't be bought.
        assertTrue(gate(main, blurred));
        // With no store price, the label is "n.a" and the pricing type is not_show. Once a price
        // is set, the label shows that price and the type becomes purchase.
        assertEquals("n.a", price(main, blurred));
        assertEquals("not_show", blurred.getPricingType());
        blurred.setPrice("CHF 4.00");
        assertEquals("CHF 4.00", price(main, blurred));
        assertFalse(blurred.isDownloadable());
        assertEquals("purchase", blurred.getPricingType());
        // The blurred document passing the gate starts no activity, unlike the subscription case
        // below.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // What a login as a member stores: the user's tag, and the tags whose purchase is off.
        MyApplication.getInstance().getDatabase().addAccessTags("members");
        Global_function.addAccessTagsIap(new JSONObject("{\"access_tags\":[{\"id\":\"members\",\"iap_disabled\":\"1\"}]}"));
        // With the members tag stored and its purchase disabled, the tagged document is labelled
        // Download and becomes downloadable.
        assertEquals("Download", price(main, tagged));
        assertTrue(tagged.isDownloadable());
    }

    @Test
    public void subscriptionDocumentStartsTheSubscriptionAndOpensToSubscribers() {
        MainActivity_Dynamic main = Device.startApp();
        Documents_pojo travel = document("1006");
        assertEquals("CHF 9.00", price(main, travel));
        // The gate refuses the subscription document and starts an activity whose sku extra names
        // the monthly subscription.
        assertFalse(gate(main, travel));
        assertEquals("demo.subscription.monthly", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("sku"));
        Device.playStore.setOwned("demo.subscription.monthly");
        // The owned purchases are reloaded so the billing processor sees the new ownership before
        // the gate is checked again.
        MainActivity_Dynamic.billingProcessor.loadOwnedPurchasesFromGoogle();
        assertTrue(gate(main, travel));
        assertEquals("Download", price(main, travel));
    }

    @Test
    public void overlayPagesFollowTheRanges() {
        Documents_pojo document = new Documents_pojo();
        document.setMagazine_premium_blurred_page_range("2-3");
        // Range 2-3 over pages 1 to 4 marks only pages 2 and 3, which gives FTTF.
        assertEquals("FTTF", pages(document, 1, 4));
        document.setMagazine_premium_blurred_page_range("1-3,7");
        // Comma-separated parts combine: 1-3,7 over pages 1 to 8 marks pages 1, 2, 3 and 7.
        assertEquals("TTTFFFTF", pages(document, 1, 8));
        document.setMagazine_premium_blurred_page_range("5");
        assertEquals("FT", pages(document, 4, 5));
        document.setMagazine_premium_blurred_page_range("");
        // An empty range marks no page.
        assertEquals("F", pages(document, 1, 1));

        // In the teaser range, parts may be separated by a space. Over pages 2 to 7, "3-4 6" marks
        // pages 3, 4 and 6, which gives FTTFTF.
        document.setMagazine_page_teaser_page_range("3-4 6");
        StringBuilder teaser = new StringBuilder();
        for (int page = 2; page <= 7; page++) {
            // isTeaserVisible takes the page from the document itself, so the page is set on the
            // document before each check.
            document.setPage_no(page);
            teaser.append(Global_function.isTeaserVisible(document) ? 'T' : 'F');
        }
        assertEquals("FTTFTF", teaser.toString());
    }

    static Documents_pojo document(String id) {
        return MyApplication.getInstance().getDatabase().getDocumentsForSearch(id);
    }

    static boolean gate(MainActivity_Dynamic main, Documents_pojo document) {
        return Global_function.checkFileAvailableForDownloadOrNot(document, main, MainActivity_Dynamic.billingProcessor);
    }

    /**
     * The label updatePrice gives the document's price button.
     */
    static String price(MainActivity_Dynamic main, Documents_pojo document) {
        // A fresh TextView per call means the text read back is only what updatePrice wrote.
        TextView button = new TextView(main);
        Global_function.updatePrice(document, button, MainActivity_Dynamic.billingProcessor);
        return button.getText().toString();
    }

    static String pages(Documents_pojo document, int from, int to) {
        // Builds one letter per page from from to to, both inclusive: T where the page is blurred,
        // F where it is not.
        StringBuilder pages = new StringBuilder();
        for (int page = from; page <= to; page++) {
            pages.append(Global_function.isSplitBlurredPage(document, page) ? 'T' : 'F');
        }
        return pages.toString();
    }
}
