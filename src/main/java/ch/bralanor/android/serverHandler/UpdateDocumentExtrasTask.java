/*
 * Writes one document's extras in onPreExecute, on the thread that calls execute. doInBackground
 * does nothing, and onPostExecute calls the handler once both writes are done.
 */
package ch.bralanor.android.serverHandler;

import android.os.AsyncTask;

import ch.bralanor.android.databases.DatabaseHelper;
import ch.bralanor.android.databases.RealmController;
import ch.bralanor.android.global.Commons;
import ch.bralanor.android.pojo.Documents_pojo;
import ch.bralanor.android.pojo.SignedQssPojo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Stores what the full document reply adds to a document: its per-page elements and its signed
 * query strings. The handler is told on the main thread when that is done.
 */
public class UpdateDocumentExtrasTask extends AsyncTask<Void, Void, Void> {

    public interface AfterDocumentUpdateHandler {
        void onAfterDocumentUpdate();
    }

    Documents_pojo documents_pojo;
    JSONObject document;
    DatabaseHelper databaseHelper;
    AfterDocumentUpdateHandler afterDocumentUpdateHandler;

    public UpdateDocumentExtrasTask(Documents_pojo documents_pojo, JSONObject document, DatabaseHelper databaseHelper, AfterDocumentUpdateHandler afterDocumentUpdateHandler) {
        this.documents_pojo = documents_pojo;
        this.document = document;
        this.databaseHelper = databaseHelper;
        this.afterDocumentUpdateHandler = afterDocumentUpdateHandler;
    }

    /**
     * Stores on the main thread, as the Parser does.
     */
    @Override
    protected void onPreExecute() {
        // Elements go to Realm as one JSON string keyed by the document id, and only when the
        // reply has them.
        JSONObject elements = document.optJSONObject(Commons.KEY_ELEMENTS);
        if (elements != null) {
            RealmController.addElementsJson(documents_pojo.getDocument_id(), elements.toString());
        }
        JSONObject signedQss = document.optJSONObject(Commons.SIGNED_QSS);
        // Without a signed-query object the kept strings stay as they are; with one, even an empty
        // one, all of them are replaced.
        if (signedQss != null) {
            List<SignedQssPojo> signedQssPojoList = new ArrayList<>();
            for (Iterator<String> keys = signedQss.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns a non-string value into its text instead of throwing.
                signedQssPojoList.add(new SignedQssPojo(key, signedQss.optString(key), documents_pojo.getDocument_id()));
            }
            // The new list is built first, then the old rows are deleted and the list is added in
            // one batch.
            databaseHelper.deleteDocumentSignedQss(documents_pojo.getDocument_id());
            databaseHelper.batchAddSignedQss(signedQssPojoList);
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        afterDocumentUpdateHandler.onAfterDocumentUpdate();
    }
}
