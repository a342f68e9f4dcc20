package com.google.android.gms.internal.auth;

import com.google.android.gms.common.api.Status;

public final class core8 extends core10_2 {
    public final core9_2 core4;

    public core8(core9_2 operation) {
        this.core4 = operation;
    }

    @Override
    public final void A(boolean success) {
        // A true success gives Status.RESULT_SUCCESS. A false one maps to the core14_2.core6() status.
        this.core4.core2(new core13_2(success ? Status.RESULT_SUCCESS : core14_2.core6()));
    }
}
