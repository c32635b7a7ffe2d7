/*
 * Manages a local SQLite database that ships prebuilt in the app's assets, is copied onto the
 * device, and then stores collections, sections, section styles, documents, subscriptions, terms
 * of service, bookmarks, menus, access tags, in-app purchases, signed QSS rows and checksums.
 * createDataBase decides whether to copy the asset by comparing DATABASE_VERSION with the number
 * kept in the version_ table, and every copy stamps the new number through addVersion. Most single
 * reads and writes use the helper's shared connection from getWritableDatabase, while the
 * overloads that take an SQLiteDatabase let a caller group many writes in one transaction between
 * beginTransaction and endTransaction. Each table has a ContentValues builder for writing and a
 * cursor reader for reading, and the two sides must agree on column names.
 */
package ch.bralanor.android.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.pojo.AccessTagsIapPojo;
import ch.bralanor.android.pojo.BookmarkPojo;
import ch.bralanor.android.pojo.Collection_pojo;
import ch.bralanor.android.pojo.Documents_pojo;
import ch.bralanor.android.pojo.InAppPurchasePojo;
import ch.bralanor.android.pojo.SectionUiPojo;
import ch.bralanor.android.pojo.Section_pojo;
import ch.bralanor.android.pojo.SignedQssPojo;
import ch.bralanor.android.pojo.Subscription_pojo;
import ch.bralanor.android.pojo.TabsViewPojo;

import com.anjlab.android.iab.v3.BillingProcessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses SQLiteOpenHelper for its connection handling only: onCreate and onUpgrade leave the schema
 * alone, so every table read or written here must already exist in the file copied from the
 * assets.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Every direct file operation (copy, delete, existence check, openDatabase, getVersionId)
     * joins this path with DB_NAME. The helper's own getWritableDatabase opens DB_NAME under the
     * app's database directory, so the two must name the same file for the copied data to be the
     * data that is read: the constructor sets it to that directory.
     */
    private static String DB_PATH = "/data/data/ch.bralanor.android/databases/";

    /**
     * Names the asset that copyDataBase reads, the file it writes under DB_PATH, and the database
     * passed to SQLiteOpenHelper, so the helper's own connection opens exactly the copied file.
     */
    public static final String DB_NAME = "yumpu.db";
    /**
     * Set only by openDataBase, which opens a connection of its own beside the helper's cached
     * one; close releases it when it is not null.
     */
    public SQLiteDatabase myDataBase;
    /**
     * Needed for the assets in copyDataBase, for the database path in the constructor and for the
     * existence check in checkDataBase.
     */
    private Context mycontext;
    /**
     * Compared by createDataBase with the number in the version_ table: a stored value below this
     * one, for example 6 against 7, deletes the file and copies the asset again, after which
     * addVersion writes 7. It is also the version given to SQLiteOpenHelper, whose onUpgrade
     * changes nothing.
     */
    private static final int DATABASE_VERSION = 7;

    /**
     * Columns of the access_tags_iap table, written by getAccessTagsIapContentValues and read back
     * by getAllAccessTagsIapTables; description is shared with other tables under the same name.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_VERSION_ID = "version_id";
    public static final String KEY_DEFAULT = "default_";
    public static final String KEY_IAP_DISABLED = "iap_disabled";

    /**
     * Collection columns; collection_id and collection_type are also documents columns, and
     * collection_id with section_id form the key that the section, section style and document
     * update methods match on.
     */
    private static final String KEY_COLLECTION_ID = "collection_id";
    private static final String KEY_COLLECTION_TYPE = "collection_type";
    private static final String KEY_COLLECTION_TITLE = "collection_title";
    private static final String KEY_COLLECTION_ICON = "collection_icon";
    private static final String KEY_COLLECTION_URL = "collection_url";

    /**
     * Section columns; getSectionContentValues stores the section description under the plain
     * description column rather than section_description, and getSelectionPojo reads it from
     * description too.
     */
    private static final String KEY_SECTION_ID = "section_id";
    private static final String KEY_PRESENTATION = "presentation";
    private static final String KEY_LAYOUT_GROUP = "layout_group";
    private static final String KEY_SECTION_TITLE = "section_title";
    private static final String KEY_SECTION_DESCRIPTION = "section_description";
    private static final String KEY_SORTING = "sorting";

    /**
     * Subscription columns; gp_product_id is the key updateSubscriptions matches on and is also
     * stored on each documents row by getDocumentContentValues.
     */
    private static final String KEY_SUBSCRIPTION_ID = "subscription_id";
    private static final String KEY_CREATE_DATE = "create_date";
    private static final String KEY_UPDATE_DATE = "update_date";
    private static final String KEY_TITLE = "title";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_PRICE = "price";
    private static final String KEY_GP_PRODUCT_ID = "gp_product_id";
    private static final String KEY_DURATION = "duration";


    /**
     * Documents columns, written by getDocumentContentValues and read back by getDocumentPojo;
     * width and height are read as doubles, page_no as an int, four flags as text compared with
     * "0" or "1", and the rest as strings.
     */
    private static final String KEY_DOCUMENT_ID = "document_id";
    private static final String KEY_DOCUMENT_SLUG = "document_slug";
    private static final String KEY_DOCUMENT_TITLE = "document_title";
    private static final String KEY_DOCUMENT_DESCRIPTION = "document_description";
    private static final String KEY_COVER = "cover";
    private static final String KEY_COVER_TAB = "cover_tab";
    private static final String KEY_COVER_SIZE = "cover_size";
    private static final String KEY_WIDTH = "width";
    private static final String KEY_HEIGHT = "height";
    private static final String KEY_PAGES = "pages";
    private static final String KEY_AUTOPLAY = "autoPlay";
    private static final String KEY_PRIVACY_MODE = "privacy_mode";
    private static final String KEY_MAGAZINE_PREMIUM_BLURRED = "magazine_premium_blurred";
    private static final String KEY_MAGAZINE_PREMIUM_BLURRED_PAGE_RANGE = "magazine_premium_blurred_page_range";
    private static final String KEY_SHA1_CHECKSUM = "sha1_checksum";
    /**
     * pdf_path belongs to the bookmark table, not to documents: getBookContactValues writes it and
     * the bookmark lookups and updates match on it.
     */
    private static final String KEY_PDF_PATH = "pdf_path";
    private static final String KEY_PDF_URL = "pdf_url";
    private static final String KEY_FULL_PDF_URL = "full_pdf_url";
    private static final String KEY_PAGE_NO = "page_no";
    private static final String KEY_DATE_VALIDITY_FORM = "date_validity_from";
    private static final String KEY_DATE_VALIDITY_UNTIL = "date_validity_until";
    private static final String KEY_COVER_IMAGE = "cover_image";

    /**
     * access_tags and subscriptions hold lists flattened into one string by
     * Global_function.getArrayToString; new_badge_visible and isreloadavailable hold flags that
     * getDocumentPojo treats as true only for the text "1".
     */
    private static final String KEY_ACCESS_TAGS = "access_tags";
    private static final String KEY_SUBSCRIPTIONS = "subscriptions";
    private static final String KEY_STATUS = "status";
    private static final String KEY_NEW_BADGE_VISIBLE = "new_badge_visible";
    private static final String KEY_ISRELOADAVAILABLE = "isreloadavailable";

    private static final String KEY_SOURCEIDS = "sourceIds";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_SOURCE_ID = "source_id";
    private static final String KEY_VIMEOID = "vimeoId";
    private static final String KEY_YOUTUBEID = "youtubeId";
    private static final String KEY_ELEMENTS = "elements";
    private static final String KEY_ELEMENTSTYPE = "elementType";
    private static final String KEY_ELEMENTSURL = "elementUrl";
    private static final String KEY_ELEMENTSW = "elementW";
    private static final String KEY_ELEMENTSH = "elementH";
    private static final String KEY_ELEMENTSX = "elementX";
    private static final String KEY_ELEMENTSY = "elementY";
    /**
     * tabsMenuid is read by getTabsView as the row id; key and value are the signed_qss columns
     * written by getSignedQssContentValues and searched by getSignedQss.
     */
    private static final String KEY_TABSMENUID = "tabsMenuid";
    private static final String KEY_KEY = "key";
    private static final String KEY_VALUE = "value";
    private static final String KEY_HIDEBORDER = "hideborder";
    private static final String KEY_ASAREA = "asarea";
    private static final String KEY_TOOLTIP = "tooltip";

    /**
     * product_id, purchase_type and status make up inapp_purchase rows; colorText stores a
     * TabsViewPojo key and colorValue its value in the tabs colour table.
     */
    private static final String KEY_PRODUCT_ID = "product_id";
    private static final String KEY_PURCHASE_TYPE = "purchase_type";
    private static final String KEY_COLOR_TEXT = "colorText";
    private static final String KEY_COLOR_VALUE = "colorValue";


//    bookmark
    private static final String KEY_BOOKMARK_ID = "bookmark_id";

    /**
     * A bookmark row is picked out by document_id, page_no, pdf_path and bookmark_type together;
     * bookmark_id is only read back by getBookMarkPojo and is never written by these methods.
     */
    private static final String KEY_BOOKMARK_TYPE = "bookmark_type";
    private static final String KEY_BOOKMARK_MESSAGE = "bookmark_message";
    /**
     * Columns of terms_service; addTermsService stores the Subscription_pojo title in text, and
     * getAllTermsServices reads it back into the title.
     */
    private static final String KEY_TERMS_SERVICE_URL = "terms_of_service_url";
    private static final String KEY_PRIVACY_URL = "privacy_url";
    private static final String KEY_TEXT = "text";
//    menu_navigation
    private static final String KEY_MENU_NAVIGATION_ID = "menu_navigation_id";
    /**
     * Only menu_navigation_title is written and read, so the navigation menu is kept as a plain
     * list of titles.
     */
    private static final String KEY_MENU_NAVIGATION_TITLE = "menu_navigation_title";
    /**
     * Holds the same column name as KEY_ACCESS_TAGS, so getAllAccessTables reads exactly the
     * column that addAccessTags writes.
     */
    private static final String KEY_MENU_ACCESS_TAGS = "access_tags";
    private static final String KEY_FONT_ID = "font_id";
    private static final String KEY_FONT_KEY = "font_key";
    private static final String KEY_FONT_VALUE = "font_value";


    // Table names
    public static final String TABLE_COLLECTION = "collection";
    public static final String TABLE_SECTION = "section";
    public static final String TABLE_SUBSCRIPTION = "subscriptions";
    /**
     * Kept apart from the documents table's own sha1_checksum column: getCheckSum, addChecksum,
     * both updateChecksum overloads and getChecksumList use this table, and
     * deleteAllForParserTransaction does not clear it.
     */
    public static final String TABLE_SHA_CHECKSUM = "sha_checksum";
    /**
     * Holds the number that addVersion writes and getVersionId reads; only the first row returned
     * is ever read.
     */
    public static final String TABLE_VERSION = "version_";
    public static final String TABLE_DOCUMENTS = "documents";
    /**
     * Section style rows, matched on collection_id and section_id together by updateSectionStyle
     * but looked up by section_id alone in getSectionUI.
     */
    public static final String TABLE_SECTION_STYLE = "section_doc_styles";

    /**
     * Bookmark table; no bulk clear in deleteAllForParserTransaction touches it, so bookmarks
     * outlive that call and are removed only by deleteAllBookMark or deleteBookMark.
     */
    public static final String TABLE_ADD_BOOKMARK = "addBookMark";
    public static final String TABLE_INAPP_PURCHASE = "inapp_purchase";
    public static final String TABLE_SIGNED_QSS = "signed_qss";
    public static final String TABLE_MENU_NAVIGATION = "menu_navigation";
    public static final String TABLE_ACCESS_TAGS = "access_tags";
    public static final String TABLE_ACCESS_TAGS_IAP = "access_tags_iap";
    public static final String TABLE_TERMS_SERVICE = "terms_service";

//    Tabs view
   public static final String TABLETABSMENUBACKGROUNDCOLOR = "tabsMenuBackgroundColor";

    public static final String KEY_DEFAULT_BACKGROUND_COLOR = "default_background_color";
    public static final String KEY_DEFAULT_TEXT_COLOR = "default_text_color";
    public static final String KEY_PUBLICATION_BACKGROUND_COLOR = "publication_background_color";

    public static final String KEY_PUBLICATION_MENU_ICON_COLOR = "publication_menu_icon_color";
    public static final String KEY_PUBLICATION_MENU_BACKGROUND_COLOR = "publication_menu_background_color";
    public static final String KEY_PUBLICATION_NEW_BADGE_BACKGROUND_COLOR = "publication_new_badge_background_color";
    public static final String KEY_PUBLICATION_NEW_BADGE_TEXT_COLOR = "publication_new_badge_text_color";
    public static final String KEY_PUBLICATION_NEW_BADGE_POSITION = "publication_new_badge_position";
    public static final String KEY_PUBLICATION_RELOAD_BADGE_BACKGROUND_COLOR = "publication_reload_badge_background_color";
    public static final String KEY_PUBLICATION_RELOAD_BADGE_TEXT_COLOR = "publication_reload_badge_text_color";
    public static final String KEY_PUBLICATION_RELOAD_BADGE_POSITION = "publication_reload_badge_position";
    public static final String KEY_PUBLICATION_RELOAD_BADGE_ICON = "publication_reload_badge_icon";

    public static final String KEY_TABS_BACKGROUND_COLOR = "tabs_background_color";
    public static final String KEY_TABS_ACTIVE_TEXT_COLOR = "tabs_active_text_color";
    public static final String KEY_TABS_INACTIVE_TEXT_COLOR = "tabs_inactive_text_color";
    public static final String KEY_TABS_DIVIDER_COLOR = "tabs_divider_color";
    public static final String KEY_TABS_MENU_BUTTON_TEXT_COLOR = "tabs_menu_button_text_color";
    public static final String KEY_TABS_MORE_BUTTON_TEXT_COLOR = "tabs_more_button_text_color";
    public static final String KEY_TABS_MENU_BUTTON_BACKGROUND_COLOR = "tabs_menu_button_background_color";
    public static final String KEY_TABS_MENU_BUTTON_SIZE = "tabs_menu_button_size";



    /**
     * Registers DB_NAME and DATABASE_VERSION with SQLiteOpenHelper; no connection opens until a
     * getReadableDatabase or getWritableDatabase call.
     */
    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        this.mycontext = context;
        // Replaces the static default with the parent folder of getDatabasePath(DB_NAME) plus a
        // trailing slash, since every caller joins DB_PATH and DB_NAME with no separator between
        // them.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }

    /**
     * Builds a new helper on every call; nothing is cached, so callers each hold their own
     * instance, though all of them share the static DB_PATH.
     */
    public static DatabaseHelper getInstance(Context context) {
        DatabaseHelper  database = new DatabaseHelper(context);
        return database;
    }


    /**
     * The file name used here equals DB_NAME; when no file exists nothing happens and nothing is
     * logged.
     */
    public void deleteDb() {
        File f = new File(DB_PATH + "yumpu.db");
        if (f.exists()) {
            f.delete();
            Log.d("", "Database deleted.");
        }
    }

    /**
     * Must run before other methods read data, because onCreate creates no tables. With a file
     * present, the number from getVersionId decides: below DATABASE_VERSION, such as 6 against 7,
     * the file is deleted and the asset copied again, while an equal or higher number leaves the
     * data in place. A failed re-copy is only logged, whereas a failed first copy throws an Error.
     */
    public void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();
        if (dbExist) {
            // getVersionId gives 6 when the version_ table is empty or cannot be read, which is
            // below 7 and so forces a fresh copy.
            int version = getVersionId();

            if (DATABASE_VERSION > version) {
                try {

                    // Deletion comes before the copy so that copyDataBase writes the asset into a
                    // new file, after which its addVersion call stamps that file with
                    // DATABASE_VERSION.
                    deleteDb();
                    copyDataBase();

                } catch (IOException e) {
                    Log.e("database", e.getMessage());
                }
            }
        } else {
            // Opening through the helper makes the databases folder and an empty file, which
            // FileOutputStream needs because it does not create missing folders; copyDataBase then
            // overwrites that file.
            this.getReadableDatabase();
            try {
                copyDataBase();
            } catch (IOException e) {
                // Unlike the re-copy branch, a failed first copy leaves no usable file, so the
                // failure is raised as an Error instead of being logged.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Opens the shared writable connection and starts a transaction on it; the caller passes the
     * returned database to the overloads that take an SQLiteDatabase and finishes with
     * endTransaction on the same object.
     */
    public SQLiteDatabase beginTransaction() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        return sqLiteDatabase;
    }

    /**
     * Marks the transaction successful with no check, so every change made since beginTransaction
     * commits, then closes the connection; there is no rollback path here.
     */
    public void endTransaction(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
        sqLiteDatabase.close();
    }

    /**
     * Runs inside the caller's transaction and clears seven tables: tabs colours, menu navigation,
     * documents, signed QSS, sections, collections and section styles. Because the deletes share
     * the transaction, they commit together with any inserts that follow before endTransaction.
     * Bookmarks, subscriptions, terms of service, access tags, purchases, version_ and
     * sha_checksum keep their rows.
     */
    public void deleteAllForParserTransaction(SQLiteDatabase sqLiteDatabase) {

        sqLiteDatabase.execSQL("DELETE FROM " + TABLETABSMENUBACKGROUNDCOLOR);
        sqLiteDatabase.execSQL("DELETE FROM " + TABLE_MENU_NAVIGATION);
        sqLiteDatabase.execSQL("DELETE FROM " + TABLE_DOCUMENTS);
        sqLiteDatabase.execSQL("DELETE FROM " + TABLE_SIGNED_QSS);
        sqLiteDatabase.execSQL("DELETE FROM " + TABLE_SECTION);
        sqLiteDatabase.execSQL("DELETE FROM " + TABLE_COLLECTION);
        sqLiteDatabase.execSQL("DELETE FROM " + TABLE_SECTION_STYLE);

    }


    /**
     * Reports whether the file built from DB_PATH and DB_NAME exists; an existing but empty or
     * unversioned file still counts as present and goes on to the version check in createDataBase.
     */
    private boolean checkDataBase() {
        String myPath = DB_PATH + DB_NAME;

        return mycontext.getDatabasePath(myPath).exists();
    }


    /**
     * Runs each time the helper opens a connection to the file.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // With write-ahead logging off, all data lives in the one file that deleteDb removes and
        // copyDataBase writes, with no separate -wal or -shm files beside it.
        db.disableWriteAheadLogging();
    }

    // Copy the bundled database from the assets folder
    private void copyDataBase() throws IOException {
        // The asset and the target share the name DB_NAME, and the target is the same path the
        // helper opens.
        InputStream myInput = mycontext.getAssets().open(DB_NAME);

        final String outFileName = DB_PATH + DB_NAME;

        Log.d("Database",outFileName);
        OutputStream myOutput = new FileOutputStream(outFileName);

        // Copies in 1024-byte chunks until read returns -1 at the end of the asset; a 2500-byte
        // asset, for example, is written as 1024, 1024 and 452 bytes.
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // The output is flushed and closed before addVersion opens the file through the helper, so
        // the version row is written into the completed copy.
        myOutput.flush();
        myOutput.close();
        myInput.close();
        // Stamps the fresh copy's version_ table with DATABASE_VERSION through the helper's
        // connection, so the next createDataBase finds the current number and skips the copy.
        addVersion(true);
    }

    /**
     * Opens a second read-write connection into myDataBase, apart from the helper's cached one;
     * SQLiteDatabase.openDatabase throws when the file cannot be opened.
     */
    public void openDataBase() throws SQLException {

        String myPath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);


    }

    /**
     * Closes the connection from openDataBase, when there is one, and then the helper's own
     * connection.
     */
    @Override
    public synchronized void close() {
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    /**
     * Left empty: every table comes from the asset file, so nothing is created when
     * SQLiteOpenHelper opens a new file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Schema changes do not pass through here; they reach the device as a new asset that
     * createDataBase copies once the version_ number is below DATABASE_VERSION.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println();
    }

    /**
     * With isUpdate true it rewrites the version_ row that already holds DATABASE_VERSION and,
     * when no row matched, inserts one; with false it inserts directly. Example: an empty version_
     * table after a copy makes update match nothing and return 0, so a row holding 7 is inserted.
     */
    private void addVersion(boolean isUpdate) {

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_VERSION_ID, DATABASE_VERSION);
        try {
            long inserted;

            if (isUpdate) {
                inserted = sqLiteDatabase.update(TABLE_VERSION, contentValues, KEY_VERSION_ID + " = ?",
                        new String[]{String.valueOf(DATABASE_VERSION)});

            } else {
                inserted = sqLiteDatabase.insert(TABLE_VERSION, null, contentValues);

            }

            // update returns the count of changed rows, so 0 here means no row held
            // DATABASE_VERSION and a new one is inserted.
            if (inserted == 0) {
                inserted = sqLiteDatabase.insert(TABLE_VERSION, null, contentValues);
            }
            System.out.println(inserted);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Opens its own connection to the file, reads version_id from the first row returned and
     * closes cursor and connection before returning. An empty table yields 6, and any failure,
     * such as a missing version_ table, yields 6 after addVersion(false) inserts DATABASE_VERSION;
     * both cases fall below 7, so createDataBase copies the asset again.
     */
    private int getVersionId() {

        SQLiteDatabase database = null;
        try {
            String myPath = DB_PATH + DB_NAME;
            database = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READWRITE);
            String selectQuery = "SELECT " + KEY_VERSION_ID + " FROM "
                    + TABLE_VERSION;
            Cursor cursor = database.rawQuery(selectQuery, null);
            cursor.moveToFirst();

            // moveToFirst is false on an empty result, so the count check has to come before
            // getInt, which needs a positioned cursor.
            if (cursor.getCount() == 0) {
                cursor.close();
                database.close();
                return 6;
            }


            int versionId = cursor.getInt(0);
            cursor.close();
            database.close();
            return versionId;

        } catch (Exception exception) {
            if (database != null)
                database.close();
            addVersion(false);
            return 6;
        }

    }

    /**
     * Inserts one documents row on the caller's connection, normally inside beginTransaction;
     * insert returns -1 on failure, which becomes false.
     */
    public boolean addDocuments(SQLiteDatabase database, Documents_pojo documentsPojo) {
        ContentValues values = getDocumentContentValues(documentsPojo);
        long inserted = database.insert(TABLE_DOCUMENTS, null, values);
        return inserted != -1;
    }


    /**
     * Rewrites every column of the rows matching the document's collection_id, section_id and
     * document_id together; the same document in another section or collection is a separate row
     * and is left untouched.
     */
    public boolean updateDocuments(SQLiteDatabase database, Documents_pojo documentsPojo) {

        ContentValues values = getDocumentContentValues(documentsPojo);


        return database.update(TABLE_DOCUMENTS, values, KEY_COLLECTION_ID + " = ? and " + KEY_SECTION_ID + " = ? and " + KEY_DOCUMENT_ID + " = ? ", new String[]{documentsPojo.getCollection_id(), documentsPojo.getSection_id(), documentsPojo.getDocument_id()}) != -1;

    }

    /**
     * Builds the full documents row for both insert and update; the boolean flags go in as Boolean
     * values, which SQLite stores as 1 or 0, and getDocumentPojo reads them back as the text "1"
     * or "0".
     */
    private ContentValues getDocumentContentValues(Documents_pojo documentsPojo) {
        ContentValues values = new ContentValues();
        values.put(KEY_COLLECTION_ID, documentsPojo.getCollection_id());
        values.put(KEY_COLLECTION_TYPE, documentsPojo.getCollection_type());
        values.put(KEY_SECTION_ID, documentsPojo.getSection_id());
        values.put(KEY_DOCUMENT_ID, documentsPojo.getDocument_id());
        values.put(KEY_DOCUMENT_SLUG, documentsPojo.getDocument_slug());
        values.put(KEY_DOCUMENT_TITLE, documentsPojo.getDocument_title());
        values.put(KEY_DOCUMENT_DESCRIPTION, documentsPojo.getDocument_description());
        values.put(KEY_COVER, documentsPojo.getCover());

        values.put(KEY_COVER_TAB, documentsPojo.getCoverTab());

        values.put(KEY_COVER_SIZE, documentsPojo.getCover_size());
        values.put(KEY_WIDTH, documentsPojo.getWidth());
        values.put(KEY_HEIGHT, documentsPojo.getHeight());
        values.put(KEY_PAGES, documentsPojo.getPages());
        values.put(KEY_PRIVACY_MODE, documentsPojo.getPrivacy_mode());
        values.put(KEY_MAGAZINE_PREMIUM_BLURRED, documentsPojo.isMagazine_premium_blurred());
        values.put(KEY_MAGAZINE_PREMIUM_BLURRED_PAGE_RANGE, documentsPojo.getMagazine_premium_blurred_page_range());
        // These four teaser columns have no KEY_ constant; getDocumentPojo reads them with the
        // same literals, so a column rename must change both places.
        values.put("magazine_page_teaser", documentsPojo.isMagazine_page_teaser());
        values.put("magazine_page_teaser_page_range", documentsPojo.getMagazine_page_teaser_page_range());
        values.put("magazine_page_teaser_url", documentsPojo.getMagazine_page_teaser_url());
        values.put("magazine_page_teaser_image_url", documentsPojo.getMagazine_page_teaser_image_url());

        // The checksum is stored on the documents row here; the separate sha_checksum table is
        // written only by addChecksum and updateChecksum.
        values.put(KEY_SHA1_CHECKSUM, documentsPojo.getSha_checksum());
        values.put(KEY_PDF_URL, documentsPojo.getPdf_url());
        values.put(KEY_FULL_PDF_URL, documentsPojo.getFull_pdf_url());
        values.put(KEY_PAGE_NO, documentsPojo.getPage_no());
        values.put(KEY_DATE_VALIDITY_FORM, documentsPojo.getDate_valid_from());
        values.put(KEY_DATE_VALIDITY_UNTIL, documentsPojo.getDate_valid_until());
        values.put(KEY_NEW_BADGE_VISIBLE, documentsPojo.isNewBadgeVisible());
        values.put(KEY_ISRELOADAVAILABLE, documentsPojo.isReloadVisible());

        // Lists are flattened by Global_function.getArrayToString and split again by
        // getStringToArray in getDocumentPojo, so the two functions must stay each other's
        // inverse.
        values.put(KEY_ACCESS_TAGS, Global_function.getArrayToString(documentsPojo.getAccess_tags_list()));
        values.put(KEY_SUBSCRIPTIONS, Global_function.getArrayToString(documentsPojo.getSubscriptions_list()));
        values.put(KEY_GP_PRODUCT_ID, documentsPojo.getGp_product_id());
        return values;
    }

    /**
     * Opens the shared connection, inserts and then closes it; the next call on the helper opens a
     * new connection.
     */
    public boolean addCollection(Collection_pojo collectionPojo) {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean inserted = addCollection(db, collectionPojo);
        db.close();
        return inserted;
    }

    /**
     * Works on the caller's connection and leaves it open, so it can run inside a transaction from
     * beginTransaction.
     */
    public boolean addCollection(SQLiteDatabase db, Collection_pojo collectionPojo) {

        ContentValues values = getCollectionValues(collectionPojo);
        // Inserting Row

        long inserted = db.insert(TABLE_COLLECTION, null, values);

        return inserted != -1;
    }


    /**
     * Matches on collection_id alone, so every collection row with that id receives the new
     * values.
     */
    public boolean updateCollection(SQLiteDatabase database, Collection_pojo collectionPojo) {
        ContentValues values = getCollectionValues(collectionPojo);

        return database.update(TABLE_COLLECTION, values, KEY_COLLECTION_ID + " = ? ", new String[]{collectionPojo.getCollection_id()}) != -1;
    }

    private ContentValues getCollectionValues(Collection_pojo collectionPojo) {
        ContentValues values = new ContentValues();
        values.put(KEY_COLLECTION_ID, collectionPojo.getCollection_id());
        values.put(KEY_COLLECTION_TYPE, collectionPojo.getCollection_type());
        values.put(KEY_COLLECTION_TITLE, collectionPojo.getCollection_title());
        values.put(KEY_COLLECTION_ICON, collectionPojo.getCollection_icon());
        values.put(KEY_COLLECTION_URL, collectionPojo.getCollection_url());
        return values;
    }

    /**
     * Reads every collection row and keeps only those for which
     * Global_function.isCollectionAvailable, given this helper, the id, the type and the
     * BillingProcessor, returns true. The query has no ORDER BY, so the list follows SQLite's row
     * order.
     */
    public List<Collection_pojo> getAllCollections(BillingProcessor bp) {
        List<Collection_pojo> collectionPojoList = new ArrayList<>();
        // Select All Query

        String selectQuery = "SELECT  * FROM " + TABLE_COLLECTION;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Collection_pojo collectionPojo = getCollectionPojo(cursor);
                //check collection is available or not

                if (Global_function.isCollectionAvailable(this, collectionPojo.getCollection_id(), collectionPojo.getCollection_type(), bp)) {
                    collectionPojoList.add(collectionPojo);
                }


            } while (cursor.moveToNext());
        }
        cursor.close();
        return collectionPojoList;
    }

    /**
     * Reads the five collection columns by name from the cursor's current row; the cursor must
     * already be positioned and must contain all five columns.
     */
    public Collection_pojo getCollectionPojo(Cursor cursor) {
        Collection_pojo collectionPojo = new Collection_pojo();
        collectionPojo.setCollection_id(cursor.getString(cursor.getColumnIndex(KEY_COLLECTION_ID)));
        collectionPojo.setCollection_type(cursor.getString(cursor.getColumnIndex(KEY_COLLECTION_TYPE)));
        collectionPojo.setCollection_title(cursor.getString(cursor.getColumnIndex(KEY_COLLECTION_TITLE)));
        collectionPojo.setCollection_icon(cursor.getString(cursor.getColumnIndex(KEY_COLLECTION_ICON)));
        collectionPojo.setCollection_url(cursor.getString(cursor.getColumnIndex(KEY_COLLECTION_URL)));
        return collectionPojo;
    }

    /**
     * Inserts on the caller's connection without closing it; insert reports failure as -1, which
     * becomes false.
     */
    public boolean addSection(SQLiteDatabase database, Section_pojo sectionPojo) {
        ContentValues values = getSectionContentValues(sectionPojo);

        // Inserting Row
        long inserted = database.insert(TABLE_SECTION, null, values);

        return inserted != -1;
    }


    /**
     * Matches on collection_id and section_id together, so only the section row inside that
     * collection changes.
     */
    public boolean updateSection(SQLiteDatabase database, Section_pojo sectionPojo) {

        ContentValues values = getSectionContentValues(sectionPojo);


        return database.update(TABLE_SECTION, values, KEY_COLLECTION_ID + " = ? and " + KEY_SECTION_ID + " = ? ", new String[]{sectionPojo.getCollection_id(), sectionPojo.getSection_id()}) != -1;

    }

    /**
     * Shared by addSection and updateSection, so both write the same seven columns.
     */
    private ContentValues getSectionContentValues(Section_pojo sectionPojo) {
        ContentValues values = new ContentValues();
        values.put(KEY_COLLECTION_ID, sectionPojo.getCollection_id());
        values.put(KEY_SECTION_ID, sectionPojo.getSection_id());
        values.put(KEY_PRESENTATION, sectionPojo.getPresentation());
        values.put(KEY_LAYOUT_GROUP, sectionPojo.getLayout_group());
        values.put(KEY_SECTION_TITLE, sectionPojo.getSection_title());
        values.put(KEY_DESCRIPTION, sectionPojo.getSection_description());
        values.put(KEY_SORTING, sectionPojo.getSorting());
        return values;
    }


    /**
     * Opens the shared connection, inserts one subscription row and closes the connection again.
     */
    public boolean addSubscriptions(Subscription_pojo subscription_pojo) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = getSubScriptionsContentValues(subscription_pojo);

        long inserted = db.insert(TABLE_SUBSCRIPTION, null, values);
        db.close();
        return inserted != -1;

    }

    /**
     * Matches rows by gp_product_id and writes all eight subscription columns from
     * getSubScriptionsContentValues; the connection stays open afterwards.
     */
    public boolean updateSubscriptions(Subscription_pojo subscription_pojo) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = getSubScriptionsContentValues(subscription_pojo);


        return database.update(TABLE_SUBSCRIPTION, values, KEY_GP_PRODUCT_ID + " = ? ", new String[]{subscription_pojo.getGp_product_id()}) != -1;

    }

    /**
     * Stores the terms link, the privacy link and the title of a Subscription_pojo in
     * terms_service; getAllTermsServices reads the same three columns back.
     */
    public boolean addTermsService(Subscription_pojo subscription_pojo) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TERMS_SERVICE_URL, subscription_pojo.getTerms_services());
        values.put(KEY_PRIVACY_URL, subscription_pojo.getPolicy_url());
        values.put(KEY_TEXT, subscription_pojo.getTitle());

        long inserted = db.insert(TABLE_TERMS_SERVICE, null, values);
        db.close();
        return inserted != -1;
    }

    /**
     * Shared by addSubscriptions and updateSubscriptions, so both write the same eight columns,
     * including gp_product_id, the key for updates.
     */
    public ContentValues getSubScriptionsContentValues(Subscription_pojo subscription_pojo) {
        ContentValues values = new ContentValues();
        values.put(KEY_SUBSCRIPTION_ID, subscription_pojo.getSubscriptionId());
        values.put(KEY_CREATE_DATE, subscription_pojo.getCreate_date());
        values.put(KEY_UPDATE_DATE, subscription_pojo.getUpdate_date());
        values.put(KEY_TITLE, subscription_pojo.getTitle());
        values.put(KEY_PRICE, subscription_pojo.getPrice());
        values.put(KEY_DESCRIPTION, subscription_pojo.getDescription());
        values.put(KEY_GP_PRODUCT_ID, subscription_pojo.getGp_product_id());
        values.put(KEY_DURATION, subscription_pojo.getDuration());
        return values;
    }


    /**
     * Returns every section of one collection in SQLite's row order; an unknown id gives an empty
     * list, and a null id is bound as the text "null" through String.valueOf.
     */
    public List<Section_pojo> getSectionForCollection(String collectionId) {
        List<Section_pojo> sectionPojoList = new ArrayList<>();
        // Select All Query

        String selectQuery = "SELECT  * FROM " + TABLE_SECTION + " where " + KEY_COLLECTION_ID + "= ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(collectionId)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                Section_pojo sectionPojo = getSelectionPojo(cursor);

                sectionPojoList.add(sectionPojo);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return sectionPojoList;
    }

    /**
     * Collects gp_product_id from every subscription row; duplicates are kept and an empty table
     * gives an empty list.
     */
    public ArrayList<String> getAllSubscriptionsProductIds() {
        ArrayList<String> subscriptionPlanList = new ArrayList<>();
        // Select All Query

        String selectQuery = "SELECT  * FROM " + TABLE_SUBSCRIPTION;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                subscriptionPlanList.add(cursor.getString(cursor.getColumnIndex(KEY_GP_PRODUCT_ID)));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return subscriptionPlanList;
    }


    /**
     * Builds one Subscription_pojo per terms_service row, filling only the terms link, title and
     * privacy link.
     */
    public List<Subscription_pojo> getAllTermsServices() {
        List<Subscription_pojo> termsService = new ArrayList<>();
        // Select All Query

        String selectQuery = "SELECT  * FROM " + TABLE_TERMS_SERVICE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Subscription_pojo subscription_pojo = new Subscription_pojo();

                subscription_pojo.setTerms_services(cursor.getString(cursor.getColumnIndex(KEY_TERMS_SERVICE_URL)));
                subscription_pojo.setTitle(cursor.getString(cursor.getColumnIndex(KEY_TEXT)));
                subscription_pojo.setPolicy_url(cursor.getString(cursor.getColumnIndex(KEY_PRIVACY_URL)));


                termsService.add(subscription_pojo);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return termsService;
    }

    /**
     * Reads all eight subscription columns of every row; the other fields of each
     * Subscription_pojo stay at their defaults.
     */
    public List<Subscription_pojo> getAllSubscriptions() {
        List<Subscription_pojo> subscriptionPlanList = new ArrayList<>();
        // Select All Query

        String selectQuery = "SELECT  * FROM " + TABLE_SUBSCRIPTION;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Subscription_pojo subscription_pojo = new Subscription_pojo();

                subscription_pojo.setSubscriptionId(cursor.getString(cursor.getColumnIndex(KEY_SUBSCRIPTION_ID)));
                subscription_pojo.setCreate_date(cursor.getString(cursor.getColumnIndex(KEY_CREATE_DATE)));
                subscription_pojo.setUpdate_date(cursor.getString(cursor.getColumnIndex(KEY_UPDATE_DATE)));
                subscription_pojo.setTitle(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
                subscription_pojo.setDescription(cursor.getString(cursor.getColumnIndex(KEY_DESCRIPTION)));
                subscription_pojo.setPrice(cursor.getString(cursor.getColumnIndex(KEY_PRICE)));
                subscription_pojo.setGp_product_id(cursor.getString(cursor.getColumnIndex(KEY_GP_PRODUCT_ID)));
                subscription_pojo.setDuration(cursor.getString(cursor.getColumnIndex(KEY_DURATION)));

                subscriptionPlanList.add(subscription_pojo);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return subscriptionPlanList;
    }

    /**
     * Returns every section of every collection, unfiltered, in SQLite's row order.
     */
    public List<Section_pojo> getAllSections() {
        List<Section_pojo> sectionPojoList = new ArrayList<>();
        // Select All Query

        String selectQuery = "SELECT  * FROM " + TABLE_SECTION;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                Section_pojo sectionPojo = getSelectionPojo(cursor);
                sectionPojoList.add(sectionPojo);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return sectionPojoList;
    }

    /**
     * Reads the section columns by name from the current row, taking the description from the
     * description column that getSectionContentValues writes.
     */
    public Section_pojo getSelectionPojo(Cursor cursor) {
        Section_pojo sectionPojo = new Section_pojo();
        sectionPojo.setCollection_id(cursor.getString(cursor.getColumnIndex(KEY_COLLECTION_ID)));
        sectionPojo.setSection_id(cursor.getString(cursor.getColumnIndex(KEY_SECTION_ID)));
        sectionPojo.setPresentation(cursor.getString(cursor.getColumnIndex(KEY_PRESENTATION)));
        sectionPojo.setLayout_group(cursor.getString(cursor.getColumnIndex(KEY_LAYOUT_GROUP)));
        sectionPojo.setSection_title(cursor.getString(cursor.getColumnIndex(KEY_SECTION_TITLE)));
        sectionPojo.setSection_description(cursor.getString(cursor.getColumnIndex(KEY_DESCRIPTION)));
        sectionPojo.setSorting(cursor.getString(cursor.getColumnIndex(KEY_SORTING)));
        return sectionPojo;
    }


    /**
     * Opens the shared connection, inserts through the overload below and closes the connection.
     */
    public boolean addSectionStyle(SectionUiPojo sectionUiPojo) {
        SQLiteDatabase db = this.getWritableDatabase();

        boolean inserted = addSectionStyle(db, sectionUiPojo);
        db.close();
        return inserted;
    }

    /**
     * Works on the caller's connection and leaves it open for use inside a transaction.
     */
    public boolean addSectionStyle(SQLiteDatabase db, SectionUiPojo sectionUiPojo) {
        // Inserting Row
        ContentValues values = getSectionStyleContentValues(sectionUiPojo);
        long inserted = db.insert(TABLE_SECTION_STYLE, null, values);

        return inserted != -1;
    }


    /**
     * Matches on collection_id and section_id together, so the style of the same section id in
     * another collection is left alone.
     */
    public boolean updateSectionStyle(SQLiteDatabase database, SectionUiPojo sectionUiPojo) {

        ContentValues values = getSectionStyleContentValues(sectionUiPojo);


        return database.update(TABLE_SECTION_STYLE, values, KEY_COLLECTION_ID + " = ? and " + KEY_SECTION_ID + " = ? ", new String[]{sectionUiPojo.getCollection_id(), sectionUiPojo.getSection_id()}) != -1;

    }

    /**
     * Column names are string literals here and in getSectionUI, so a renamed style column must be
     * changed in both methods.
     */
    private ContentValues getSectionStyleContentValues(SectionUiPojo sectionUiPojo) {
        ContentValues values = new ContentValues();
        values.put(KEY_COLLECTION_ID, sectionUiPojo.getCollection_id());
        values.put(KEY_SECTION_ID, sectionUiPojo.getSection_id());

        values.put("section_header_title_text_color", sectionUiPojo.getSection_header_title_text_color());
        values.put("section_header_title_text_color", sectionUiPojo.getSection_header_title_text_color());
        values.put("section_header_background_color", sectionUiPojo.getSection_header_background_color());
        values.put("section_header_subtitle_text_color", sectionUiPojo.getSection_header_subtitle_text_color());

        values.put("section_publication_new_badge_text_color", sectionUiPojo.getSection_publication_new_badge_text_color());
        values.put("section_publication_new_badge_background_color", sectionUiPojo.getSection_publication_new_badge_background_color());
        values.put("section_publication_update_badge_text_color", sectionUiPojo.getSection_publication_update_badge_text_color());
        values.put("section_publication_update_badge_background_color", sectionUiPojo.getSection_publication_update_badge_background_color());
        values.put("section_publication_title_text_color", sectionUiPojo.getSection_publication_title_text_color());
        values.put("section_publication_comment_text_color", sectionUiPojo.getSection_publication_comment_text_color());
        values.put("section_publication_meta_text_color", sectionUiPojo.getSection_publication_meta_text_color());
        values.put("section_publication_cover_shadow_color", sectionUiPojo.getSection_publication_cover_shadow_color());


        values.put("section_publication_button_download_text_color", sectionUiPojo.getSection_publication_button_download_text_color());
        values.put("section_publication_button_download_background_color", sectionUiPojo.getSection_publication_button_download_background_color());
        values.put("section_publication_button_download_border_color", sectionUiPojo.getSection_publication_button_download_border_color());
        values.put("section_publication_button_download_radius", sectionUiPojo.getSection_publication_button_download_radius());

        values.put("section_publication_button_delete_text_color", sectionUiPojo.getSection_publication_button_delete_text_color());
        values.put("section_publication_button_delete_background_color", sectionUiPojo.getSection_publication_button_delete_background_color());
        values.put("section_publication_button_delete_border_color", sectionUiPojo.getSection_publication_button_delete_border_color());
        values.put("section_publication_button_delete_radius", sectionUiPojo.getSection_publication_button_delete_radius());

        values.put("section_publication_button_update_text_color", sectionUiPojo.getSection_publication_button_update_text_color());
        values.put("section_publication_button_update_background_color", sectionUiPojo.getSection_publication_button_update_background_color());
        values.put("section_publication_button_update_border_color", sectionUiPojo.getSection_publication_button_update_border_color());
        values.put("section_publication_button_update_radius", sectionUiPojo.getSection_publication_button_update_radius());


        values.put("section_publication_button_preview_text_color", sectionUiPojo.getSection_publication_button_preview_text_color());
        values.put("section_publication_button_preview_background_color", sectionUiPojo.getSection_publication_button_preview_background_color());
        values.put("section_publication_button_preview_border_color", sectionUiPojo.getSection_publication_button_preview_border_color());
        values.put("section_publication_button_preview_radius", sectionUiPojo.getSection_publication_button_preview_radius());

        values.put("section_publication_button_open_text_color", sectionUiPojo.getSection_publication_button_open_text_color());
        values.put("section_publication_button_open_background_color", sectionUiPojo.getSection_publication_button_open_background_color());
        values.put("section_publication_button_open_border_color", sectionUiPojo.getSection_publication_button_open_border_color());
        values.put("section_publication_button_open_radius", sectionUiPojo.getSection_publication_button_open_radius());

        return values;
    }

    /**
     * Looks up by section_id alone, so style rows of the same section id under different
     * collections compete and null comes back when none matches. Only header colours, the title,
     * meta and comment text colours and the download, delete and preview button styles are copied;
     * the other SectionUiPojo fields stay unset.
     */
    public SectionUiPojo getSectionUI(String sectionId) {
        SectionUiPojo sectionUiPojo = null;
        // Select All Query

        String selectQuery = "SELECT  * FROM " + TABLE_SECTION_STYLE + " where " + KEY_SECTION_ID + "= ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(sectionId)});

        // the last matching row wins
        if (cursor.moveToFirst()) {
            do {

                sectionUiPojo = new SectionUiPojo();

                sectionUiPojo.setSection_header_background_color(cursor.getString(cursor.getColumnIndex("section_header_background_color")));
                sectionUiPojo.setSection_header_title_text_color(cursor.getString(cursor.getColumnIndex("section_header_title_text_color")));
                sectionUiPojo.setSection_header_subtitle_text_color(cursor.getString(cursor.getColumnIndex("section_header_subtitle_text_color")));
                sectionUiPojo.setSection_publication_button_download_text_color(cursor.getString(cursor.getColumnIndex("section_publication_button_download_text_color")));
                sectionUiPojo.setSection_publication_title_text_color(cursor.getString(cursor.getColumnIndex("section_publication_title_text_color")));
                sectionUiPojo.setSection_publication_meta_text_color(cursor.getString(cursor.getColumnIndex("section_publication_meta_text_color")));
                sectionUiPojo.setSection_publication_comment_text_color(cursor.getString(cursor.getColumnIndex("section_publication_comment_text_color")));
                sectionUiPojo.setSection_publication_button_download_background_color(cursor.getString(cursor.getColumnIndex("section_publication_button_download_background_color")));
                sectionUiPojo.setSection_publication_button_download_border_color(cursor.getString(cursor.getColumnIndex("section_publication_button_download_border_color")));
                sectionUiPojo.setSection_publication_button_download_radius(cursor.getString(cursor.getColumnIndex("section_publication_button_download_radius")));
                sectionUiPojo.setSection_publication_button_delete_text_color(cursor.getString(cursor.getColumnIndex("section_publication_button_delete_text_color")));
                sectionUiPojo.setSection_publication_button_delete_background_color(cursor.getString(cursor.getColumnIndex("section_publication_button_delete_background_color")));
                sectionUiPojo.setSection_publication_button_delete_border_color(cursor.getString(cursor.getColumnIndex("section_publication_button_delete_border_color")));
                sectionUiPojo.setSection_publication_button_delete_radius(cursor.getString(cursor.getColumnIndex("section_publication_button_delete_radius")));
                sectionUiPojo.setSection_publication_button_preview_text_color(cursor.getString(cursor.getColumnIndex("section_publication_button_preview_text_color")));
                sectionUiPojo.setSection_publication_button_preview_background_color(cursor.getString(cursor.getColumnIndex("section_publication_button_preview_background_color")));
                sectionUiPojo.setSection_publication_button_preview_border_color(cursor.getString(cursor.getColumnIndex("section_publication_button_preview_border_color")));
                sectionUiPojo.setSection_publication_button_preview_radius(cursor.getString(cursor.getColumnIndex("section_publication_button_preview_radius")));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return sectionUiPojo;
    }


    /**
     * Empties subscriptions outside any transaction and then closes the shared connection.
     */
    public void deleteAllSubscription() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_SUBSCRIPTION);
        db.close();
    }

    /**
     * Empties terms_service on the shared connection and closes it afterwards.
     */
    public void deleteTermsService() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_TERMS_SERVICE);
        db.close();
    }


    /**
     * Clears all section styles on their own; deleteAllForParserTransaction clears the same table
     * inside a transaction instead.
     */
    public void deleteAllSectionStyle() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_SECTION_STYLE);
        db.close();
    }

    public void deleteAllSection() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_SECTION);
        db.close();
    }


    public void deleteAllCollection() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_COLLECTION);
        db.close();
    }

    /**
     * COUNT(1) always yields exactly one row, so moveToFirst succeeds and an empty table gives 0.
     */
    public int getDocumentsCount() {
        String countQuery = "SELECT COUNT(1) FROM " + TABLE_DOCUMENTS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;


    }


    /**
     * Returns every documents row with no visibility or availability filter, unlike
     * getTabsDocuments.
     */
    public List<Documents_pojo> getAllDocuments() {
        List<Documents_pojo> documentsPojoList = new ArrayList<>();
        // Select All Query

        String selectQuery = "SELECT  * FROM " + TABLE_DOCUMENTS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Documents_pojo documentsPojo = getDocumentPojo(cursor);

                if (documentsPojo.getDocument_id().equals("62278132")){
                    System.out.println("");
                }
                documentsPojoList.add(documentsPojo);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return documentsPojoList;
    }

    /**
     * Filters on both collection_type and collection_id, with no visibility check; null arguments
     * are bound as the text "null" through String.valueOf.
     */
    public List<Documents_pojo> getParticularDocuments(String collectionType, String collectionId) {

        List<Documents_pojo> documentsPojoList = new ArrayList<>();
        // Select All Query

        String selectQuery = "SELECT  * FROM " + TABLE_DOCUMENTS + " where " + KEY_COLLECTION_TYPE + " = ? and " + KEY_COLLECTION_ID + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(collectionType), String.valueOf(collectionId)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Documents_pojo documentsPojo = getDocumentPojo(cursor);


                documentsPojoList.add(documentsPojo);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return documentsPojoList;
    }


    /**
     * Only documents.* is selected: both tables have collection_id and section_id, and
     * getDocumentPojo reads columns by name. The left join matches on section_id alone, so a
     * section id shared by several section rows returns the same document once per matching
     * section row. Rows that Global_function.fileVisibleOrNot rejects for the given
     * BillingProcessor are left out.
     */
    public List<Documents_pojo> getTabsDocuments(String collectionId, String sectionId, BillingProcessor bp) {
        List<Documents_pojo> profileInfoList = new ArrayList<>();
        // Select All Query

        String selectQuery = "SELECT " + TABLE_DOCUMENTS + ".*" + " from " + TABLE_DOCUMENTS + "  left JOIN " + TABLE_SECTION + " ON " + TABLE_DOCUMENTS + "." + KEY_SECTION_ID + "=" + TABLE_SECTION + "." + KEY_SECTION_ID + " where " + TABLE_DOCUMENTS + "." + KEY_COLLECTION_ID + " = ? and " + TABLE_DOCUMENTS + "." + KEY_SECTION_ID + " = ?;";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(collectionId), String.valueOf(sectionId)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Documents_pojo documentsPojo = getDocumentPojo(cursor);

                //check document is visible or not
                if (Global_function.fileVisibleOrNot(documentsPojo, bp)) {
                    profileInfoList.add(documentsPojo);
                }

            } while (cursor.moveToNext());
        }
        cursor.close();

        return profileInfoList;
    }


    /**
     * Matches document_title exactly, so case or spacing differences find nothing; null comes back
     * when no row matches.
     */
    public Documents_pojo getDocuments(String documentTitle) {
        Documents_pojo documentPojo = null;
        // Select All Query

        String selectQuery = "SELECT  * FROM " + TABLE_DOCUMENTS + " where " + KEY_DOCUMENT_TITLE + "= ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(documentTitle)});

        // the last matching row wins
        if (cursor.moveToFirst()) {
            do {
                documentPojo = getDocumentPojo(cursor);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return documentPojo;
    }

    /**
     * Reads from sha_checksum on the caller's connection and returns "" when the document has no
     * row there. The result, whatever it is, goes to Global_function.setValue before being
     * returned.
     */
    public String getCheckSum(SQLiteDatabase db, String documentId) {

        String documentCheckSum = "";

        // Select All Query

        String selectQuery = "SELECT  * FROM " + TABLE_SHA_CHECKSUM + " where " + KEY_DOCUMENT_ID + "= ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(documentId)});

        // the last matching row wins
        if (cursor.moveToFirst()) {
            do {
                documentCheckSum = cursor.getString(cursor.getColumnIndex(KEY_SHA1_CHECKSUM));

            } while (cursor.moveToNext());
        }

        cursor.close();

        Global_function.setValue(documentCheckSum);

        return documentCheckSum;
    }


    /**
     * Matches by document_id across all collections and sections; null comes back when no row has
     * that id.
     */
    public Documents_pojo getDocumentsForSearch(String documentId) {
        Documents_pojo documentPojo = null;
        // Select All Query

        String selectQuery = "SELECT  * FROM " + TABLE_DOCUMENTS + " where " + KEY_DOCUMENT_ID + "= ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(documentId)});

        // the last matching row wins
        if (cursor.moveToFirst()) {
            do {
                documentPojo = getDocumentPojo(cursor);

            } while (cursor.moveToNext());
        }

        cursor.close();
        return documentPojo;
    }


    /**
     * Reads a documents row by column name, so the cursor may come from SELECT * or from
     * documents.* in a join. magazine_premium_blurred and magazine_page_teaser count as true
     * unless the text is "0", while isreloadavailable and new_badge_visible count as true only for
     * "1". Each of those four columns must be non-null, because equals is called on the returned
     * string.
     */
    private Documents_pojo getDocumentPojo(Cursor cursor) {
        Documents_pojo documentsPojo = new Documents_pojo();

        documentsPojo.setCollection_id(cursor.getString(cursor.getColumnIndex(KEY_COLLECTION_ID)));
        documentsPojo.setCollection_type(cursor.getString(cursor.getColumnIndex(KEY_COLLECTION_TYPE)));
        documentsPojo.setSection_id(cursor.getString(cursor.getColumnIndex(KEY_SECTION_ID)));
        documentsPojo.setDocument_id(cursor.getString(cursor.getColumnIndex(KEY_DOCUMENT_ID)));
        documentsPojo.setDocument_slug(cursor.getString(cursor.getColumnIndex(KEY_DOCUMENT_SLUG)));
        documentsPojo.setDocument_title(cursor.getString(cursor.getColumnIndex(KEY_DOCUMENT_TITLE)));
        documentsPojo.setDocument_description(cursor.getString(cursor.getColumnIndex(KEY_DOCUMENT_DESCRIPTION)));
        documentsPojo.setCover(cursor.getString(cursor.getColumnIndex(KEY_COVER)));
        documentsPojo.setCoverTab(cursor.getString(cursor.getColumnIndex(KEY_COVER_TAB)));
        documentsPojo.setCover_size(cursor.getString(cursor.getColumnIndex(KEY_COVER_SIZE)));
        documentsPojo.setWidth(cursor.getDouble(cursor.getColumnIndex(KEY_WIDTH)));
        documentsPojo.setHeight(cursor.getDouble(cursor.getColumnIndex(KEY_HEIGHT)));
        documentsPojo.setPages(cursor.getString(cursor.getColumnIndex(KEY_PAGES)));
        documentsPojo.setPrivacy_mode(cursor.getString(cursor.getColumnIndex(KEY_PRIVACY_MODE)));

        // A stored Boolean true reads as "1", so this branch sets true; any text other than "0",
        // such as "2", also counts as true.
        if (cursor.getString(cursor.getColumnIndex(KEY_MAGAZINE_PREMIUM_BLURRED)).equals("0")) {
            documentsPojo.setMagazine_premium_blurred(false);
        } else {
            documentsPojo.setMagazine_premium_blurred(true);
        }

        if (cursor.getString(cursor.getColumnIndex("magazine_page_teaser")).equals("0")) {
            documentsPojo.setMagazine_page_teaser(false);
        } else {
            documentsPojo.setMagazine_page_teaser(true);
        }

        documentsPojo.setMagazine_page_teaser_page_range(cursor.getString(cursor.getColumnIndex("magazine_page_teaser_page_range")));

        documentsPojo.setMagazine_page_teaser_url(cursor.getString(cursor.getColumnIndex("magazine_page_teaser_url")));
        documentsPojo.setMagazine_page_teaser_image_url(cursor.getString(cursor.getColumnIndex("magazine_page_teaser_image_url")));


        documentsPojo.setMagazine_premium_blurred_page_range(cursor.getString(cursor.getColumnIndex(KEY_MAGAZINE_PREMIUM_BLURRED_PAGE_RANGE)));
        documentsPojo.setSha_checksum(cursor.getString(cursor.getColumnIndex(KEY_SHA1_CHECKSUM)));
        documentsPojo.setPdf_url(cursor.getString(cursor.getColumnIndex(KEY_PDF_URL)));
        documentsPojo.setFull_pdf_url(cursor.getString(cursor.getColumnIndex(KEY_FULL_PDF_URL)));
        documentsPojo.setPage_no(cursor.getInt(cursor.getColumnIndex(KEY_PAGE_NO)));
        documentsPojo.setDate_valid_from(cursor.getString(cursor.getColumnIndex(KEY_DATE_VALIDITY_FORM)));
        documentsPojo.setDate_valid_until(cursor.getString(cursor.getColumnIndex(KEY_DATE_VALIDITY_UNTIL)));
        // Splits the stored access tag string back into a list with
        // Global_function.getStringToArray, the counterpart of getArrayToString in
        // getDocumentContentValues.
        documentsPojo.setAccess_tags_list(Global_function.getStringToArray(cursor.getString(cursor.getColumnIndex(KEY_ACCESS_TAGS))));

        // Only "1" counts: updateDocumentReload stores the caller's string as it is, so a stored
        // "true" would read back as false.
        if (cursor.getString(cursor.getColumnIndex(KEY_ISRELOADAVAILABLE)).equals("1")) {
            documentsPojo.setReloadVisible(true);
        } else {
            documentsPojo.setReloadVisible(false);
        }
        documentsPojo.setDate_valid_until(cursor.getString(cursor.getColumnIndex(KEY_DATE_VALIDITY_UNTIL)));
        documentsPojo.setDate_valid_until(cursor.getString(cursor.getColumnIndex(KEY_DATE_VALIDITY_UNTIL)));
        documentsPojo.setSubscriptions_list(Global_function.getStringToArray(cursor.getString(cursor.getColumnIndex(KEY_SUBSCRIPTIONS))));
        documentsPojo.setGp_product_id(cursor.getString(cursor.getColumnIndex(KEY_GP_PRODUCT_ID)));
        // Same rule as the reload flag: only the text "1" makes the new badge visible.
        documentsPojo.setNewBadgeVisible(cursor.getString(cursor.getColumnIndex(KEY_NEW_BADGE_VISIBLE)).equals("1"));




        return documentsPojo;
    }

    /**
     * Clears every document on its own connection and closes it afterwards.
     */
    public void deleteAllDocuments() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_DOCUMENTS);
        db.close();
    }

    /**
     * Clears every signed QSS row outside any transaction; deleteDocumentSignedQss removes the
     * rows of one document only.
     */
    public void deleteAllSignedQss() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_SIGNED_QSS);
        db.close();
    }

    /**
     * Opens the shared connection, inserts one colour pair through the overload below and closes
     * the connection.
     */
    public boolean addTabsView(TabsViewPojo tabsViewPojo){
        SQLiteDatabase db = this.getWritableDatabase();
        boolean inserted = addTabsView(db, tabsViewPojo);
        db.close();
        return inserted;
    }

    /**
     * Stores the TabsViewPojo key under colorText and its value under colorValue on the caller's
     * connection.
     */
    public boolean addTabsView(SQLiteDatabase db, TabsViewPojo tabsViewPojo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_COLOR_TEXT, tabsViewPojo.getKey());
        contentValues.put(KEY_COLOR_VALUE, tabsViewPojo.getValue());
        long inserted = db.insert(TABLETABSMENUBACKGROUNDCOLOR, null, contentValues);
        return inserted != -1;
    }


    /**
     * Builds one TabsViewPojo per colour row, taking the id from tabsMenuid and the key and value
     * from colorText and colorValue.
     */
    public List<TabsViewPojo> getTabsView() {

        List<TabsViewPojo> stringList = new ArrayList<>();
        TabsViewPojo tabsViewPojo;
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLETABSMENUBACKGROUNDCOLOR;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                tabsViewPojo = new TabsViewPojo();
                tabsViewPojo.setTabs_id(cursor.getInt(cursor.getColumnIndex(KEY_TABSMENUID)));
                tabsViewPojo.setKey(cursor.getString(cursor.getColumnIndex(KEY_COLOR_TEXT)));
                tabsViewPojo.setValue(cursor.getString(cursor.getColumnIndex(KEY_COLOR_VALUE)));

                stringList.add(tabsViewPojo);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return stringList;
    }

    /**
     * Inserts with no duplicate check; checkBookMarkExist looks for a matching row by pdf path,
     * page, document and type.
     */
    public boolean addBookMark(BookmarkPojo bookMarkPojo) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = getBookContactValues(bookMarkPojo);

        long inserted = db.insert(TABLE_ADD_BOOKMARK, null, contentValues);
        db.close();
        return inserted != -1;
    }

    /**
     * Matches on document_id, page_no, pdf_path and bookmark_type together and rewrites all six
     * bookmark columns of those rows.
     */
    public boolean updateBookMark(BookmarkPojo bookMarkPojo) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = getBookContactValues(bookMarkPojo);

        db.update(TABLE_ADD_BOOKMARK,contentValues, KEY_DOCUMENT_ID +" = ? and "+KEY_PAGE_NO+" = ? and "+KEY_PDF_PATH +" = ? and " +KEY_BOOKMARK_TYPE+ " = ? " ,new String[]{bookMarkPojo.getDocument_id(), String.valueOf(bookMarkPojo.getPage_no()), bookMarkPojo.getPdf_path(), bookMarkPojo.getBookmarkType()});
        db.close();
        return true;


    }

    public void deleteAllBookMark() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_ADD_BOOKMARK);
        db.close();
    }

    /**
     * pageNo is an int, so it is written into the SQL text directly while the three strings are
     * bound; pageNo 12, for example, adds page_no = 12. Returns true when at least one row
     * matches.
     */
    public Boolean checkBookMarkExist(String pdfPath, int pageNo, String documentId, String bookmarkType) {
        Boolean found = false;

        String selectQuery = "Select * FROM " + TABLE_ADD_BOOKMARK + " WHERE " + KEY_PDF_PATH + "= ? and " + KEY_PAGE_NO + " = " + pageNo + " and " + KEY_DOCUMENT_ID + " = ? and " + KEY_BOOKMARK_TYPE + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(pdfPath), String.valueOf(documentId), String.valueOf(bookmarkType)});

        if (cursor.moveToFirst()) {

            found = true;
        }
        cursor.close();
        return found;
    }

    /**
     * Shared by addBookMark and updateBookMark; bookmark_id is not set here.
     */
    private ContentValues getBookContactValues(BookmarkPojo bookMarkPojo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_PDF_PATH, bookMarkPojo.getPdf_path());
        contentValues.put(KEY_DOCUMENT_ID, bookMarkPojo.getDocument_id());
        contentValues.put(KEY_COVER_IMAGE, bookMarkPojo.getCover_image());
        contentValues.put(KEY_BOOKMARK_TYPE, bookMarkPojo.getBookmarkType());
        contentValues.put(KEY_BOOKMARK_MESSAGE, bookMarkPojo.getBookmarkMessage());

        contentValues.put(KEY_PAGE_NO, bookMarkPojo.getPage_no());
        return contentValues;
    }

    /**
     * Takes the page from documentPojo.getPage_no and does not match pdf_path, so it removes every
     * bookmark of that type on that page of the document, whatever its file path; the connection
     * stays open.
     */
    public void deleteBookMark(Documents_pojo documentPojo, String type) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_ADD_BOOKMARK, KEY_DOCUMENT_ID + "=? and " + KEY_PAGE_NO + " = ? and " + KEY_BOOKMARK_TYPE + " = ? ", new String[]{documentPojo.getDocument_id(), String.valueOf(documentPojo.getPage_no()), type});
    }


    /**
     * Returns every bookmark of one document, across all pages and types.
     */
    public List<BookmarkPojo> getBookMarkList(String documentId) {

        List<BookmarkPojo> bookMarkPojoList = new ArrayList<>();
        BookmarkPojo bookMarkPojo;
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_ADD_BOOKMARK + " Where " + KEY_DOCUMENT_ID + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(documentId)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                bookMarkPojo = getBookMarkPojo(cursor);

                bookMarkPojoList.add(bookMarkPojo);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return bookMarkPojoList;

    }

    /**
     * Returns every bookmark of every document in SQLite's row order.
     */
    public List<BookmarkPojo> getAllBookMarkList() {

        List<BookmarkPojo> bookMarkPojoList = new ArrayList<>();
        BookmarkPojo bookMarkPojo;
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_ADD_BOOKMARK;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                bookMarkPojo = getBookMarkPojo(cursor);

                bookMarkPojoList.add(bookMarkPojo);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return bookMarkPojoList;

    }

    /**
     * page_no is an int and is written into the SQL text directly, while documentId is bound;
     * returns all types of bookmark on that page.
     */
    public List<BookmarkPojo> getBookMarkListPerPage(String documentId, int page_no) {

        List<BookmarkPojo> bookMarkPojoList = new ArrayList<>();
        BookmarkPojo bookMarkPojo;
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_ADD_BOOKMARK + " Where " + KEY_DOCUMENT_ID + " = ?" + " and " + KEY_PAGE_NO + " = " + page_no;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(documentId)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                bookMarkPojo = getBookMarkPojo(cursor);

                bookMarkPojoList.add(bookMarkPojo);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return bookMarkPojoList;

    }

    /**
     * Reads the seven bookmark columns by name, including bookmark_id, which the write methods
     * never set.
     */
    private BookmarkPojo getBookMarkPojo(Cursor cursor) {
        BookmarkPojo bookMarkPojo;
        bookMarkPojo = new BookmarkPojo();
        bookMarkPojo.setBookmark_id(cursor.getInt(cursor.getColumnIndex(KEY_BOOKMARK_ID)));
        bookMarkPojo.setPdf_path(cursor.getString(cursor.getColumnIndex(KEY_PDF_PATH)));
        bookMarkPojo.setDocument_id(cursor.getString(cursor.getColumnIndex(KEY_DOCUMENT_ID)));
        bookMarkPojo.setCover_image(cursor.getString(cursor.getColumnIndex(KEY_COVER_IMAGE)));
        bookMarkPojo.setBookmarkType(cursor.getString(cursor.getColumnIndex(KEY_BOOKMARK_TYPE)));
        bookMarkPojo.setBookmarkMessage(cursor.getString(cursor.getColumnIndex(KEY_BOOKMARK_MESSAGE)));

        bookMarkPojo.setPage_no(cursor.getInt(cursor.getColumnIndex(KEY_PAGE_NO)));
        return bookMarkPojo;
    }


    /**
     * Returns the stored menu titles in SQLite's row order; the query has no ORDER BY.
     */
    public List<String> getNavigationMenu() {

        List<String> stringList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_MENU_NAVIGATION;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                stringList.add(cursor.getString(cursor.getColumnIndex(KEY_MENU_NAVIGATION_TITLE)));

            } while (cursor.moveToNext());
        }
        cursor.close();

        return stringList;

    }


    /**
     * Clears the menu titles on their own connection and closes it afterwards.
     */
    public void deleteAllMenus() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_MENU_NAVIGATION);
        db.close();
    }

    /**
     * Clears the tabs colour table outside any transaction.
     */
    public void deleteAllColors() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLETABSMENUBACKGROUNDCOLOR);
        db.close();
    }


    /**
     * Looks only at the first matching row: true when its bookmark_message is non-null and
     * non-empty. Example: a row whose message is "" or NULL gives false, and so does no matching
     * row at all.
     */
    public Boolean checkBookTextAvail(String pdfPath, int pageNo, String documentId, String type) {
        Boolean found = false;
        String message = "";
        String selectQuery = "Select * FROM " + TABLE_ADD_BOOKMARK + " WHERE " + KEY_PDF_PATH + "= ? and " + KEY_PAGE_NO + " = " + pageNo + " and " + KEY_DOCUMENT_ID + " = ? and " + KEY_BOOKMARK_TYPE + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(pdfPath), String.valueOf(documentId), String.valueOf(type)});

        if (cursor.moveToFirst()) {
            message = cursor.getString(cursor.getColumnIndex(KEY_BOOKMARK_MESSAGE));
        }
        cursor.close();

        if (message != null) {
            if (message.length() != 0) {
                found = true;
            } else {
                found = false;
            }
        } else {
            found = false;
        }
        return found;
    }

    /**
     * Opens the shared connection, inserts one menu title through the overload below and closes
     * the connection.
     */
    public boolean addMenusNavigation(String navgtnMenus) {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean inserted = addMenusNavigation(db, navgtnMenus);
        db.close();
        return inserted;
    }

    /**
     * Stores one title per row on the caller's connection, with no duplicate check.
     */
    public boolean addMenusNavigation(SQLiteDatabase db, String navgtnMenus) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_MENU_NAVIGATION_TITLE, navgtnMenus);
        long inserted = db.insert(TABLE_MENU_NAVIGATION, null, contentValues);
        return inserted != -1;
    }

    /**
     * Clears access_tags, which deleteAllForParserTransaction leaves untouched.
     */
    public void deleteAllAccessTags() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_ACCESS_TAGS);
        db.close();
    }

    /**
     * Clears access_tags_iap, which deleteAllForParserTransaction also leaves untouched.
     */
    public void deleteAllAccessTagsIap() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_ACCESS_TAGS_IAP);
        db.close();
    }


    /**
     * Stores one access tag string per row; getAllAccessTables returns them as a plain list.
     */
    public boolean addAccessTags(String access_tags) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_ACCESS_TAGS, access_tags);

        long inserted = db.insert(TABLE_ACCESS_TAGS, null, contentValues);
        db.close();
        return inserted != -1;
    }


    /**
     * Inserts one access_tags_iap row on the shared connection and leaves the connection open.
     */
    public boolean addAccessTagsIAP(AccessTagsIapPojo accessTagsIapPojo) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = getAccessTagsIapContentValues(accessTagsIapPojo);
        // Inserting Row
        long inserted = db.insert(TABLE_ACCESS_TAGS_IAP, null, contentValues);
        return inserted != -1;
    }

    /**
     * Writes the five columns that getAllAccessTagsIapTables reads back, all as the pojo's values.
     */
    private ContentValues getAccessTagsIapContentValues(AccessTagsIapPojo accessTagsIapPojo) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(KEY_ID, accessTagsIapPojo.getId());
        contentValues.put(KEY_NAME, accessTagsIapPojo.getName());
        contentValues.put(KEY_DESCRIPTION, accessTagsIapPojo.getDescription());
        contentValues.put(KEY_DEFAULT, accessTagsIapPojo.getDefault_());
        contentValues.put(KEY_IAP_DISABLED, accessTagsIapPojo.getIap_disabled());
        return contentValues;
    }


    /**
     * Binds documentId as an execSQL argument and removes every signed QSS row of that document.
     */
    public void deleteDocumentSignedQss(String documentId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_SIGNED_QSS + " WHERE " + KEY_DOCUMENT_ID + " = ?", new Object[]{documentId});
        db.close();
    }

    /**
     * Opens the shared connection, inserts one row through the overload below and closes the
     * connection.
     */
    public boolean addSignedQSS(SignedQssPojo signedQssPojo){
        SQLiteDatabase db = this.getWritableDatabase();
        boolean isSignedQSSAdd = addSignedQSS(db, signedQssPojo);
        db.close();
        return isSignedQSSAdd;
    }

    /**
     * Inserts on the caller's connection and leaves it open, as batchAddSignedQss needs inside its
     * transaction.
     */
    public boolean addSignedQSS(SQLiteDatabase db, SignedQssPojo signedQssPojo) {
        ContentValues contentValues = getSignedQssContentValues(signedQssPojo);
        // Inserting Row
        long inserted = db.insert(TABLE_SIGNED_QSS, null, contentValues);
        return inserted != -1;
    }


    /**
     * Matches on document_id only and writes key, value and document_id into every matching row.
     */
    public boolean updateSignedQSS(SQLiteDatabase db, SignedQssPojo signedQssPojo) {
        ContentValues contentValues = getSignedQssContentValues(signedQssPojo);
        db.update(TABLE_SIGNED_QSS, contentValues, KEY_DOCUMENT_ID +" = ?",new String[]{signedQssPojo.getDocument_id()});

        return true;
    }

    private ContentValues getSignedQssContentValues(SignedQssPojo signedQssPojo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_KEY, signedQssPojo.getKey());
        contentValues.put(KEY_VALUE, signedQssPojo.getValue());
        contentValues.put(KEY_DOCUMENT_ID, signedQssPojo.getDocument_id());
        return contentValues;
    }

    /**
     * Inserts the whole list inside one transaction from beginTransaction, and endTransaction
     * commits and closes it. An empty list still opens and commits an empty transaction, and a
     * failed insert returns false without stopping the loop.
     */
    public void batchAddSignedQss(List<SignedQssPojo> signedQssPojoList) {
        SQLiteDatabase db = beginTransaction();
        for (SignedQssPojo signedQssPojo : signedQssPojoList) {
            addSignedQSS(db, signedQssPojo);
        }

        endTransaction(db);
    }

    /**
     * Matches document_id and key, with title compared against the key column; returns "" when
     * nothing matches or the stored value is NULL.
     */
    public String getSignedQss(String documentId, String title) {
        String signedQss = "";
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_SIGNED_QSS + " where " + KEY_DOCUMENT_ID + " = ?"
                + " and " + KEY_KEY + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(documentId), String.valueOf(title)});

        // the last matching row wins
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    signedQss = cursor.getString(cursor.getColumnIndex(KEY_VALUE));

                } while (cursor.moveToNext());
            }
        }
        cursor.close();

        // A NULL value column gives a null string, which is turned into "" here, so callers always
        // receive a non-null result.
        if (signedQss != null) {
            return signedQss;
        } else {
            return "";
        }
    }


    /**
     * Returns every stored access tag string, read from the column named by KEY_MENU_ACCESS_TAGS,
     * which equals access_tags.
     */
    public List<String> getAllAccessTables() {

        List<String> stringList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_ACCESS_TAGS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                stringList.add(cursor.getString(cursor.getColumnIndex(KEY_MENU_ACCESS_TAGS)));

            } while (cursor.moveToNext());
        }
        cursor.close();

        return stringList;

    }


    /**
     * Builds one AccessTagsIapPojo per row from the same five columns that
     * getAccessTagsIapContentValues writes.
     */
    public List<AccessTagsIapPojo> getAllAccessTagsIapTables() {
        AccessTagsIapPojo accessTagsIapPojo;
        List<AccessTagsIapPojo> stringList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_ACCESS_TAGS_IAP;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                accessTagsIapPojo = new AccessTagsIapPojo();

                accessTagsIapPojo.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                accessTagsIapPojo.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                accessTagsIapPojo.setDescription(cursor.getString(cursor.getColumnIndex(KEY_DESCRIPTION)));
                accessTagsIapPojo.setDefault_(cursor.getString(cursor.getColumnIndex(KEY_DEFAULT)));
                accessTagsIapPojo.setIap_disabled(cursor.getString(cursor.getColumnIndex(KEY_IAP_DISABLED)));


                stringList.add(accessTagsIapPojo);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return stringList;

    }

    /**
     * Clears inapp_purchase on the shared connection and closes it afterwards.
     */
    public void deleteAllInAppPurchase() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_INAPP_PURCHASE);
        db.close();
    }


    /**
     * Stores product id, purchase type and status as one row, with no duplicate check on
     * product_id.
     */
    public boolean addInAppPurchase(InAppPurchasePojo inAppPurchasePojo) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_PRODUCT_ID, inAppPurchasePojo.getProduct_id());
        contentValues.put(KEY_PURCHASE_TYPE, inAppPurchasePojo.getPurchase_type());
        contentValues.put(KEY_STATUS, inAppPurchasePojo.getStatus());

        long inserted = db.insert(TABLE_INAPP_PURCHASE, null, contentValues);
        db.close();
        return inserted != -1;
    }


    /**
     * Builds one InAppPurchasePojo per row from product_id, purchase_type and status.
     */
    public List<InAppPurchasePojo> getAllInAppPurchase() {
        InAppPurchasePojo inAppPurchasePojo;
        List<InAppPurchasePojo> inAppPurchasePojoList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_INAPP_PURCHASE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                inAppPurchasePojo = new InAppPurchasePojo();

                inAppPurchasePojo.setProduct_id(cursor.getString(cursor.getColumnIndex(KEY_PRODUCT_ID)));
                inAppPurchasePojo.setPurchase_type(cursor.getString(cursor.getColumnIndex(KEY_PURCHASE_TYPE)));
                inAppPurchasePojo.setStatus(cursor.getString(cursor.getColumnIndex(KEY_STATUS)));

                inAppPurchasePojoList.add(inAppPurchasePojo);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return inAppPurchasePojoList;

    }


    /**
     * True when at least one inapp_purchase row has that product_id; status and purchase_type are
     * not checked.
     */
    public boolean isInAppPurchase(String productId) {
        boolean found = false;

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_INAPP_PURCHASE + " where " + KEY_PRODUCT_ID + "= ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(productId)});

        if (cursor.moveToFirst()) {
            do {
                found = true;
            } while (cursor.moveToNext());
        }
        cursor.close();

        return found;

    }

    /**
     * Works on the caller's connection; when the document has no sha_checksum row nothing changes,
     * and addChecksum is the call that creates one.
     */
    public boolean updateChecksum(SQLiteDatabase db, Documents_pojo documentsPojo) {
        ContentValues values = new ContentValues();
        values.put(KEY_DOCUMENT_ID, documentsPojo.getDocument_id());
        values.put(KEY_SHA1_CHECKSUM, documentsPojo.getSha_checksum());

        int updated = db.update(TABLE_SHA_CHECKSUM, values, KEY_DOCUMENT_ID + " = ?", new String[]{documentsPojo.getDocument_id()});
        return updated != -1;
    }

    /**
     * Adds a sha_checksum row for the document on the caller's connection, with no check for an
     * existing row.
     */
    public boolean addChecksum(SQLiteDatabase db, Documents_pojo documentsPojo) {
        ContentValues values = new ContentValues();
        values.put(KEY_DOCUMENT_ID, documentsPojo.getDocument_id());
        values.put(KEY_SHA1_CHECKSUM, documentsPojo.getSha_checksum());

        // Inserting Row
        long inserted = db.insert(TABLE_SHA_CHECKSUM, null, values);
        return inserted != -1;
    }


    /**
     * Returns every stored checksum value without its document id, in SQLite's row order.
     */
    public List<String> getChecksumList() {

        List<String> stringList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_SHA_CHECKSUM;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                stringList.add(cursor.getString(cursor.getColumnIndex(KEY_SHA1_CHECKSUM)));

            } while (cursor.moveToNext());
        }
        cursor.close();

        return stringList;

    }


    /**
     * Same update as the overload above, but on the shared connection, which is closed afterwards.
     */
    public boolean updateChecksum(Documents_pojo documentsPojo) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_DOCUMENT_ID, documentsPojo.getDocument_id());
        values.put(KEY_SHA1_CHECKSUM, documentsPojo.getSha_checksum());

        db.update(TABLE_SHA_CHECKSUM, values, KEY_DOCUMENT_ID + " = ? ", new String[]{documentsPojo.getDocument_id()});
        db.close();
        return true;
    }

    /**
     * Stores value as text in every documents row with that id, across all sections and
     * collections; getDocumentPojo reads "1" as true and anything else as false. The connection
     * stays open.
     */
    public void updateDocumentReload(String documentId, String value) {
        String query = "UPDATE " + TABLE_DOCUMENTS + " SET " + KEY_ISRELOADAVAILABLE + " = ? WHERE " + KEY_DOCUMENT_ID + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(query, new Object[]{String.valueOf(value), String.valueOf(documentId)});
    }

    /**
     * Same pattern for new_badge_visible: pass "1" to show the badge, since any other text reads
     * back as false.
     */
    public void updateDocumentNewBadge(String documentId, String value) {
        String query = "UPDATE " + TABLE_DOCUMENTS + " SET " + KEY_NEW_BADGE_VISIBLE + " = ? WHERE " + KEY_DOCUMENT_ID + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(query, new Object[]{String.valueOf(value), String.valueOf(documentId)});
    }



}
