/*
 * A process-wide singleton guarding one pending web sign-in. A caller offers its
 * TaskCompletionSource and is refused while an earlier task is still incomplete.
 */
package c5;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Registers the task of a web sign-in flow; only one flow may be pending at a time.
 */
public final class ReauthHelper {
    private static final ReauthHelper INSTANCE = new ReauthHelper();
    @Nullable
    private TaskCompletionSource<AuthResult> pending;

    private ReauthHelper() {
    }

    public static ReauthHelper getInstance() {
        return INSTANCE;
    }

    /** False when another flow is still pending; otherwise takes the task and returns true. */
    public final synchronized boolean reauthenticate(Activity activity, TaskCompletionSource<AuthResult> taskSource,
            FirebaseAuth firebaseAuth, @Nullable FirebaseUser currentUser) {
        // Because the method is synchronized, the check and the replacement happen as one step, so
        // two concurrent callers cannot both succeed. A completed earlier task is simply replaced.
        if (pending != null && !pending.getTask().isComplete()) {
            return false;
        }
        pending = taskSource;
        return true;
    }
}
