/*
 * Holds a set-age event: account id, age and time value, with a check that rejects a negative age
 * before reporting.
 */
package com.weltazo.model.account;

import com.weltazo.tool.GamerCenter;
import com.weltazo.tool.Logd;

public class SetAgeModel {
	// event
	/**
	 * 设置年龄事件名称
	 */
	private String event = "setAge";

	// accountId
	/**
	 * 玩家的唯一id
	 */
	private String accountId;

	// age
	/**
	 * 设置玩家的年龄
	 */
	private int age;

	// ts
	/**
	 * 发生时间对应的时间值
	 */
	private long ts;

	public SetAgeModel() {
	}



	public boolean checkParams() {
	    // Only the sign is tested: age 0 passes, -1 fails with a logged error; accountId and ts
	    // are not checked, so a null id still returns true.
	    if (age < 0) {
			Logd.e(GamerCenter.Tag, "设置玩家年龄事件有无效参数，导致该事件上报失败");
	        return false;
	    }
	    return true;
	}

	public SetAgeModel(String accountId, int age, long ts) {
		this.accountId = accountId;
		this.age = age;
		this.ts = ts;

	}

	public String getAccountId() {
		return accountId;
	}

	public int getAge() {
		return age;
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

	public void setAge(int age) {
		this.age = age;
	}


	public void setEvent(String event) {
		this.event = event;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

}
