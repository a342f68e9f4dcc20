/*
 * An immutable filter entry: all three fields are final and set only by the constructor. Changing
 * the selection therefore means building new entries rather than flipping checked on existing
 * ones.
 */
package com.rennotix.autochesstools.model.tools;

/**
 * One entry of the level filter (p8.ScreenPopup, LevelScreenAdapter): its level number (0 = all),
 * its label and whether it is the selected one.
 */
public class LevelRadioModel {
    private final int id;
    private final String name;
    private final boolean checked;

    public LevelRadioModel(int id, String name, boolean checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }
}
