/*
 * Holds a login event with the account id and time value, and can judge before reporting whether
 * it is fit to send.
 */
package com.weltazo.model.account;

import com.weltazo.tool.DeviceUtil;
import com.weltazo.tool.GamerCenter;
import com.weltazo.tool.Logd;

public class LoginModel {

	///////////事件名称 /////
	/**
	 * 登录事件名称
	 */
	public String event = "login";



	// accountId
	/**
	 * 玩家的唯一id
	 */
	private 	String accountId;

	// ts
	/**
	 * 发生时间对应的时间值
	 */
	private 	long ts;

	public LoginModel() {
	}


	/**
	 * Returns false and logs an error under GamerCenter.Tag when DeviceUtil.isEmpty reports
	 * accountId empty; ts is not looked at, so a ts of 0 still passes.
	 */
	public boolean checkParams() {
	    if (DeviceUtil.isEmpty(accountId)) {
			Logd.e(GamerCenter.Tag, "登录事件有无效参数，导致该事件上报失败");
	        return false;
	    }
	    return true;
	}

	public LoginModel(String accountId, long ts) {
		this.accountId = accountId;
		this.ts = ts;

	}

	public String getAccountId() {
		return accountId;
	}

	public String getEvent() {
		return event;
	}

	public long getTs() {
		return ts;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

	@Override
	public String toString() {
		return "LoginModel [accountId=" + accountId + ", event=" + event + ", ts=" + ts + "]";
	}

}
