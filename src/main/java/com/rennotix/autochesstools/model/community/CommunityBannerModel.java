package com.rennotix.autochesstools.model.community;

import java.io.Serializable;

/**
 * A banner over a community list: style "1" opens activityUrl in a web page, any other style opens the post it carries (jsonObject).
 */
public class CommunityBannerModel implements Serializable {

	private String id;
	private String imgUrl;
	private String style;
	private String activityUrl;
	private CommentModel jsonObject;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public CommentModel getJsonObject() {
		return jsonObject;
	}

	public void setJsonObject(CommentModel jsonObject) {
		this.jsonObject = jsonObject;
	}
}
