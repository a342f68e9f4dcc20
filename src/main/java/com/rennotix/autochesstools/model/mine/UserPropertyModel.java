/*
 * Holds one user's owned roles and avatar frames, along with the roles and the single frame chosen
 * for display, tied to a userId as a Serializable bean with plain accessors.
 */
package com.rennotix.autochesstools.model.mine;

import java.io.Serializable;
import java.util.List;

public class UserPropertyModel implements Serializable {
    private List<UserRoleModel> actors;
    private List<UserAvatarFrameModel> frames;
    /**
     * Kept apart from actors; nothing here checks that the shown roles are among the owned ones.
     */
    private List<UserRoleModel> showActors;
    private UserAvatarFrameModel showFrame;
    private String userId;

    public List<UserRoleModel> getActors() {
        return this.actors;
    }

    public List<UserAvatarFrameModel> getFrames() {
        return this.frames;
    }

    public List<UserRoleModel> getShowActors() {
        return this.showActors;
    }

    public UserAvatarFrameModel getShowFrame() {
        return this.showFrame;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * The setters store the passed list itself, not a copy, so later changes the caller makes to
     * that list show through this object.
     */
    public void setActors(List<UserRoleModel> list) {
        this.actors = list;
    }

    public void setFrames(List<UserAvatarFrameModel> list) {
        this.frames = list;
    }

    public void setShowActors(List<UserRoleModel> list) {
        this.showActors = list;
    }

    public void setShowFrame(UserAvatarFrameModel userAvatarFrameModel) {
        this.showFrame = userAvatarFrameModel;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
