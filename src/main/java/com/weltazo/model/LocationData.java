/*
 * Holds the device location's country, province, city and language fields, set once by the
 * constructor and then only readable through getters.
 */
package com.weltazo.model;

/**
 * Where the device is, as the location lookup answers it.
 */
public class LocationData {
    private String countryCode;
    private String province;
    private String city;
    private String language;
    private String languageCountryCode;

    /**
     * Leaves every field null, and nothing else can set them, so every getter then returns null.
     */
    public LocationData() {
    }

    public LocationData(String countryCode, String province, String city, String language,
                        String languageCountryCode) {
        this.countryCode = countryCode;
        this.province = province;
        this.city = city;
        this.language = language;
        this.languageCountryCode = languageCountryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getLanguage() {
        return language;
    }

    public String getLanguageCountryCode() {
        return languageCountryCode;
    }
}
