/*
 * Plain holder for one font entry, an integer id with a key string and a value string, read and
 * written only through its accessors. Having no constructor, the id starts at 0 and both strings
 * at null.
 */
package ch.bralanor.android.pojo;

public class FontAwesomePojo {

    int font_id;
    String font_key;
    String font_value;

    public int getFont_id() {
        return font_id;
    }

    public void setFont_id(int font_id) {
        this.font_id = font_id;
    }

    public String getFont_key() {
        return font_key;
    }

    public void setFont_key(String font_key) {
        this.font_key = font_key;
    }

    public String getFont_value() {
        return font_value;
    }

    public void setFont_value(String font_value) {
        this.font_value = font_value;
    }
}
