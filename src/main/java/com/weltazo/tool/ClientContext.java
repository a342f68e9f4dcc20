/*
 * Callback told the crash text (message and stack) of an uncaught exception.
 */
package com.weltazo.tool;

/**
 * Told the text of an uncaught crash (message and stack) before the system handles it.
 */
public interface ClientContext {
    void onCrash(String log);
}
