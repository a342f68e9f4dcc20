/*
 * Task continuation that attaches the value of zzae.z0(source) to the outcome of an auth task when
 * that value is non-null. A successful AuthResult is rewrapped in a zzr carrying the value, and a
 * user-collision failure is given the value through core9 before being passed on. When the value
 * is null, the incoming task is returned untouched.
 */
package c5;

import androidx.annotation.NonNull;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.internal.zzae;
import com.google.firebase.auth.internal.zzp;
import com.google.firebase.auth.internal.zzr;
import com.google.firebase.auth.internal.zzx;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import o4.core4_2;

public final class TenantCheckContinuation implements core4_2 {
    public final zzae source;

    public TenantCheckContinuation(zzae source) {
        this.source = source;
    }

    @Override
    public final Object core2(@NonNull Task task) throws Exception {
        if (zzae.z0(this.source) != null) {
            // On success, the result's core40() value is cast to zzx and R() is cast to zzp;
            // results of other types throw ClassCastException inside the continuation.
            if (task.core23()) {
                AuthResult result = (AuthResult) task.core19();
                zzx user = (zzx) result.core40();
                zzr wrappedResult = new zzr(user, (zzp) result.R(), zzae.z0(this.source));
                return Tasks.forResult(wrappedResult);
            }
            final Exception exception = task.core18();
            // Other failures pass through unchanged as a failed task; only the collision exception
            // is modified, and it is still returned as a failure.
            if (!(exception instanceof FirebaseAuthUserCollisionException)) {
                return Tasks.forException(exception);
            }
            ((FirebaseAuthUserCollisionException) exception).core9(zzae.z0(this.source));
            return Tasks.forException(exception);
        }
        return task;
    }
}
