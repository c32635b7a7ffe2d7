/*
 * Forwards each BillingProcessor handler callback unchanged to a BillingProcessorInterface. It
 * also offers static helpers that reject a null or empty product id before they query or start a
 * purchase or subscription.
 */
package ch.bralanor.android;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.bralanor.android.interfaces.BillingProcessorInterface;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public class  BillingPurchase implements
        BillingProcessor.IBillingHandler {

    Activity activity;
    BillingProcessorInterface billingProcessorInterface;


    public BillingPurchase(BillingProcessorInterface billingProcessorInterface, Activity activity) {
        this.activity = activity;
        this.billingProcessorInterface = billingProcessorInterface;
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        billingProcessorInterface.onProductPurchased(productId, details);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        billingProcessorInterface.onPurchaseHistoryRestored();
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        billingProcessorInterface.onBillingError(errorCode, error);
    }

    @Override
    public void onBillingInitialized() {
        billingProcessorInterface.onBillingInitialized();
    }


    /**
     * A null or empty id returns false without touching the processor; any other id is checked
     * with isSubscribed.
     */
    public static boolean isSubscribe(String productId , BillingProcessor bp){

        if(productId!=null&&productId.length()!=0)
        return bp.isSubscribed(productId);
        else
            return false;
    }

    /**
     * Returns false for a null or empty id and also for a null processor; otherwise it asks
     * isPurchased.
     */
    public static boolean isPurchase(String productId , BillingProcessor bp){

        if(productId!=null&&productId.length()!=0&&bp!=null)
            return bp.isPurchased(productId);
        else
            return false;
    }

    /**
     * A null or empty id does nothing; otherwise it starts the purchase flow from the given
     * activity, and its outcome arrives through the processor's handler.
     */
    public static void PurchaseItem(Activity activity,String productId , BillingProcessor bp){

        if(productId!=null&&productId.length()!=0)
         bp.purchase(activity,productId);
    }

    /**
     * Same guard as PurchaseItem, but starts a subscription flow instead.
     */
    public static void subscribeItem(Activity activity,String productId , BillingProcessor bp){

        if(productId!=null&&productId.length()!=0)
           bp.subscribe(activity,productId);
    }

}
