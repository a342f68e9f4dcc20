/*
 * A serializable choice entry with three text fields, filled through setters and read back
 * unchanged; all three are null until set.
 */
package com.rennotix.autochesstools.model.tools.play;

import java.io.Serializable;

/**
 * One choice offered for a rule parameter (a piece, buff, creep, range value or operator): its id, shown name and kind.
 */
public class PlayComponentConfigModel implements Serializable {
    private String dataId;
    private String dataName;
    /**
     * Kept as free text with no check against the known kinds, so compare it exactly as the data
     * gives it.
     */
    private String dataType;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
}
