/*
 * Robolectric tests that start the whole app through Device against a kiosk server stub and use it
 * as a user would: they tap cells, tabs and viewer buttons, then check views, toasts, files on
 * disk, database rows and the server's request and purchase logs. The helpers row and cell scroll
 * the section list and then a section's own list, and wait until the wanted holder is bound.
 * download, close, reader, text and entry wrap the usual viewer steps. Screens are reached through
 * static instances such as DocumentsFragment.getInstance1 and PspdfFragment.pdfFragment_pspdf, and
 * each viewer is closed with close before another document is opened.
 */
package ch.bralanor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.bralanor.android.databases.DatabaseHelper;
import ch.bralanor.android.device.Device;
import ch.bralanor.android.fragments.DocumentsFragment;
import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.java.MyApplication;
import ch.bralanor.android.pojo.Documents_pojo;
import ch.bralanor.android.pojo.InAppPurchasePojo;
import ch.bralanor.android.pspdfkit.PdfTextExtraction;
import ch.bralanor.android.pspdfkit.PsdpdfKit;
import ch.bralanor.android.pspdfkit.PspdfFragment;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.pspdfkit.annotations.LinkAnnotation;
import com.pspdfkit.annotations.actions.UriAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

/**
 * A documents collection, download, reader, documentview tab, preview, delete, buy.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    @Test
    public void collectionShowsSectionsCellsPricesAndBadges() {
        Device.startApp();
        DocumentsFragment magazines = DocumentsFragment.getInstance1();
        RecyclerView sections = magazines.getView().findViewById(R.id.sectioned_recycler_view);
        assertEquals(2, sections.getAdapter().getItemCount());
        View latest = row(magazines, 0), members = row(magazines, 1);
        assertEquals(0xFF193C6E, ((TextView) latest.findViewById(R.id.tv_layout_header_title)).getCurrentTextColor());
        assertEquals(0xFFF0E8F8, ((ColorDrawable) members.findViewById(R.id.ll_header).getBackground()).getColor());
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) ((RecyclerView) latest.findViewById(R.id.item_recycler_view)).getLayoutManager()).getOrientation());
        assertTrue(((RecyclerView) members.findViewById(R.id.item_recycler_view)).getLayoutManager() instanceof GridLayoutManager);

        View spring = cell(magazines, 0, 0);
        assertEquals("Spring Issue", text(spring, R.id.tv_layout_title));
        assertEquals("Download", text(spring, R.id.tv_layout_download));
        assertEquals(View.VISIBLE, spring.findViewById(R.id.tv_layout1_notification).getVisibility());
        // The cover loads asynchronously, so the check is polled until the image holds a bitmap
        // 140 pixels wide, looking the cell up again on each poll.
        Device.waitUntil("the cover", () -> ((ImageView) cell(magazines, 0, 0).findViewById(R.id.iv_layout1_cover)).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) cell(magazines, 0, 0).findViewById(R.id.iv_layout1_cover)).getDrawable()).getBitmap().getWidth() == 140);
        View summer = cell(magazines, 0, 1);
        assertEquals("CHF 4.00", text(summer, R.id.tv_layout_download));
        assertEquals(View.VISIBLE, summer.findViewById(R.id.tv_layout_preview).getVisibility());
        View winter = cell(magazines, 0, 2);
        assertEquals("CHF 5.00", text(winter, R.id.tv_layout_download));
        assertEquals(View.GONE, winter.findViewById(R.id.tv_layout_preview).getVisibility());
        assertEquals(View.GONE, winter.findViewById(R.id.tv_layout1_notification).getVisibility());
        View letter = cell(magazines, 1, 0);
        assertEquals("The year of the club and the autumn meeting.", text(letter, R.id.tv_layout_description));
    }

    @Test
    public void pullToRefreshFetchesCollectionAndReloadBadgeDownloadsAgain() {
        Device.startApp();
        DocumentsFragment magazines = DocumentsFragment.getInstance1();
        close(download(cell(magazines, 0, 0)));
        // The kiosk now has another file than the one on the device.
        DatabaseHelper db = MyApplication.getInstance().getDatabase();
        Documents_pojo downloaded = db.getDocumentsForSearch("1001");
        downloaded.setSha_checksum("checksum of the older file");
        db.updateChecksum(downloaded);

        SwipeRefreshLayout swipe = magazines.getView().findViewById(R.id.swiperefresh);
        // Counts are taken before the refresh, so the asserts below check for exactly one more
        // request each, whatever startup already sent.
        long fetched = requests("GET /kiosk/demo/collection/magazines"), downloads = requests("GET /files/spring-issue.pdf");
        swipe.setRefreshing(true); // what the pull does
        magazines.onRefresh();
        Device.waitUntil("the reload badge", () -> cell(magazines, 0, 0).findViewById(R.id.fa_layout1_reload_notification).getVisibility() == View.VISIBLE);
        assertEquals(fetched + 1, requests("GET /kiosk/demo/collection/magazines"));
        // The spinner was turned on before the refresh, so this checks that the fragment itself
        // turns it off when the reply is handled.
        assertFalse(swipe.isRefreshing());

        // A downloaded cell opens through its cover; with the reload flag set, this must download
        // the pdf once more.
        cell(magazines, 0, 0).findViewById(R.id.iv_layout1_cover).performClick();
        close(Device.next(PsdpdfKit.class));
        assertEquals(downloads + 1, requests("GET /files/spring-issue.pdf"));
        assertEquals(View.GONE, cell(magazines, 0, 0).findViewById(R.id.fa_layout1_reload_notification).getVisibility());
    }

    @Test
    public void failedPullToRefreshStopsAndSaysSo() {
        Device.startApp();
        DocumentsFragment magazines = DocumentsFragment.getInstance1();
        SwipeRefreshLayout swipe = magazines.getView().findViewById(R.id.swiperefresh);
        Global_function.saveUrlSharePref("http://127.0.0.1:1/kiosk/", "demo"); // the server can't be reached
        swipe.setRefreshing(true); // what the pull does
        magazines.onRefresh();
        Device.waitUntil("the refresh to stop", () -> !swipe.isRefreshing());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowOfAListSectionReusedForTheGridSectionShowsAGrid() {
        Device.startApp();
        RecyclerView sections = DocumentsFragment.getInstance1().getView().findViewById(R.id.sectioned_recycler_view);
        // Binds the holder made for row 0 to row 1's data, as recycling would, and expects the
        // inner list to switch to a grid rather than keep the horizontal layout.
        RecyclerView.ViewHolder row = sections.findViewHolderForAdapterPosition(0);
        ((RecyclerView.Adapter) sections.getAdapter()).bindViewHolder(row, 1); // as the list recycles it
        assertTrue(((RecyclerView) row.itemView.findViewById(R.id.item_recycler_view)).getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void downloadStoresFileOpensViewerAndCellShowsDelete() {
        Device.startApp();
        DocumentsFragment magazines = DocumentsFragment.getInstance1();
        View spring = cell(magazines, 0, 0);
        PsdpdfKit viewer = download(spring);
        assertEquals("Spring Issue", text(viewer.getWindow().getDecorView(), R.id.tv_pspdf_title));
        // The stored file for id 1001 must have the same length as the server's copy, so a cut-off
        // download fails here.
        assertEquals(new File("stubs/kiosk-server/data/files/spring-issue.pdf").length(), Global_function.getFile("1001").length());
        assertEquals(100, ((ProgressBar) spring.findViewById(R.id.pb_normals)).getProgress());
        close(viewer);
        View cell = cell(magazines, 0, 0);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.tv_layouts_delete).getVisibility());
        assertEquals(View.GONE, cell.findViewById(R.id.tv_layout_download).getVisibility());
        // The device's own list finds it by title and by id.
        DatabaseHelper db = MyApplication.getInstance().getDatabase();
        // Example: Spring matches the title Spring Issue and 100 matches the id 1001, while a
        // query for an issue not on the device gives an empty list.
        assertEquals("Spring Issue", Global_function.getPdfList("Spring", db).get(0).getDocument_title());
        assertEquals(Global_function.getFile("1001").getPath(), Global_function.getPdfList("100", db).get(0).getPdf_path());
        assertTrue(Global_function.getPdfList("Summer", db).isEmpty());
    }

    @Test
    public void downloadWithoutNetworkSaysSo() {
        MainActivity_Dynamic main = Device.startApp();
        // With no active network, a tap on Download must show the connection toast and write no
        // file.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        cell(DocumentsFragment.getInstance1(), 0, 0).findViewById(R.id.tv_layout_download).performClick();
        assertEquals("Please check your WiFi or internet connection.", ShadowToast.getTextOfLatestToast());
        assertFalse(Global_function.getFile("1001").exists());
    }

    @Test
    public void downloadTheServerFailsLeavesNoFileAndSaysSo() {
        // Document 1001's full pdf url is rewritten to a missing file on the same server, built
        // from the base url by swapping kiosk/ for the file path. The viewer still opens, but the
        // toast appears, no file stays behind, and after closing the cell shows Download again.
        Device.startApp();
        // The kiosk now names a file that its server does not have.
        MyApplication.getInstance().getDatabase().getWritableDatabase().execSQL("update documents set full_pdf_url = ? where document_id = ?",
                new Object[]{Device.server().baseUrl().replace("kiosk/", "files/missing.pdf"), "1001"});
        Device.launch(Device.launcherIntent());
        Device.mainScreen();
        PsdpdfKit viewer = download(cell(DocumentsFragment.getInstance1(), 0, 0));
        Device.waitUntil("the message", () -> "Please check your WiFi or internet connection.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Global_function.getFile("1001").exists());
        close(viewer);
        assertEquals("Download", text(cell(DocumentsFragment.getInstance1(), 0, 0), R.id.tv_layout_download));
    }

    @Test
    public void readerShowsPagesThumbnailsOutlineBookmarksSearchAndPageText() {
        MainActivity_Dynamic main = Device.startApp();
        ((ViewGroup) main.findViewById(R.id.ll_dynamic_tabs)).getChildAt(1).performClick();
        Device.waitUntil("the reports", () -> DocumentsFragment.getInstance2().getView() != null);
        cell(DocumentsFragment.getInstance2(), 0, 0).findViewById(R.id.iv_layout1_cover).performClick();
        PsdpdfKit viewer = Device.next(PsdpdfKit.class);
        Device.waitUntil("the pages", () -> reader().fragment.getDocument() != null);
        assertEquals(4, reader().fragment.getDocument().getPageCount());

        entry(viewer.findViewById(R.id.thumbnailBar), "3").performClick();
        Device.waitUntil("page 3", () -> reader().fragment.getPageIndex() == 2);
        viewer.findViewById(R.id.fa_pdf_bookmark).performClick();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.ic_bookmark_icon).getVisibility());
        viewer.findViewById(R.id.fa_pdf_bookmark_list).performClick();
        View outline = viewer.findViewById(R.id.outlineView);
        assertNotNull(entry(outline, "Page 3"));
        // The Overview outline entry leads to the first page, index 0.
        entry(outline, "Overview").performClick();
        Device.waitUntil("the overview", () -> reader().fragment.getPageIndex() == 0);

        viewer.findViewById(R.id.fa_pdf_menu).performClick();
        entry(viewer.findViewById(R.id.thumbnailGrid), "4").performClick();
        Device.waitUntil("page 4", () -> reader().fragment.getPageIndex() == 3);
        viewer.findViewById(R.id.fa_pdf_search).performClick();
        ((TextView) viewer.findViewById(R.id.pspdf__search_edit_text)).setText("finances");
        // Opening the search result moves to page 3, whose bookmark the next tap removes.
        entry(viewer.findViewById(R.id.modularSearchView), "Page 3:").performClick();
        Device.waitUntil("the result's page", () -> reader().fragment.getPageIndex() == 2);
        viewer.findViewById(R.id.fa_pdf_bookmark).performClick();
        assertEquals(View.GONE, viewer.findViewById(R.id.ic_bookmark_icon).getVisibility());
        viewer.findViewById(R.id.fa_pdf_bookmark_list).performClick();
        // The bookmark list no longer has an entry for page 3.
        assertNull(entry(outline, "Page 3"));

        viewer.findViewById(R.id.fa_pdf_text).performClick();
        PdfTextExtraction pageText = Device.next(PdfTextExtraction.class);
        assertTrue(text(pageText.getWindow().getDecorView(), R.id.tv_pdf_text).contains("Finances"));

        close(viewer);
        ((ViewGroup) main.findViewById(R.id.ll_dynamic_tabs)).getChildAt(0).performClick();
        // Back on the first tab, a second viewer must open after the first was closed.
        Device.waitUntil("the magazines", () -> DocumentsFragment.getInstance1().isResumed());
        PsdpdfKit second = download(cell(DocumentsFragment.getInstance1(), 0, 0));
        assertEquals("Spring Issue", text(second.getWindow().getDecorView(), R.id.tv_pspdf_title));
        close(second);
    }

    @Test
    public void linkNoAppHandlesLeavesTheReaderOpen() {
        Device.startApp();
        PsdpdfKit viewer = download(cell(DocumentsFragment.getInstance1(), 0, 0));
        Device.waitUntil("the pages", () -> reader().fragment.getDocument() != null);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app for the link's scheme
        // A link on page 0 with a mailto action, handed straight to the reader's page click
        // handler.
        LinkAnnotation link = new LinkAnnotation(0);
        link.setAction(new UriAction("mailto:club@example.org"));
        reader().onPageClick(reader().fragment.getDocument(), 0, null, null, link);
        close(viewer);
    }

    @Test
    public void documentviewTabShowsItsPdf() {
        MainActivity_Dynamic main = Device.startApp();
        ((ViewGroup) main.findViewById(R.id.ll_dynamic_tabs)).getChildAt(2).performClick();
        // Waits for the fragment and then for its document, as either may still be null.
        Device.waitUntil("the handbook's pages", () -> PspdfFragment.getInstanceTab().fragment != null
                && PspdfFragment.getInstanceTab().fragment.getDocument() != null);
        assertEquals(3, PspdfFragment.getInstanceTab().fragment.getDocument().getPageCount());
        assertEquals("Reader's Handbook", text(main.getWindow().getDecorView(), R.id.tv_pspdf_title));
        assertEquals(View.GONE, main.findViewById(R.id.fa_pdf_cross).getVisibility());
    }

    @Test
    public void previewShowsPriceOverPagesInBlurredRange() {
        Device.startApp();
        cell(DocumentsFragment.getInstance1(), 0, 1).findViewById(R.id.tv_layout_preview).performClick();
        PsdpdfKit viewer = Device.next(PsdpdfKit.class);
        Device.waitUntil("the pages", () -> reader().fragment.getDocument() != null);
        assertEquals(View.GONE, viewer.findViewById(R.id.ll_blurred).getVisibility());
        entry(viewer.findViewById(R.id.thumbnailBar), "2").performClick();
        // The price button exists only once the overlay for page 2 has been built, so the test
        // waits for it.
        Device.waitUntil("the price over page 2", () -> viewer.findViewById(R.id.btn_price) != null);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.ll_blurred).getVisibility());
        assertEquals("CHF 4.00", text(viewer.findViewById(R.id.ll_blurred), R.id.btn_price));
        entry(viewer.findViewById(R.id.thumbnailBar), "4").performClick();
        Device.waitUntil("page 4 without it", () -> viewer.findViewById(R.id.ll_blurred).getVisibility() == View.GONE);
        close(viewer);
    }

    @Test
    public void deleteAsksThenRemovesFileAndCellShowsDownload() {
        Device.startApp();
        DocumentsFragment magazines = DocumentsFragment.getInstance1();
        close(download(cell(magazines, 0, 0)));
        cell(magazines, 0, 0).findViewById(R.id.tv_layouts_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete this publication?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.waitUntil("the cell", () -> cell(magazines, 0, 0).findViewById(R.id.tv_layout_download).getVisibility() == View.VISIBLE);
        assertFalse(Global_function.getFile("1001").exists());
        assertEquals("Download", text(cell(magazines, 0, 0), R.id.tv_layout_download));
        assertEquals(View.GONE, cell(magazines, 0, 0).findViewById(R.id.tv_layouts_delete).getVisibility());
    }

    @Test
    public void priceStartsStorePurchaseAndStaysLockedUnpaid() {
        Device.startApp();
        DocumentsFragment magazines = DocumentsFragment.getInstance1();
        cell(magazines, 0, 2).findViewById(R.id.tv_layout_download).performClick();
        Intent sheet = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.android.vending.billing.PURCHASE", sheet.getAction());
        assertEquals("demo.issue.winter", sheet.getStringExtra("sku"));
        assertEquals("CHF 5.00", text(cell(magazines, 0, 2), R.id.tv_layout_download));
        assertFalse(Global_function.getFile("1003").exists());
    }

    @Test
    public void ownedProductShowsDownloadAndPurchaseIsStoredAndPosted() {
        // Device.boot comes before launch so that the store already reports demo.issue.winter as
        // owned when the cells are first bound.
        Device.boot();
        Device.playStore.setOwned("demo.issue.winter");
        Device.launch(Device.launcherIntent());
        MainActivity_Dynamic main = Device.mainScreen();
        assertEquals("Download", text(cell(DocumentsFragment.getInstance1(), 0, 2), R.id.tv_layout_download));

        // The saved regId is expected back as the device_token of the purchase posted to the
        // server.
        main.getSharedPreferences("ah_firebase", 0).edit().putString("regId", "device-7").commit();
        // The order id and product in this purchase JSON are what the server's record and the
        // stored row are checked against.
        main.onProductPurchased("demo.issue.winter", new TransactionDetails(new PurchaseInfo(
                "{\"orderId\":\"order.7\",\"productId\":\"demo.issue.winter\",\"purchaseToken\":\"token.7\",\"purchaseTime\":1}", "")));
        Device.waitUntil("the purchase on the kiosk", () -> !Device.server().purchases().isEmpty());
        Map<String, String> purchase = Device.server().purchases().get(0);
        assertEquals(Arrays.asList("device-7", "order.7", "demo.issue.winter"),
                Arrays.asList(purchase.get("device_token"), purchase.get("transaction_id"), purchase.get("product_id")));
        InAppPurchasePojo row = MyApplication.getInstance().getDatabase().getAllInAppPurchase().get(0);
        // The stored row must hold the product, the purchase type and a true status.
        assertEquals(Arrays.asList("demo.issue.winter", "purchase", "true"), Arrays.asList(row.getProduct_id(), row.getPurchase_type(), row.getStatus()));
    }

    static long requests(String request) {
        // Counts exact matches in the server's request log, such as GET /files/spring-issue.pdf.
        return Device.server().requests().stream().filter(r -> r.equals(request)).count();
    }

    static View row(DocumentsFragment fragment, int section) {
        RecyclerView sections = fragment.getView().findViewById(R.id.sectioned_recycler_view);
        // Scrolling does not bind the holder at once, so the lookup waits until the row's holder
        // exists.
        sections.scrollToPosition(section);
        Device.waitUntil("section " + section, () -> sections.findViewHolderForAdapterPosition(section) != null);
        return sections.findViewHolderForAdapterPosition(section).itemView;
    }

    /**
     * The cell of a document, scrolled into view as a user would.
     */
    static View cell(DocumentsFragment fragment, int section, int position) {
        // The cell is scrolled into view twice: first its section row in the outer list, then its
        // position in that row's own list.
        RecyclerView items = row(fragment, section).findViewById(R.id.item_recycler_view);
        items.scrollToPosition(position);
        Device.waitUntil("cell " + position, () -> items.findViewHolderForAdapterPosition(position) != null);
        return items.findViewHolderForAdapterPosition(position).itemView;
    }

    static PsdpdfKit download(View cell) {
        cell.findViewById(R.id.tv_layout_download).performClick();
        // Returns the next PsdpdfKit that Device reports as started after the tap.
        return Device.next(PsdpdfKit.class);
    }

    /**
     * The user closes the viewer; the next document opens only after that.
     */
    static void close(PsdpdfKit viewer) {
        viewer.findViewById(R.id.fa_pdf_cross).performClick();
        // Polls the static isOpen flag until it turns false.
        Device.waitUntil("the viewer to close", () -> !PsdpdfKit.isOpen);
    }

    static PspdfFragment reader() {
        // Read anew at each call, so every poll sees the current value of the static field.
        return PspdfFragment.pdfFragment_pspdf;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The first shown text under root that starts with the given text, or null.
     */
    static View entry(View root, String start) {
        // isShown is false for a hidden view and for anything under a hidden parent, so matches in
        // hidden panels are skipped; the search is depth-first in child order.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().startsWith(start)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = entry(((ViewGroup) root).getChildAt(i), start);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
