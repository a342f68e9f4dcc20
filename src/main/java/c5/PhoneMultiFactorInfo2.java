package c5;

import app.connection.core20_2;

import com.google.firebase.auth.core2_2;

/**
 * Both factorUid and phoneNumber go through core20_2.core8 before being stored.
 */
public final class PhoneMultiFactorInfo2 extends core2_2 {

    public final String phoneNumber;

    public PhoneMultiFactorInfo2(String factorUid, String phoneNumber) {
        this.core2 = core20_2.core8(factorUid);
        this.phoneNumber = core20_2.core8(phoneNumber);
    }

    @Override
    public final String core3() {
        return phoneNumber;
    }
}
