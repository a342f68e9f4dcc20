/*
 * Stores one chat message: sendId and myId, appId and clientId, content with its type codes, a
 * timestamp, a topic, and read and violation flags. It extends DBFlow's BaseModel, inheriting that
 * class's save, update and delete methods, and it also implements Serializable. Every field is
 * reached only through a getter and setter that stores the value as given.
 */
package com.rennotix.autochesstools.model.mine;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class UserMessageModel extends BaseModel implements Serializable {
    /**
     * A plain long that is 0 until set; the sixteen fields here carry the same names as the
     * columns of PrivateChatModel_Table.
     */
    private long messageId;

    /**
     * An int kept apart from messageId; setting one never changes the other.
     */
    private int id;
    private String appId;
    private String sendId;//消息发送方ID
    private String myId;//消息接收方ID
    private String clientId;

    private String content;//消息内容
    private int channelType;
    private int actionType;//动作
    private int contentType;
    private int mediumType;
    private long timeStamp;//时间戳

    private String topic;

    /**
     * Starts false and has no link to hasRead.
     */
    private boolean violations;

    /**
     * Starts false, so a new message is unread until setHasRead(true) is called.
     */
    private boolean hasRead = false;//是否已读

    private int msgType;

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
