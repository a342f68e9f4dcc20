/*
 * Phone-based factor info: the factor uid goes into the inherited core2 field and the phone number
 * into its own field, which core3 returns.
 */
package c5;

import app.connection.Preconditions;

import com.google.firebase.auth.core2_2;

/**
 * Both factorUid and phoneNumber go through Preconditions.checkNotEmpty before being stored.
 */
public final class PhoneMultiFactorInfo2 extends core2_2 {

    public final String phoneNumber;

    public PhoneMultiFactorInfo2(String factorUid, String phoneNumber) {
        this.core2 = Preconditions.checkNotEmpty(factorUid);
        this.phoneNumber = Preconditions.checkNotEmpty(phoneNumber);
    }

    @Override
    public final String core3() {
        return phoneNumber;
    }
}
