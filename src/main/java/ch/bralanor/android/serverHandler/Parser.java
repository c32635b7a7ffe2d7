/*
 * Turns a server reply into database rows inside one transaction, which is opened on the helper
 * and ended in a finally block. With execute(), the work runs in onPreExecute on the calling
 * thread, doInBackground does nothing, and onPostExecute then notifies the listener.
 * updateCollection runs the same storeCollection step directly and calls onPostExecute itself.
 * storeCollection goes from collection to sections to documents, passing the collection's id to
 * each section and its id and type to each document, while getDocument, isSet and getList map one
 * document's fields. The isUpdate flag chosen at construction decides, for the whole run, whether
 * stored rows are looked up and updated or new rows are added.
 */
package ch.bralanor.android.serverHandler;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import ch.bralanor.android.databases.DatabaseHelper;
import ch.bralanor.android.databases.RealmController;
import ch.bralanor.android.global.Commons;
import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.interfaces.UpdateNewViewInterface;
import ch.bralanor.android.java.MyApplication;
import ch.bralanor.android.pojo.Collection_pojo;
import ch.bralanor.android.pojo.Documents_pojo;
import ch.bralanor.android.pojo.SectionUiPojo;
import ch.bralanor.android.pojo.Section_pojo;
import ch.bralanor.android.pojo.SignedQssPojo;
import ch.bralanor.android.pojo.TabsViewPojo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the server's kiosk (execute) or one of its collections (updateCollection) in the
 * database: styles, menu, collections, sections with their styles, documents with their signed
 * query strings and elements. A document whose checksum differs from the one kept for it gets the
 * reload flag. The listener is told when it is done, unless in silent mode.
 */
public class Parser extends AsyncTask<Void, Void, Void> {
    /**
     * Called from onPostExecute without a null check, so it must be set unless silentMode is true.
     */
    UpdateNewViewInterface updateNewViewInterface;
    /**
     * Read only by onPreExecute, which expects a kiosk object in it; updateCollection never reads
     * it.
     */
    JSONObject response;
    /**
     * Passed to Global_function.setLastSync, and only after a whole kiosk has been stored.
     */
    Activity activity;
    /**
     * True: the collection's stored rows are updated in place and new ones added. False: the
     * parsed content replaces all of it.
     */
    boolean isUpdate;
    /**
     * Checked only in onPostExecute, so it changes nothing about what gets stored; set it before
     * execute or updateCollection.
     */
    boolean silentMode;

    public Parser(UpdateNewViewInterface updateNewViewInterface, JSONObject response, Activity activity, boolean isUpdate) {
        this.updateNewViewInterface = updateNewViewInterface;
        this.response = response;
        this.activity = activity;
        this.isUpdate = isUpdate;
    }

    /**
     * Suits callers that only use updateCollection, which takes its JSON as an argument instead of
     * reading response.
     */
    public Parser(UpdateNewViewInterface updateNewViewInterface, Activity activity, boolean isUpdate) {
        this(updateNewViewInterface, null, activity, isUpdate);
    }

    public void setSilentMode(boolean silentMode) {
        this.silentMode = silentMode;
    }

    /**
     * Stores on the main thread, where the app uses its database everywhere else: each of the
     * helper's calls closes the shared database, which another thread may be using.
     */
    @Override
    protected void onPreExecute() {
        // The helper comes from the application object, so every Parser writes through the same
        // one.
        DatabaseHelper databaseHelper = MyApplication.getInstance().getDatabase();
        // One transaction covers the delete and every style, menu entry and collection below, and
        // it is ended in finally whether parsing succeeded or threw.
        SQLiteDatabase db = databaseHelper.beginTransaction();
        try {
            // The kiosk object is read before anything is deleted, so a reply without it throws
            // here and nothing has been removed yet.
            JSONObject kiosk = response.getJSONObject(Commons.KIOSK);
            databaseHelper.deleteAllForParserTransaction(db);
            JSONObject styles = kiosk.getJSONObject(Commons.STYLES);
            // Each key of the styles object becomes one row holding the key and its string value,
            // in the order the JSON iterator gives.
            for (Iterator<String> keys = styles.keys(); keys.hasNext(); ) {
                TabsViewPojo tabsViewPojo = new TabsViewPojo();
                tabsViewPojo.setKey(keys.next());
                tabsViewPojo.setValue(Global_function.hasJsonString(styles, tabsViewPojo.getKey()));
                databaseHelper.addTabsView(db, tabsViewPojo);
            }
            JSONArray menu = kiosk.getJSONArray(Commons.MENU);
            // Menu entries are stored as strings in array order.
            for (int i = 0; i < menu.length(); i++) {
                databaseHelper.addMenusNavigation(db, menu.getString(i));
            }
            JSONArray collections = kiosk.getJSONArray(Commons.COLLECTIONS);
            for (int i = 0; i < collections.length(); i++) {
                // A JSONException in one collection ends the loop, so later collections are not
                // stored and the last-sync time below is not set.
                storeCollection(databaseHelper, db, collections.getJSONObject(i));
            }
            // Reached only when the whole kiosk was parsed without an exception.
            Global_function.setLastSync(activity);
        } catch (JSONException e) {
            // A parse failure is only logged; AsyncTask still runs onPostExecute afterwards, so
            // the listener is notified either way.
            e.printStackTrace();
        } finally {
            databaseHelper.endTransaction(db);
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // All storing already happened in onPreExecute; returning here just lets AsyncTask go on
        // to onPostExecute.
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (!silentMode) {
            updateNewViewInterface.updateNewView();
        }
    }

    /**
     * Stores one collection reply at once, on the calling thread, then tells the listener.
     */
    public void updateCollection(JSONObject collection) {
        // Same shared helper and single transaction as onPreExecute, but nothing is deleted first,
        // styles and menu are untouched and the last-sync time is not set.
        DatabaseHelper databaseHelper = MyApplication.getInstance().getDatabase();
        SQLiteDatabase db = databaseHelper.beginTransaction();
        try {
            storeCollection(databaseHelper, db, collection);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            databaseHelper.endTransaction(db);
        }
        // Called directly instead of through AsyncTask, so the listener is notified synchronously
        // on this thread after the transaction has ended, even when parsing threw.
        onPostExecute(null);
    }

    /**
     * Stores one collection JSON and everything under it. Absent sections or documents arrays
     * store nothing at that level. A malformed section or document throws out of here, and the
     * caller then ends the transaction.
     */
    private void storeCollection(DatabaseHelper databaseHelper, SQLiteDatabase db, JSONObject json) throws JSONException {
        Collection_pojo collection_pojo = new Collection_pojo();
        collection_pojo.setCollection_id(Global_function.hasJsonString(json, Commons.ID));
        collection_pojo.setCollection_type(Global_function.hasJsonString(json, Commons.TYPE));
        collection_pojo.setCollection_title(Global_function.hasJsonString(json, Commons.TITLE));
        collection_pojo.setCollection_icon(Global_function.hasJsonString(json, Commons.ICON));
        collection_pojo.setCollection_url(Global_function.hasJsonString(json, Commons.URL));
        // Ids of this collection's sections that are already stored; stays empty when isUpdate is
        // false, so every section then takes the add path.
        List<String> storedSections = new ArrayList<>();
        if (isUpdate) {
            databaseHelper.updateCollection(db, collection_pojo);
            // Collected before any section below is written, so a section added later in this same
            // call is not in the list.
            for (Section_pojo stored : databaseHelper.getSectionForCollection(collection_pojo.getCollection_id())) {
                storedSections.add(stored.getSection_id());
            }
        } else {
            databaseHelper.addCollection(db, collection_pojo);
        }

        JSONArray sections = json.optJSONArray(Commons.SECTIONS);
        // optJSONArray gives null for a missing or non-array value, which ends the loop at once.
        for (int i = 0; sections != null && i < sections.length(); i++) {
            JSONObject sectionJson = sections.getJSONObject(i);
            Section_pojo section_pojo = new Section_pojo();
            section_pojo.setCollection_id(collection_pojo.getCollection_id());
            section_pojo.setSection_id(Global_function.hasJsonString(sectionJson, Commons.ID));
            section_pojo.setPresentation(Global_function.hasJsonString(sectionJson, Commons.PRESENTATION));
            section_pojo.setLayout_group(Global_function.hasJsonString(sectionJson, Commons.LAYOUT_GROUP));
            section_pojo.setSection_title(Global_function.hasJsonString(sectionJson, Commons.TITLE));
            section_pojo.setSection_description(Global_function.hasJsonString(sectionJson, Commons.DESCRIPTION));
            section_pojo.setSorting(Global_function.hasJsonString(sectionJson, Commons.SORTING));
            // The style is built from the same section JSON and tied to its section by the two ids
            // set just after.
            SectionUiPojo sectionUiPojo = new SectionUiPojo(sectionJson);
            sectionUiPojo.setCollection_id(section_pojo.getCollection_id());
            sectionUiPojo.setSection_id(section_pojo.getSection_id());
            // Ids of documents already stored in this section; empty for a new section, so each of
            // its documents is added.
            List<String> storedDocuments = new ArrayList<>();
            // Example: with isUpdate and stored sections s1 and s2, a reply section s2 is updated
            // along with its style, while a reply section s3 is added.
            if (storedSections.contains(section_pojo.getSection_id())) {
                databaseHelper.updateSection(db, section_pojo);
                databaseHelper.updateSectionStyle(db, sectionUiPojo);
                for (Documents_pojo stored : databaseHelper.getTabsDocuments(section_pojo.getCollection_id(), section_pojo.getSection_id(), null)) {
                    storedDocuments.add(stored.getDocument_id());
                }
            } else {
                databaseHelper.addSection(db, section_pojo);
                databaseHelper.addSectionStyle(db, sectionUiPojo);
            }

            JSONArray documents = sectionJson.optJSONArray(Commons.DOCUMENTS);
            for (int j = 0; documents != null && j < documents.length(); j++) {
                JSONObject documentJson = documents.getJSONObject(j);
                // Built first so that its id and checksum can be compared with the kept checksum
                // before the row is written.
                Documents_pojo documents_pojo = getDocument(documentJson, collection_pojo, section_pojo.getSection_id());
                // An empty string means no checksum has been kept for this id yet.
                String checksum = databaseHelper.getCheckSum(db, documents_pojo.getDocument_id());
                if (checksum.length() == 0) {
                    // Only this branch writes a checksum; a kept one is never replaced here, so a
                    // changed document keeps differing on every later run.
                    databaseHelper.addChecksum(db, documents_pojo);
                } else {
                    // Example: kept a1 and reply b2 set reload to true; kept a1 and reply a1 set
                    // it to false. A first-seen document keeps whatever reload value a new pojo
                    // starts with.
                    documents_pojo.setReloadVisible(!checksum.equals(documents_pojo.getSha_checksum()));
                }
                if (storedDocuments.contains(documents_pojo.getDocument_id())) {
                    databaseHelper.updateDocuments(db, documents_pojo);
                    // Its old signed query strings are removed so that those added below replace
                    // them; if the reply has none, the document is left with none.
                    db.delete(DatabaseHelper.TABLE_SIGNED_QSS, "document_id = ?", new String[]{documents_pojo.getDocument_id()});
                } else {
                    databaseHelper.addDocuments(db, documents_pojo);
                }
                JSONObject signedQss = documentJson.optJSONObject(Commons.SIGNED_QSS);
                // A missing signed-query object gives an empty iterator, so the body, which reads
                // signedQss, never runs on null.
                for (Iterator<String> keys = signedQss == null ? new ArrayList<String>().iterator() : signedQss.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    databaseHelper.addSignedQSS(db, new SignedQssPojo(key, signedQss.getString(key), documents_pojo.getDocument_id()));
                }
                JSONObject elements = documentJson.optJSONObject(Commons.KEY_ELEMENTS);
                if (elements != null) {
                    // Elements go to Realm as one JSON string keyed by the document id, outside
                    // the SQLite transaction begun by the caller.
                    RealmController.addElementsJson(documents_pojo.getDocument_id(), elements.toString());
                }
            }
        }
    }

    /**
     * Fills a document pojo from one document JSON; the collection id and type come from the
     * parent collection, not from the document.
     */
    private static Documents_pojo getDocument(JSONObject json, Collection_pojo collection_pojo, String section_id) {
        Documents_pojo documents_pojo = new Documents_pojo();
        documents_pojo.setCollection_id(collection_pojo.getCollection_id());
        documents_pojo.setCollection_type(collection_pojo.getCollection_type());
        documents_pojo.setSection_id(section_id);
        documents_pojo.setDocument_id(Global_function.hasJsonString(json, Commons.ID));
        documents_pojo.setDocument_slug(Global_function.hasJsonString(json, Commons.SLUG));
        documents_pojo.setDocument_title(Global_function.hasJsonString(json, Commons.TITLE));
        documents_pojo.setDocument_description(Global_function.hasJsonString(json, Commons.DESCRIPTION));
        documents_pojo.setCover(Global_function.hasJsonString(json, Commons.COVER));
        documents_pojo.setCoverTab(Global_function.hasJsonString(json, "cover_tab"));
        documents_pojo.setCover_size(Global_function.hasJsonString(json, Commons.COVER_SIZE));
        // Width and height fall back to 0 when absent or not numeric.
        documents_pojo.setWidth(json.optDouble(Commons.WIDTH, 0));
        documents_pojo.setHeight(json.optDouble(Commons.HEIGHT, 0));
        documents_pojo.setPages(Global_function.hasJsonString(json, Commons.PAGES));
        documents_pojo.setPrivacy_mode(Global_function.hasJsonString(json, Commons.PRIVACY_MODE));
        documents_pojo.setMagazine_premium_blurred(isSet(json, Commons.MAGAZINE_PREMIUM_BLURRED));
        documents_pojo.setMagazine_premium_blurred_page_range(Global_function.hasJsonString(json, Commons.MAGAZINE_PREMIUM_BLURRED_PAGE_RANGE));
        documents_pojo.setMagazine_page_teaser(isSet(json, Commons.MAGAZINE_PAGE_TEASER));
        documents_pojo.setMagazine_page_teaser_page_range(Global_function.hasJsonString(json, Commons.MAGAZINE_PAGE_TEASER_PAGE_RANGE));
        documents_pojo.setMagazine_page_teaser_url(Global_function.hasJsonString(json, Commons.MAGAZINE_PAGE_TEASER_URL));
        documents_pojo.setMagazine_page_teaser_image_url(Global_function.hasJsonString(json, Commons.MAGAZINE_PAGE_TEASER_IMAGE_URL));
        // This is the value storeCollection compares with the kept checksum to set the reload
        // flag.
        documents_pojo.setSha_checksum(Global_function.hasJsonString(json, Commons.SHA1_CHECKSUM));
        documents_pojo.setPdf_url(Global_function.hasJsonString(json, Commons.URL));
        documents_pojo.setFull_pdf_url(Global_function.hasJsonString(json, Commons.FULL_PDF));
        // The page number is the only field read as an int.
        documents_pojo.setPage_no(Global_function.hasJsonInt(json, Commons.PAGE_NO));
        documents_pojo.setDate_valid_from(Global_function.hasJsonString(json, Commons.DATE_VALIDITY_FORM));
        documents_pojo.setDate_valid_until(Global_function.hasJsonString(json, Commons.DATE_VALIDITY_UNTIL));
        documents_pojo.setNewBadgeVisible(isSet(json, Commons.NEW_BADGE_VISIBLE));
        // Both lists are empty, never null, when their key is missing.
        documents_pojo.setAccess_tags_list(getList(json, Commons.KEY_ACCESS_TAGS));
        documents_pojo.setSubscriptions_list(getList(json, Commons.SUBSCRIPTIONS));
        documents_pojo.setGp_product_id(Global_function.hasJsonString(json, Commons.GP_PRODUCT_ID));
        return documents_pojo;
    }

    // A flag may come as true or as 1.
    private static boolean isSet(JSONObject json, String key) {
        String value = Global_function.hasJsonString(json, key);
        // The match is exact and case-sensitive, so True, yes or 2 all give false.
        return value.equals("true") || value.equals("1");
    }

    /**
     * Reads a JSON array as strings: [3, 7] gives the strings 3 and 7, and a missing or non-array
     * value gives an empty list.
     */
    private static List<String> getList(JSONObject json, String key) {
        List<String> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
