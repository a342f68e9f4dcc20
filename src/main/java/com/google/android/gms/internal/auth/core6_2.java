package com.google.android.gms.internal.auth;

import android.accounts.Account;

import com.google.android.gms.common.api.Status;

public final class core6_2 extends zzah {
    public final core7_2 core4;

    public core6_2(core7_2 operation) {
        this.core4 = operation;
    }

    @Override
    public final void zzb(Account account) {
        // A null account maps to the ERROR (13) status instead of Status.RESULT_SUCCESS. The account is
        // passed on either way.
        this.core4.setResult(new zzai(account != null ? Status.RESULT_SUCCESS : new Status(com.google.android.gms.common.api.CommonStatusCodes.ERROR), account));
    }
}
