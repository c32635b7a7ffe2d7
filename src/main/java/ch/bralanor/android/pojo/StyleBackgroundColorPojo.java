/*
 * Loads the key/value style rows from the database into a map, then turns a requested key into a
 * colour int or a string on every getter call, without caching the parsed result.
 * getStyleInstanceStart replaces the shared instance with a fresh read of getTabsView, so it is
 * the call to make after the style rows change. getStyleInstance reads the database only when
 * nothing has been loaded yet.
 */
package ch.bralanor.android.pojo;

import android.graphics.Color;

import ch.bralanor.android.databases.DatabaseHelper;
import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.java.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The kiosk's style values (table tabsMenuBackgroundColor), colours as ints. One shared instance:
 * getStyleInstanceStart reads the table again, getStyleInstance returns the last one read.
 */
public class StyleBackgroundColorPojo {

    /**
     * Replaced whole by each getStyleInstanceStart, so an instance a caller obtained earlier keeps
     * the values of its own read.
     */
    private static StyleBackgroundColorPojo styleInstance;
    /**
     * Raw row values by row key; if two rows share a key, the one read last wins because put
     * overwrites.
     */
    Map<String, String> values = new HashMap<>();

    public static StyleBackgroundColorPojo getStyleInstanceStart() {
        styleInstance = new StyleBackgroundColorPojo();
        // One map entry per row returned by getTabsView; an empty table leaves the map empty and
        // every colour getter grey.
        for (TabsViewPojo tabsViewPojo : MyApplication.getInstance().getDatabase().getTabsView()) {
            styleInstance.values.put(tabsViewPojo.getKey(), tabsViewPojo.getValue());
        }
        return styleInstance;
    }

    public static StyleBackgroundColorPojo getStyleInstance() {
        return styleInstance == null ? getStyleInstanceStart() : styleInstance;
    }

    private String value(String key) {
        // A key not in the map gives null here, and the result is whatever
        // Global_function.setValue makes of that.
        return Global_function.setValue(values.get(key));
    }

    // A colour the kiosk does not give shows grey.
    private int color(String key) {
        // The map is looked up twice: once for the getValue check, then again for parsing. Only a
        // string that getValue accepts reaches getColorByRgb.
        return Global_function.getValue(values.get(key)) ? Global_function.getColorByRgb(values.get(key)) : Color.GRAY;
    }

    public int getDefault_background() {
        return color(DatabaseHelper.KEY_DEFAULT_BACKGROUND_COLOR);
    }

    public int getTabs_background_color() {
        return color(DatabaseHelper.KEY_TABS_BACKGROUND_COLOR);
    }

    public int getTabs_menu_button_background_color() {
        return color(DatabaseHelper.KEY_TABS_MENU_BUTTON_BACKGROUND_COLOR);
    }

    public int getTabs_divider_color() {
        return color(DatabaseHelper.KEY_TABS_DIVIDER_COLOR);
    }

    public int getMenu_slider_text_color() {
        // Reads the menu button text colour key; there is no separate key for the slider text.
        return color(DatabaseHelper.KEY_TABS_MENU_BUTTON_TEXT_COLOR);
    }

    public int getTabs_active_text_color() {
        return color(DatabaseHelper.KEY_TABS_ACTIVE_TEXT_COLOR);
    }

    public int getTabs_inactive_text_color() {
        return color(DatabaseHelper.KEY_TABS_INACTIVE_TEXT_COLOR);
    }

    public int getTabs_more_button_text_color() {
        return color(DatabaseHelper.KEY_TABS_MORE_BUTTON_TEXT_COLOR);
    }

    public int getBadge_background_color() {
        return color(DatabaseHelper.KEY_PUBLICATION_NEW_BADGE_BACKGROUND_COLOR);
    }

    public int getBadge_text_color() {
        return color(DatabaseHelper.KEY_PUBLICATION_NEW_BADGE_TEXT_COLOR);
    }

    public int getPublication_menu_background_color() {
        return color(DatabaseHelper.KEY_PUBLICATION_MENU_BACKGROUND_COLOR);
    }

    public int getPublication_menu_icon_color() {
        return color(DatabaseHelper.KEY_PUBLICATION_MENU_ICON_COLOR);
    }

    public int getPublication_reload_badge_background_color() {
        return color(DatabaseHelper.KEY_PUBLICATION_RELOAD_BADGE_BACKGROUND_COLOR);
    }

    public int getPublication_reload_badge_text_color() {
        return color(DatabaseHelper.KEY_PUBLICATION_RELOAD_BADGE_TEXT_COLOR);
    }

    /**
     * The string getters return the stored value without parsing it.
     */
    public String getMenu_button_size() {
        return value(DatabaseHelper.KEY_TABS_MENU_BUTTON_SIZE);
    }

    public String getPublication_badge_position() {
        return value(DatabaseHelper.KEY_PUBLICATION_NEW_BADGE_POSITION);
    }

    public String getPublication_reload_badge_position() {
        return value(DatabaseHelper.KEY_PUBLICATION_RELOAD_BADGE_POSITION);
    }

    public String getPublication_reload_badge_icon() {
        return value(DatabaseHelper.KEY_PUBLICATION_RELOAD_BADGE_ICON);
    }
}
