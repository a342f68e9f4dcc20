/*
 * A flat serializable row shared by several rankings. The number a given ranking is by sits in one
 * of score, fansCount, cup or mmr, and the other three can be null for that ranking. All four are
 * Strings, so they are shown as sent and must be parsed before any arithmetic or numeric sort.
 */
package com.rennotix.autochesstools.model.community;

import com.rennotix.autochesstools.model.mine.UserAvatarFrameModel;
import com.rennotix.autochesstools.model.mine.UserRoleModel;
import java.io.Serializable;
import java.util.List;

/**
 * One row of a community ranking (authors, builds, stars, ladder): the player, their place and the number the ranking is by (score, fans, cup or mmr, as the server sends them).
 */
public class CommuityRankModel implements Serializable {

	/**
	 * rank is a double, so printing it directly gives a decimal point: place 3 comes out as "3.0".
	 * Convert it to an int to show "3".
	 */
	private double rank;
	private String userId;
	private String nickName;
	private String avatar;
	private UserAvatarFrameModel frame;
	/**
	 * actors and frame stay null when the row lacks them, so check them before use.
	 */
	private List<UserRoleModel> actors;
	private String score;
	private String fansCount;
	private String cup;
	private String mmr;
	/**
	 * gameId and server are Strings kept as sent, with no checks here.
	 */
	private String gameId;
	private String server;

	public double getRank() {
		return rank;
	}

	public void setRank(double rank) {
		this.rank = rank;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public UserAvatarFrameModel getFrame() {
		return frame;
	}

	public void setFrame(UserAvatarFrameModel frame) {
		this.frame = frame;
	}

	public List<UserRoleModel> getActors() {
		return actors;
	}

	public void setActors(List<UserRoleModel> actors) {
		this.actors = actors;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getFansCount() {
		return fansCount;
	}

	public void setFansCount(String fansCount) {
		this.fansCount = fansCount;
	}

	public String getCup() {
		return cup;
	}

	public void setCup(String cup) {
		this.cup = cup;
	}

	public String getMmr() {
		return mmr;
	}

	public void setMmr(String mmr) {
		this.mmr = mmr;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}
}
