/*
 * Ties a tab's view to a collection id and to the text view used for its badge; all three are set
 * through setters and are null until then.
 */
package ch.bralanor.android.pojo;

import android.view.View;

import ch.bralanor.android.font.SansOpenRegularText;

/**
 * One tab of the bottom bar: its view, its collection and its count badge.
 */
public class TabsDynamicPojo {

    View view;
    String collection_id;
    /**
     * Held apart from view, so callers can reach the badge text directly without searching the tab
     * view.
     */
    SansOpenRegularText tv_notification;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public String getCollection_id() {
        return collection_id;
    }

    public void setCollection_id(String collection_id) {
        this.collection_id = collection_id;
    }

    public SansOpenRegularText getTv_notification() {
        return tv_notification;
    }

    public void setTv_notification(SansOpenRegularText tv_notification) {
        this.tv_notification = tv_notification;
    }

}
