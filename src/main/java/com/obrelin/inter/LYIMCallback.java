/*
 * Both methods take Object, so each receiver casts to the type its caller sends.
 */
package com.obrelin.inter;

/**
 * Result of an IM call: a payload (or a code such as "200") on success, an error code on failure.
 */
public interface LYIMCallback {
    void onSuccess(Object result);

    void onFail(Object result);
}
