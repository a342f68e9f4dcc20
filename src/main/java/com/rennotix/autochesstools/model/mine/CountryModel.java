/*
 * A plain country entry for the flag picker. The three-argument constructor leaves ischecked
 * false, so a fresh list has nothing marked until the picker sets the current choice.
 */
package com.rennotix.autochesstools.model.mine;

/**
 * A country flag the user can show on the profile (fetchNationalLogos): its id, name and flag
 * image url; ischecked marks the current choice in the picker.
 */
public class CountryModel {
    private String id;
    private String name;
    private String url;
    private boolean ischecked;

    public CountryModel() {
    }

    public CountryModel(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    /**
     * Setting one entry's flag does not clear the others; the picker must do that itself to keep a
     * single choice.
     */
    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
