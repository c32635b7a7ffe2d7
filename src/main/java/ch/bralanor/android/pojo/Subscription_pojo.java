/*
 * Mutable holder filled in two ways. The JSON constructor copies seven string fields from a server
 * object. price, terms_services, policy_url and subscribed keep their defaults until their setters
 * are called. The no-argument constructor leaves every string null and subscribed false.
 */
package ch.bralanor.android.pojo;

import ch.bralanor.android.global.Global_function;

import org.json.JSONObject;

/**
 * One subscription of the kiosk; the same holder carries the terms row (title, terms and privacy
 * urls). The price comes from the Play Store, the subscribed flag from the billing processor.
 */
public class Subscription_pojo {

    /**
     * Filled from the JSON key "id", not "subscriptionId".
     */
    String subscriptionId;
    String create_date;
    String update_date;
    String title;
    String description;
    String price;
    String gp_product_id;
    String duration;
    /**
     * Not read by the JSON constructor; null until setTerms_services is called.
     */
    String terms_services;
    /**
     * Not read by the JSON constructor; null until setPolicy_url is called.
     */
    String policy_url;
    /**
     * False by default, so a fresh object reads as not subscribed until setSubscribed(true).
     */
    boolean subscribed;

    public Subscription_pojo() {
    }

    /**
     * The constructor declares no JSONException, so hasJsonString must deal with a missing key
     * itself; what it returns for one is up to that helper.
     */
    public Subscription_pojo(JSONObject json) {
        setSubscriptionId(Global_function.hasJsonString(json, "id"));
        setTitle(Global_function.hasJsonString(json, "title"));
        setDescription(Global_function.hasJsonString(json, "description"));
        setCreate_date(Global_function.hasJsonString(json, "create_date"));
        setUpdate_date(Global_function.hasJsonString(json, "update_date"));
        setGp_product_id(Global_function.hasJsonString(json, "gp_product_id"));
        setDuration(Global_function.hasJsonString(json, "duration"));
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGp_product_id() {
        return gp_product_id;
    }

    public void setGp_product_id(String gp_product_id) {
        this.gp_product_id = gp_product_id;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTerms_services() {
        return terms_services;
    }

    public void setTerms_services(String terms_services) {
        this.terms_services = terms_services;
    }

    public String getPolicy_url() {
        return policy_url;
    }

    public void setPolicy_url(String policy_url) {
        this.policy_url = policy_url;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

}
