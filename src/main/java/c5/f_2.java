/*
 * A singleton whose core2 returns an already successful task holding a null token for any input,
 * so a caller continues straight on to verification.
 */
package c5;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

/**
 * The reCAPTCHA step before a phone verification. No reCAPTCHA service is reachable here, so the
 * step completes at once without a token.
 */
public final class f_2 {
    private static final f_2 INSTANCE = new f_2();

    private f_2() {
    }

    public static f_2 core3() {
        return INSTANCE;
    }

    public final Task<String> core2(FirebaseAuth auth, String phoneNumber, Activity activity, boolean enterprise) {
        // Every argument is ignored; callers must accept a null token.
        return Tasks.forResult(null);
    }
}
