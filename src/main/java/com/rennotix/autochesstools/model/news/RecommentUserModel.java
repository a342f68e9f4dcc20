/*
 * Describes a user shown with a recommend reason: the avatar, avatar frame, nick name, reason text
 * and user id, plus a follow flag that callers can read and change.
 */
package com.rennotix.autochesstools.model.news;

import com.rennotix.autochesstools.model.mine.UserAvatarFrameModel;

public class RecommentUserModel {

    private String avatar;
    private UserAvatarFrameModel frame;

    private String nickName;

    private String recommendReason;

    private String userId;
    /**
     * The accessors are isFollow() and setFollow(boolean), so JavaBeans-style tools see a property
     * named follow, while tools that read fields directly see the name isFollow. The flag starts
     * as false.
     */
    private boolean isFollow;

    public String getAvatar() {
        return avatar;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public UserAvatarFrameModel getFrame() {
        return frame;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public String getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public void setFrame(UserAvatarFrameModel frame) {
        this.frame = frame;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
