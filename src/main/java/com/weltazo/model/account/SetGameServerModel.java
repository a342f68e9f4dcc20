/*
 * Holds a set-game-server event: account id, the game server value and a time value, with a check
 * that the server value is present before reporting.
 */
package com.weltazo.model.account;

import com.weltazo.tool.DeviceUtil;
import com.weltazo.tool.GamerCenter;
import com.weltazo.tool.Logd;

public class SetGameServerModel {
	// event
	/**
	 * 设置游戏服事件名称
	 */
	private String event = "setGameServer";

	// accountId
	/**
	 * 玩家的唯一id
	 */
	private String accountId;

	// gameServer
	/**
	 * 设置玩家所在游戏服
	 */
	private String gameServer;

	// ts
	/**
	 * 发生时间对应的时间值
	 */
	private long ts;

	public SetGameServerModel() {
	}




	public boolean checkParams() {
	    // Only gameServer goes to DeviceUtil.isEmpty; when it reports empty the error is logged
	    // under GamerCenter.Tag and false is returned. accountId and ts are not checked.
	    if (DeviceUtil.isEmpty(gameServer)) {
			Logd.e(GamerCenter.Tag, "设置游戏服务器有无效参数，导致该事件上报失败");
	        return false;
	    }
	    return true;
	}

	public SetGameServerModel(String accountId, String gameServer, long ts) {
		this.accountId = accountId;
		this.gameServer = gameServer;
		this.ts = ts;

	}

	public String getAccountId() {
		return accountId;
	}

	public String getEvent() {
		return event;
	}

	public String getGameServer() {
		return gameServer;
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

	public void setGameServer(String gameServer) {
		this.gameServer = gameServer;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

}
