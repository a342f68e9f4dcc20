/*
 * An immutable share-sheet entry: all three fields are set once in the constructor and are only
 * read afterwards.
 */
package com.rennotix.autochesstools.model;

/**
 * One entry of the share sheet: its type code (5 Facebook, 6 forward, 7 delete, 8 report, 9 block,
 * 10 save, 11 copy link), the label shown and the icon's drawable id.
 */
public class ShareTypeModel {

    private int type;
    private String name;
    private int imageUrl;

    /**
     * The type code is not checked against the known set, so any int is stored as given.
     */
    public ShareTypeModel(int type, String name, int imageUrl) {
        this.type = type;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getImageUrl() {
        return imageUrl;
    }
}
