/*
 * Models every kind of community item as one flat bean, so many fields are filled only for some
 * kinds and stay null or 0 otherwise. Items nest: replyList holds further CommentModel objects,
 * and forwardResponse wraps the item that was forwarded. Apart from accessors, the only logic is a
 * boolean view of top that fastjson is told to ignore, so the JSON keeps the int field.
 * Serializable lets a whole item, nested replies included, be passed as one object.
 */
package com.rennotix.autochesstools.model.community;

import com.rennotix.autochesstools.model.UserPassportModel;
import com.rennotix.autochesstools.model.mine.UserAvatarFrameModel;
import com.rennotix.autochesstools.model.mine.UserRoleModel;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * A post, answer, comment or reply as the community endpoints send it (the JSON field names are the server's). Counters (thumbs, stamps, replies) are changed in place by the screens after an action succeeds.
 */
public class CommentModel implements Serializable {

	/**
	 * The ids (id, resourceCode, userId, mid, plateId) are Strings, so testing them for equality
	 * needs equals, not ==.
	 */
	private String id;
	private String resourceCode;
	private String userId;
	private String userName;
	private String avatar;
	/**
	 * frame and playerExtraInfo stay null when the JSON omits them, so check them before reading
	 * their fields.
	 */
	private UserAvatarFrameModel frame;
	private String sex;
	private String grade;
	private int level;
	private String mid;
	private String nationalLogoUrl;
	private UserPassportModel playerExtraInfo;
	/**
	 * The list fields (actors, toUserList, replyList, voteOptionDetail, voteOptionNo) are null
	 * rather than empty when absent, so check for null before iterating.
	 */
	private List<UserRoleModel> actors;
	private String followHe;
	private int publisherFlag;
	private String title;
	private String content;
	/**
	 * translateContent sits beside content rather than replacing it, so both the original text and
	 * the translated text are kept.
	 */
	private String translateContent;
	private String pic;
	private String videoUrl;
	private int videoLayout;
	private String communityType;
	private String type;
	private String plateId;
	private String plateName;
	/**
	 * createTime is a long, so it holds a full timestamp as sent; this class does no conversion of
	 * it.
	 */
	private long createTime;
	/**
	 * top keeps the server's int; isTop and the boolean setTop map it to and from true and false.
	 */
	private int top;
	/**
	 * isThumb and isStamp are int flags beside the counts rthumbNum and stampNum. A screen that
	 * changes one in place must change the other as well. Otherwise the item shows, for example,
	 * as thumbed with an unchanged count until it is reloaded.
	 */
	private int isThumb;
	private int isStamp;
	private int rthumbNum;
	private int stampNum;
	/**
	 * rcommentNum is a separate field from replyList. It need not equal replyList.size(), which
	 * counts only the replies sent with this item.
	 */
	private int rcommentNum;
	private List<MentionBean> toUserList;
	private String toUserName;
	private String parentContent;
	private String commentFlag;
	/**
	 * replyList is recursive, so serializing or copying an item walks every nested reply.
	 */
	private List<CommentModel> replyList;
	private ForwardComment forwardResponse;
	/**
	 * Of the vote fields, singleVote and showVoteDetail are int flags and voteUsers is a count.
	 * voteOptionDetail holds one VoteModel per option, and voteOptionNo holds option numbers as
	 * Strings.
	 */
	private int singleVote;
	private int showVoteDetail;
	private int voteUsers;
	private List<VoteModel> voteOptionDetail;
	private List<String> voteOptionNo;
	private String gameSerialNo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getResourceCode() {
		return resourceCode;
	}

	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getNationalLogoUrl() {
		return nationalLogoUrl;
	}

	public void setNationalLogoUrl(String nationalLogoUrl) {
		this.nationalLogoUrl = nationalLogoUrl;
	}

	public UserPassportModel getPlayerExtraInfo() {
		return playerExtraInfo;
	}

	public void setPlayerExtraInfo(UserPassportModel playerExtraInfo) {
		this.playerExtraInfo = playerExtraInfo;
	}

	public List<UserRoleModel> getActors() {
		return actors;
	}

	public void setActors(List<UserRoleModel> actors) {
		this.actors = actors;
	}

	public String getFollowHe() {
		return followHe;
	}

	public void setFollowHe(String followHe) {
		this.followHe = followHe;
	}

	public int getPublisherFlag() {
		return publisherFlag;
	}

	public void setPublisherFlag(int publisherFlag) {
		this.publisherFlag = publisherFlag;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTranslateContent() {
		return translateContent;
	}

	public void setTranslateContent(String translateContent) {
		this.translateContent = translateContent;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public int getVideoLayout() {
		return videoLayout;
	}

	public void setVideoLayout(int videoLayout) {
		this.videoLayout = videoLayout;
	}

	public String getCommunityType() {
		return communityType;
	}

	public void setCommunityType(String communityType) {
		this.communityType = communityType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPlateId() {
		return plateId;
	}

	public void setPlateId(String plateId) {
		this.plateId = plateId;
	}

	public String getPlateName() {
		return plateName;
	}

	public void setPlateName(String plateName) {
		this.plateName = plateName;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	/** Pinned (top == 1). */
	@JSONField(serialize = false, deserialize = false)
	public boolean isTop() {
		return top == 1;
	}

	/**
	 * The two JSONField annotations stop fastjson from treating isTop and this overload as a
	 * second top property. Only 1 or 0 is written, so afterwards isTop() matches the argument:
	 * setTop(true) stores 1 and setTop(false) stores 0.
	 */
	@JSONField(serialize = false, deserialize = false)
	public void setTop(boolean top) {
		this.top = top ? 1 : 0;
	}

	public int getIsThumb() {
		return isThumb;
	}

	public void setIsThumb(int isThumb) {
		this.isThumb = isThumb;
	}

	public int getIsStamp() {
		return isStamp;
	}

	public void setIsStamp(int isStamp) {
		this.isStamp = isStamp;
	}

	public int getRthumbNum() {
		return rthumbNum;
	}

	public void setRthumbNum(int rthumbNum) {
		this.rthumbNum = rthumbNum;
	}

	public int getStampNum() {
		return stampNum;
	}

	public void setStampNum(int stampNum) {
		this.stampNum = stampNum;
	}

	public int getRcommentNum() {
		return rcommentNum;
	}

	public void setRcommentNum(int rcommentNum) {
		this.rcommentNum = rcommentNum;
	}

	public List<MentionBean> getToUserList() {
		return toUserList;
	}

	public void setToUserList(List<MentionBean> toUserList) {
		this.toUserList = toUserList;
	}

	public String getToUserName() {
		return toUserName;
	}

	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}

	public String getParentContent() {
		return parentContent;
	}

	public void setParentContent(String parentContent) {
		this.parentContent = parentContent;
	}

	public String getCommentFlag() {
		return commentFlag;
	}

	public void setCommentFlag(String commentFlag) {
		this.commentFlag = commentFlag;
	}

	/**
	 * Returns the held list itself, not a copy, so adding a reply through it changes this item.
	 */
	public List<CommentModel> getReplyList() {
		return replyList;
	}

	public void setReplyList(List<CommentModel> replyList) {
		this.replyList = replyList;
	}

	public ForwardComment getForwardResponse() {
		return forwardResponse;
	}

	public void setForwardResponse(ForwardComment forwardResponse) {
		this.forwardResponse = forwardResponse;
	}

	public int getSingleVote() {
		return singleVote;
	}

	public void setSingleVote(int singleVote) {
		this.singleVote = singleVote;
	}

	public int getShowVoteDetail() {
		return showVoteDetail;
	}

	public void setShowVoteDetail(int showVoteDetail) {
		this.showVoteDetail = showVoteDetail;
	}

	public int getVoteUsers() {
		return voteUsers;
	}

	public void setVoteUsers(int voteUsers) {
		this.voteUsers = voteUsers;
	}

	public List<VoteModel> getVoteOptionDetail() {
		return voteOptionDetail;
	}

	public void setVoteOptionDetail(List<VoteModel> voteOptionDetail) {
		this.voteOptionDetail = voteOptionDetail;
	}

	public List<String> getVoteOptionNo() {
		return voteOptionNo;
	}

	public void setVoteOptionNo(List<String> voteOptionNo) {
		this.voteOptionNo = voteOptionNo;
	}

	public String getGameSerialNo() {
		return gameSerialNo;
	}

	public void setGameSerialNo(String gameSerialNo) {
		this.gameSerialNo = gameSerialNo;
	}

}
