/*
 * Wraps the list of condition components for a rule with a type tag defaulting to "condition"; its
 * shape matches the action and event boxes except for the element type.
 */
package com.rennotix.autochesstools.model.tools.play;

import java.io.Serializable;
import java.util.List;

public class PlayConditionBox implements Serializable {
    private List<PlayComponentConditionModel> list;

    private String type = "condition";

    public PlayConditionBox() {
    }

    public List<PlayComponentConditionModel> getList() {
        return this.list;
    }

    public String getType() {
        return this.type;
    }

    public void setList(List<PlayComponentConditionModel> list) {
        this.list = list;
    }

    public void setType(String type) {
        this.type = type;
    }
}
