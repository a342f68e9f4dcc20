/*
 * Serializable holder for three strings and one int, filled and read only through getters and
 * setters that do no checks.
 */
package com.rennotix.autochesstools.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and changing the
 * fields breaks reading of older serialized copies.
 */
public class PassportConfigModel implements Serializable {


    private String hexColor;
    private String iconUrl;
    private String id;
    private int passportType;

    public String getHexColor() {
        return hexColor;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public int getPassportType() {
        return passportType;
    }

    public void setHexColor(String hexColor) {
        this.hexColor = hexColor;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPassportType(int passportType) {
        this.passportType = passportType;
    }
}
