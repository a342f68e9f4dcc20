package k4;

/**
 * The action strings must match the sent intent action exactly.
 */
public class ResponseCodes {
	/**
	 * Intent action to report the presence of a previously installed potentially harmful app.
	 */
	public static final String HARMFUL_APP_INSTALLED_ACTION = "com.google.android.gms.safetynet.action.HARMFUL_APP_INSTALLED";

	/**
	 * Intent action to report that an installation of a potentially harmful app was blocked.
	 */
	public static final String HARMFUL_APP_BLOCKED_ACTION = "com.google.android.gms.safetynet.action.HARMFUL_APP_BLOCKED";

	/**
	 * Intent action to report found potentially harmful apps.
	 */
	public static final String HARMFUL_APPS_FOUND_ACTION = "com.google.android.gms.safetynet.action.HARMFUL_APPS_FOUND";

	/**
	 * CODE_1 to CODE_21 are all distinct, so they can be used together as switch labels.
	 */
	public static final int CODE_9 = 9;

	public static final int CODE_10 = 10;

	public static final int CODE_11 = 11;

	public static final int CODE_12 = 12;

	public static final int CODE_13 = 13;

	public static final int CODE_14 = 14;

	public static final int CODE_15 = 15;

	public static final int CODE_16 = 16;

	public static final int CODE_17 = 17;

	public static final int CODE_18 = 18;

	public static final int CODE_19 = 19;

	public static final int CODE_20 = 20;

	public static final int CODE_21 = 21;

	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;
	public static final int CODE_3 = 3;
	public static final int CODE_4 = 4;
	public static final int CODE_5 = 5;
	public static final int CODE_6 = 6;
	public static final int CODE_7 = 7;
	public static final int CODE_8 = 8;
}
