/*
 * Wraps a list of action components with a type tag that defaults to "action"; the list stays null
 * until setList stores the caller's list.
 */
package com.rennotix.autochesstools.model.tools.play;

import java.io.Serializable;
import java.util.List;

public class PlayActionBox implements Serializable {
    private List<PlayComponentActionModel> list;

    private String type = "action";

    public PlayActionBox() {
    }

    public List<PlayComponentActionModel> getList() {
        return this.list;
    }

    public String getType() {
        return this.type;
    }

    public void setList(List<PlayComponentActionModel> list) {
        this.list = list;
    }

    public void setType(String type) {
        this.type = type;
    }
}
