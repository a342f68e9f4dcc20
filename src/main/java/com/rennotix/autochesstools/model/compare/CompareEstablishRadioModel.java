/*
 * A mutable radio choice: id is the value used, name the label and checked the selection. Nothing
 * here unchecks the other choices, so the list holding these rows must clear checked on the rest
 * when one is picked.
 */
package com.rennotix.autochesstools.model.compare;

import java.io.Serializable;

/**
 * One choice of the room-establish radio lists (type, level, number): its value, label and checked state.
 */
public class CompareEstablishRadioModel implements Serializable {
    private String id;
    private String name;
    private boolean checked;

    /**
     * The empty constructor leaves id and name null and checked false.
     */
    public CompareEstablishRadioModel() {
    }

    public CompareEstablishRadioModel(String id, String name, boolean checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
