/*
 * Holds one system grant of virtual items as a list. checkParams validates the record and logs an
 * error, returning false, when the record is bad.
 */
package com.weltazo.model.coin;

import com.weltazo.tool.DeviceUtil;
import com.weltazo.tool.GamerCenter;
import com.weltazo.tool.Logd;
import java.util.ArrayList;

/**
 * Data of the sysGiveVI event (系统赠送道具), sent as JSON through its getters.
 */
public class SysGiveVI {
    private String event = "sysGiveVI";
    private String accountId;
    private ArrayList<VirtualItemType> items;
    private long ts;

    public SysGiveVI() {
    }

    /**
     * The list is kept by reference, not copied.
     */
    public SysGiveVI(String accountId, ArrayList<VirtualItemType> items, long ts) {
        this.accountId = accountId;
        this.items = items;
        this.ts = ts;
    }

    /**
     * Only accountId is checked; a null or empty items list still passes.
     */
    public boolean checkParams() {
        if (DeviceUtil.isEmpty(accountId)) {
            Logd.e(GamerCenter.Tag, "系统赠送道具事件有无效参数，导致该事件上报失败");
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

    public ArrayList<VirtualItemType> getItems() {
        return items;
    }

    public long getTs() {
        return ts;
    }
}
