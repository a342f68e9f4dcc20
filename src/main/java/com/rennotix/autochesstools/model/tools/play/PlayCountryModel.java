/*
 * Holds a record of four strings: dialingCode, key, en and zh, each set and read back unchanged.
 * dialingCode is a String, so a leading plus sign or leading zeros are kept exactly as given.
 */
package com.rennotix.autochesstools.model.tools.play;

public class PlayCountryModel {
    private String dialingCode;

    private String en;

    private String key;

    private String zh;

    public PlayCountryModel() {
    }

    public String getDialingCode() {
        return this.dialingCode;
    }

    public String getEn() {
        return this.en;
    }

    public String getKey() {
        return this.key;
    }

    public String getZh() {
        return this.zh;
    }

    public void setDialingCode(String dialingCode) {
        this.dialingCode = dialingCode;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }
}
