/*
 * Records what the three core11_2 callbacks report. core2 sets isAutoRetrieved, core3 sets
 * isCodeSent, and core4 stores verificationId and verificationCode, which the getters then read
 * back. The fields are public, so they can also be set without the callbacks.
 */
package c5;

import androidx.annotation.Nullable;

import com.google.firebase.auth.core11_2;

public final class VerificationState extends core11_2 {
    public boolean isCodeSent = false;

    public boolean isAutoRetrieved = false;

    public String verificationId;

    public String verificationCode;

    @Override
    public final void core2(boolean isRetrieved) {
        isAutoRetrieved = isRetrieved;
    }

    @Override
    public final void core3(boolean isSent) {
        isCodeSent = isSent;
    }

    @Override
    public final void core4(@Nullable String verificationId, @Nullable String code) {
        // Each call overwrites both values, including with null.
        this.verificationId = verificationId;
        this.verificationCode = code;
    }

    @Nullable
    public final String getVerificationId() {
        return verificationId;
    }

    @Nullable
    public final String getVerificationCode() {
        return verificationCode;
    }

    public final boolean isAutoRetrieved() {
        return isAutoRetrieved;
    }

    public final boolean hasVerificationIdAndCode() {
        // Returns true only if both values are non-null, so a core4 call with either argument null
        // leaves it false.
        return verificationId != null && verificationCode != null;
    }


    public final boolean isCodeSent() {
        return isCodeSent;
    }
}
