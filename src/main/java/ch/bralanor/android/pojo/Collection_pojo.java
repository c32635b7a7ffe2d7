/*
 * Plain holder; being Serializable lets a collection travel whole as a Serializable extra in an
 * intent or bundle.
 */
package ch.bralanor.android.pojo;

import java.io.Serializable;

/**
 * One stored collection: a tab or More entry of type documents, documentview, appview or webview.
 */
public class Collection_pojo implements Serializable {

    String collection_id;
    /**
     * Plain text; nothing here checks it is one of the known types.
     */
    String collection_type;
    String collection_title;
    String collection_icon;
    /**
     * Kept as given; this class neither checks nor builds it.
     */
    String collection_url;

    public String getCollection_id() {
        return collection_id;
    }

    public void setCollection_id(String collection_id) {
        this.collection_id = collection_id;
    }

    public String getCollection_type() {
        return collection_type;
    }

    public void setCollection_type(String collection_type) {
        this.collection_type = collection_type;
    }

    public String getCollection_title() {
        return collection_title;
    }

    public void setCollection_title(String collection_title) {
        this.collection_title = collection_title;
    }

    public String getCollection_icon() {
        return collection_icon;
    }

    public void setCollection_icon(String collection_icon) {
        this.collection_icon = collection_icon;
    }

    public String getCollection_url() {
        return collection_url;
    }

    public void setCollection_url(String collection_url) {
        this.collection_url = collection_url;
    }

}
