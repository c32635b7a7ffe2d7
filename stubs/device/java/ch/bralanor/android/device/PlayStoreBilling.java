package ch.bralanor.android.device;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in of the Play Store's in-app billing service (the device's store app). It knows the
 * prices of its own product list, owns nothing and answers every purchase unpaid: the buy intent
 * opens the store's sheet and no purchase comes back. Only a test's own call to setOwned makes a
 * product owned.
 */
public class PlayStoreBilling extends IInAppBillingService.Stub {
    static final int RESULT_OK = 0;
    static final int RESULT_ITEM_UNAVAILABLE = 4;
    /**
     * The store's product list: id, type ("inapp" or "subs"), price.
     */
    static final String[][] PRODUCTS = {
            {"demo.issue.summer", "inapp", "CHF 4.00"},
            {"demo.issue.winter", "inapp", "CHF 5.00"},
            {"city.concert.guide", "inapp", "CHF 2.00"},
            {"city.subscription.pass", "subs", "CHF 15.00"},
            {"demo.subscription.monthly", "subs", "CHF 9.00"},
            {"demo.subscription.yearly", "subs", "CHF 89.00"},
    };
    final Context context;
    final Set<String> owned = new LinkedHashSet<>();

    public PlayStoreBilling(Context context) {
        this.context = context;
    }

    public void setOwned(String productId) {
        owned.add(productId);
    }

    static String[] product(String productId, String type) {
        for (String[] product : PRODUCTS) {
            if (product[0].equals(productId) && product[1].equals(type)) {
                return product;
            }
        }
        return null;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Always OK whatever the API version or type, unlike the Play Store, which reports
        // unsupported API versions.
        return RESULT_OK;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String productId : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            String[] product = product(productId, type);
            if (product != null) {
                details.add(json("productId", product[0], "type", product[1], "price", product[2], "title", product[0]));
            }
        }
        Bundle bundle = response(RESULT_OK);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        if (product(sku, type) == null) {
            return response(RESULT_ITEM_UNAVAILABLE);
        }
        Intent sheet = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending").putExtra("sku", sku);
        Bundle bundle = response(RESULT_OK);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, sheet, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        // The continuationToken is ignored and all owned items come in one page with no
        // continuation token, whereas the Play Store may split results into pages.
        ArrayList<String> items = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
        for (String productId : owned) {
            if (product(productId, type) != null) {
                items.add(productId);
                data.add(json("orderId", "order." + productId, "packageName", packageName, "productId", productId,
                        "purchaseState", "0", "purchaseToken", "token." + productId));
                // An empty signature, where the Play Store signs each purchase's data.
                signatures.add("");
            }
        }
        Bundle bundle = response(RESULT_OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        owned.remove(purchaseToken.substring("token.".length()));
        return RESULT_OK;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
        // The oldSkus are ignored; the result is a plain buy intent for newSku.
        return getBuyIntent(apiVersion, packageName, newSku, type, developerPayload);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        // Returns the products owned now, unlike the Play Store's history, which also lists
        // purchases already consumed.
        return getPurchases(apiVersion, packageName, type, continuationToken);
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return RESULT_OK;
    }

    static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    static String json(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return new JSONObject(map).toString();
    }
}
