/*
 * Stores one JSON string per document id through three static calls, each taking the writable
 * handle from MyApplication's database helper anew. Writes replace rather than add, reads return
 * whatever rows match, and the bulk call empties the whole table.
 */
package ch.bralanor.android.databases;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ch.bralanor.android.java.MyApplication;
import ch.bralanor.android.pojo.ElementsJsonPojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each document's elements JSON, in the app's database (table elements_json). The handle is
 * the shared helper's and stays open, so these calls also work inside a running transaction.
 */
public class RealmController {
    private static final String TABLE_ELEMENTS_JSON = "elements_json";

    private static SQLiteDatabase getDatabase() {
        return MyApplication.getInstance().getDatabase().getWritableDatabase();
    }

    /**
     * Replaces the document's elements.
     */
    public static void addElementsJson(String documentId, String json) {
        SQLiteDatabase db = getDatabase();
        // Delete, then insert, so these calls leave at most one row per document id; the two steps
        // are not wrapped in a transaction of their own.
        db.delete(TABLE_ELEMENTS_JSON, "document_id = ?", new String[]{documentId});
        ContentValues values = new ContentValues();
        values.put("document_id", documentId);
        values.put("json_result", json);
        db.insert(TABLE_ELEMENTS_JSON, null, values);
    }

    public static List<ElementsJsonPojo> getElementsJson(String documentId) {
        List<ElementsJsonPojo> list = new ArrayList<>();
        // The id is bound as a query argument; columns are read by index in the order selected, 0
        // for document_id and 1 for json_result.
        Cursor cursor = getDatabase().rawQuery("SELECT document_id, json_result FROM " + TABLE_ELEMENTS_JSON + " WHERE document_id = ?", new String[]{documentId});
        // No match gives an empty list, never null.
        while (cursor.moveToNext()) {
            ElementsJsonPojo pojo = new ElementsJsonPojo();
            pojo.setDocument_id(cursor.getString(0));
            pojo.setJson_result(cursor.getString(1));
            list.add(pojo);
        }
        cursor.close();
        return list;
    }

    public static void deleteDataFromRealm() {
        // The null where clause deletes every row, for all documents.
        getDatabase().delete(TABLE_ELEMENTS_JSON, null, null);
    }
}
