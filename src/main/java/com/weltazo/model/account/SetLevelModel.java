/*
 * Holds a set-level event: account id, level and time value, with a check that rejects a negative
 * level before reporting.
 */
package com.weltazo.model.account;

import com.weltazo.tool.GamerCenter;
import com.weltazo.tool.Logd;

public class SetLevelModel {
	// event
	/**
	 * 设置等级事件名称
	 */
	private String event = "setLevel";

	// accountId
	/**
	 * 玩家的唯一id
	 */
	private String accountId;

	// level
	/**
	 * 设置玩家的等级
	 */
	private int level;

	// ts
	/**
	 * 发生时间对应的时间值
	 */
	private long ts;

	public SetLevelModel() {
	}

	public boolean checkParams() {
	    // Level 0 passes and -1 fails with a logged error under GamerCenter.Tag; accountId and ts
	    // play no part in the result.
	    if (level < 0) {
			Logd.e(GamerCenter.Tag, "设置玩家等级有无效参数，导致该事件上报失败");
	        return false;
	    }
	    return true;
	}

	/**
	 * Stores values as given; checkParams must be called separately to catch a negative level.
	 */
	public SetLevelModel(String accountId, int level, long ts) {
		this.accountId = accountId;
		this.level = level;
		this.ts = ts;

	}

	public String getAccountId() {
		return accountId;
	}

	public String getEvent() {
		return event;
	}

	public int getLevel() {
		return level;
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

	public void setLevel(int level) {
		this.level = level;
	}


	public void setTs(long ts) {
		this.ts = ts;
	}

}
