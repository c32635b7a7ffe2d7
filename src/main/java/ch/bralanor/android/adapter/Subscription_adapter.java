/*
 * Treats the list's first element as the terms row and builds its detail as HTML with two links,
 * made clickable by LinkMovementMethod. Every later element gets a price line and a click listener
 * that calls back into the Subscription panel. Because rows are recycled between both kinds, each
 * branch resets the movement method and the click listener that the other one sets.
 */
package ch.bralanor.android.adapter;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ch.bralanor.android.global.Commons;
import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.navigationClasses.Subscription;
import ch.bralanor.android.pojo.Subscription_pojo;

import java.util.List;

/**
 * The subscriptions panel: row 0 is the terms text with links to the terms of service and the
 * privacy policy, every other row a subscription with its price and whether it is owned. Tapping a
 * subscription hands it to the panel.
 */
public class Subscription_adapter extends BaseAdapter {
    AppCompatActivity activity;
    List<Subscription_pojo> subscription_list;
    Subscription subscription;
    String privacy_url, terms_url;

    public Subscription_adapter(AppCompatActivity activity, List<Subscription_pojo> subscription_list, Subscription subscription, String privacy_url, String terms_url) {
        this.activity = activity;
        this.subscription_list = subscription_list;
        this.subscription = subscription;
        this.privacy_url = privacy_url;
        this.terms_url = terms_url;
    }

    @Override
    public int getCount() {
        return subscription_list.size();
    }

    @Override
    public Object getItem(int position) {
        return subscription_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        final Subscription_pojo subscription_pojo = subscription_list.get(position);
        TextView tv_title = convertView.findViewById(android.R.id.text1);
        TextView tv_detail = convertView.findViewById(android.R.id.text2);
        tv_title.setText(subscription_pojo.getTitle());
        // Row 0 is the terms row whatever its pojo holds, so the list has to start with that
        // entry.
        if (position == 0) {
            // Stored terms rows carry their own urls when none were passed.
            String terms = Global_function.getValue(terms_url) ? terms_url : subscription_pojo.getTerms_services();
            String privacy = Global_function.getValue(privacy_url) ? privacy_url : subscription_pojo.getPolicy_url();
            // The two link texts and the "and" between them come through getLanguageText, each
            // link wrapping its url.
            tv_detail.setText(Html.fromHtml("<a href=\"" + terms + "\">" + Global_function.getLanguageText(Commons.TERMSOFSERVICE) + "</a> "
                    + Global_function.getLanguageText("and") + " <a href=\"" + privacy + "\">" + Global_function.getLanguageText(Commons.PRIVACYPOLICY) + "</a>"));
            tv_detail.setMovementMethod(LinkMovementMethod.getInstance());
            // A view recycled from a subscription row would still carry its click listener, so it
            // is cleared here.
            convertView.setOnClickListener(null);
        } else {
            // The detail is the formatted price, with the translated already-subscribed text
            // appended after " - " when the item is owned.
            String detail = Global_function.fetchPrice(subscription_pojo.getPrice());
            if (subscription_pojo.isSubscribed()) {
                detail += " - " + Global_function.getLanguageText(Commons.ALREADY_SUBSCRIPTION);
            }
            tv_detail.setText(detail);
            // Clears link handling left on a view recycled from the terms row.
            tv_detail.setMovementMethod(null);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the tapped row's pojo, captured as final for the listener, to the
                    // panel.
                    subscription.setOnClickListener(subscription_pojo);
                }
            });
        }
        return convertView;
    }
}
