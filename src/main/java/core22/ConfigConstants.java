/*
 * Shared string constants: keys such as AppKey and auth-code names, literal true and false text,
 * environment names, and header-style names prefixed with f-.
 */
package core22;

/**
 * Define some const strings
 */
public class ConfigConstants {

	public static final String REQUEST_USER_INFO = "RequestUserInfo";
	
	/**
	 * Flags are kept as the text values true and false, not Java booleans.
	 */
	public static final String TRUE = "true";
	
	public static final String FALSE = "false";

	/**
	 * The three environment names online, pre and test.
	 */
	public static final String ONLINE = "online";
	
	public static final String PRE = "pre";
	
	public static final String TEST = "test";

	/**
	 * Names starting with f- share one prefix.
	 */
	public static final String	F_REQ_PROCESS		= "f-reqProcess";
	
    public static final String	F_TRACE_ID			= "f-traceId";
    public static final String	F_P_TRACE_ID		= "f-pTraceId";
    public static final String	F_NET_REQ_START		= "f-netReqStart";

	public static final String APPKEY = "APPKEY";	
	public static final String ENVIRONMENT = "ENVIRONMENT";	

	public static final String AUTH_CODE = "AuthCode";

	public static final String ENABLE_COOKIE = "EnableCookie";
	
	public static final String KEEP_CUSTOM_COOKIE = "KeepCustomCookie";
	
	public static final String ENABLE_SCHEME_REPLACE = "EnableSchemeReplace";
	
	public static final String ENABLE_HTTP_DNS = "EnableHttpDns";
	
	public static final String CHECK_CONTENT_LENGTH = "CheckContentLength";

}
