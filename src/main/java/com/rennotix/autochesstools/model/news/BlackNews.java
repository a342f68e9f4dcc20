/*
 * Holds one row of the BlackNews table as a DBFlow BaseModel: an auto-assigned int id, a news id
 * string, a title, an int status and a long add time. BlackNews_Table reads these fields through
 * the getters when saving and fills them through the setters when loading.
 */
package com.rennotix.autochesstools.model.news;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class BlackNews extends BaseModel {

  public BlackNews(){

  }
  public BlackNews(String newsId, int status, long addTime, String newsTitle) {
    this.newsId = newsId;
    this.status = status;
    this.addTime = addTime;
    this.newsTitle = newsTitle;
  }

  public long getAddTime() {
    return addTime;
  }

  public int getId() {
    return id;
  }

  public String getNewsId() {
    return newsId;
  }
  public String getNewsTitle() {
    return newsTitle;
  }

  public int getStatus() {
    return status;
  }

  public void setAddTime(long addTime) {
    this.addTime = addTime;
  }


  public void setId(int id) {
    this.id = id;
  }

  public void setNewsId(String newsId) {
    this.newsId = newsId;
  }
  public void setNewsTitle(String newsTitle) {
    this.newsTitle = newsTitle;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  /**
   * Stays 0 until updateAutoIncrement in BlackNews_Table stores the key produced by an insert;
   * exists() there treats an id of 0 or less as a row that was never saved.
   */
  private  int id=0;

  private String newsId="";

  private String newsTitle="";

  private int status=0;


  private long addTime=0;
}
