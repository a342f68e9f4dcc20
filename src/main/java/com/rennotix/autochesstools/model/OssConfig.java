/*
 * Bundles four text settings, each starting as an empty string, so a fresh instance returns an
 * empty string rather than null from every getter. The fields are also public, so code can write
 * them without the setters. The setters accept any value, null included.
 */
package com.rennotix.autochesstools.model;

public class OssConfig {
    public String bucketName = "";
    public String endPoint = "";
    public String accessDomain = "";
    public String objectDir = "";

    public String getAccessDomain() {
        return accessDomain;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getObjectDir() {
        return objectDir;
    }

    public void setAccessDomain(String accessDomain) {
        this.accessDomain = accessDomain;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setObjectDir(String objectDir) {
        this.objectDir = objectDir;
    }
}
