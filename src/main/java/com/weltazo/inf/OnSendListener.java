/*
 * Single success callback; unlike NetListener, this interface has no failure method.
 */
package com.weltazo.inf;

/**
 * Told how many stored events a successful upload carried.
 */
public interface OnSendListener {
    void onSuccess(int count);
}
