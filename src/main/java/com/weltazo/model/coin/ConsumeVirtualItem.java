/*
 * Holds one use of a virtual item: its TypeVirtualItem kind, a free-form virtualType string and
 * the amount. checkParams validates the record and logs an error, returning false, when the record
 * is bad.
 */
package com.weltazo.model.coin;

import com.weltazo.em.TypeVirtualItem;
import com.weltazo.tool.DeviceUtil;
import com.weltazo.tool.GamerCenter;
import com.weltazo.tool.Logd;

/**
 * Data of the consumeVirtualItem event (消耗道具), sent as JSON through its getters.
 */
public class ConsumeVirtualItem {
    private String event = "consumeVirtualItem";
    private String accountId;
    /**
     * virtualItem is the enum kind and virtualType is the String; they are separate fields, and
     * nothing ties one to the other.
     */
    private TypeVirtualItem virtualItem;
    private String virtualType;
    private int amount;
    private long ts;

    public ConsumeVirtualItem() {
    }

    public ConsumeVirtualItem(String accountId, TypeVirtualItem virtualItem, String virtualType, int amount, long ts) {
        this.accountId = accountId;
        this.virtualItem = virtualItem;
        this.virtualType = virtualType;
        this.amount = amount;
        this.ts = ts;
    }

    /**
     * Requires accountId and virtualType; virtualItem may be null and amount may be 0.
     */
    public boolean checkParams() {
        if (DeviceUtil.isEmpty(accountId, virtualType)) {
            Logd.e(GamerCenter.Tag, "消耗道具事件有无效参数，导致该事件上报失败");
            return false;
        }
        return true;
    }

    public String getEvent() {
        return event;
    }

    public String getAccountId() {
        return accountId;
    }

    public TypeVirtualItem getVirtualItem() {
        return virtualItem;
    }

    public String getVirtualType() {
        return virtualType;
    }

    public int getAmount() {
        return amount;
    }

    public long getTs() {
        return ts;
    }
}
