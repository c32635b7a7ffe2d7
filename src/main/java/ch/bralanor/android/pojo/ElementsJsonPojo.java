package ch.bralanor.android.pojo;

/**
 * The per-page elements of one document, as the JSON text the server sent: an object keyed by page
 * number whose values are arrays of element objects.
 */
public class ElementsJsonPojo {

    String document_id;
    String json_result;

    public String getDocument_id() {
        return document_id;
    }

    public void setDocument_id(String document_id) {
        this.document_id = document_id;
    }

    public String getJson_result() {
        return json_result;
    }

    public void setJson_result(String json_result) {
        this.json_result = json_result;
    }

}
