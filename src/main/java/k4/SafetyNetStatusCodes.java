/*
 * Groups SafetyNet status codes 12000 to 12018, which are 18 constants with no 12016. Because the
 * class extends CommonStatusCodes, the common codes can also be reached through it.
 */
package k4;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class SafetyNetStatusCodes extends CommonStatusCodes {
	public static final int STATUS_12000 = 12000;

	public static final int STATUS_12001 = 12001;

	public static final int STATUS_12002 = 12002;

	public static final int STATUS_12003 = 12003;

	public static final int STATUS_12004 = 12004;

	public static final int STATUS_12005 = 12005;

	public static final int STATUS_12006 = 12006;

	public static final int STATUS_12007 = 12007;

	public static final int STATUS_12008 = 12008;

	public static final int STATUS_12009 = 12009;

	public static final int STATUS_12010 = 12010;

	public static final int STATUS_12011 = 12011;

	public static final int STATUS_12012 = 12012;

	public static final int STATUS_12013 = 12013;

	public static final int STATUS_12014 = 12014;

	public static final int STATUS_12015 = 12015;

	public static final int STATUS_12017 = 12017;

	public static final int STATUS_12018 = 12018;

}
