package authinternal;

import com.google.firebase.auth.internal.zzag;

import tasks.Continuation;
import c5.MultiFactorImpl;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

// This task result will represent either the exception from waiting for the token, or the exception
// from parsing it.
public final class TokenResultParser implements Continuation {
    @Override
    public final Object then(Task task) throws Exception {
        // A failed task passes its exception on as a failed task.
        if (!task.isSuccessful()) {
            return Tasks.forException(task.getException());
        }

        // On success, the result's core8() value goes to zzag.v0.
        return Tasks.forResult(zzag.v0(((com.google.firebase.auth.GetTokenResult) task.getResult()).core8()));
    }

    /**
     * The provider argument is not kept.
     */
    public TokenResultParser(MultiFactorImpl provider) {}
}
