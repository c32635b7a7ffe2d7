/*
 * Lists the app's subscription offers in a ListView and runs Google Play subscription purchases
 * through a BillingProcessor, as one shared instance. handleView stores the activity and list view
 * and creates the processor. Its onBillingInitialized callback then calls fetchSubscription, which
 * loads rows from the server (handled in JsonResultSuccess) or, when offline, from the local
 * database. Server rows get Play prices through updatePricingFromPlayStore. A row click goes to
 * setOnClickListener, which remembers the chosen row for onProductPurchased; the host must forward
 * activity results to onActivityResult for purchases to complete.
 */
package ch.bralanor.android.navigationClasses;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import ch.bralanor.android.R;
import ch.bralanor.android.adapter.Subscription_adapter;
import ch.bralanor.android.databases.DatabaseHelper;
import ch.bralanor.android.global.AlertDialogs;
import ch.bralanor.android.global.Commons;
import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.interfaces.JsonResultInterface;
import ch.bralanor.android.java.DoubleDrawerView;
import ch.bralanor.android.java.MyApplication;
import ch.bralanor.android.pojo.Subscription_pojo;
import ch.bralanor.android.serverHandler.App_Url;
import ch.bralanor.android.serverHandler.JsonRequestHandler;
import ch.bralanor.android.serverHandler.RequestCode;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Subscription implements JsonResultInterface, BillingProcessor.IBillingHandler {
    AppCompatActivity activity;
    Subscription_adapter adapter;
    /**
     * Reset to false by handleView and set to true once a subscribe flow has been started from a
     * row click.
     */
    public boolean isSubscription;
    ListView lv;
    DoubleDrawerView doubleDrawerView;
    private static Subscription mInstance;
    private BillingProcessor bp;
    JsonRequestHandler requestHandler;
    Subscription_pojo pojo;
    String privacy_url, terms_of_service_url;
    boolean hasPurchased;
    /**
     * Rows shown by the adapter; when loaded from the server, index 0 is the terms entry and
     * subscriptions follow.
     */
    List<Subscription_pojo> list = new ArrayList<>();
    String tag = "in_app_billing_ex";
    boolean blnBind;
    /**
     * Becomes true only in onBillingInitialized; until then setOnClickListener does nothing, so
     * clicks before billing is ready are ignored.
     */
    private boolean isResponseReady;

    /**
     * Lazily creates one shared instance; synchronized so two first callers cannot create two.
     */
    public static synchronized Subscription getInstance() {
        if (mInstance == null) {
            mInstance = new Subscription();
        }
        return mInstance;
    }

    /**
     * Replacing the list on each call keeps rows from an earlier visit from piling up; the list is
     * filled later, from onBillingInitialized.
     */
    public void handleView(AppCompatActivity activity, DoubleDrawerView doubleDrawerView) {
        isSubscription = false;
        list = new ArrayList<>();
        this.activity = activity;
        this.doubleDrawerView = doubleDrawerView;

        bp = new BillingProcessor(activity, "YOUR_PLAY_LICENSE_KEY", this);
        lv = activity.findViewById(R.id.list_subscription);

    }

    /**
     * Runs only after billing is initialized, so the bp.isSubscribed checks below can answer.
     */
    private void fetchSubscription() {
        if (Global_function.isNetworkAvailable(activity)) {
            requestHandler = Global_function.getServiceHandler();
            requestHandler.getJsonObjReq(this, activity, App_Url.getSubscriptionUrl(activity), RequestCode.Subscription, true, "Subscribing");
        } else {
            // Offline: build the list from the locally stored terms and subscriptions
            DatabaseHelper database = MyApplication.getInstance().getDatabase();
            List<Subscription_pojo> listTerms = new ArrayList<>();
            listTerms = database.getAllTermsServices();
            // Terms rows go in before subscription rows, keeping the same order as the server
            // path.
            list.addAll(listTerms);
            List<Subscription_pojo> listSupbcription = database.getAllSubscriptions();
            list.addAll(listSupbcription);

            // Each row's subscribed flag is recomputed from the billing processor rather than
            // taken from the stored value.
            for (int i = 0; i < list.size(); i++) {
                Subscription_pojo subscription_pojo = list.get(i);
                if (bp.isSubscribed(subscription_pojo.getGp_product_id())) {
                    subscription_pojo.setSubscribed(true);
                } else {
                    subscription_pojo.setSubscribed(false);
                }
            }

            // The two URLs are whatever an earlier server response in this instance set, and stay
            // null if none arrived.
            adapter = new Subscription_adapter(this.activity, list, this, privacy_url, terms_of_service_url);
            lv.setAdapter(adapter);
        }
    }

    @Override
    public void JsonResultSuccess(JSONObject response, RequestCode requestCode) {
        ArrayList<String> skuList = new ArrayList<>();

        try {
            // The "android" object supplies the terms row title plus the privacy and terms links
            // passed to the adapter.
            JSONObject obj = response.getJSONObject("android");

            Subscription_pojo termOfUse_pojo = new Subscription_pojo();
            termOfUse_pojo.setTitle(Global_function.hasJsonString(obj, "text"));
            privacy_url = Global_function.hasJsonString(obj, "privacy_url");
            terms_of_service_url = Global_function.hasJsonString(obj, "terms_of_service_url");
            // Added first so it sits at index 0, which the price loop skips.
            list.add(termOfUse_pojo);

            JSONArray subscriptions_array = response.getJSONArray(Commons.SUBSCRIPTIONS);
            for (int a = 0; a < subscriptions_array.length(); a++) {
                JSONObject obj1 = subscriptions_array.getJSONObject(a);

                Subscription_pojo pojo = new Subscription_pojo(obj1);

                if (bp.isSubscribed(pojo.getGp_product_id())) {
                    pojo.setSubscribed(true);
                } else {
                    pojo.setSubscribed(false);
                }
                // Product ids are collected in server order as the SKU list for the price query.
                skuList.add(pojo.getGp_product_id());
                list.add(pojo);
            }

            adapter = new Subscription_adapter(activity, list, this, privacy_url, terms_of_service_url);
            lv.setAdapter(adapter);
            // The adapter is already showing the rows, so prices appear later, when the query
            // returns.
            updatePricingFromPlayStore(skuList);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the Play billing service (API version 3, type "subs") for details of the given SKUs;
     * response code 0 means success. Each detail JSON is matched by productId to a row and its
     * price copied, e.g. a detail with productId equal to row 2's product id sets row 2's price.
     */
    private void updatePricingFromPlayStore(ArrayList<String> skuList) {

        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

        try {
            Bundle skuDetails = MyApplication.getServiceInstance().getSkuDetails(3, activity.getPackageName(), "subs", querySkus);
            int responseCode = skuDetails.getInt("RESPONSE_CODE");

            if (responseCode == 0) {
                ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");

                if (responseList != null && responseList.size() != 0) {
                    for (int i = 0; i < responseList.size(); i++) {
                        String thisResponse = responseList.get(i);
                        JSONObject object = new JSONObject(thisResponse);
                        String sku = object.getString("productId");
                        String price = object.getString("price");

                        // Index 0 holds the terms entry, so subscriptions start at 1
                        for (int p = 1; p < list.size(); p++) {
                            Subscription_pojo subscription_pojo = list.get(p);
                            if (subscription_pojo.getGp_product_id().equals(sku)) {
                                subscription_pojo.setPrice(price);
                                // Stops at the first row with a matching id.
                                break;
                            }
                        }

                        // Notifies once per returned detail, so the list redraws as each price is
                        // applied.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void JsonResultError(JSONObject response, RequestCode requestCode) {
        AlertDialogs.getToastMessage(activity, "Something went wrong");
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        // pojo is the row stored by setOnClickListener before bp.subscribe, so this callback
        // relies on a click having come first.
        pojo.setSubscribed(true);
        hasPurchased = true;
        Global_function.addIaAppPurchase(productId, "purchase", "true");
        Global_function.updatePurchaseOnServer(activity, details);

        for (int i = 0; i < list.size(); i++) {
            Subscription_pojo subscription_pojo = list.get(i);
            // Rows are updated only when Global_function.getValue is true for both the row's id
            // and the purchased id, and the ids are equal.
            if (Global_function.getValue(subscription_pojo.getGp_product_id()) && Global_function.getValue(pojo.getGp_product_id())) {
                if (subscription_pojo.getGp_product_id().equals(pojo.getGp_product_id())) {
                    subscription_pojo.setSubscribed(pojo.isSubscribed());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {

    }

    @Override
    public void onBillingInitialized() {
        // Setting the flag before fetching enables clicks as soon as the list can be built.
        isResponseReady = true;
        fetchSubscription();

    }


    /**
     * Remembers the clicked row for onProductPurchased, then either shows an "already subscribed"
     * toast or starts the Play subscribe flow for that product id.
     */
    public void setOnClickListener(Subscription_pojo subscription_pojo) {
        hasPurchased = bp.isSubscribed(subscription_pojo.getGp_product_id());
        List<String> ownedSkus = new ArrayList<String>();
        this.pojo = subscription_pojo;

        if (isResponseReady) {
            if (hasPurchased) {
                AlertDialogs.getToastMessage(activity, Global_function.getLanguageText(Commons.ALREADY_SUBSCRIPTION));
            } else {
                isSubscription = true;
                bp.subscribe(activity, subscription_pojo.getGp_product_id());
            }
        }


    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handing the result to the billing processor is what leads to onProductPurchased.
        bp.handleActivityResult(requestCode, resultCode, data);
    }
}
