/*
 * Receives the account-change-events reply and passes its status and response, with the
 * TaskCompletionSource given at construction, to the static core4_2.h.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.common.api.Status;

public final class d5_2 extends p4_2 {
    public final TaskCompletionSource core4;

    public d5_2(core4_2 owner, TaskCompletionSource callback) {
        this.core4 = callback;
    }

    @Override
    public final void J(Status status, AccountChangeEventsResponse accountChangeEventsResponse) {
        core4_2.h(status, accountChangeEventsResponse, this.core4);
    }
}
