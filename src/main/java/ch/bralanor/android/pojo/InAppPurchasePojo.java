/*
 * Plain holder for a purchase record made of three strings: product id, purchase type and status.
 * All three stay null until set through the setters, and nothing here checks their values.
 */
package ch.bralanor.android.pojo;

public class InAppPurchasePojo {

    String product_id;
    String purchase_type;
    String status;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getPurchase_type() {
        return purchase_type;
    }

    public void setPurchase_type(String purchase_type) {
        this.purchase_type = purchase_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
