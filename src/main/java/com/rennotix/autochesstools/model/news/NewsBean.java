/*
 * Serializable value object for one news list entry: a title, news and game type strings, cover
 * and video URLs, a video flag, and comment and like counts. The constructor sets everything
 * except id and thumbNumb, which only their setters fill. A freshly built bean therefore has a
 * null id and a like count of 0. Implementing Serializable lets a bean be written whole through
 * Java serialization.
 */
package com.rennotix.autochesstools.model.news;

import java.io.Serializable;

public class NewsBean implements Serializable {

  public NewsBean(String title,
                  String newsType,
                  String gameType,
                  String coverUrl,
                  String videoUrl,
                  boolean hasVideo,
                  int commentsNumb) {
    this.title = title;
    this.newsType = newsType;
    this.gameType = gameType;
    this.coverUrl = coverUrl;
    this.videoUrl = videoUrl;
    this.hasVideo = hasVideo;
    this.commentsNumb = commentsNumb;
  }

  public int getCommentsNumb() {
    return commentsNumb;
  }

  public String getCoverUrl() {
    return coverUrl;
  }

  public String getGameType() {
    return gameType;
  }

  public String getId() {
    return id;
  }

  public String getNewsType() {
    return newsType;
  }

  public int getThumbNumb() {
    return thumbNumb;
  }

  public String getTitle() {
    return title;
  }

  public String getVideoUrl() {
    return videoUrl;
  }

  /**
   * The flag is stored apart from videoUrl; nothing in this class keeps the two consistent, so
   * callers set both.
   */
  public boolean isHasVideo() {
    return hasVideo;
  }

  public void setCommentsNumb(int commentsNumb) {
    this.commentsNumb = commentsNumb;
  }

  public void setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
  }

  public void setGameType(String gameType) {
    this.gameType = gameType;
  }

  public void setHasVideo(boolean hasVideo) {
    this.hasVideo = hasVideo;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setNewsType(String newsType) {
    this.newsType = newsType;
  }

  public void setThumbNumb(int thumbNumb) {
    this.thumbNumb = thumbNumb;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
  }

  /**
   * Not set by the constructor; it stays null until setId is called.
   */
  private String id;
  private String title;
  private String newsType;
  private String gameType;
  private String coverUrl;      //封面图
  private String videoUrl;
  private boolean hasVideo;

  private int commentsNumb;
  private int thumbNumb;     //点赞数量
}
