/*
 * Holds one stored news article as a DBFlow BaseModel: its news id, which is the table's primary
 * key, its URL, its content text and an add time. DBNewsContent_Table copies these fields to and
 * from rows through the getters and setters.
 */
package com.rennotix.autochesstools.model.news;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class DBNewsContent extends BaseModel {
  public DBNewsContent(){

  }
  public DBNewsContent(String newsId, String newsUrl,String newsContent,long addTime) {
    this.newsId = newsId;
    this.newsUrl=newsUrl;
    this.addTime = addTime;
    this.newsContent=newsContent;
  }
  public long getAddTime() {
    return addTime;
  }

  public String getNewsContent() {
    return newsContent;
  }

  public String getNewsId() {
    return newsId;
  }

  public String getNewsUrl() {
    return newsUrl;
  }


  public void setAddTime(long addTime) {
    this.addTime = addTime;
  }

  public void setNewsContent(String newsContent) {
    this.newsContent = newsContent;
  }

  public void setNewsId(String newsId) {
    this.newsId = newsId;
  }

  public void setNewsUrl(String newsUrl) {
    this.newsUrl = newsUrl;
  }

  /**
   * Starts as the empty string rather than null, so a model saved without setting it still carries
   * a non-null key.
   */
  private String newsId="";

  private String newsUrl="";

  private String newsContent="";

  private long addTime=0;
}
