/*
 * Shows the caller's document list in the platform's two-line rows, title above description,
 * reading that list on every call.
 */
package ch.bralanor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ch.bralanor.android.pojo.Documents_pojo;

import java.util.List;

/**
 * Search results: one row per document, with its title and description.
 */
public class SearchAdapter extends BaseAdapter {
    Context context;
    List<Documents_pojo> documents_list;

    public SearchAdapter(Context context, List<Documents_pojo> documents_list) {
        this.context = context;
        this.documents_list = documents_list;
    }

    @Override
    public int getCount() {
        return documents_list.size();
    }

    @Override
    public Object getItem(int position) {
        return documents_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row keeps its views, and only both texts are reset.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Documents_pojo documents_pojo = documents_list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(documents_pojo.getDocument_title());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(documents_pojo.getDocument_description());
        return convertView;
    }
}
