/*
 * Reads and writes app settings in one private SharedPreferences file through static helpers keyed
 * by the string constants below. put and get choose the typed setter or getter from the runtime
 * type of the value or the default, so the default passed to get decides which type is read back.
 * Maps are stored as a JSON array holding one object, and getMap reads back every object it finds.
 * Some keys are built at run time by appending the stored language or user id and the game type to
 * a prefix, so each language, user and game keeps its own value. Writes other than saveMap go
 * through EditorCompat.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装的SharedPreferences帮助类：可以存储的类型有:string int boolean float long 可根据需求继续添加其他类型
 *
 */
public class SpHelper {
    /**
     * Every helper opens this same file, so all the key constants share one namespace and clearAll
     * wipes every one of them.
     */
    public static final String SHARE_DATA_NAME = "share_data";//SP文件名称
    public static final String HOST = "host";//主服域名
    /*****************用户信息相关****************************************************************************************************************/
    public static final String ACCOUNT = "account";//用户登录的账号
    public static final String PHONE_NUMBER = "phoneNumber";//用户phone登录的账号
    public static final String USER_ID = "userId";//用户id
    public static final String SESSION = "session";//session 值
    public static final String AUTO_VIDEO = "autoVideo";//是否自动下载视频
    public static final String DOWNLOAD_ID = "downLoadId";//下载id
    public static final String VERSION = "version";//app版本号
    /**
     * Used as the default user id when building the sign-in keys, so a user with no stored id
     * still gets a valid key.
     */
    public static final String EMPTY_STRING = "";

    /*****************首次是否同意隐私条款相关****************************************************************************************************************/
    public static final String AGREE_PRIVACY = "agreenPrivacy";//是否已经同意隐私条款
    public static final String AGREE_LOGIN = "agreeLogin";//是否已经同意协议登录
    public static final String FIRST_OPEN = "firstOpen";//是否第一次打开app
    public static final String DB_CONUT = "dbconut";//DB 表更新幅度
    public static final String DEVICE_ID = "deviceId";//设备唯一ID

    /*****************社区相关****************************************************************************************************************/
    public static final String COMMUNITY_TIME = "communityTime";//回复完成时间

    /*****************搜索记录****************************************************************************************************************/
    public static final String SEARCH_HISTORY = "searchHistory";//搜索历史
    public static final String SEARCH_NEWS_HISTORY = "searchNewsHistory";//咨询搜索历史

    /****************首次进入提示*****************************************************************************************************************/
    //首次进入对战
    public static final String FIRST_GO_TO_BATTLE = "firstGoToBattle";
    //首次进入战绩
    public static final String FIRST_GO_TO_RECORD = "firstGoToRecord";
    //首次进入战绩详情
    public static final String FIRST_GO_TO_RECORD_DETAIL = "firstGoToRecordDetail";
    //第一次查询战绩的时间
    public static final String GO_TO_RECORD_TIME = "goToRecordTime";
    /** *****************配置相关*************************** */

    //服务器地址
    public static final String SERVER_URL = "ServerUrl";
    //阵容攻略列表缓存
    public static final String ZZQ_DATA = "ZzqData";
    //缓存上报失败的图片地址
    public static final String FAILED_UPLOAD_IMG_URL = "faildUpLoadImgUrl";

    public static final String DATA_BASE_VERSION = "dataBaseVersion";

    //openToken
    public static final String OPEN_TOKEN = "openToken";

    /**********当前游戏类型***********/
    public static final String GAME_TYPE = "gameType";
    /**
     * Values stored under GAME_TYPE. GAME_TYPE_1001 is the default appended when building per-game
     * keys.
     */
    public static final String GAME_TYPE_1001 = "1001";
    public static final String GAME_TYPE_1000 = "1000";
    public static final String GAME_TYPE_1003 = "1003";
    public static final String GAME_TYPE_1004 = "1004";
    public static final String GAME_TYPE_1005 = "1005";

    /**********当前语言***********/
    public static final String LANGUAGE = "language";
    //跳转H5使用的语言ID
    public static final String H5_TRADE_LANGUAGE_ID = "H5_tradeLanguageId";
    //系统语言
    public static final String SYSTEM = "system";
    //中文
    public static final String CHINESE = "chinese";
    //英语
    public static final String ENGLISH = "english";
    //日语
    public static final String JAPANESE = "jpan";
    //越南语
    public static final String VIETNAMESE = "vietnam";
    //韩语
    public static final String KOREAN = "korean";
    //印度尼西亚语/印尼语
    public static final String INDONESIAN = "Indonesian";
    //菲律宾语
    public static final String FILIPINO = "filipino";

    /** 签到缓存 */
    public static final String TODAY_SIGN_TIME = "todaySignTime";

    /** 以下都是任务*/
    //修改阵容时间
    public static final String TODAY_EDIT_TIME = "todayEditTime";

    //点赞时间以及次数
    public static final String TODAY_THUMB_TIME = "todayThumbTime";
    public static final String TODAY_THUMB_NUM = "todayThumbNum";

    //评论时间以及次数
    public static final String TODAY_COMMENT_TIME = "todayCommentTime";
    public static final String TODAY_COMMENT_NUM = "todayCommentNum";

    //发帖时间以及次数
    public static final String TODAY_POST_TIME = "todayPostTime";
    public static final String TODAY_POST_NUM = "todayPostNum";

    //开局时间
    public static final String TODAY_START_TIME = "todayStartTime";
    public static final String TODAY_START_NUM = "todayStartNum";

    //关注时间
    public static final String TODAY_FOLLOW_TIME = "todayFollowTime";
    public static final String TODAY_FOLLOW_NUM = "todayFollowNum";

    //分享时间
    public static final String TODAY_SHARE_TIME = "todayShareTime";
    public static final String TODAY_SHARE_NUM = "todayShareNum";

    //阅读时间
    public static final String TODAY_READ_TIME = "todayReadTime";
    public static final String TODAY_READ_NUM = "todayReadNum";

    //每日提示时间
    public static final String TODAY_NOTICE_TIME = "todayNoticeTime";

    //每日提示展示
    public static final String TODAY_NOTICE_SHOW = "todayNoticeShow";

    //签到提醒标记与其日期
    public static final String SIGN_FLAG = "signFlag";
    /**
     * SIGN_FLAG and SIGN_DATE are prefixes, not keys on their own. getSignFlagKey and
     * getSignDateKey append the user id and game type to them.
     */
    public static final String SIGN_DATE = "signDate";

    //每个分区的默认未勾选框
    public static final String PLATES_NOT_SELECT_PREFIX = "platesNotSelect_";


    /**
     * 以类似hashMap的方式保存参数, 在sp.xml文件中key是你保存的key,value是一个JSONArray, 最后只保存有一个JSONObject在JSONArray中.
     * JSONObject中都是保存了各对key-value键值对
     */
    public static void saveMap(Context context, String key, Map<String, String> map) {
        // Each call replaces the whole map stored under the key. For example, {"a":"1","b":"2"} is
        // saved as the string [{"a":"1","b":"2"}].
        JSONArray jsonArray = new JSONArray();
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        JSONObject object = new JSONObject();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            try {
                // org.json's put removes the name when the value is null, so entries with null
                // values are dropped rather than stored.
                object.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                //写入失败的键值对不放入map
            }
        }
        jsonArray.put(object);
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_DATA_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, jsonArray.toString());
        // This writes with apply directly instead of going through EditorCompat.
        editor.apply();
    }

    /**
     * 移除SharedPreferences文件中的key对应的key-value对
     */
    public static void remove(Context context,String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_DATA_NAME,
                Context.MODE_PRIVATE).edit();
        // Removing a key that is absent leaves the file unchanged.
        editor.remove(key);
        EditorCompat.applyOrCommit(editor);//提交修改
    }

    /**
     * 清除SharedPreferences文件中的所有的key-value对
     *
     * @param context：上下文
     */
    public static void clearAll(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_DATA_NAME,
                Context.MODE_PRIVATE).edit();
        editor.clear();
        // This clears every key in the file, including host, session and language settings.
        EditorCompat.applyOrCommit(editor);//提交修改
    }

    /**
     * 查找SharedPreferences文件中是否存在key对应的key-value对
     *
     * @param className：上下文
     * @param key：key
     * @return 存在就返回true, 不存在返回false
     */
    public static boolean contains(Context className, String key) {
        SharedPreferences sp = className.getSharedPreferences(SHARE_DATA_NAME,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * A null context returns the default without reading anything. A null default, or one of any
     * type outside the five handled, returns null.
     */
    public static Object get(Context className, String key, Object defaultObject) {
        if (className == null) {
            return defaultObject;
        }
        try {
            SharedPreferences sp = className.getSharedPreferences(SHARE_DATA_NAME, Context
                    .MODE_PRIVATE);
            // The default's type picks the getter. If the stored value has another type, the
            // getter throws ClassCastException and the catch returns the default. For example, a
            // value stored by put(ctx, key, 5) read with a default of 0L gives 0L, not 5.
            if (defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            // Every branch returns the same default, so the result is the default for the five
            // handled types and null otherwise.
            if (defaultObject instanceof String) {
                return defaultObject;
            } else if (defaultObject instanceof Integer) {
                return defaultObject;
            } else if (defaultObject instanceof Boolean) {
                return defaultObject;
            } else if (defaultObject instanceof Float) {
                return defaultObject;
            } else if (defaultObject instanceof Long) {
                return defaultObject;
            }
            return null;
        }
    }

    /**
     * 返回保存在SharedPreferences中的文件的所有的k-v对
     */
    public static Map<String, ?> getAll(Context className) {
        SharedPreferences sp = className.getSharedPreferences(SHARE_DATA_NAME,
                Context.MODE_PRIVATE);
        // Per the SharedPreferences contract, callers must not modify the returned map.
        return sp.getAll();
    }

    /**
     * 获取以hashMap的方式保存的参数, 其实参数是保存在一个JSONArray中, 最后只保存有一个JSONObject在JSONArray中, JSONObject中都是保存了各对key-value键值对
     *
     * @param context 上下文
     * @param key     sp 的key
     * @return map
     */
    public static Map<String, String> getMap(Context context, String key) {
        Map<String, String> dataMap = new HashMap<>();
        SharedPreferences mSharedPreferences = context.getSharedPreferences(SHARE_DATA_NAME,
                Context.MODE_PRIVATE);
        // A missing key yields "", and new JSONArray("") throws, so the caller gets an empty map.
        String savedMap = mSharedPreferences.getString(key, "");
        try {
            JSONArray jsonArray = new JSONArray(savedMap);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                JSONArray keyJSONArray = object.names();
                // names() is null for an empty object, which would happen after saving an empty
                // map.
                if (keyJSONArray == null) continue;
                for (int j = 0; j < keyJSONArray.length(); j++) {
                    String name = keyJSONArray.getString(j);
                    // getString turns non-string values into their string form. If several objects
                    // share a name, the later one wins.
                    String value = object.getString(name);
                    dataMap.put(name, value);
                }
            }
        } catch (JSONException e) {
            //转换异常, 什么都不处理
        }
        return dataMap;
    }

    public static String getTodayNoticeShowKey(Context context){
        // With nothing stored, this gives "todayNoticeShow" + "system" + "1001" =
        // "todayNoticeShowsystem1001". Changing the language or game type therefore switches to a
        // separate flag.
        return TODAY_NOTICE_SHOW+(String) get(context, LANGUAGE, SpHelper.SYSTEM)+(String) get(context, GAME_TYPE, SpHelper.GAME_TYPE_1001);
    }

    public static String getTodayNoticeTimeKey(Context context){
        return TODAY_NOTICE_TIME+(String) get(context, LANGUAGE, SpHelper.SYSTEM)+(String) get(context, GAME_TYPE, SpHelper.GAME_TYPE_1001);
    }

    /**
     * Key of the daily sign-in reminder flag, per user and game type.
     */
    public static String getSignFlagKey(Context context){
        // With no user id stored, the key is "signFlag" + "" + "1001" = "signFlag1001".
        return SIGN_FLAG+(String) get(context, USER_ID, EMPTY_STRING)+(String) get(context, GAME_TYPE, SpHelper.GAME_TYPE_1001);
    }

    /**
     * Key of the date (yyyy-MM-dd) the sign-in reminder flag belongs to, per user and game type.
     */
    public static String getSignDateKey(Context context){
        return SIGN_DATE+(String) get(context, USER_ID, EMPTY_STRING)+(String) get(context, GAME_TYPE, SpHelper.GAME_TYPE_1001);
    }

    /**
     * Same as {@link #get(Context, String, Object)}.
     */
    public static Object getValue(Context context, String key, Object defaultObject) {
        return get(context, key, defaultObject);
    }

    /**
     * Same as {@link #put(Context, String, Object)}.
     */
    public static void putValue(Context context, String key, Object object) {
        put(context, key, object);
    }

    /**
     * Same as {@link #remove(Context, String)}.
     */
    public static void removeValue(Context context, String key) {
        remove(context, key);
    }

    /**
     * A null context does nothing. Types outside the five handled are stored as their toString
     * text, so reading them back needs a String default.
     */
    public static void put(Context context, String key, Object object) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_DATA_NAME,
                Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        // The typed write and this commit step must both run; without the apply or commit call,
        // the edit is never saved.
        EditorCompat.applyOrCommit(editor);//提交修改
    }

    /**
     * 优先通过反射调用apply提交, 找不到或调用失败时使用commit
     */
    public static class EditorCompat {
        /**
         * Looked up once when the class is first used, and shared by every write.
         */
        public static final Method APPLY_METHOD = findApplyMethod();

        public static Method findApplyMethod() {
            try {
                final Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                // Returns null if no public apply method is found, which makes every write use
                // commit.
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (APPLY_METHOD != null) {
                    // apply saves in the background without blocking the caller.
                    APPLY_METHOD.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException unused) {
                // fall through
            }
            // Reached when apply is missing or its invocation fails; commit writes synchronously,
            // and its boolean result is ignored here.
            editor.commit();
        }
    }

}
