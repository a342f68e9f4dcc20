/*
 * Empty class whose only role is to carry the two keep annotations; it has no members.
 */
package util;

import com.google.android.gms.common.annotation.KeepForSdk;

import j3.Keep;

@KeepForSdk
@Keep
public class ApiMarker {
}
