/*
 * Factor info holding only a non-empty factor uid in the inherited core2 field.
 */
package c5;

import app.connection.Preconditions;

import com.google.firebase.auth.core3_2;

public final class TotpMultiFactorInfo extends core3_2 {

    public TotpMultiFactorInfo(String factorUid) {
        this.core2 = Preconditions.checkNotEmpty(factorUid);
    }
}
