package com.rennotix.autochesstools.model.community;

import com.rennotix.autochesstools.model.BaseBannerModel;

/**
 * A banner over a community list: style "1" opens activityUrl in a web page, any other style opens the post it carries (jsonObject).
 */
public class CommunityBannerModel extends BaseBannerModel<CommentModel> {
}
