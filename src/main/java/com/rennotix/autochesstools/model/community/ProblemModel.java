/*
 * Serializable, cloneable bean for a community post with its author details, counters and a list
 * of direct comments. Values go in and out through plain getters and setters with no checks.
 * Counts such as commentNum and directCommentNum are stored on their own and are not derived from
 * directCommentList. clone gives a shallow copy, so the list and model fields are shared between
 * the copy and the original.
 */
package com.rennotix.autochesstools.model.community;

import androidx.annotation.NonNull;

import utils.KLogger;

import com.rennotix.autochesstools.model.UserPassportModel;
import com.rennotix.autochesstools.model.mine.UserAvatarFrameModel;
import com.rennotix.autochesstools.model.mine.UserRoleModel;

import java.io.Serializable;
import java.util.List;

public class ProblemModel implements Serializable, Cloneable {

	private List<UserRoleModel> actors;
	private int allowComment;
	private String avatar;
	private String content;
	private String followHe;
	private String grade;
	private String id;
	private int level;
	private String mid;
	private String nationalLogoUrl;

	private String sex;
	private String top;
	private String userId;
	private String userName;
	private String pic;
	private int hotNum;
	private String title;
	/**
	 * The explicit 0 initialisers match Java's default for int, so removing them changes nothing.
	 */
	private int commentNum = 0;
	private int pageView;
	private List<CommentModel> directCommentList;
	private UserAvatarFrameModel frame;
	private int commentThumbNum = 0;
	/**
	 * Stored as an int, unlike PlateModel's long createTime, so its getter and setter work in int
	 * range.
	 */
	private int createTime = 0;
	private int delete = 0;
	private int directCommentNum = 0;
	private UserPassportModel playerExtraInfo;
	private boolean isHightTop;

	/**
	 * super.clone copies each field as it is. Ints and booleans are duplicated, while actors,
	 * directCommentList, frame and playerExtraInfo point to the same objects in both instances, so
	 * mutating them shows in both. Because the class implements Cloneable, super.clone does not
	 * throw here; if it did, the catch would only log and null would be returned.
	 */
	@Override
	@NonNull
	public ProblemModel clone() {
		// Starts null so the method has a value to return if cloning fails.
		ProblemModel problemModel = null;
		try {
			problemModel = (ProblemModel) super.clone();
		} catch (CloneNotSupportedException e) {
			KLogger.error(e.toString());
		}
		return problemModel;
	}

	public List<UserRoleModel> getActors() {
		return actors;
	}

	public int getAllowComment() {
		return allowComment;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public int getCommentThumbNum() {
		return commentThumbNum;
	}

	public String getContent() {
		return content;
	}

	public int getCreateTime() {
		return createTime;
	}

	public int getDelete() {
		return delete;
	}

	/**
	 * Returns the stored list itself, and a clone returns the same list too.
	 */
	public List<CommentModel> getDirectCommentList() {
		return directCommentList;
	}

	public int getDirectCommentNum() {
		return directCommentNum;
	}

	public String getFollowHe() {
		return followHe;
	}

	public UserAvatarFrameModel getFrame() {
		return frame;
	}

	public String getGrade() {
		return grade;
	}

	public int getHotNum() {
		return hotNum;
	}

	public String getId() {
		return id;
	}

	public int getLevel() {
		return level;
	}

	public String getMid() {
		return mid;
	}

	public String getNationalLogoUrl() {
		return nationalLogoUrl;
	}

	public int getPageView() {
		return pageView;
	}

	public String getPic() {
		return pic;
	}

	public UserPassportModel getPlayerExtraInfo() {
		return playerExtraInfo;
	}

	public String getSex() {
		return sex;
	}

	public String getTitle() {
		return title;
	}

	public String getTop() {
		return top;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isHightTop() {
		return isHightTop;
	}

	public void setActors(List<UserRoleModel> actors) {
		this.actors = actors;
	}

	public void setAllowComment(int allowComment) {
		this.allowComment = allowComment;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public void setCommentThumbNum(int commentThumbNum) {
		this.commentThumbNum = commentThumbNum;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}

	public void setDelete(int delete) {
		this.delete = delete;
	}

	/**
	 * Stores the given list reference without copying it and without touching directCommentNum.
	 * The count changes only through setDirectCommentNum.
	 */
	public void setDirectCommentList(List<CommentModel> directCommentList) {
		this.directCommentList = directCommentList;
	}

	public void setDirectCommentNum(int directCommentNum) {
		this.directCommentNum = directCommentNum;
	}

	public void setFollowHe(String followHe) {
		this.followHe = followHe;
	}

	public void setFrame(UserAvatarFrameModel frame) {
		this.frame = frame;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setHightTop(boolean isHightTop) {
		this.isHightTop = isHightTop;
	}

	public void setHotNum(int hotNum) {
		this.hotNum = hotNum;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setNationalLogoUrl(String nationalLogoUrl) {
		this.nationalLogoUrl = nationalLogoUrl;
	}

	public void setPageView(int pageView) {
		this.pageView = pageView;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPlayerExtraInfo(UserPassportModel playerExtraInfo) {
		this.playerExtraInfo = playerExtraInfo;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTop(String top) {
		this.top = top;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
