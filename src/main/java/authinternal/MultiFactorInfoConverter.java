/*
 * Turns zzwu records into MultiFactorInfo values. The list method maps each record through the
 * single-record converter and keeps only the non-null results, so records without a z0() value are
 * dropped.
 */
package authinternal;

import android.text.TextUtils;

import com.google.android.gms.internal.firebase_auth_api.zzwu;
import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.PhoneMultiFactorInfo;

import app.connection.Preconditions;

import java.util.ArrayList;
import java.util.List;

public final class MultiFactorInfoConverter {
    public static MultiFactorInfo toMultiFactorInfo(zzwu mfaEnrollment) {
        if (mfaEnrollment == null) {
            return null;
        }

        // Only a record whose z0() string is non-empty becomes a PhoneMultiFactorInfo. Null input
        // or an empty z0() yields null.
        if (!TextUtils.isEmpty(mfaEnrollment.z0())) {
            return new PhoneMultiFactorInfo(
                    mfaEnrollment.y0(),
                    mfaEnrollment.x0(),
                    mfaEnrollment.v0(),
                    Preconditions.checkNotEmpty(mfaEnrollment.z0()));
        }

        return null;
    }

    public static List<MultiFactorInfo> toMultiFactorInfoList(List<zzwu> mfaEnrollments) {
        // Null or empty input gives a new empty list rather than null, so callers can iterate
        // without a check.
        if (mfaEnrollments == null || mfaEnrollments.isEmpty()) {
            return new ArrayList<MultiFactorInfo>();
        }

        List<MultiFactorInfo> infos = new ArrayList<>();
        for (zzwu enrollmentInfo : mfaEnrollments) {
            MultiFactorInfo info = toMultiFactorInfo(enrollmentInfo);
            if (info != null) {
                infos.add(info);
            }
        }
        return infos;
    }
}
