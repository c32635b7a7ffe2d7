package ch.bralanor.android.pojo;

/**
 * One style row of the tabsMenuBackgroundColor table: the same id, key and value holder as
 * FontAwesomePojo, under the names the database helper uses.
 */
public class TabsViewPojo extends FontAwesomePojo {

    public void setTabs_id(int tabs_id) {
        setFont_id(tabs_id);
    }

    public String getKey() {
        return getFont_key();
    }

    public void setKey(String key) {
        setFont_key(key);
    }

    public String getValue() {
        return getFont_value();
    }

    public void setValue(String value) {
        setFont_value(value);
    }
}
