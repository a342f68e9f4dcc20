package com.rennotix.autochesstools.model;

import com.rennotix.autochesstools.model.news.NewsModel;

/**
 * A banner of the news feed: its picture, and either an activity page (style "1" with
 * activityUrl) or the news item it opens (jsonObject).
 */
public class BannerModel extends BaseBannerModel<NewsModel> {
}
