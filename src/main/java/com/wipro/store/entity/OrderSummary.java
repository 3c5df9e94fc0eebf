/*
 * Keeps the running totals and checkout choices of one order: item count, subtotal, total,
 * voucher, payment and shipping method, note and tracking code. getInstance lazily creates one
 * shared instance under the class lock, and reset returns it to the starting state of a new order.
 * The constructor is public, so callers can also create separate instances that do not share this
 * state.
 */
package com.wipro.store.entity;

import java.math.BigDecimal;

public class OrderSummary {

    private static OrderSummary instance = null;
    private int itemCount;
    /**
     * Money is held as BigDecimal and starts at BigDecimal.ZERO. It is non-null after construction
     * or reset unless a caller passes null to a setter.
     */
    private BigDecimal subtotal;
    private BigDecimal total;
    private String voucher;
    private String paymentMethod;
    private String shippingMethod;
    private String note;
    private String trackingCode;

    public OrderSummary() {
        itemCount=0;
        subtotal=BigDecimal.ZERO;
        total=BigDecimal.ZERO;
        voucher=null;
        paymentMethod=null;
        shippingMethod=null;
        note=null;
        trackingCode=null;
    }

    /**
     * Sets exactly the same values as the constructor, so a field added to the class needs
     * resetting in both places.
     */
    public void reset() {
        itemCount=0;
        subtotal=BigDecimal.ZERO;
        total=BigDecimal.ZERO;
        voucher=null;
        paymentMethod=null;
        shippingMethod=null;
        note=null;
        trackingCode=null;
    }

    /**
     * Only instance creation is synchronized; the setters and getters on the shared object are
     * not.
     */
    public static synchronized OrderSummary getInstance() {
        if(instance == null) {
            instance=new OrderSummary();
        }
        return instance;
    }

    public void setItemCount(int itemCount) {
        this.itemCount=itemCount;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod=paymentMethod;
    }

    public void setSubtotal(BigDecimal subtotal) {
        this.subtotal=subtotal;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setVoucher(String voucher) {
        this.voucher=voucher;
    }

    public void setTotal(BigDecimal total) {
        this.total=total;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setShippingMethod(String shippingMethod) {
        this.shippingMethod=shippingMethod;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public void setTrackingCode(String trackingCode) {
        this.trackingCode=trackingCode;
    }

    public BigDecimal getSubtotal() {
        return subtotal;
    }

    public void setNote(String note) {
        this.note=note;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    public String getNote() {
        return note;
    }

    public int getItemCount() {
        return itemCount;
    }
}
