/*
 * Continuation that drops the AuthResult: a successful task becomes an already completed
 * Task<Void> with a null result, and a failed one becomes a task failing with the same exception.
 */
package com.google.firebase.auth;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Turns the result of an unlink into a plain completion. */
public final class i_2 implements Continuation<AuthResult, Task<Void>> {
    public final FirebaseAuth auth;

    public i_2(FirebaseAuth auth) {
        this.auth = auth;
    }

    @Override
    public final Task<Void> then(@NonNull Task<AuthResult> task) {
        if (task.isSuccessful()) {
            return Tasks.forResult(null);
        }
        return Tasks.forException(task.getException());
    }
}
