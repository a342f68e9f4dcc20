/*
 * Holds a set-account-type event: account id, account type and time value, and checks before
 * reporting that the id and type are present.
 */
package com.weltazo.model.account;

import com.weltazo.tool.DeviceUtil;
import com.weltazo.tool.GamerCenter;
import com.weltazo.tool.Logd;

public class SetAccountTypeModel {

    // event
    /**
     * 设置帐号类型事件名称
     */
    private String event = "setAccountType";

    // accountId
    /**
     * 玩家的唯一id
     */
    private String accountId;

    //accountType
    /**
     * 账户的类型
     */
    private String accountType;

    // ts
    /**
     * 发生时间对应的时间值
     */
    private Long ts;

    public SetAccountTypeModel() {
    }


    public boolean checkParams() {
        // Both accountId and accountType go to DeviceUtil.isEmpty in one call; a true result logs
        // under GamerCenter.Tag and returns false. ts is never checked.
        if (DeviceUtil.isEmpty(accountId, accountType)) {
            Logd.e(GamerCenter.Tag, "设置账户类型事件 有无效参数，导致该事件上报失败");
            return false;
        }
        return true;
    }

    
    public SetAccountTypeModel( String accountId,  String accountType, Long ts) {
        this.accountId = accountId;
        this.accountType = accountType;
        this.ts = ts;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getEvent() {
        return event;
    }

    /**
     * ts is a boxed Long here, so it may be null, and getTs and setTs pass it through unchanged.
     */
    public Long getTs() {
        return ts;
    }


    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setTs(Long ts) {
        this.ts = ts;
    }
}
