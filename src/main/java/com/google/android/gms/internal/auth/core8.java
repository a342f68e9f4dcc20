package com.google.android.gms.internal.auth;

import com.google.android.gms.common.api.Status;

public final class core8 extends zzah {
    public final core9_2 core4;

    public core8(core9_2 operation) {
        this.core4 = operation;
    }

    @Override
    public final void zzc(boolean success) {
        // A true success gives Status.RESULT_SUCCESS. A false one maps to the ERROR (13) status.
        this.core4.setResult(new zzak(success ? Status.RESULT_SUCCESS : new Status(com.google.android.gms.common.api.CommonStatusCodes.ERROR)));
    }
}
