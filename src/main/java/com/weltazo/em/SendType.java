/*
 * Four upload states a stored event can be marked with.
 */
package com.weltazo.em;

/**
 * Send state of a stored event.
 */
public enum SendType {
    WAIT, SENDING, SUCCESSS, FAIL
}
