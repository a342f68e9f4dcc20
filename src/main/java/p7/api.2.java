package p7;

import android.app.Activity;

import com.alibaba.sdk.android.oss.OSS;
import com.weltazo.tool.GamerCenter;
import com.rennotix.autochesstools.model.AppConfigModel;
import com.rennotix.autochesstools.model.ConfigModel;
import com.rennotix.autochesstools.model.LYUserInfoModel;
import com.rennotix.autochesstools.model.PassportConfigModel;
import com.rennotix.autochesstools.model.community.PlateModel;
import com.rennotix.autochesstools.model.mine.BindUserModel;
import com.rennotix.autochesstools.model.mine.SignTaskModel;
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.model.tools.EquipModel;
import com.rennotix.autochesstools.model.tools.MonsterModel;
import com.rennotix.autochesstools.model.tools.RaceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class api {
    public static final String TAG = "CacheDataManage";
    /**
     * volatile is required for the double-checked locking in getInstance; without it, another
     * thread could see a partly constructed instance.
     */
    public static volatile api instance; // 单例
    public GamerCenter gamerCenter;
    public ConfigModel config;
    public OSS oss; // oss客户端
    public boolean debugMode;
    /**
     * Sent as the "language" header on every request. Setting it to null makes requestBuilder
     * throw.
     */
    public String language = "zh_CN";
    public String gameSerialNo;
    public int loginType = 0;
    public boolean autoRefresh;
    public boolean bindChecked;
    public boolean initialized;
    public boolean ready;
    public AppConfigModel appConfig; // 应用配置
    public Map<String, PassportConfigModel> passportConfigs;
    public String session, openId;
    public Map<String, String> extraParams;
    public LYUserInfoModel userInfo; // 用户信息
    public BindUserModel bindUser;
    public List<BindUserModel> bindUsers;
    public List<SignTaskModel> signTasks;
    public Locale locale;
    public boolean loginChecked;
    /**
     * These list fields start empty, but clearRefreshData and clearUserData set some of them to
     * null, so getters may return null afterwards.
     */
    public List<Activity> activities = new ArrayList<>();
    public List<String> unselectedPlates = new ArrayList<>();
    public List<PlateModel> plates = new ArrayList<>();
    public List<CareerModel> careers = new ArrayList<>();
    public List<RaceModel> races = new ArrayList<>();
    public List<EquipModel> equips = new ArrayList<>();
    public List<ChessModel> chessModels = new ArrayList<>();
    public List<MonsterModel> monsters = new ArrayList<>();

    public static api getInstance() {
        if (instance == null) {
            synchronized (api.class) {
                if (instance == null) {
                    instance = new api();
                }
            }
        }
        return instance;
    }

    /**
     * Sets the fields to null, not to empty lists; getChessModels, getSignTasks and getPlates then
     * return null until they are set again.
     */
    public void clearRefreshData() {
        chessModels = null;
        openId = null;
        signTasks = null;
        plates = null;
    }

    /**
     * Never returns null, because a null session is replaced with "" here. This keeps the
     * "session" header valid even after setSession(null).
     */
    public String getSession() {
        if (session == null) {
            session = "";
        }
        return session;
    }

    /**
     * The session becomes "" rather than null, so requests still carry an empty session header
     * after logout.
     */
    public void clearUserData() {
        session = "";
        userInfo = null;
        bindUsers = null;
        unselectedPlates = null;
        signTasks = null;
        bindUser = null;
    }

    public void setCareers(List<CareerModel> careers) {
        this.careers = careers;
    }

    public void setChessModels(List<ChessModel> chessModels) {
        this.chessModels = chessModels;
    }

    /**
     * After any call, getConfig is non-null. Before the first call it returns null, and
     * uploadImage then fails through onError.
     */
    public void setConfig(ConfigModel config) {
        this.config = config == null ? new ConfigModel() : config;
    }

    public List<ChessModel> getChessModels() {
        return chessModels;
    }

    public ConfigModel getConfig() {
        return config;
    }

    public String getOpenId() {
        return openId;
    }

    public List<EquipModel> getEquips() {
        return equips;
    }

    public String getGameSerialNo() {
        return gameSerialNo;
    }

    public GamerCenter getGamerCenter() {
        return gamerCenter;
    }

    public String getLanguage() {
        return language;
    }

    public int getLoginType() {
        return loginType;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public Locale getLocale() {
        return locale;
    }

    public LYUserInfoModel getUserInfo() {
        return userInfo;
    }

    public List<MonsterModel> getMonsters() {
        return monsters;
    }

    /**
     * Null until setOss is called; uploadImage checks for that.
     */
    public OSS getOss() {
        return oss;
    }

    public Map<String, PassportConfigModel> getPassportConfigs() {
        return passportConfigs;
    }

    public List<PlateModel> getPlates() {
        return plates;
    }

    public List<RaceModel> getRaces() {
        return races;
    }

    public List<SignTaskModel> getSignTasks() {
        return signTasks;
    }

    public boolean isLoginChecked() {
        return loginChecked;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isBindChecked() {
        return bindChecked;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isReady() {
        return ready;
    }

    public void setActivities(List<Activity> activities) {
        this.activities = activities;
    }

    public void setLoginChecked(boolean loginChecked) {
        this.loginChecked = loginChecked;
    }

    public void setAppConfig(AppConfigModel appConfig) {
        this.appConfig = appConfig;
    }

    public void setBindUser(BindUserModel bindUser) {
        this.bindUser = bindUser;
    }

    public void setBindUsers(List<BindUserModel> bindUsers) {
        this.bindUsers = bindUsers;
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public void setUnselectedPlates(List<String> unselectedPlates) {
        this.unselectedPlates = unselectedPlates;
    }

    public AppConfigModel getAppConfig() {
        return appConfig;
    }

    public BindUserModel getBindUser() {
        return bindUser;
    }

    public List<BindUserModel> getBindUsers() {
        return bindUsers;
    }

    public List<String> getUnselectedPlates() {
        return unselectedPlates;
    }

    public List<CareerModel> getCareers() {
        return careers;
    }

    public void setGameSerialNo(String gameSerialNo) {
        this.gameSerialNo = gameSerialNo;
    }

    public void setEquips(List<EquipModel> equips) {
        this.equips = equips;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setGamerCenter(GamerCenter gamerCenter) {
        this.gamerCenter = gamerCenter;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public void setUserInfo(LYUserInfoModel userInfo) {
        this.userInfo = userInfo;
    }

    public void setMonsters(List<MonsterModel> monsters) {
        this.monsters = monsters;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setOss(OSS oss) {
        this.oss = oss;
    }

    public void setPassportConfigs(Map<String, PassportConfigModel> passportConfigs) {
        this.passportConfigs = passportConfigs;
    }

    public void setPlates(List<PlateModel> plates) {
        this.plates = plates;
    }

    public void setBindChecked(boolean bindChecked) {
        this.bindChecked = bindChecked;
    }

    public void setRaces(List<RaceModel> races) {
        this.races = races;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setSignTasks(List<SignTaskModel> signTasks) {
        this.signTasks = signTasks;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
