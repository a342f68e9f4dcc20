/*
 * Serializable bean holding the data of a shared or forwarded post: text fields such as title,
 * content and links, plus optional attached payloads for a chess lineup list, an order and a shop.
 * Every field starts null and is filled only through its setter. No method checks or converts a
 * value, so callers get back exactly what was stored. Java serialization of an instance also
 * writes out the list and the models it holds, so those must be serializable when they are
 * non-null.
 */
package com.rennotix.autochesstools.model.community;

import com.rennotix.autochesstools.model.auction.AuctionShareOrderModel;
import com.rennotix.autochesstools.model.auction.AuctionShareShopModel;
import com.rennotix.autochesstools.model.tools.PostLineUpChessModel;

import java.io.Serializable;
import java.util.List;

public class ForwardComment implements Serializable {

	private String avatar;
	private String content; // 帖子内容
	private String forwardId; // 转发的帖子id
	private String forwardUrl; // 转发的帖子链接
	private String frame;
	/**
	 * Nothing ties this list to orderInfo or shopInfo. Any mix of the three may be set, and each
	 * stays null until its setter runs.
	 */
	private List<PostLineUpChessModel> lineupChessInfos;
	private String name; // 转发的帖子作者
	private AuctionShareOrderModel orderInfo; // 分享订单详情
	private String picUrl; // 帖子配图
	private AuctionShareShopModel shopInfo; // 分享商店详情
	private String title; // 帖子标题
	private String topicType; // 帖子分类
	private String type; // 分享类型

	public String getAvatar() {
		return avatar;
	}

	public String getContent() {
		return content;
	}

	public String getForwardId() {
		return forwardId;
	}

	public String getForwardUrl() {
		return forwardUrl;
	}

	public String getFrame() {
		return frame;
	}

	/**
	 * Returns the stored list itself, so adding or removing items through the result changes this
	 * object's list.
	 */
	public List<PostLineUpChessModel> getLineupChessInfos() {
		return lineupChessInfos;
	}

	public String getName() {
		return name;
	}

	public AuctionShareOrderModel getOrderInfo() {
		return orderInfo;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public AuctionShareShopModel getShopInfo() {
		return shopInfo;
	}

	public String getTitle() {
		return title;
	}

	public String getTopicType() {
		return topicType;
	}

	public String getType() {
		return type;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setForwardId(String forwardId) {
		this.forwardId = forwardId;
	}

	public void setForwardUrl(String forwardUrl) {
		this.forwardUrl = forwardUrl;
	}

	public void setFrame(String frame) {
		this.frame = frame;
	}

	public void setLineupChessInfos(List<PostLineUpChessModel> lineupChessInfos) {
		this.lineupChessInfos = lineupChessInfos;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderInfo(AuctionShareOrderModel orderInfo) {
		this.orderInfo = orderInfo;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setShopInfo(AuctionShareShopModel shopInfo) {
		this.shopInfo = shopInfo;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTopicType(String topicType) {
		this.topicType = topicType;
	}

	public void setType(String type) {
		this.type = type;
	}

}
