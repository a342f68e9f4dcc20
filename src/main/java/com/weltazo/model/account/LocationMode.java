/*
 * Carries one location event for an account: region fields from state down to district, an lbs
 * value, the language and its country code, and a time value. The event name is fixed as
 * "location" with no setter, while every other field can be set through the constructor or the
 * setters.
 */
package com.weltazo.model.account;

public class LocationMode {
    /**
     * final with an initializer, so every instance, including one built with the no-argument
     * constructor, reports "location" from getEvent and toString.
     */
    private final String event = "location";
    private String accountId;
    private String state;
    private String province;
    private String city;
    private String district;
    private String lbs;
    private String language;
    private String languageCountryCode;
    private long ts;

    /**
     * Stores the nine arguments in order with no checks; null strings are kept as null.
     */
    public LocationMode(String accountId, String state, String province, String city, String district, String lbs, String language, String languageCountryCode, long ts) {
        this.accountId = accountId;
        this.state = state;
        this.province = province;
        this.city = city;
        this.district = district;
        this.lbs = lbs;
        this.language = language;
        this.languageCountryCode = languageCountryCode;
        this.ts = ts;
    }

    /**
     * Leaves every string field null and ts at 0; callers fill them through the setters.
     */
    public LocationMode() {
    }

    public String getAccountId() {
        return accountId;
    }

    public String getState() {
        return state;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getLbs() {
        return lbs;
    }

    public String getEvent() {
        return event;
    }

    public String getLanguage() {
        return language;
    }

    public String getLanguageCountryCode() {
        return languageCountryCode;
    }

    public long getTs() {
        return ts;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLbs(String lbs) {
        this.lbs = lbs;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLanguageCountryCode(String languageCountryCode) {
        this.languageCountryCode = languageCountryCode;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    @Override
    public String toString() {
        // Wraps each string value in single quotes and prints ts bare, so a null field shows as
        // 'null' in quotes rather than being left out.
        return "LocationMode{" +
                "event='" + event + '\'' +
                ", accountId='" + accountId + '\'' +
                ", state='" + state + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", lbs='" + lbs + '\'' +
                ", language='" + language + '\'' +
                ", languageCountryCode='" + languageCountryCode + '\'' +
                ", ts=" + ts +
                '}';
    }
}
