/*
 * An immutable pair set once in the constructor; there are no setters.
 */
package com.rennotix.autochesstools.model;

/**
 * One emoticon of the comment panel: the name written into the text (e.g. "emo401") and the id of
 * the drawable that shows it.
 */
public class EmoticonModel {

    private String name;
    /**
     * An int drawable resource id.
     */
    private int id;

    public EmoticonModel(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
