/*
 * Pairs a factor uid, kept in the inherited core2 field, with an enrolled MultiFactorInfo that
 * core3 returns; the constructor rejects an empty uid and a null info.
 */
package c5;

import app.connection.Preconditions;

import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.core4_2;

public final class EnrolledFactorInfo extends core4_2 {

    public final MultiFactorInfo info;

    public EnrolledFactorInfo(String factorUid, MultiFactorInfo info) {
        this.core2 = Preconditions.checkNotEmpty(factorUid);
        this.info = Preconditions.checkNotNull(info);
    }

    @Override
    public final MultiFactorInfo core3() {
        return info;
    }
}
