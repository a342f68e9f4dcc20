package api;

/**
 * Share page paths, share URLs and app-wide constant values.
 */
 public class  AppConfig {
 /**
  * API URL path for share community dynamic.
  */
 public static String dynamicSharePath ="/share/#/shareDynamic?id=";

 /**
  * URL for share community dynamic.
  */
 public static String dynamicShareUrl ="";

 /**
  * API URL path for share battle formation.
  */
 public static String battleFormationSharePath ="/share/#/battleFormation?id=";


 /**
  * These int fields are compile-time constants, so Java copies their values into the classes that
  * use them; a changed value reaches those classes only once they are recompiled.
  */
 public static final int value2000 =2000;

 /**
  * Same value as value1B but a separate constant, as are value6A/value6B,
  * value10A/value10B/value10C and value120A/value120B; editing one leaves the others unchanged.
  */
 public static final int value1A =1;

 public static final int value5000 =5000;

 public static final int value10A =10;

 public static final int value144 =144;

 public static final int value1B =1;

 public static final int value6A =6;

 public static final int value16 =16;

 public static final int value6B =6;

 public static final int value40 =40;

 /**
  * Endpoint that returns the share server URL.
  */
 public static final String shareServerUrlEndpoint = "https://content.example/shareApi/serverUrl";

 public static final String shortTag = "ly";

 /**
  * File name of the debug configuration file.
  */
 public static final String debugConfigFileName = "example_app_debug_config.txt";

 /**
  * Prefix for chess keys.
  */
 public static final String chessPrefix = "chess_";

 /**
  * Prefix for equipment keys.
  */
 public static final String equipPrefix = "equip_";

 /**
  * App name.
  */
 public static final String appName = "Example_App";

 /**
  * Package name of the game.
  */
 public static final String gamePackageName = "com.example.autochess.google";

 public static final int value18 =18;

 public static final int value9 =9;

 public static final int value10B =10;

 public static final int value500 =500;

 public static final int value50000 =50000;

 public static final int value10000 =10000;

 public static final int value120A =120;

 public static final int value120B =120;

 public static final int value36 =36;

 public static final int value150 =150;

 public static final int value15 =15;

 public static final int value10C =10;

 public static final int value2 =2;

 public static final int value180 =180;

 /**
  * Sixteen hex digits, which encode 8 bytes.
  */
 public static final String hexValue = "ff201d22ba34d3e5";

 /**
  * 44 Base64 characters with one '=' pad, which decode to 32 bytes.
  */
 public static final String base64Value = "qRdLMcW/54YM7JF6m8yt7u2epstxZO1wKs5OoMT7hRY=";

 /**
  * 64 Base64 characters with no padding, which decode to 48 bytes.
  */
 public static final String longBase64Value = "QBVyqVCtZAL1X20n9YWSV+AsySNMsNjRid286U+zzxktpJ7P6aemDaCWSeyKIwE6";


 /**
  * URL for share battle formation.
  */
 public static String battleFormationShareUrl ="";

 /**
  * API URL path for share daily report.
  */
 public static String dailyReportSharePath ="/share/#/dailyReport?id=";

 /**
  * URL for share daily report.
  */
 public static String dailyReportShareUrl ="";

 /**
  * API URL path for share loading.
  */
 public static String loadingIndexSharePath ="/share/#/loadingIndex?id=";

 /**
  * URL for share loading.
  */
 public static String loadingIndexShareUrl ="";

 /**
  * API URL path for share comment details.
  */
 public static String commentDetailsSharePath ="/share/#/commentDetails?id=";

 /**
  * URL for share comment details.
  */
 public static String commentDetailsShareUrl ="";

 /**
  * API URL path for share questions.
  */
 public static String shareQuestionsSharePath ="/share/#/shareQuestions?id=";

 /**
  * URL for share questions.
  */
 public static String shareQuestionsShareUrl ="";

 /**
  * Share base URL, empty by default.
  */
 public static String shareBaseUrl ="";

 /**
  * API URL path for share article.
  */
 public static String articleSharePath ="/share/#/shareArticle?id=";

 /**
  * URL for share article.
  */
 public static String articleShareUrl ="";

 /**
  * API URL path for share video.
  */
 public static String videoSharePath ="/share/#/shareVideo?id=";

 /**
  * URL for share video.
  */
 public static String videoShareUrl ="";

 /**
  * Card, hero and team share pages: utils.CommonUtils.setConfigModel sets each URL to the config's
  * shareUrl plus its path. The first commit names no path for them; these follow the pattern of
  * the paths above.
  */
 public static String cardSharePath ="/share/#/shareCard?id=";

 public static String cardShareUrl ="";

 public static String heroSharePath ="/share/#/shareHero?id=";

 public static String heroShareUrl ="";

 public static String teamSharePath ="/share/#/shareTeam?id=";

 public static String teamShareUrl ="";

 /**
  * The trade web page, from the config (tradeWebUrl).
  */
 public static String tradeWebUrl ="";
}
