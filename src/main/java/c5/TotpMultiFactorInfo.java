package c5;

import app.connection.core20_2;

import com.google.firebase.auth.core3_2;

/**
 * Holds only the factor uid and no other factor details.
 */
public final class TotpMultiFactorInfo extends core3_2 {

    public TotpMultiFactorInfo(String factorUid) {
        this.core2 = core20_2.core8(factorUid);
    }
}
