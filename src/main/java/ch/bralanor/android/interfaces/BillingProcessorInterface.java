package ch.bralanor.android.interfaces;

import com.anjlab.android.iab.v3.BillingProcessor;

/**
 * The billing callbacks BillingPurchase hands on: those of the billing library's handler.
 */
public interface BillingProcessorInterface extends BillingProcessor.IBillingHandler {
}
