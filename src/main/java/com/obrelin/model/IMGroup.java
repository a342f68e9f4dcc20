/*
 * Serializable data holder for a channel record: id, name, MQTT topic, creator, server, status,
 * category and two long timestamps, with plain getters and setters and a toString for logs.
 */
package com.obrelin.model;

import java.io.Serializable;

public class IMGroup implements Serializable {
    /**
     * Fixed serialization version. Changing it makes groups serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String id;              //频道id
    private String groupName;       //频道名
    private String topic;           //mqtt主题
    private String creatorId;       //创建者id
    private String server;          //区服
    private int status;             //状态
    private String gameGroup;       //频道分类
    private long createTime;        //创建时间
    private long modifyTime;        //修改时间

    /**
     * Only id, groupName and creatorId start as empty strings. topic, server and gameGroup stay
     * null, and status and both timestamps stay 0.
     */
    public IMGroup() {
        this.id = "";
        this.groupName = "";
        this.creatorId = "";
    }

    /**
     * Stores each argument as given, with no null checks.
     */
    public IMGroup(String id, String groupName, String topic, String creatorId, String server, int status, String gameGroup, long createTime, long modifyTime) {
        this.id = id;
        this.groupName = groupName;
        this.topic = topic;
        this.creatorId = creatorId;
        this.server = server;
        this.status = status;
        this.gameGroup = gameGroup;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getCreatorId() {
        return this.creatorId;
    }

    public String getGameGroup() {
        return this.gameGroup;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getId() {
        return this.id;
    }

    public long getModifyTime() {
        return this.modifyTime;
    }

    public String getServer() {
        return this.server;
    }

    public int getStatus() {
        return this.status;
    }

    public String getTopic() {
        return this.topic;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setGameGroup(String gameGroup) {
        this.gameGroup = gameGroup;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    @Override
    public String toString() {
        // The output starts with "Group" rather than the class name and lists every field, so it
        // works in logs as a full dump of the record.
        return "Group [id=" + this.id + ", groupName=" + this.groupName + ", topic=" + this.topic + ", creatorId=" + this.creatorId + ", server=" + this.server + ", status=" + this.status + ", gameGroup=" + this.gameGroup + ", createTime=" + this.createTime + ", modifyTime=" + this.modifyTime + "]";
    }
}
