/*
 * Completion listener that captures every argument of one phone verification request at
 * construction and replays them into FirebaseAuth.f once the token task ends. All fields are
 * final, so the request sent is exactly the one built, whatever happens in between.
 */
package com.google.firebase.auth;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** Once the reCAPTCHA step is done, starts the phone verification with its token, if any. */
public final class f_2 implements OnCompleteListener<String> {
    public final FirebaseAuth auth;
    public final String phoneNumber;
    public final long timeout;
    public final TimeUnit unit;
    public final PhoneAuthProvider.core2_2 callbacks;
    public final Activity activity;
    public final Executor executor;
    public final boolean forceResend;

    public f_2(FirebaseAuth auth, String phoneNumber, long timeout, TimeUnit unit, PhoneAuthProvider.core2_2 callbacks,
            Activity activity, Executor executor, boolean forceResend) {
        this.auth = auth;
        this.phoneNumber = phoneNumber;
        this.timeout = timeout;
        this.unit = unit;
        this.callbacks = callbacks;
        this.activity = activity;
        this.executor = executor;
        this.forceResend = forceResend;
    }

    @Override
    public final void onComplete(@NonNull Task<String> task) {
        // A failed task does not stop the request: it still goes ahead with a null token, just as
        // it does when a successful task's result is null.
        String recaptchaToken = task.isSuccessful() ? task.getResult() : null;
        auth.f(phoneNumber, timeout, unit, callbacks, activity, executor, forceResend, null, recaptchaToken);
    }
}
