/*
 * Holds one account registration record; checkParam validates it and logs an error, returning
 * false, when a required field is missing.
 */
package com.weltazo.model.account;

import com.weltazo.tool.DeviceUtil;
import com.weltazo.tool.GamerCenter;
import com.weltazo.tool.Logd;

/**
 * Data of the register event (注册), sent as JSON through its getters.
 */
public class RegisterModel {
    /**
     * A fixed name with no setter, so every instance reports register.
     */
    private String event = "register";
    private String accountId;
    private String phone;
    private String loginType;
    private String pwd;
    private String mail;
    private long ts;

    public RegisterModel() {
    }

    public RegisterModel(String accountId, String phone, String loginType, String pwd, String mail, long ts) {
        this.accountId = accountId;
        this.phone = phone;
        this.loginType = loginType;
        this.pwd = pwd;
        this.mail = mail;
        this.ts = ts;
    }

    /**
     * Named checkParam, singular, unlike the other models' checkParams. Only accountId and
     * loginType are required through DeviceUtil.isEmpty; phone, pwd and mail may be null or empty,
     * and ts is never checked.
     */
    public boolean checkParam() {
        if (DeviceUtil.isEmpty(accountId, loginType)) {
            Logd.e(GamerCenter.Tag, "注册事件有无效参数，导致该事件上报失败");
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

    public String getPhone() {
        return phone;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getPwd() {
        return pwd;
    }

    public String getMail() {
        return mail;
    }

    public long getTs() {
        return ts;
    }
}
