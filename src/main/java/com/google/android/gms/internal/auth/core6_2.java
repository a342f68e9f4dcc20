package com.google.android.gms.internal.auth;

import android.accounts.Account;

import com.google.android.gms.common.api.Status;

public final class core6_2 extends core10_2 {
    public final core7_2 core4;

    public core6_2(core7_2 operation) {
        this.core4 = operation;
    }

    @Override
    public final void d0(Account account) {
        // A null account maps to the core14_2.core6() status instead of Status.RESULT_SUCCESS. The account is
        // passed on either way.
        this.core4.core2(new core11_2(account != null ? Status.RESULT_SUCCESS : core14_2.core6(), account));
    }
}
