/*
 * Wraps a single list of settings items. enableList stays null until set, and the getter hands out
 * the held list itself, so edits through it show up here.
 */
package com.rennotix.autochesstools.model.mine;

import java.util.List;

/**
 * The user's notification settings (LYUserInfoModel.notificationConfigResponse).
 */
public class MessageSetModel implements java.io.Serializable {
    private List<MessageSetItemModel> enableList;

    public List<MessageSetItemModel> getEnableList() {
        return enableList;
    }

    public void setEnableList(List<MessageSetItemModel> enableList) {
        this.enableList = enableList;
    }
}
