/*
 * Serializable bean describing one plate: id, name, language, sort, image URL, several int flags,
 * a checked state and an image resource. Fields are plain storage, and no method validates a flag
 * or keeps any two fields consistent.
 */
package com.rennotix.autochesstools.model.community;

import java.io.Serializable;

public class PlateModel implements Serializable {

	private int allowComment;
	private int allowMoment;
	/**
	 * Public and without accessors, so it is read and written directly. Neither constructor sets
	 * it, so it starts null.
	 */
	public String cellText;
	private boolean checked;
	private int close;
	private long createTime;
	private int homePageDisplay;
	private String id;
	private int imageResource;
	private String imgUrl;
	private String language;
	private String name;
	private int sort;
	private int type;
	private int virtual;

	/**
	 * Sets only type and imageResource, and every other field keeps its default of 0, false or
	 * null. The explicit super() call just runs Object's constructor.
	 */
	public PlateModel(int type, int imageResource) {
		super();
		this.type = type;
		this.imageResource = imageResource;
	}

	/**
	 * Leaves every field at its default, for callers that fill the bean through setters.
	 */
	public PlateModel(){}

	public int getAllowComment() {
		return allowComment;
	}

	public int getAllowMoment() {
		return allowMoment;
	}

	public int getClose() {
		return close;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getHomePageDisplay() {
		return homePageDisplay;
	}

	public String getId() {
		return id;
	}

	public int getImageResource() {
		return imageResource;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getLanguage() {
		return language;
	}

	public String getName() {
		return name;
	}

	public int getSort() {
		return sort;
	}

	public int getType() {
		return type;
	}

	public int getVirtual() {
		return virtual;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setAllowComment(int allowComment) {
		this.allowComment = allowComment;
	}

	public void setAllowMoment(int allowMoment) {
		this.allowMoment = allowMoment;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setClose(int close) {
		this.close = close;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setHomePageDisplay(int homePageDisplay) {
		this.homePageDisplay = homePageDisplay;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageResource(int imageResource) {
		this.imageResource = imageResource;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVirtual(int virtual) {
		this.virtual = virtual;
	}

}
