/*
 * Plain data holder with no persistence or logic. It carries a resource code, a creation time as a
 * long, a type, a user id and a game serial number. These are set either all at once through the
 * five-argument constructor or one at a time through the setters.
 */
package com.rennotix.autochesstools.model.news;

public class HistoryLoadModel {

  public HistoryLoadModel() {
  }

  public HistoryLoadModel(String resourceCode, long createTime, String type, String userId, String gameSerialNo) {
    this.resourceCode = resourceCode;
    this.createTime = createTime;
    this.type = type;
    this.userId = userId;
    this.gameSerialNo = gameSerialNo;
  }

  public long getCreateTime() {
    return createTime;
  }

  public String getGameSerialNo() {
    return gameSerialNo;
  }

  public String getResourceCode() {
    return resourceCode;
  }

  public String getType() {
    return type;
  }

  public String getUserId() {
    return userId;
  }

  public void setCreateTime(long createTime) {
    this.createTime = createTime;
  }

  public void setGameSerialNo(String gameSerialNo) {
    this.gameSerialNo = gameSerialNo;
  }

  public void setResourceCode(String resourceCode) {
    this.resourceCode = resourceCode;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  /**
   * Zero until set; the no-argument constructor also leaves every String field null.
   */
  private long createTime;

  private String gameSerialNo;

  private String resourceCode;
  private String type;

  private String userId;

}
