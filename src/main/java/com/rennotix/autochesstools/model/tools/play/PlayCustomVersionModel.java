/*
 * A serializable key/value pair for one saved version; both fields are plain text, null until set,
 * and stored without checks.
 */
package com.rennotix.autochesstools.model.tools.play;

/**
 * One saved version of a custom play: key = version, val = the saved file name.
 */
public class PlayCustomVersionModel implements java.io.Serializable {
    private String key;
    private String val;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
