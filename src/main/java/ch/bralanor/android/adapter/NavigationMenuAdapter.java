/*
 * Builds the label list once, in the constructor, by passing each stored menu entry through
 * Global_function.getLanguageText, and then serves every row from that list. Later changes to the
 * stored menu or to the translations show only in a new adapter.
 */
package ch.bralanor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.java.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's menu: the kiosk's stored menu entries, each shown under its localized label.
 */
public class NavigationMenuAdapter extends BaseAdapter {
    Context context;
    /**
     * The labels, in menu order; the activity matches a tapped row by its label.
     */
    public List<String> menu_list = new ArrayList<>();

    public NavigationMenuAdapter(Context context) {
        this.context = context;
        // The database is read synchronously while the adapter is being created.
        for (String menu : MyApplication.getInstance().getDatabase().getNavigationMenu()) {
            menu_list.add(Global_function.getLanguageText(menu));
        }
    }

    @Override
    public int getCount() {
        return menu_list.size();
    }

    @Override
    public Object getItem(int position) {
        return menu_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a one-line platform row only when no recycled view is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(menu_list.get(position));
        return convertView;
    }
}
