/*
 * Shows the caller's collection list in the platform's one-line rows, keeping that list itself
 * rather than a copy and reading it on every call.
 */
package ch.bralanor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ch.bralanor.android.pojo.Collection_pojo;

import java.util.List;

/**
 * The More tab's list: one row per collection, with its title.
 */
public class More_Adapter extends BaseAdapter {
    Context context;
    List<Collection_pojo> collection_list;

    public More_Adapter(Context context, List<Collection_pojo> collection_list) {
        this.context = context;
        this.collection_list = collection_list;
    }

    @Override
    public int getCount() {
        return collection_list.size();
    }

    @Override
    public Object getItem(int position) {
        return collection_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever the list's order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused with only its text reset; a new one is inflated only when none
        // is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(collection_list.get(position).getCollection_title());
        return convertView;
    }
}
