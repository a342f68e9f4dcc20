/*
 * A mutable filter tag that can form a two-level tree, with parentId holding the id of its mode
 * tag. The three-argument constructor leaves parentId at 0, so a tag built that way reads parentId
 * 0 until setParentId is called.
 */
package com.rennotix.autochesstools.model.compare;

import java.io.Serializable;

/**
 * A custom-map filter tag (mode, strategy, sort): id, label, its parent mode tag and checked state.
 */
public class CustomMapTipsModel implements Serializable {
    private int id;
    private String name;
    private int parentId;
    /**
     * Checked state belongs to each tag alone; nothing here keeps other tags in step when one
     * changes.
     */
    private boolean checked;

    public CustomMapTipsModel() {
    }

    public CustomMapTipsModel(int id, String name, boolean checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
