/*
 * Callback pair for a server request; the tag handed back lets a caller match the answer to its
 * request.
 */
package com.weltazo.inf;

/**
 * Result of a request to the game-data server: the answer's body, or the failure.
 */
public interface NetListener {
    void onSuccess(Object tag, String data);

    void onFailure(Object tag, Exception e);
}
