/*
 * Builds an image entry from a JSON object and carries it between components as a Parcelable.
 * writeToParcel writes url then source_id, and the Parcel constructor reads them back in that same
 * order, so the two must change together.
 */
package ch.bralanor.android.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import ch.bralanor.android.global.Commons;
import ch.bralanor.android.global.Global_function;

import org.json.JSONObject;

/**
 * One image of a slideshow element: its url and the source id it belongs to.
 */
public class SlideShowPojo implements Parcelable {

    String url;
    String source_id;

    public SlideShowPojo(JSONObject image, String source_id) {
        // The url is whatever Global_function.hasJsonString returns for the Commons.URL key of the
        // image object.
        this.url = Global_function.hasJsonString(image, Commons.URL);
        this.source_id = source_id;
    }

    protected SlideShowPojo(Parcel in) {
        url = in.readString();
        source_id = in.readString();
    }

    public static final Creator<SlideShowPojo> CREATOR = new Creator<SlideShowPojo>() {
        @Override
        public SlideShowPojo createFromParcel(Parcel in) {
            return new SlideShowPojo(in);
        }

        @Override
        public SlideShowPojo[] newArray(int size) {
            return new SlideShowPojo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because only two strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(source_id);
    }
}
