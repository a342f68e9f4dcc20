/*
 * Holds one chat message with its ids, type codes, timestamp, text, and read and violation flags.
 * Extending DBFlow's BaseModel gives each instance save, update and delete methods that act on the
 * instance itself. Implementing Serializable lets it be passed wherever Java serialization is
 * used. Apart from the hasRead default, every field starts at its Java default until a setter
 * runs.
 */
package com.rennotix.autochesstools.model.mine;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class PrivateChatModel extends BaseModel implements Serializable {
    /**
     * id is an int, while messageId is a long, so the two cannot be used in place of each other.
     */
    private int id;
    private String clientId;
    private long messageId;//消息ID
    private String myId;//玩家标识
    private int actionType;//操作
    private int channelType;//渠道类型
    private int msgType;//消息类型
    private int contentType;//文本格式类型
    /**
     * timeStamp is a long with no stated unit; its values are only usable once callers agree
     * whether it counts seconds or milliseconds.
     */
    private long timeStamp;//时间戳
    private String content;//消息内容文本
    private String topic;
    private String sendId;
    private String appId;

    /**
     * The explicit false matches Java's default, so a new message counts as unread until
     * setHasRead(true) runs.
     */
    private boolean hasRead = false;//是否已读

    private int mediumType;//媒介类型
    /**
     * violations starts false and changes only through setViolations; nothing in this class sets
     * it from the content.
     */
    private boolean violations;//是否违规

    public int getActionType() {
        return actionType;
    }

    public String getAppId() {
        return appId;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getClientId() {
        return clientId;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public int getId() {
        return id;
    }

    public int getMediumType() {
        return mediumType;
    }

    public long getMessageId() {
        return messageId;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getMyId() {
        return myId;
    }

    public String getSendId() {
        return sendId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getTopic() {
        return topic;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public boolean isViolations() {
        return violations;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * content is stored as given, with no null check or length limit.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMediumType(int mediumType) {
        this.mediumType = mediumType;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setViolations(boolean violations) {
        this.violations = violations;
    }


}
