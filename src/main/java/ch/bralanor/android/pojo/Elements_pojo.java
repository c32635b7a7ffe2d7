/*
 * Models one positioned element of a page, built either from a JSON object or from a Parcel, and
 * written back to a Parcel so it can pass between Android components. The JSON constructor copies
 * each string attribute through Global_function.hasJsonString. Only for elements whose type is
 * "slideshow" does it also turn the "images" array into SlideShowPojo entries, pairing each image
 * with a source id. The Parcel constructor and writeToParcel must handle the sixteen strings and
 * the slide list in the same order, because a Parcel carries no field names. Position and size
 * stay strings, and nothing here parses them.
 */
package ch.bralanor.android.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import ch.bralanor.android.global.Commons;
import ch.bralanor.android.global.Global_function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Elements_pojo implements Parcelable {

    /**
     * Every attribute is kept as the raw string from JSON, including the coordinates and size in
     * elementX, elementY, elementW and elementH and flag-like values such as autoPlay and
     * hideborder.
     */
    String name;
    String tooltip;
    String elementType;
    String elementX;
    String elementY;
    String elementW;
    String elementH;
    String elementUrl;
    String source;
    String source_id;
    String youtubeId;
    String autoPlay;
    String vimeoId;
    String asarea;
    String hideborder;
    /**
     * Holds a comma-separated list of ids. When it is non-empty, the JSON constructor gives the
     * j-th id to the j-th slideshow image instead of the single source_id.
     */
    String sourceIds;

    /**
     * Starts as an empty list, so elements that are not slideshows, or slideshows without an
     * "images" array, expose an empty list rather than null.
     */
    List<SlideShowPojo> slide_list = new ArrayList<>();

    /**
     * Leaves every string null and the slide list empty, so the fields must be filled through the
     * setters.
     */
    public Elements_pojo() {
    }

    /**
     * Reads values back in exactly the order writeToParcel writes them. Reading one out of place
     * would shift every later string into the wrong field without raising an error.
     */
    protected Elements_pojo(Parcel in) {
        name = in.readString();
        tooltip = in.readString();
        elementType = in.readString();
        elementX = in.readString();
        elementY = in.readString();
        elementW = in.readString();
        elementH = in.readString();
        elementUrl = in.readString();
        source = in.readString();
        source_id = in.readString();
        youtubeId = in.readString();
        autoPlay = in.readString();
        vimeoId = in.readString();
        asarea = in.readString();
        hideborder = in.readString();
        // Same order as writeToParcel: slide list before sourceIds
        slide_list = in.createTypedArrayList(SlideShowPojo.CREATOR);
        sourceIds = in.readString();
    }


    /**
     * The type and sourceIds values are dereferenced right after they are set, so this relies on
     * hasJsonString returning non-null strings for them. JSONException can come from reading the
     * "images" array and its entries.
     */
    public Elements_pojo(JSONObject jsonObject) throws JSONException {
        setElementType(Global_function.hasJsonString(jsonObject, Commons.TYPE));
        setTooltip(Global_function.hasJsonString(jsonObject, "tooltip"));

        setSource(Global_function.hasJsonString(jsonObject, "source"));
        setSource_id(Global_function.hasJsonString(jsonObject, "source_id"));


        setAutoPlay(Global_function.hasJsonString(jsonObject, "autoplay"));
        setYoutubeId(Global_function.hasJsonString(jsonObject, "youtube_id"));
        setVimeoId(Global_function.hasJsonString(jsonObject, "vimeo_id"));
        setSourceIds(Global_function.hasJsonString(jsonObject, "source_ids"));

        // Defaults to no ids so that the slide loop falls back to source_id. Splitting is only
        // tried on a non-empty string because "".split(",") yields a one-element array holding an
        // empty string, which would select the per-image branch. Example: "7,9" gives ["7","9"],
        // and since split does not trim, "7, 9" gives ["7"," 9"].
        String[] sourceIdsSplit = new String[0];
        if (getSourceIds().length() != 0) {
            sourceIdsSplit = getSourceIds().split(",");
        }

        // Only slideshow elements get slides. The comparison is case-sensitive, so a type of
        // "Slideshow" leaves the list empty.
        if (getElementType().equals("slideshow")) {
            if (jsonObject.has("images")) {
                JSONArray jsonArray = jsonObject.getJSONArray("images");
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject imageJson = jsonArray.getJSONObject(j);
                    SlideShowPojo slideShowPojo;
                    // With no source_ids, every image shares the element's source_id. Otherwise
                    // image j takes split entry j, so the list needs at least as many ids as there
                    // are images, or the index throws ArrayIndexOutOfBoundsException. Example: two
                    // images with "7,9" get "7" and "9".
                    if (sourceIdsSplit.length == 0) {
                        slideShowPojo = new SlideShowPojo(imageJson, getSource_id());
                    } else {
                        slideShowPojo = new SlideShowPojo(imageJson, sourceIdsSplit[j]);
                    }
                    slide_list.add(slideShowPojo);
                }
            }
            setSlide_list(slide_list);
        }

        setAsarea(Global_function.hasJsonString(jsonObject, "asarea"));
        setHideborder(Global_function.hasJsonString(jsonObject, "hideborder"));

        setName(Global_function.hasJsonString(jsonObject, "name"));
        setElementX(Global_function.hasJsonString(jsonObject, "x"));
        setElementY(Global_function.hasJsonString(jsonObject, "y"));
        setElementW(Global_function.hasJsonString(jsonObject, "w"));
        setElementH(Global_function.hasJsonString(jsonObject, "h"));
        setElementUrl(Global_function.hasJsonString(jsonObject, Commons.URL));

        System.out.println(this.toString());

    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    public String getElementType() {
        return elementType;
    }

    public void setElementType(String elementType) {
        this.elementType = elementType;
    }

    public String getElementX() {
        return elementX;
    }

    public void setElementX(String elementX) {
        this.elementX = elementX;
    }

    public String getElementY() {
        return elementY;
    }

    public void setElementY(String elementY) {
        this.elementY = elementY;
    }

    public String getElementW() {
        return elementW;
    }

    public void setElementW(String elementW) {
        this.elementW = elementW;
    }

    public String getElementH() {
        return elementH;
    }

    public void setElementH(String elementH) {
        this.elementH = elementH;
    }

    public String getElementUrl() {
        return elementUrl;
    }

    public void setElementUrl(String elementUrl) {
        this.elementUrl = elementUrl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(String autoPlay) {
        this.autoPlay = autoPlay;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }

    public String getVimeoId() {
        return vimeoId;
    }

    public void setVimeoId(String vimeoId) {
        this.vimeoId = vimeoId;
    }

    public List<SlideShowPojo> getSlide_list() {
        return slide_list;
    }

    public void setSlide_list(List<SlideShowPojo> slide_list) {
        this.slide_list = slide_list;
    }

    public String getAsarea() {
        return asarea;
    }

    public void setAsarea(String asarea) {
        this.asarea = asarea;
    }

    public String getHideborder() {
        return hideborder;
    }

    public void setHideborder(String hideborder) {
        this.hideborder = hideborder;
    }

    public String getSourceIds() {
        return sourceIds;
    }

    public void setSourceIds(String sourceIds) {
        this.sourceIds = sourceIds;
    }

    /**
     * Android uses this to rebuild instances from a Parcel. It delegates to the protected Parcel
     * constructor so the read order is defined in one place.
     */
    public static final Creator<Elements_pojo> CREATOR = new Creator<Elements_pojo>() {
        @Override
        public Elements_pojo createFromParcel(Parcel in) {
            return new Elements_pojo(in);
        }

        @Override
        public Elements_pojo[] newArray(int size) {
            return new Elements_pojo[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fifteen leading strings, then the slide list, then sourceIds. The Parcel
     * constructor reads them in this order, so a new field must go at the same position on both
     * sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(name);
        dest.writeString(tooltip);
        dest.writeString(elementType);
        dest.writeString(elementX);
        dest.writeString(elementY);
        dest.writeString(elementW);
        dest.writeString(elementH);
        dest.writeString(elementUrl);
        dest.writeString(source);
        dest.writeString(source_id);
        dest.writeString(youtubeId);
        dest.writeString(autoPlay);
        dest.writeString(vimeoId);
        dest.writeString(asarea);
        dest.writeString(hideborder);
        // Each SlideShowPojo is written through its own Parcelable writing, matching
        // createTypedArrayList with SlideShowPojo.CREATOR on the read side.
        dest.writeTypedList(slide_list);
        dest.writeString(sourceIds);
    }
}
