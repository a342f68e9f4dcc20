/*
 * Turns a zzxb action-code response into an immutable result. The constructor reads the response
 * once: it picks the email and previous email, maps the operation name to an integer code and, for
 * some codes, builds a multi-factor info object. The accessors only return these stored fields,
 * except that core2 hides both emails when the operation code is 4.
 */
package c5;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.firebase_auth_api.zzxb;
import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.core3_2;
import com.google.firebase.auth.core5_2;
import authinternal.MultiFactorInfoConverter;

public final class ActionCodeResultImpl implements core5_2 {

    public final int operation;

    public final String email;
    public final String previousEmail;

    public final core3_2 multiFactorInfo;

    public ActionCodeResultImpl(zzxb response) {
        // When B0() is true the email comes from x0(), otherwise from w0(); previousEmail always
        // comes from w0(), so without B0 the two fields hold the same value.
        this.email = response.B0() ? response.x0() : response.w0();
        this.previousEmail = response.w0();
        // When C0() is false no operation name is read, and the result is fixed to code 3 with no
        // multi-factor info.
        if (!response.C0()) {
            this.operation = 3;
            this.multiFactorInfo = null;
            return;
        }
        String operationName = response.y0();
        byte operationIndex = -1;
        // The first switch turns the name into an intermediate index and the second turns that
        // index into the stored code. For example, RECOVER_EMAIL gives index 4 and then code 2,
        // while a name matching no case keeps index -1.
        switch (operationName) {
            case "VERIFY_EMAIL":
                operationIndex = 1;
                break;
            case "RECOVER_EMAIL":
                operationIndex = 4;
                break;
            case "VERIFY_AND_CHANGE_EMAIL":
                operationIndex = 3;
                break;
            case "EMAIL_SIGNIN":
                operationIndex = 2;
                break;
            case "REVERT_SECOND_FACTOR_ADDITION":
                operationIndex = 5;
                break;
            case "PASSWORD_RESET":
                operationIndex = 0;
        }
        // Unknown request types map to operation 3
        byte operationCode;
        // Resulting codes are PASSWORD_RESET 0, VERIFY_EMAIL 1, RECOVER_EMAIL 2, EMAIL_SIGNIN 4,
        // VERIFY_AND_CHANGE_EMAIL 5 and REVERT_SECOND_FACTOR_ADDITION 6.
        switch (operationIndex) {
            case 0:
                operationCode = 0;
                break;
            case 1:
                operationCode = 1;
                break;
            case 2:
                operationCode = 4;
                break;
            case 3:
                operationCode = 5;
                break;
            case 4:
                operationCode = 2;
                break;
            case 5:
                operationCode = 6;
                break;
            default:
                operationCode = 3;
        }

        this.operation = operationCode;
        // Codes 4 and 3 never carry multi-factor info. For the other codes the flags are tried in
        // the order A0, B0, z0, the first true one decides the object type, and the result is null
        // when none is set.
        if (operationCode != 4 && operationCode != 3) {
            core3_2 actionCodeInfo;
            if (response.A0()) {
                MultiFactorInfo enrolledFactor = MultiFactorInfoConverter.toMultiFactorInfo(response.v0());
                String uid = response.w0();
                actionCodeInfo = new EnrolledFactorInfo(uid, enrolledFactor);
            } else if (response.B0()) {
                // In this branch x0() supplies the factor uid and w0() the phone number, while the
                // other two branches take the uid from w0().
                String uid = response.x0();
                String phoneNumber = response.w0();
                actionCodeInfo = new PhoneMultiFactorInfo2(uid, phoneNumber);
            } else if (response.z0()) {
                String uid = response.w0();
                actionCodeInfo = new TotpMultiFactorInfo(uid);
            } else {
                actionCodeInfo = null;
            }

            this.multiFactorInfo = actionCodeInfo;
        } else {
            this.multiFactorInfo = null;
        }
    }

    @Nullable
    @Override
    public final core3_2 core3() {
        return multiFactorInfo;
    }

    @Override
    public final int core4() {
        return operation;
    }

    @Nullable
    @Override
    public final String core2(int key) {
        // Key 0 yields the email and key 1 the previous email. Any other key, and both keys when
        // the operation code is 4, yield null.
        switch (key) {
            case 0:
                if (this.operation != 4) {
                    return email;
                }
                return null;
            case 1:
                if (this.operation != 4) {
                    return previousEmail;
                }
                return null;
            default:
                return null;
        }
    }
}
