/*
 * Wraps the list of event components for a rule with a type tag defaulting to "event"; setList
 * stores the caller's list as given.
 */
package com.rennotix.autochesstools.model.tools.play;

import java.io.Serializable;
import java.util.List;

public class PlayEventBox implements Serializable {
    private List<PlayComponentEventModel> list;

    private String type = "event";

    public PlayEventBox() {
    }

    public List<PlayComponentEventModel> getList() {
        return this.list;
    }

    public String getType() {
        return this.type;
    }

    public void setList(List<PlayComponentEventModel> list) {
        this.list = list;
    }

    public void setType(String type) {
        this.type = type;
    }
}
