/*
 * Plain mutable holder for one chat message: sender id, text content, four int type codes, target
 * topic and a timestamp. Unlike IMGroup and IMUser, it is not Serializable.
 */
package com.obrelin.model;

public class IMMessage {
    /**
     * A numeric id, while IMGroup and IMUser use String ids.
     */
    private int id;
    private String clientId;                //消息发送者
    private String content;                 //消息内容
    /**
     * The four int codes are stored exactly as given, and nothing in this class checks their
     * range.
     */
    private int channelType;                //频道类型
    private int actionType;                 //动作类型
    private int contentType;                //内容类型
    private int mediumType;                 //消息类型
    private String topic;                   //接收频道
    private long timeStamp;                //时间戳

    /**
     * Leaves every string null and every number 0, so callers fill it through the setters.
     */
    public IMMessage() {

    }

    public IMMessage(int id, String clientId, String content, int channelType, int actionType, int contentType, int mediumType, String topic, long timeStamp) {
        this.id = id;
        this.clientId = clientId;
        this.content = content;
        this.channelType = channelType;
        this.actionType = actionType;
        this.contentType = contentType;
        this.mediumType = mediumType;
        this.topic = topic;
        this.timeStamp = timeStamp;
    }

    /**
     * @param id         消息ID
     * @param clientId   发送者ID
     * @param content    消息内容
     * @param contentType 内容类型
     * @param mediumType 类型
     * @param topic      频道ID
     * @param timeStamp  时间戳
     */
    public IMMessage(int id, String clientId, String content, int contentType, int mediumType, String topic, long timeStamp) {
        // This shorter constructor does not set channelType or actionType, so both stay 0.
        this.id = id;
        this.clientId = clientId;
        this.content = content;
        this.contentType = contentType;
        this.mediumType = mediumType;
        this.topic = topic;
        this.timeStamp = timeStamp;

    }

    public int getActionType() {
        return this.actionType;
    }

    public int getChannelType() {
        return this.channelType;
    }

    public String getClientId() {
        return this.clientId;
    }

    public String getContent() {
        return this.content;
    }

    public int getContentType() {
        return this.contentType;
    }

    public int getId() {
        return this.id;
    }

    public int getMediumType() {
        return this.mediumType;
    }

    /**
     * The timestamp is read and written through getTime and setTime, and toString labels it time,
     * though the field is named timeStamp.
     */
    public long getTime() {
        return this.timeStamp;
    }

    public String getTopic() {
        return this.topic;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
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

    public void setId(int id) {
        this.id = id;
    }

    public void setMediumType(int mediumType) {
        this.mediumType = mediumType;
    }

    public void setTime(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    @Override
    public String toString() {
        // Lists every field under the label "Message", including both type codes that the shorter
        // constructor leaves at 0.
        return "Message [id=" + this.id + ", clientId=" + this.clientId + ", content=" + this.content + ", channelType=" + this.channelType + ", actionType=" + this.actionType + ", contentType=" + this.contentType + ", mediumType=" + this.mediumType + ", topic=" + this.topic + ", time=" + this.timeStamp + "]";
    }
}
