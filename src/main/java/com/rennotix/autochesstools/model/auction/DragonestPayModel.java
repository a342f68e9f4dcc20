/*
 * Serializable holder of eight string fields, from amount to unionOrderId, each set and read
 * through accessors that do no checks.
 */
package com.rennotix.autochesstools.model.auction;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the default one changes with the fields, and older
 * serialized copies then fail to load.
 */
public class DragonestPayModel implements Serializable {
    /**
     * The amount is text, so arithmetic or comparison needs parsing first. As text,
     * "10.00".equals("10") is false even though the numbers match.
     */
    private String amount;
    private String notifyUri;
    private String orderResult;
    private String orderSn;
    private String portal;
    private String productId;
    /**
     * The status is a free string that the class neither restricts nor compares, so callers must
     * agree on its exact spelling and case.
     */
    private String status;
    private String unionOrderId;

    public String getAmount() {
        return amount;
    }

    public String getNotifyUri() {
        return notifyUri;
    }

    public String getOrderResult() {
        return orderResult;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getPortal() {
        return portal;
    }

    public String getProductId() {
        return productId;
    }

    public String getStatus() {
        return status;
    }

    public String getUnionOrderId() {
        return unionOrderId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setNotifyUri(String notifyUri) {
        this.notifyUri = notifyUri;
    }

    public void setOrderResult(String orderResult) {
        this.orderResult = orderResult;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setPortal(String portal) {
        this.portal = portal;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUnionOrderId(String unionOrderId) {
        this.unionOrderId = unionOrderId;
    }
}
