/*
 * read and write both lock on LogStorage.class, so all instances share one lock and one stored
 * text.
 */
package com.solretix.cache;

/**
 * Where the SDK's event log waits until it is sent: one text for the whole process, "" when empty.
 */
public class LogStorage {
    public static String stored = "";

    public String read() {
        synchronized (LogStorage.class) {
            return stored;
        }
    }

    public void write(String text) {
        synchronized (LogStorage.class) {
            // null is kept as "", the same text that means the log is empty.
            stored = text == null ? "" : text;
        }
    }
}
