package api;

/**
 * Server API endpoint paths.
 */
 public class  ApiPaths {
 /**
  * URL path for searching accounts.
  */
 public static final String accountSearch ="/account/search";

 /**
  * URL path for the account's language.
  */
 public static final String accountLanguage ="/account/language";

 /**
  * URL path for the account's privacy settings.
  */
 public static final String accountPrivacySetting ="/account/privacySetting";

 /**
  * URL path for retrieving user information.
  */
 public static final String accountGetUserInfo ="/account/getUserInfo";

 /**
  * URL path for updating user information.
  */
 public static final String accountUpdateUserInfo ="/account/updateUserInfo";

 /**
  * URL path for submitting user suggestions.
  */
 public static final String accountSuggestion ="/account/suggestion";

 /**
  * URL path for account information.
  */
 public static final String accountInfo ="/account/info";

 /**
  * URL path for the account's username.
  */
 public static final String accountUsername ="/account/username";

 /**
  * URL path for batch retrieval of users' information.
  */
 public static final String accountBatchGetUserInfo ="/account/batchGetUserInfo";

 /**
  * URL path for topics of the account.
  */
 public static final String accountTopic ="/account/topic";

 /**
  * URL path for checking whether an account is forbidden.
  */
 public static final String accountValidForbidden ="/account/valid/forbidden";

 /**
  * URL path for retrieving recommended actors.
  */
 public static final String accountRecommendActors ="/account/recommend/actors";

 /**
  * URL path for getting user information for logoff.
  */
 public static final String authGetUserInfoLogoff ="/auth/getUserInfoLogoff";

 /**
  * URL path for applying for a logoff.
  */
 public static final String authLogoffApply ="/auth/logoffApply";

 /**
  * URL path for resetting the password via email.
  */
 public static final String authResetPwdByEmail ="/auth/resetpwdByEmail";

 /**
  * URL path for translating text.
  */
 public static final String authTranslateText ="/auth/translate/translateText";

 /**
  * URL path for translation.
  */
 public static final String authTranslate ="/auth/translate";

 /**
  * URL path for the translation token.
  */
 public static final String authTranslateToken ="/auth/translate/token";

 /**
  * URL path for translating questions.
  */
 public static final String authTranslateQm ="/auth/translate/qm";

 /**
  * URL path for sending a mail code.
  */
 public static final String authSendMailCode ="/auth/sendMailCode";

 /**
  * URL path for combat camp information.
  */
 public static final String combatCampInfo ="/combat/campInfo";

 /**
  * URL path for retrieving combat round information.
  */
 public static final String combatRound ="/combat/round";

 /**
  * URL path for the community state list.
  */
 public static final String communityListOfState ="/community/listofstate";

 /**
  * URL path for community voting.
  */
 public static final String communityVote ="/community/vote";

 /**
  * URL path for publishing a vote.
  */
 public static final String communityPublishVote ="/community/publishVote";

 /**
  * URL path for the community video list.
  */
 public static final String communityVideoList ="/community/video/list";

 /**
  * URL path for getting comments related to recommended lineups.
  */
 public static final String commentListRecommendLineup ="/comment/list/recommendLineup";

 /**
  * URL path for getting comments related to topics.
  */
 public static final String commentListTopic ="/comment/list/topic";

 /**
  * URL path for obtaining the replies to a comment.
  */
 public static final String commentListReply ="/comment/list/reply";

 /**
  * URL path for getting comments related to community.
  */
 public static final String commentListCommunity ="/comment/list/community";

 /**
  * URL path for getting comments on a comment.
  */
 public static final String commentListComment ="/comment/list/comment";

 /**
  * URL path for replying to a comment.
  */
 public static final String commentReply ="/comment/reply";

 /**
  * URL path for getting comment details.
  */
 public static final String commentDetail ="/comment/detail";

 /**
  * URL path for searching game maps.
  */
 public static final String gameMapsSearch ="/game/maps/search";

 /**
  * URL path for fetching details for a specific game map.
  */
 public static final String gameMapsDetail ="/game/maps/detail";

 /**
  * URL path for fetching tags available for game maps.
  */
 public static final String gameMapsTags ="/game/maps/tags";

 /**
  * URL path for following a user.
  */
 public static final String userFollowFollowUser ="/userFollow/followUser";

 /**
  * URL path for the follow list.
  */
 public static final String userFollowList ="/userFollow/list";

 /**
  * URL path for recommended users to follow.
  */
 public static final String userFollowRecommFollowUsers ="/userFollow/recommFollowUsers";

 /**
  * URL path for following users in a batch.
  */
 public static final String userFollowBatchFollowUser ="/userFollow/batchFollowUser";

 /**
  * URL path for getting news of the week.
  */
 public static final String newsWeek ="/news/week";

 /**
  * URL path for the group user level.
  */
 public static final String groupUserLevel ="/group/userlevel";

 /**
  * URL path for user signing.
  */
 public static final String groupSign ="/group/sign";

 /**
  * URL path for sign records.
  */
 public static final String groupSignRecord ="/group/signrecord";

 /**
  * URL path for getting the list of all top topics.
  */
 public static final String topicListOfAllTop ="/topic/listOfAllTop";

 /**
  * URL path for retrieving the topic tip list.
  */
 public static final String topicTipList ="/topic/tip/list";

 /**
  * URL path prefix for getting a topic second tip.
  */
 public static final String topicSecondTipPrefix ="/topic/secondTip/";


 /**
  * URL path for open developers.
  */
 public static final String openDevelopers ="/api/open/developers";

 /**
  * URL path for binding an open account.
  */
 public static final String bindOpen ="/api/bind/open";

 /**
  * URL path for binding an open account.
  */
 public static final String bindOpenAlt ="/api/bind/open";

 /**
  * URL path for binding an account automatically.
  */
 public static final String bindAuto ="/api/bind/auto";


 /**
  * URL path for the OAuth code.
  */
 public static final String apiOauthCode ="/api/oauth/code";

 /**
  * URL path for the open code.
  */
 public static final String openCode ="/api/open/code";

 /**
  * URL path for open binding.
  */
 public static final String openBind ="/api/open/bind";

 /**
  * URL path for pre-binding an account.
  */
 public static final String bindPreBind ="/api/bind/preBind";

 /**
  * URL path for bind hints.
  */
 public static final String bindHint ="/api/bind/hint";

 /**
  * URL path for users AI record.
  */
 public static final String aiWin ="/ai/win";

 /**
  * URL for getting record view.
  */
 public static final String recordView ="/record/view";

 /**
  * URL for records.
  */
 public static final String record ="/record";

 /**
  * URL for topic search.
  */
 public static final String topicSearch ="/topic/search";

 /**
  * URL for sending an open SMS code.
  */
 public static final String openSmsCode ="/api/open/sms/code";

 /**
  * URL for getting community search.
  */
 public static final String communitySearch ="/community/search";

 /**
  * URL for the community follows of the current user.
  */
 public static final String communityMyFollows ="/community/my/follows";

 /**
  * URL for the community follow count of the current user.
  */
 public static final String communityMyFollowCount ="/community/my/followCount";


 /**
  * URL for answering an invite by QM.
  */
 public static final String qmInviteAnswer ="/qm/invite/answer";

 /**
  * URL for QM search.
  */
 public static final String qmSearch ="/qm/search";

 /**
  * URL for QM.
  */
 public static final String qmRoot ="/qm";

 /**
  * URL for the QM list.
  */
 public static final String qmList ="/qm/list";

 /**
  * URL for QM comments.
  */
 public static final String qmComment ="/qm/comment";

 /**
  * URL for the QM banner list.
  */
 public static final String bannerQmList ="/banner/qm/list";

 /**
  * URL for resetting the password SMS code.
  */
 public static final String authResetPwdSmsCode ="/auth/resetpwdSmsCode";

 /**
  * URL for mobile registration.
  */
 public static final String authMobileRegister ="/auth/mobile/register";

 /**
  * URL for checking the password reset code.
  */
 public static final String authResetPwdCodeCheck ="/auth/resetpwdCodeCheck";

 /**
  * List path suffix.
  */
 public static final String listSuffix ="/list";

 /**
  * URL for top topics.
  */
 public static final String topicListTop ="/topic/listTop";

 /**
  * URL for getting one topic.
  */
 public static final String topicGetOne ="/topic/getOne";

 /**
  * URL for comments.
  */
 public static final String comment ="/comment";

 /**
  * URL for comments.
  */
 public static final String commentAlt ="/comment";

 /**
  * URL for liking a comment.
  */
 public static final String thumbComment ="/thumb/comment";

 /**
  * URL for liking a comment.
  */
 public static final String thumbCommentAlt ="/thumb/comment";

 /**
  * URL for recommended topics.
  */
 public static final String topicRecommend ="/topic/recommend";

 /**
  * URL for getting the server environment URL.
  */
 public static final String serverEnvUrl ="http://downloads.example/version/server_env_url";

 /**
  * URL for recommended topic articles.
  */
 public static final String topicRecommendArticle ="/topic/recommend/article";

 /**
  * URL for zzq data.
  */
 public static final String dataZzq ="/data/zzq";

 /**
  * URL for zzq online times.
  */
 public static final String dataZzqOnlineTimes ="/data/zzq/onlinetimes";

 /**
  * URL for zizouqi data.
  */
 public static final String dataZizouqi ="/data/zizouqi";

 /**
  * URL for community state.
  */
 public static final String communityState ="/community/state";

 /**
  * URL for the community banner list.
  */
 public static final String bannerCommunityList ="/banner/community/list";

 /**
  * URL for plate selection.
  */
 public static final String plateSelect ="/plate/select";

 /**
  * URL for community replies.
  */
 public static final String communityReply ="/community/reply";

 /**
  * URL for the current user's community content.
  */
 public static final String communityMe ="/community/me";

 /**
  * URL for recommended lineup comments.
  */
 public static final String recommendLineupsComment ="/recommendLineups/comment";

 /**
  * URL for community publishing.
  */
 public static final String communityPublish ="/community/publish";

 /**
  * URL for getting the server URL.
  */
 public static final String apiServerUrl ="/api/serverUrl";

 /**
  * URL for community comments.
  */
 public static final String communityComment ="/community/comment";

 /**
  * URL for community resources.
  */
 public static final String communityResource ="/community/resource";

 /**
  * URL for combat information.
  */
 public static final String combatInformation ="/combat/information";

 /**
  * URL for combat information by user ID.
  */
 public static final String combatInformationByUserId ="/combat/informationByUserId";

 /**
  * URL for other combat information.
  */
 public static final String combatOtherInfo ="/combat/other/info";

 /**
  * URL for combat information by nickname.
  */
 public static final String combatInformationByNickname ="/combat/informationByNickname";

 /**
  * URL for combat camp.
  */
 public static final String combatCamp ="/combat/camp";

 /**
  * URL for common relations.
  */
 public static final String relationCommon ="/relation/common";

 /**
  * URL for common chess data.
  */
 public static final String chessCommon ="/chess/common";

 /**
  * URL for relation rank.
  */
 public static final String relationRank ="/relation/rank";

 /**
  * URL for the system configuration.
  */
 public static final String apiSysConfig ="/api/sysconfig";

 /**
  * URL for chess rank.
  */
 public static final String chessRank ="/chess/rank";

 /**
  * URL for the configuration.
  */
 public static final String apiConfig ="/api/config";

 /**
  * URL for login.
  */
 public static final String authLogin ="/auth/login";

 /**
  * URL for checking whether a mobile number exists.
  */
 public static final String authMobileExist ="/auth/mobile/exist";

 /**
  * URL for SMS registration.
  */
 public static final String authSmsRegister ="/auth/sms/register";

 /**
  * URL for the SMS login code.
  */
 public static final String authSmsLoginCode ="/auth/sms/login/code";


 /**
  * URL path for OAuth open items.
  */
 public static final String oauthOpenItems ="/oauth/open/items";

 /**
  * URL path for the OAuth open scene.
  */
 public static final String oauthOpenScene ="/oauth/open/scene";

 /**
  * URL path for OAuth open players.
  */
 public static final String oauthOpenPlayers ="/oauth/open/players";

 /**
  * Endpoint for sending an open email code.
  */
 public static final String openEmailCode ="/api/open/email/code";

 /**
  * Endpoint for country information.
  */
 public static final String openCountry ="/api/open/country";


 /**
  * URL path for the open token.
  */
 public static final String openToken ="/api/open/token";

 /**
  * URL path for open token login.
  */
 public static final String openTokenLogin ="/api/open/token/login";

 /**
  * URL path for game strategies.
  */
 public static final String openGameStrategies ="/api/open/game/strategies";

 /**
  * URL path for game strategies.
  */
 public static final String openGameStrategiesAlt ="/api/open/game/strategies";

 /**
  * URL path for game strategy components.
  */
 public static final String openGameStrategiesComponent ="/api/open/game/strategies/component";

 /**
  * URL path for game strategy details in a batch.
  */
 public static final String openGameStrategiesDetailBatch ="/api/open/game/strategies/detail/batch";

 /**
  * URL path for game strategy versions.
  */
 public static final String openGameStrategyVersions ="/api/open/game/strategies/strategyCode/versions";

 /**
  * URL path for the online game strategy version.
  */
 public static final String openGameStrategyOnlineVersion ="/api/open/game/strategies/strategyCode/versions/version/online";

 /**
  * URL path for the open OSS signature.
  */
 public static final String openOssSignM ="/api/open/oss/sign/m";

 /**
  * URL path for the registration email code.
  */
 public static final String authRegisterEmailCode ="/auth/register/email-code";

 /**
  * URL path for email registration.
  */
 public static final String authRegisterEmail ="/auth/email/register";

 /**
  * URL path for checking the user order.
  */
 public static final String authCheckUserOrder ="/auth/checkUserOrder";

 /**
  * URL path for resetting the password.
  */
 public static final String authResetPassword ="/auth/resetPassword";

 /**
  * URL path for chat message push.
  */
 public static final String msgPushChat ="/api/msgPush/chat";

 /**
  * URL path for show synchronization.
  */
 public static final String showSync ="/api/show/sync";

 /**
  * URL path for the user follow rank.
  */
 public static final String userFollowRank ="/userFollow/userFollowRank";

 /**
  * URL path for rank v.
  */
 public static final String rankV ="/rank/v";

 /**
  * URL path for rank n.
  */
 public static final String rankN ="/rank/n";

 /**
  * URL path for rank m.
  */
 public static final String rankM ="/rank/m";

 /**
  * URL path for rank o.
  */
 public static final String rankO ="/rank/o";

 /**
  * URL path for the gamer rank.
  */
 public static final String rankGamerRank ="/rank/gamerRank";

 /**
  * URL path for gamer information.
  */
 public static final String rankGamerInfo ="/rank/gamerInfo";

 /**
  * URL path for relation recommendations.
  */
 public static final String relationRecommend ="/relation/recommend";


 /**
  * URL for recommendLineups.
  */
 public static final String recommendLineups ="/recommendLineups";

 /**
  * URL prefix for recommendLineups.
  */
 public static final String recommendLineupsPrefix ="/recommendLineups/";

 /**
  * URL path for retrieving recommended lineups of this week.
  */
 public static final String recommendLineupsWeekList ="/recommendLineups/weekList";

 /**
  * URL path for retrieving the recommended lineup list.
  */
 public static final String recommendLineupsRecommendList ="/recommendLineups/recommandLineupList";

 /**
  * URL prefix for recommendLineups.
  */
 public static final String recommendLineupsBase ="/recommendLineups/";

 /**
  * URL path for favorite lineups.
  */
 public static final String recommendLineupsFavorite ="/recommendLineups/favoriteLineup";

 /**
  * URL path for searching recommended lineups.
  */
 public static final String recommendLineupsSearch ="/recommendLineups/search";

 /**
  * URL for recommendLineups.
  */
 public static final String recommendLineupsRoot ="/recommendLineups";


 /**
  * Endpoint for reporting.
  */
 public static final String blackReport ="/black/report";

 /**
  * Endpoint for blocking topics.
  */
 public static final String blackTopic ="/black/topic";

 /**
  * Endpoint for managing user block list.
  */
 public static final String blackUser ="/black/user";

 /**
  * Endpoint for retrieving blocked user IDs.
  */
 public static final String blackUserIdList ="/black/userIdList";

 /**
  * Endpoint for scanning pictures on OSS.
  */
 public static final String ossScanPic ="/oss/scanPic";

 /**
  * Endpoint for the OSS signature.
  */
 public static final String ossSign ="/oss/sign";

 /**
  * Endpoint for checking if a user is blocked or not.
  */
 public static final String blackIsBlack ="/black/isBlack";

 /**
  * Endpoint for retrieving group task exp list.
  */
 public static final String groupTaskExpList ="/group/taskexp/list";

 /**
  * Endpoint for updating group task process.
  */
 public static final String groupUpdateTaskProcess ="/group/updateTaskProcess";

 /**
  * Endpoint for retrieving the user's accomplished tasks.
  */
 public static final String groupUserAccomplishTasks ="/group/userAccomplishtasks";

 /**
  * Endpoint for retrieving user tasks information.
  */
 public static final String groupUserTaskList ="/group/usertask/list";

 /**
  * Endpoint for retrieving news for a specific day.
  */
 public static final String newsDay ="/news/day";

 /**
  * Endpoint for adding or canceling user favorites.
  */
 public static final String favoriteAddOrCancel ="/favorite/addOrCancel";

 /**
  * Endpoint for retrieving the list of user favorites.
  */
 public static final String favoriteList ="/favorite/list";

 /**
  * Endpoint for message of the current user.
  */
 public static final String messageMe ="/message/me";

 /**
  * Endpoint for message notification configuration.
  */
 public static final String messageNotifyConf ="/message/notifyConf";

 /**
  * Endpoint for the slang list.
  */
 public static final String slangList ="/slang/list";

 /**
  * Endpoint for game asset exchange.
  */
 public static final String tradeGameAssetExchange ="/trade/gameasset/exchange";

 /**
  * Endpoint for the game asset log.
  */
 public static final String tradeGameAssetLog ="/trade/gameasset/log";

 /**
  * Endpoint for the item gift fee.
  */
 public static final String tradeItemGiftFee ="/trade/itemGiftFee";

 /**
  * Endpoint for user item types.
  */
 public static final String tradeUserItemType ="/trade/userItemType";

 /**
  * Endpoint for user items by page.
  */
 public static final String tradeUserItemOfPage ="/trade/userItemOfPage";

 /**
  * Endpoint for selling an item.
  */
 public static final String tradeItemSale ="/trade/itemSale";

 /**
  * Endpoint for retrieving currency config.
  */
 public static final String tradeCurrencyConfig ="/trade/currency/config";

 /**
  * Endpoint for retrieving currency config.
  */
 public static final String tradeCurrencyConfigAlt ="/trade/currency/config";

 /**
  * Endpoint for the user shop.
  */
 public static final String tradeUserShop ="/trade/usershop";

 /**
  * Endpoint for the user order count.
  */
 public static final String tradeUserOrderCount ="/trade/userOrderCount";

 /**
  * Endpoint for item prices.
  */
 public static final String tradeItemPrice ="/trade/itemPrice";

 /**
  * Endpoint for searching items.
  */
 public static final String tradeItemSearch ="/trade/itemSearch";

 /**
  * Endpoint for retrieving the new item list.
  */
 public static final String tradeItemNewList ="/trade/itemNewList";

 /**
  * Endpoint for item sale information.
  */
 public static final String tradeUserItemSaleInfo ="/trade/itemSaleInfo";

 /**
  * Endpoint for item sale information in a batch.
  */
 public static final String tradeItemSaleInfos ="/trade/itemSaleInfos";

 /**
  * Endpoint for item labels.
  */
 public static final String tradeItemLabel ="/trade/itemLabel";

 /**
  * Endpoint for item search words.
  */
 public static final String tradeItemSearchWord ="/trade/itemSearch/word";

 /**
  * Endpoint for retrieving the item list.
  */
 public static final String tradeItemList ="/trade/itemList";

 /**
  * Endpoint for buying an item.
  */
 public static final String tradeItemBuy ="/trade/itemBuy";

 /**
  * Endpoint for putting an item offline.
  */
 public static final String tradeItemOffline ="/trade/itemOffline";

 /**
  * Endpoint for gifting an item.
  */
 public static final String tradeItemGift ="/trade/itemGift";

 /**
  * Endpoint for trade notices.
  */
 public static final String tradeNotices ="/trade/notices";

 /**
  * Endpoint for trade notices.
  */
 public static final String tradeNoticesAlt ="/trade/notices";

 /**
  * Endpoint for retrieving currency logs.
  */
 public static final String tradeCurrencyLogs ="/trade/currency/logs";

 /**
  * Endpoint for retrieving trade account record.
  */
 public static final String tradeAccountRecord ="/trade/accountRecord";

 /**
  * Endpoint for retrieving deal price record.
  */
 public static final String tradeDealPriceRecord ="/trade/dealPriceRecord";

 /**
  * Endpoint for the bag configuration.
  */
 public static final String tradeBagConfig ="/trade/bag/config";

 /**
  * Endpoint for the trade amount.
  */
 public static final String tradeAmount ="/trade/amount";

 /**
  * Endpoint for retrieving recharge logs.
  */
 public static final String tradeCurrencyRechargeLogs ="/trade/currency/recharge-logs";

 /**
  * Endpoint for recharge orders.
  */
 public static final String tradeCurrencyRechargeOrder ="/trade/currency/recharge/order";

 /**
  * Endpoint for recharge.
  */
 public static final String tradeCurrencyRecharge ="/trade/currency/recharge";

 /**
  * Endpoint for union channel authorization.
  */
 public static final String tradeCurrencyUnionChannelAuth ="/trade/currency/union-channel-auth";

 /**
  * Endpoint for recharge order status.
  */
 public static final String tradeCurrencyRechargeOrderStatus ="/trade/currency/recharge/order/status";

 /**
  * Endpoint for custom recharge orders.
  */
 public static final String tradeCurrencyRechargeOrderCustom ="/trade/currency/recharge/order/custom";

 /**
  * Player room.
  */
 public static final String teamPlayerRoom ="/team/playerRoom";

 /**
  * List of team rooms.
  */
 public static final String teamRooms ="/team/rooms";

 /**
  * Team Rule list.
  */
 public static final String teamRuleList ="/team/ruleList";

 /**
  * Team player record.
  */
 public static final String teamPlayerRecord ="/team/playerRecord";

 /**
  * Team room config.
  */
 public static final String teamRoomsConfig ="/team/rooms/config";

 /**
  * Team create.
  */
 public static final String teamCreate ="/team/create";

 /**
  * Quick team join.
  */
 public static final String teamQuickJoin ="/team/quick/join";

 /**
  * Searching for teams to join.
  */
 public static final String teamSearchJoin ="/team/search/join";

 /**
  * Join team room.
  */
 public static final String teamRoomsJoin ="/team/rooms/join";

 /**
  * Team room info.
  */
 public static final String teamRoomInfo ="/team/room/info";

 /**
  * National logo list.
  */
 public static final String nationalLogoList ="/nationalLogo/list";


 /**
  * vote detail base.
  */
 public static final String voteDetailBase ="/topic/voteDetail";

 /**
  * vote base.
  */
 public static final String voteBase ="/topic/vote";


 /**
  * Hot QM list.
  */
 public static final String qaListAwesome ="/qm/list/hot";

 /**
  * Community banner list of world.
  */
 public static final String bannerCommunityListOfWorld ="/banner/community/listOfWorld";

}
