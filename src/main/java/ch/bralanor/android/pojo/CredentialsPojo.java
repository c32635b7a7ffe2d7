package ch.bralanor.android.pojo;

/**
 * The stored server base url and kiosk id (preferences "server_url").
 */
public class CredentialsPojo {

    String url;
    String kiosk_id;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getKiosk_id() {
        return kiosk_id;
    }

    public void setKiosk_id(String kiosk_id) {
        this.kiosk_id = kiosk_id;
    }

}
