package ch.bralanor.android.pojo;

/**
 * A signed query string of one document page: key is the page number, value is appended to the
 * cover url after "?".
 */
public class SignedQssPojo {

    String key;
    String value;
    String document_id;

    public SignedQssPojo(String key, String value, String document_id) {
        this.key = key;
        this.value = value;
        this.document_id = document_id;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getDocument_id() {
        return document_id;
    }
}
