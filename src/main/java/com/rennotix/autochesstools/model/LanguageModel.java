/*
 * Carries one language choice. type and name are fixed by the constructor and only checked can
 * change later, so a list shows a new selection by flipping checked on its rows.
 */
package com.rennotix.autochesstools.model;

/**
 * One row of the language settings list: the key stored under the "language" preference, the
 * label shown and whether the row is the selected one.
 */
public class LanguageModel {
    private String type;
    private String name;
    private boolean checked;

    public LanguageModel(String type, String name, boolean checked) {
        this.type = type;
        this.name = name;
        this.checked = checked;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Nothing here clears checked on the other rows; keeping a single checked row is up to whoever
     * holds the list.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
