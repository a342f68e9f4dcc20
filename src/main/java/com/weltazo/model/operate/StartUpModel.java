/*
 * Holds one start-up record, which carries only the fixed event name and a timestamp, 0 when built
 * with no arguments.
 */
package com.weltazo.model.operate;

/**
 * Data of the startUp event (启动), sent as JSON through its getters.
 */
public class StartUpModel {
    private String event = "startUp";
    private long ts;

    public StartUpModel() {
    }

    public StartUpModel(long ts) {
        this.ts = ts;
    }

    public String getEvent() {
        return event;
    }

    public long getTs() {
        return ts;
    }
}
