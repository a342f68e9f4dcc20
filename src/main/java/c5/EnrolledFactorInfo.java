package c5;

import app.connection.core20_2;

import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.core4_2;

/**
 * Pairs a factor uid with an enrolled MultiFactorInfo, which core3 returns unchanged.
 */
public final class EnrolledFactorInfo extends core4_2 {

    public final MultiFactorInfo info;

    public EnrolledFactorInfo(String factorUid, MultiFactorInfo info) {
        this.core2 = core20_2.core8(factorUid);
        this.info = core20_2.core12(info);
    }

    @Override
    public final MultiFactorInfo core3() {
        return info;
    }
}
