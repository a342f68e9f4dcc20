/*
 * Carries one game-account binding as a plain Serializable holder. Its fourteen fields each have
 * one getter and one setter and no validation. Until set, the strings are null and the primitives
 * are 0 or false, so callers must handle those defaults.
 */
package com.rennotix.autochesstools.model.mine;

import java.io.Serializable;

public class BindUserModel implements Serializable {
    private String grade;
    private String gameId;
    private String gameSerialNo;
    private String nickName;
    private String bindNickName;
    private String avatar;
    /**
     * The field name starts with a capital letter, but its accessors are getUserId and setUserId.
     * Tools that map bean properties see "userId", while tools that read fields directly see
     * "UserId".
     */
    private String UserId;
    /**
     * Stored as an int rather than a boolean, so any integer is accepted; nothing here limits it
     * to 0 and 1.
     */
    private int isBind;
    private String code;  //验证码
    /**
     * The accessors are isDefault and setDefault, so the bean property is named "default", not
     * "isDefault".
     */
    private boolean isDefault;
    private String server;
    private String openid;
    /**
     * A plain int with no range check here; only the code that sets it decides which values are
     * valid.
     */
    private int platform;
    private String serverName;

    public String getAvatar() {
        return avatar;
    }

    public String getBindNickName() {
        return bindNickName;
    }

    public String getCode() {
        return code;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameSerialNo() {
        return gameSerialNo;
    }

    public String getGrade() {
        return grade;
    }

    public int getIsBind() {
        return isBind;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenid() {
        return openid;
    }

    public int getPlatform() {
        return platform;
    }

    public String getServer() {
        return server;
    }

    public String getServerName() {
        return serverName;
    }

    public String getUserId() {
        return UserId;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBindNickName(String bindNickName) {
        this.bindNickName = bindNickName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameSerialNo(String gameSerialNo) {
        this.gameSerialNo = gameSerialNo;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
