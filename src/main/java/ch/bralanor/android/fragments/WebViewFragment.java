/*
 * Three static slots each hold one fragment. Each getInstance creates its slot's fragment from the
 * collection at pos in getAllCollections(null) only while the slot is empty, and returns the held
 * one afterwards whatever pos is passed. Each setInstance empties its slot, so the next get builds
 * a fresh fragment for a possibly new position; the setters always return null.
 */
package ch.bralanor.android.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.bralanor.android.global.Global_function;
import ch.bralanor.android.java.MyApplication;
import ch.bralanor.android.pojo.Collection_pojo;

import com.anjlab.android.iab.v3.BillingProcessor;

/**
 * The browser of WebFragment in a tab: one cached instance per slot 1 to 3, each showing the
 * stored collection at the position it was first asked for.
 */
@SuppressLint("ValidFragment")
public class WebViewFragment extends WebFragment {
    private static WebViewFragment sameInstanceFragment1 = null;
    private static WebViewFragment sameInstanceFragment2 = null;
    private static WebViewFragment sameInstanceFragment3 = null;
    BillingProcessor billingProcessor;

    /**
     * Empty constructor, which the framework uses when it recreates a fragment; an instance made
     * this way gets no collection here.
     */
    public WebViewFragment() {
    }

    public WebViewFragment(Collection_pojo collection_pojo) {
        super(collection_pojo);
    }

    private static WebViewFragment newInstance(int pos) {
        // Queries all collections on every creation and takes the one at pos.
        return new WebViewFragment(MyApplication.getInstance().getDatabase().getAllCollections(null).get(pos));
    }

    public static WebViewFragment getInstance1(int pos) {
        // The result is assigned back to the slot, so the first call fills it and later calls
        // return the same object.
        return sameInstanceFragment1 = sameInstanceFragment1 == null ? newInstance(pos) : sameInstanceFragment1;
    }

    public static WebViewFragment getInstance2(int pos) {
        return sameInstanceFragment2 = sameInstanceFragment2 == null ? newInstance(pos) : sameInstanceFragment2;
    }

    public static WebViewFragment getInstance3(int pos) {
        return sameInstanceFragment3 = sameInstanceFragment3 == null ? newInstance(pos) : sameInstanceFragment3;
    }

    public static WebViewFragment setInstance1() {
        sameInstanceFragment1 = null;
        return sameInstanceFragment1;
    }

    public static WebViewFragment setInstance2() {
        sameInstanceFragment2 = null;
        return sameInstanceFragment2;
    }

    public static WebViewFragment setInstance3() {
        sameInstanceFragment3 = null;
        return sameInstanceFragment3;
    }

    /**
     * A tab has nothing to go back to, so the header's back arrow does not show.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Hidden only after the super call has built the view.
        Global_function.visibilityHide(tv_header);
        return view;
    }

    public void updateBilling(BillingProcessor billingProcessor) {
        // A null processor leaves the one set earlier in place.
        if (billingProcessor != null) {
            this.billingProcessor = billingProcessor;
        }
    }
}
