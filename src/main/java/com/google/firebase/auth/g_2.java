/*
 * Completion listener that, when the token task ends, starts verification through FirebaseAuth.f.
 * It reads every value from the stored core18_2 at that moment, not at construction.
 */
package com.google.firebase.auth;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.TimeUnit;

/** Once the reCAPTCHA step of a second-factor flow is done, starts the phone verification. */
public final class g_2 implements OnCompleteListener<String> {
    public final FirebaseAuth auth;
    public final core18_2 options;

    public g_2(FirebaseAuth auth, core18_2 options) {
        this.auth = auth;
        this.options = options;
    }

    @Override
    public final void onComplete(@NonNull Task<String> task) {
        String recaptchaToken = task.isSuccessful() ? task.getResult() : null;
        String phoneNumber = options.core11();
        // core10 is read in seconds, the callbacks come from FirebaseAuth.B for this number, and
        // the resend flag is true exactly when core7 is non-null.
        auth.f(phoneNumber, options.core10(), TimeUnit.SECONDS, FirebaseAuth.B(auth, phoneNumber, options.core8()),
                options.core4(), options.core12(), options.core7() != null, null, recaptchaToken);
    }
}
