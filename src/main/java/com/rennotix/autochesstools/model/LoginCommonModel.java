/*
 * Groups five device and build strings (package, version, brand, manufacturer and device id) in a
 * mutable bean with direct getters and setters and no checks. Nothing fills them automatically:
 * each stays null until its setter runs, so a caller that sends this object must set all five
 * first if it needs them.
 */
package com.rennotix.autochesstools.model;

public class LoginCommonModel {


    private String apkVersion;
    private String brand;
    private String deviceId;
    private String manufacturer;
    private String packageId;

    public String getApkVersion() {
        return apkVersion;
    }

    public String getBrand() {
        return brand;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }
}
