/*
 * Callback that hands the status and the possibly null bundle it receives in core20 to the static
 * core4_2.h, together with the task source kept from construction.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;

public final class core3_2 extends n4_2 {
    public final TaskCompletionSource core4;

    public core3_2(core4_2 owner, TaskCompletionSource completionSource) {
        this.core4 = completionSource;
    }

    @Override // com.google.android.gms.internal.auth.n4_2
    public final void core20(Status status, @Nullable Bundle bundle) {
        core4_2.h(status, bundle, this.core4);
    }
}
