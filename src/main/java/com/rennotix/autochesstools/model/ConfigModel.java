/*
 * Gathers app-wide settings into one mutable bean: text values and links, numeric and boolean
 * switches, nested setting objects, and lists of tips, levels and passport entries. Every accessor
 * is a direct field read or write with no checks or conversions, so the model holds exactly what
 * was stored. Similar switches use different types (String, int, Integer and boolean), and each
 * type has its own unset value (null, 0 or false), which callers must test in the matching way.
 * Nested objects and lists are shared by reference between this model and whoever set or reads
 * them.
 */
package com.rennotix.autochesstools.model;

import com.rennotix.autochesstools.model.community.CommunityVideoSetting;
import com.rennotix.autochesstools.model.news.NewsTipsModel;

import java.util.List;

public class ConfigModel {


    private String accountCancellationAgreement;
    private String appContract;
    private String commentReview;
    private String communityReview;
    /**
     * Nested setting objects such as this one are null until set, so a caller that chains
     * getCommunityVideoSettingResponse() into one of that object's getters must check for null
     * first.
     */
    private CommunityVideoSetting communityVideoSettingResponse;
    private CommonFloatingWindowConfigModel commonFloatingWindowConfig;
    private String commonSchema;
    /**
     * Kept as a String, like qrCodeOpen, millisCoinEnabled and showBindPage; unset reads as null,
     * so calling dailyWarReportOpen.equals(...) on an unset model throws NullPointerException,
     * while calling equals on a constant with the field as its argument just returns false.
     */
    private String dailyWarReportOpen;
    private String devRule;
    /**
     * An int switch, like tradeDirectPurchaseEnabled and boxKeyExchangeEnabled: unset reads as 0,
     * the same as a stored 0.
     */
    private int donutExchangeEnabled;
    /**
     * Boxed Integer, unlike the int switches, so null can mark a value that was never set;
     * unboxing it while null throws NullPointerException, as in int t = getGameMinBindTime() on a
     * fresh model.
     */
    private Integer gameMinBindTime;
    private Integer gameMinUnbindTime;
    private String lpUrl;
    private String millisCoinEnabled;
    /**
     * Holds the MqttConfigModel object itself; getMqttResponse returns that same instance, so its
     * fields can be read without a copy and changes made through it show up here.
     */
    private MqttConfigModel mqttResponse;
    private String openUrl;
    private OssConfig ossConfig;
    /**
     * Free text; no set of allowed values is enforced here.
     */
    private String payMethod;
    private String policy;
    private String qrCodeOpen;
    private String rankRule;
    private String shareUrl;
    private String showBindPage;
    private String team;
    private int tradeDirectPurchaseEnabled;
    /**
     * Primitive booleans default to false, so isTradeEnabled() returns false on a model where
     * setTradeEnabled was never called.
     */
    private boolean tradeEnabled;
    private boolean tradeGiftEnabled;
    private String tradeWebUrl;
    /**
     * Both DataVersion fields need an existing ConfigModel to create their values, because
     * DataVersion is an inner class rather than a static one.
     */
    private DataVersion typeDataResponse;
    private DataVersion typeStyleCssResponse;
    private String vietnamSchema;
    private String weeklyWarReport;
    private String weeklyWarReportOpen;
    private GameConfigModel workshopConfig;
    /**
     * The list fields start as null, not empty, so loops over getTipResponse() or the other lists
     * need a null check; the getters return the stored list itself, so adding to it changes this
     * model.
     */
    private List<NewsTipsModel> communityTipResponse;
    private List<NewsTipsModel> tipResponse;
    private List<UserLevelModel> levelDicts;
    private List<PassportConfigModel> passportDicts;
    private int boxKeyExchangeEnabled;
    /**
     * Stores an OfficialWebsiteConfigModel, whose three strings are reached only through this one
     * field.
     */
    private OfficialWebsiteConfigModel dragonestGameResponse;
    private String dailyWarReportLittleImage;
    private String weeklyWarReportLittleImage;

    public String getAccountCancellationAgreement() {
        return accountCancellationAgreement;
    }

    public String getAppContract() {
        return appContract;
    }

    public String getCommentReview() {
        return commentReview;
    }

    public String getCommunityReview() {
        return communityReview;
    }

    public CommunityVideoSetting getCommunityVideoSettingResponse() {
        return communityVideoSettingResponse;
    }

    public CommonFloatingWindowConfigModel getCommonFloatingWindowConfig() {
        return commonFloatingWindowConfig;
    }

    public String getCommonSchema() {
        return commonSchema;
    }

    public String getDailyWarReportOpen() {
        return dailyWarReportOpen;
    }

    public String getDevRule() {
        return devRule;
    }

    public int getDonutExchangeEnabled() {
        return donutExchangeEnabled;
    }

    /**
     * Returns the boxed value unchanged, so null passes through to the caller.
     */
    public Integer getGameMinBindTime() {
        return gameMinBindTime;
    }

    public Integer getGameMinUnbindTime() {
        return gameMinUnbindTime;
    }

    public String getLpUrl() {
        return lpUrl;
    }

    public String getMillisCoinEnabled() {
        return millisCoinEnabled;
    }

    public MqttConfigModel getMqttResponse() {
        return mqttResponse;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public OssConfig getOssConfig() {
        return ossConfig;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getPolicy() {
        return policy;
    }

    public String getQrCodeOpen() {
        return qrCodeOpen;
    }

    public String getRankRule() {
        return rankRule;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShowBindPage() {
        return showBindPage;
    }

    public String getTeam() {
        return team;
    }

    public int getTradeDirectPurchaseEnabled() {
        return tradeDirectPurchaseEnabled;
    }

    public boolean isTradeEnabled() {
        return tradeEnabled;
    }

    public boolean isTradeGiftEnabled() {
        return tradeGiftEnabled;
    }

    public String getTradeWebUrl() {
        return tradeWebUrl;
    }

    public DataVersion getTypeDataResponse() {
        return typeDataResponse;
    }

    public DataVersion getTypeStyleCssResponse() {
        return typeStyleCssResponse;
    }

    public String getVietnamSchema() {
        return vietnamSchema;
    }

    public String getWeeklyWarReportOpen() {
        return weeklyWarReportOpen;
    }

    public void setAccountCancellationAgreement(String accountCancellationAgreement) {
        this.accountCancellationAgreement = accountCancellationAgreement;
    }

    public void setAppContract(String appContract) {
        this.appContract = appContract;
    }

    public void setCommentReview(String commentReview) {
        this.commentReview = commentReview;
    }

    public void setCommunityReview(String communityReview) {
        this.communityReview = communityReview;
    }

    public void setCommunityVideoSettingResponse(CommunityVideoSetting communityVideoSettingResponse) {
        this.communityVideoSettingResponse = communityVideoSettingResponse;
    }

    public void setCommonFloatingWindowConfig(CommonFloatingWindowConfigModel commonFloatingWindowConfig) {
        this.commonFloatingWindowConfig = commonFloatingWindowConfig;
    }

    public void setCommonSchema(String commonSchema) {
        this.commonSchema = commonSchema;
    }

    public void setDailyWarReportOpen(String dailyWarReportOpen) {
        this.dailyWarReportOpen = dailyWarReportOpen;
    }

    public void setDevRule(String devRule) {
        this.devRule = devRule;
    }

    public void setDonutExchangeEnabled(int donutExchangeEnabled) {
        this.donutExchangeEnabled = donutExchangeEnabled;
    }

    public void setGameMinBindTime(Integer gameMinBindTime) {
        this.gameMinBindTime = gameMinBindTime;
    }

    public void setGameMinUnbindTime(Integer gameMinUnbindTime) {
        this.gameMinUnbindTime = gameMinUnbindTime;
    }

    public void setLpUrl(String lpUrl) {
        this.lpUrl = lpUrl;
    }

    public void setMillisCoinEnabled(String millisCoinEnabled) {
        this.millisCoinEnabled = millisCoinEnabled;
    }

    public void setMqttResponse(MqttConfigModel mqttResponse) {
        this.mqttResponse = mqttResponse;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setOssConfig(OssConfig ossConfig) {
        this.ossConfig = ossConfig;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setQrCodeOpen(String qrCodeOpen) {
        this.qrCodeOpen = qrCodeOpen;
    }

    public void setRankRule(String rankRule) {
        this.rankRule = rankRule;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShowBindPage(String showBindPage) {
        this.showBindPage = showBindPage;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public void setTradeDirectPurchaseEnabled(int tradeDirectPurchaseEnabled) {
        this.tradeDirectPurchaseEnabled = tradeDirectPurchaseEnabled;
    }

    public void setTradeEnabled(boolean tradeEnabled) {
        this.tradeEnabled = tradeEnabled;
    }

    public void setTradeGiftEnabled(boolean tradeGiftEnabled) {
        this.tradeGiftEnabled = tradeGiftEnabled;
    }

    public void setTradeWebUrl(String tradeWebUrl) {
        this.tradeWebUrl = tradeWebUrl;
    }

    public void setTypeDataResponse(DataVersion typeDataResponse) {
        this.typeDataResponse = typeDataResponse;
    }

    public void setTypeStyleCssResponse(DataVersion typeStyleCssResponse) {
        this.typeStyleCssResponse = typeStyleCssResponse;
    }

    public void setVietnamSchema(String vietnamSchema) {
        this.vietnamSchema = vietnamSchema;
    }

    public void setWeeklyWarReportOpen(String weeklyWarReportOpen) {
        this.weeklyWarReportOpen = weeklyWarReportOpen;
    }

    /**
     * weeklyWarReport and weeklyWarReportOpen are separate fields with separate setters; setting
     * one leaves the other unchanged.
     */
    public String getWeeklyWarReport() {
        return weeklyWarReport;
    }

    public void setWeeklyWarReport(String weeklyWarReport) {
        this.weeklyWarReport = weeklyWarReport;
    }

    /**
     * A non-static inner class: each instance keeps a hidden reference to an enclosing
     * ConfigModel, so a plain new DataVersion() compiles only inside ConfigModel instance code,
     * and elsewhere it takes outer.new DataVersion().
     */
    public class DataVersion{

        /**
         * url and version are stored as given; nothing here parses the version or checks the url,
         * so comparing versions is left to callers.
         */
        private String url;
        private String version;

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    public GameConfigModel getWorkshopConfig() {
        return workshopConfig;
    }

    public void setWorkshopConfig(GameConfigModel workshopConfig) {
        this.workshopConfig = workshopConfig;
    }

    public List<NewsTipsModel> getCommunityTipResponse() {
        return communityTipResponse;
    }

    public void setCommunityTipResponse(List<NewsTipsModel> communityTipResponse) {
        this.communityTipResponse = communityTipResponse;
    }

    public List<NewsTipsModel> getTipResponse() {
        return tipResponse;
    }

    public void setTipResponse(List<NewsTipsModel> tipResponse) {
        this.tipResponse = tipResponse;
    }

    public List<UserLevelModel> getLevelDicts() {
        return levelDicts;
    }

    /**
     * Keeps the caller's List object rather than a copy, so later changes the caller makes to that
     * list are visible through getLevelDicts.
     */
    public void setLevelDicts(List<UserLevelModel> levelDicts) {
        this.levelDicts = levelDicts;
    }

    public int getBoxKeyExchangeEnabled() {
        return boxKeyExchangeEnabled;
    }

    public void setBoxKeyExchangeEnabled(int boxKeyExchangeEnabled) {
        this.boxKeyExchangeEnabled = boxKeyExchangeEnabled;
    }

    public List<PassportConfigModel> getPassportDicts() {
        return passportDicts;
    }

    public void setPassportDicts(List<PassportConfigModel> passportDicts) {
        this.passportDicts = passportDicts;
    }

    public OfficialWebsiteConfigModel getDragonestGameResponse() {
        return dragonestGameResponse;
    }

    public void setDragonestGameResponse(OfficialWebsiteConfigModel dragonestGameResponse) {
        this.dragonestGameResponse = dragonestGameResponse;
    }

    public String getDailyWarReportLittleImage() {
        return dailyWarReportLittleImage;
    }

    /**
     * dailyWarReportLittleImage and weeklyWarReportLittleImage are plain strings stored apart from
     * dailyWarReportOpen and weeklyWarReportOpen; nothing here keeps them consistent with each
     * other.
     */
    public void setDailyWarReportLittleImage(String dailyWarReportLittleImage) {
        this.dailyWarReportLittleImage = dailyWarReportLittleImage;
    }

    public String getWeeklyWarReportLittleImage() {
        return weeklyWarReportLittleImage;
    }

    public void setWeeklyWarReportLittleImage(String weeklyWarReportLittleImage) {
        this.weeklyWarReportLittleImage = weeklyWarReportLittleImage;
    }
}
