/*
 * A process-wide singleton holding two nullable tasks. restoreState empties a named preferences
 * file, and restoreAuth sets both tasks to null. Nothing else in the class writes the tasks, so
 * the getters then return null.
 */
package c5;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Holds the result of a web sign-in that finished while the app's process was gone, to be picked
 * up once the app is back. No such flow runs here, so nothing is pending until one is set.
 */
public final class PendingResultHelper {
    private static final PendingResultHelper INSTANCE = new PendingResultHelper();
    @Nullable
    private Task<AuthResult> result;
    @Nullable
    private Task<String> token;

    private PendingResultHelper() {
    }

    public static PendingResultHelper getInstance() {
        return INSTANCE;
    }

    @Nullable
    public final Task<AuthResult> getResult() {
        return result;
    }

    @Nullable
    public final Task<String> getToken() {
        return token;
    }

    /** Drops what an earlier process left behind. */
    public final void restoreState(Context context) {
        // Mode 0 is private mode; apply writes asynchronously, so the cleared file may reach disk
        // after this returns.
        context.getSharedPreferences("com.google.firebase.auth.internal.ProcessDeathHelper", 0).edit().clear().apply();
    }

    /** Nothing was left pending for this instance. */
    public final void restoreAuth(FirebaseAuth firebaseAuth) {
        result = null;
        token = null;
    }
}
