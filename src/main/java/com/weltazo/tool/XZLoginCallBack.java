/*
 * Callback told whether the SDK's sign-in to the game-data server succeeded or failed.
 */
package com.weltazo.tool;

/**
 * Result of the SDK's sign-in to the game-data server.
 */
public interface XZLoginCallBack {
    void onLoginSuccess();

    void onLoginFailed();
}
