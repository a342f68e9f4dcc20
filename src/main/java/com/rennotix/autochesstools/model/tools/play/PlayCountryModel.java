package com.rennotix.autochesstools.model.tools.play;

/**
 * One country entry. Unlike most models in this package, it is not Serializable.
 */
public class PlayCountryModel {
    /**
     * Kept as a String, so leading zeros or a plus sign stay as given.
     */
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

    public void setDialingCode(String str) {
        this.dialingCode = str;
    }

    public void setEn(String str) {
        this.en = str;
    }

    public void setKey(String str) {
        this.key = str;
    }

    public void setZh(String str) {
        this.zh = str;
    }
}
