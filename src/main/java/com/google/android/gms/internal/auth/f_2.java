package com.google.android.gms.internal.auth;

import com.google.android.gms.common.api.Status;

import app.connection.Preconditions;

import javax.annotation.Nonnull;

public final class f_2 implements com.google.android.gms.auth.api.proxy.ProxyApi.SpatulaHeaderResult
{
    public final Status core2;
    public final String a;

    /**
     * Creates an instance with the given status.
     * @param status the status.
     */
    public f_2(@Nonnull Status status) {
        this.core2 = Preconditions.checkNotNull(status);
        this.a = "";
    }

    /**
     * Creates an instance with the given message.
     * @param message the message.
     */
    public f_2(@Nonnull String message) {
        this.a = Preconditions.checkNotNull(message);
        this.core2 = Status.RESULT_SUCCESS;
    }

    @Override
    public final String getSpatulaHeader() {
        return a;
    }

    @Override
    public final Status getStatus() {
        return this.core2;
    }
}
