/*
 * Holds the style settings for one section of a publication list. These are colors for the section
 * header, for the new and update badges, and for publication text and cover shadow, plus text,
 * background and border colors and a radius for five publication buttons. The JSON constructor
 * reads each style value from a key spelled the same as its field, passes it through
 * Global_function.hasJsonString and stores whatever that returns, without parsing colors or radii.
 * collection_id and section_id are never read from JSON; they get values only through their
 * setters. Everything else is plain getter and setter pairs.
 */
package ch.bralanor.android.pojo;

import ch.bralanor.android.global.Global_function;

import org.json.JSONObject;

public class SectionUiPojo {

    /**
     * These identify the collection and section the styles belong to. They are not part of the
     * JSON payload, so on a parsed instance they stay null until a caller sets them.
     */
    String collection_id;
    String section_id;

    /**
     * Header colors are kept as the raw strings received, and no color format is checked here.
     */
    String section_header_title_text_color;
    String section_header_background_color;
    String section_header_subtitle_text_color;

    /**
     * Colors for the badge on publications marked as new. Text and background come from separate
     * keys, so one can be supplied without the other.
     */
    String section_publication_new_badge_text_color;
    String section_publication_new_badge_background_color;

    /**
     * The same pair of colors for the update badge, read independently of the new-badge keys.
     */
    String section_publication_update_badge_text_color;
    String section_publication_update_badge_background_color;

    /**
     * Colors for a publication's title, comment and meta text, and for the shadow under its cover.
     */
    String section_publication_title_text_color;
    String section_publication_comment_text_color;
    String section_publication_meta_text_color;
    String section_publication_cover_shadow_color;

    /**
     * Each of the five button groups (download, delete, update, preview and open) has the same
     * four settings: text color, background color, border color and a radius that stays a string
     * rather than a number.
     */
    String section_publication_button_download_text_color;
    String section_publication_button_download_background_color;
    String section_publication_button_download_border_color;
    String section_publication_button_download_radius;

    /**
     * Delete-button style, filled from the four keys with the same names.
     */
    String section_publication_button_delete_text_color;
    String section_publication_button_delete_background_color;
    String section_publication_button_delete_border_color;
    String section_publication_button_delete_radius;

    /**
     * Update-button style, laid out like the download group.
     */
    String section_publication_button_update_text_color;
    String section_publication_button_update_background_color;
    String section_publication_button_update_border_color;
    String section_publication_button_update_radius;

    /**
     * Preview-button style, laid out like the download group.
     */
    String section_publication_button_preview_text_color;
    String section_publication_button_preview_background_color;
    String section_publication_button_preview_border_color;
    String section_publication_button_preview_radius;

    /**
     * Open-button style, the last group read by the JSON constructor.
     */
    String section_publication_button_open_text_color;
    String section_publication_button_open_background_color;
    String section_publication_button_open_border_color;
    String section_publication_button_open_radius;

    /**
     * Leaves every field null, for callers that fill styles through setters instead of from JSON.
     */
    public SectionUiPojo() {
    }

    /**
     * Declares no JSONException, so hasJsonString cannot throw a checked exception here. Each
     * field comes from exactly one key and no value depends on another, so the order of the calls
     * has no effect on the result.
     */
    public SectionUiPojo(JSONObject json) {
        // The string literals, not the field names, decide which JSON keys are read. Renaming a
        // field leaves parsing unchanged, but a renamed key must be changed here.
        setSection_header_title_text_color(Global_function.hasJsonString(json, "section_header_title_text_color"));
        setSection_header_background_color(Global_function.hasJsonString(json, "section_header_background_color"));
        setSection_header_subtitle_text_color(Global_function.hasJsonString(json, "section_header_subtitle_text_color"));

        // Both badge groups are read as independent pairs, so a JSON object may style one badge
        // and not the other.
        setSection_publication_new_badge_text_color(Global_function.hasJsonString(json, "section_publication_new_badge_text_color"));
        setSection_publication_new_badge_background_color(Global_function.hasJsonString(json, "section_publication_new_badge_background_color"));

        setSection_publication_update_badge_text_color(Global_function.hasJsonString(json, "section_publication_update_badge_text_color"));
        setSection_publication_update_badge_background_color(Global_function.hasJsonString(json, "section_publication_update_badge_background_color"));

        // Text colors and the cover shadow color, read as four separate keys.
        setSection_publication_title_text_color(Global_function.hasJsonString(json, "section_publication_title_text_color"));
        setSection_publication_comment_text_color(Global_function.hasJsonString(json, "section_publication_comment_text_color"));
        setSection_publication_meta_text_color(Global_function.hasJsonString(json, "section_publication_meta_text_color"));
        setSection_publication_cover_shadow_color(Global_function.hasJsonString(json, "section_publication_cover_shadow_color"));

        // Every button group reads text, background and border colors followed by the radius,
        // using keys that differ only in the button name.
        setSection_publication_button_download_text_color(Global_function.hasJsonString(json, "section_publication_button_download_text_color"));
        setSection_publication_button_download_background_color(Global_function.hasJsonString(json, "section_publication_button_download_background_color"));
        setSection_publication_button_download_border_color(Global_function.hasJsonString(json, "section_publication_button_download_border_color"));
        setSection_publication_button_download_radius(Global_function.hasJsonString(json, "section_publication_button_download_radius"));

        // Delete-button keys follow the same four-part pattern as the download group.
        setSection_publication_button_delete_text_color(Global_function.hasJsonString(json, "section_publication_button_delete_text_color"));
        setSection_publication_button_delete_background_color(Global_function.hasJsonString(json, "section_publication_button_delete_background_color"));
        setSection_publication_button_delete_border_color(Global_function.hasJsonString(json, "section_publication_button_delete_border_color"));
        setSection_publication_button_delete_radius(Global_function.hasJsonString(json, "section_publication_button_delete_radius"));

        // Update-button keys follow the same pattern.
        setSection_publication_button_update_text_color(Global_function.hasJsonString(json, "section_publication_button_update_text_color"));
        setSection_publication_button_update_background_color(Global_function.hasJsonString(json, "section_publication_button_update_background_color"));
        setSection_publication_button_update_border_color(Global_function.hasJsonString(json, "section_publication_button_update_border_color"));
        setSection_publication_button_update_radius(Global_function.hasJsonString(json, "section_publication_button_update_radius"));

        // Preview-button keys follow the same pattern.
        setSection_publication_button_preview_text_color(Global_function.hasJsonString(json, "section_publication_button_preview_text_color"));
        setSection_publication_button_preview_background_color(Global_function.hasJsonString(json, "section_publication_button_preview_background_color"));
        setSection_publication_button_preview_border_color(Global_function.hasJsonString(json, "section_publication_button_preview_border_color"));
        setSection_publication_button_preview_radius(Global_function.hasJsonString(json, "section_publication_button_preview_radius"));

        // Open-button keys come last, and nothing is derived from them afterwards.
        setSection_publication_button_open_text_color(Global_function.hasJsonString(json, "section_publication_button_open_text_color"));
        setSection_publication_button_open_background_color(Global_function.hasJsonString(json, "section_publication_button_open_background_color"));
        setSection_publication_button_open_border_color(Global_function.hasJsonString(json, "section_publication_button_open_border_color"));
        setSection_publication_button_open_radius(Global_function.hasJsonString(json, "section_publication_button_open_radius"));

    }


    public String getCollection_id() {
        return collection_id;
    }

    /**
     * This setter is the only place collection_id gets a value, since neither constructor assigns
     * it.
     */
    public void setCollection_id(String collection_id) {
        this.collection_id = collection_id;
    }

    public String getSection_id() {
        return section_id;
    }

    /**
     * This setter is the only place section_id gets a value, since neither constructor assigns it.
     */
    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    /**
     * Like every getter here, it returns the stored string unchanged, with no default for null or
     * empty values.
     */
    public String getSection_header_title_text_color() {
        return section_header_title_text_color;
    }

    public void setSection_header_title_text_color(String section_header_title_text_color) {
        this.section_header_title_text_color = section_header_title_text_color;
    }

    public String getSection_header_background_color() {
        return section_header_background_color;
    }

    public void setSection_header_background_color(String section_header_background_color) {
        this.section_header_background_color = section_header_background_color;
    }

    public String getSection_header_subtitle_text_color() {
        return section_header_subtitle_text_color;
    }

    public void setSection_header_subtitle_text_color(String section_header_subtitle_text_color) {
        this.section_header_subtitle_text_color = section_header_subtitle_text_color;
    }

    public String getSection_publication_new_badge_text_color() {
        return section_publication_new_badge_text_color;
    }

    public void setSection_publication_new_badge_text_color(String section_publication_new_badge_text_color) {
        this.section_publication_new_badge_text_color = section_publication_new_badge_text_color;
    }

    public String getSection_publication_new_badge_background_color() {
        return section_publication_new_badge_background_color;
    }

    public void setSection_publication_new_badge_background_color(String section_publication_new_badge_background_color) {
        this.section_publication_new_badge_background_color = section_publication_new_badge_background_color;
    }

    public String getSection_publication_update_badge_text_color() {
        return section_publication_update_badge_text_color;
    }

    public void setSection_publication_update_badge_text_color(String section_publication_update_badge_text_color) {
        this.section_publication_update_badge_text_color = section_publication_update_badge_text_color;
    }

    public String getSection_publication_update_badge_background_color() {
        return section_publication_update_badge_background_color;
    }

    public void setSection_publication_update_badge_background_color(String section_publication_update_badge_background_color) {
        this.section_publication_update_badge_background_color = section_publication_update_badge_background_color;
    }

    public String getSection_publication_title_text_color() {
        return section_publication_title_text_color;
    }

    public void setSection_publication_title_text_color(String section_publication_title_text_color) {
        this.section_publication_title_text_color = section_publication_title_text_color;
    }

    public String getSection_publication_comment_text_color() {
        return section_publication_comment_text_color;
    }

    public void setSection_publication_comment_text_color(String section_publication_comment_text_color) {
        this.section_publication_comment_text_color = section_publication_comment_text_color;
    }

    public String getSection_publication_meta_text_color() {
        return section_publication_meta_text_color;
    }

    public void setSection_publication_meta_text_color(String section_publication_meta_text_color) {
        this.section_publication_meta_text_color = section_publication_meta_text_color;
    }

    /**
     * Returns the cover shadow color as stored, unparsed.
     */
    public String getSection_publication_cover_shadow_color() {
        return section_publication_cover_shadow_color;
    }

    public void setSection_publication_cover_shadow_color(String section_publication_cover_shadow_color) {
        this.section_publication_cover_shadow_color = section_publication_cover_shadow_color;
    }

    public String getSection_publication_button_download_text_color() {
        return section_publication_button_download_text_color;
    }

    public void setSection_publication_button_download_text_color(String section_publication_button_download_text_color) {
        this.section_publication_button_download_text_color = section_publication_button_download_text_color;
    }

    public String getSection_publication_button_download_background_color() {
        return section_publication_button_download_background_color;
    }

    public void setSection_publication_button_download_background_color(String section_publication_button_download_background_color) {
        this.section_publication_button_download_background_color = section_publication_button_download_background_color;
    }

    public String getSection_publication_button_download_border_color() {
        return section_publication_button_download_border_color;
    }

    public void setSection_publication_button_download_border_color(String section_publication_button_download_border_color) {
        this.section_publication_button_download_border_color = section_publication_button_download_border_color;
    }

    /**
     * Returns the radius as text. Any conversion to a size, and handling of empty or non-numeric
     * values, is left to the caller.
     */
    public String getSection_publication_button_download_radius() {
        return section_publication_button_download_radius;
    }

    public void setSection_publication_button_download_radius(String section_publication_button_download_radius) {
        this.section_publication_button_download_radius = section_publication_button_download_radius;
    }

    public String getSection_publication_button_delete_text_color() {
        return section_publication_button_delete_text_color;
    }

    public void setSection_publication_button_delete_text_color(String section_publication_button_delete_text_color) {
        this.section_publication_button_delete_text_color = section_publication_button_delete_text_color;
    }

    public String getSection_publication_button_delete_background_color() {
        return section_publication_button_delete_background_color;
    }

    public void setSection_publication_button_delete_background_color(String section_publication_button_delete_background_color) {
        this.section_publication_button_delete_background_color = section_publication_button_delete_background_color;
    }

    public String getSection_publication_button_delete_border_color() {
        return section_publication_button_delete_border_color;
    }

    public void setSection_publication_button_delete_border_color(String section_publication_button_delete_border_color) {
        this.section_publication_button_delete_border_color = section_publication_button_delete_border_color;
    }

    /**
     * Returns the delete-button radius as text, unparsed, like the download radius.
     */
    public String getSection_publication_button_delete_radius() {
        return section_publication_button_delete_radius;
    }

    public void setSection_publication_button_delete_radius(String section_publication_button_delete_radius) {
        this.section_publication_button_delete_radius = section_publication_button_delete_radius;
    }

    public String getSection_publication_button_update_text_color() {
        return section_publication_button_update_text_color;
    }

    public void setSection_publication_button_update_text_color(String section_publication_button_update_text_color) {
        this.section_publication_button_update_text_color = section_publication_button_update_text_color;
    }

    public String getSection_publication_button_update_background_color() {
        return section_publication_button_update_background_color;
    }

    public void setSection_publication_button_update_background_color(String section_publication_button_update_background_color) {
        this.section_publication_button_update_background_color = section_publication_button_update_background_color;
    }

    public String getSection_publication_button_update_border_color() {
        return section_publication_button_update_border_color;
    }

    public void setSection_publication_button_update_border_color(String section_publication_button_update_border_color) {
        this.section_publication_button_update_border_color = section_publication_button_update_border_color;
    }

    /**
     * Returns the update-button radius as text, unparsed.
     */
    public String getSection_publication_button_update_radius() {
        return section_publication_button_update_radius;
    }

    public void setSection_publication_button_update_radius(String section_publication_button_update_radius) {
        this.section_publication_button_update_radius = section_publication_button_update_radius;
    }

    public String getSection_publication_button_preview_text_color() {
        return section_publication_button_preview_text_color;
    }

    public void setSection_publication_button_preview_text_color(String section_publication_button_preview_text_color) {
        this.section_publication_button_preview_text_color = section_publication_button_preview_text_color;
    }

    public String getSection_publication_button_preview_background_color() {
        return section_publication_button_preview_background_color;
    }

    public void setSection_publication_button_preview_background_color(String section_publication_button_preview_background_color) {
        this.section_publication_button_preview_background_color = section_publication_button_preview_background_color;
    }

    public String getSection_publication_button_preview_border_color() {
        return section_publication_button_preview_border_color;
    }

    public void setSection_publication_button_preview_border_color(String section_publication_button_preview_border_color) {
        this.section_publication_button_preview_border_color = section_publication_button_preview_border_color;
    }

    /**
     * Returns the preview-button radius as text, unparsed.
     */
    public String getSection_publication_button_preview_radius() {
        return section_publication_button_preview_radius;
    }

    public void setSection_publication_button_preview_radius(String section_publication_button_preview_radius) {
        this.section_publication_button_preview_radius = section_publication_button_preview_radius;
    }

    public String getSection_publication_button_open_text_color() {
        return section_publication_button_open_text_color;
    }

    public void setSection_publication_button_open_text_color(String section_publication_button_open_text_color) {
        this.section_publication_button_open_text_color = section_publication_button_open_text_color;
    }

    public String getSection_publication_button_open_background_color() {
        return section_publication_button_open_background_color;
    }

    public void setSection_publication_button_open_background_color(String section_publication_button_open_background_color) {
        this.section_publication_button_open_background_color = section_publication_button_open_background_color;
    }

    public String getSection_publication_button_open_border_color() {
        return section_publication_button_open_border_color;
    }

    public void setSection_publication_button_open_border_color(String section_publication_button_open_border_color) {
        this.section_publication_button_open_border_color = section_publication_button_open_border_color;
    }

    /**
     * Returns the open-button radius as text, unparsed.
     */
    public String getSection_publication_button_open_radius() {
        return section_publication_button_open_radius;
    }

    /**
     * Setters only assign, with no validation and no notification, so a value changed later is
     * seen only by reads made after the change.
     */
    public void setSection_publication_button_open_radius(String section_publication_button_open_radius) {
        this.section_publication_button_open_radius = section_publication_button_open_radius;
    }
}
