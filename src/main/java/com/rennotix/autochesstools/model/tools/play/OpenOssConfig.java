package com.rennotix.autochesstools.model.tools.play;

/**
 * Plain holder for storage access values. No field is checked or derived here.
 */
public class OpenOssConfig {
    /**
     * Most field names start with a capital letter, but the accessors use the usual bean form.
     * Code that reads the fields directly sees AccessKeySecret, not accessKeySecret.
     */
    private String AccessKeySecret;

    private String AccessKeyId;

    private String Bucket;

    private String endPoint;

    private String Expiration;

    private String Host;

    private String SecurityToken;

    /**
     * StatusCode is kept as text, not as a number.
     */
    private String StatusCode;

    public OpenOssConfig() {
    }

    public String getAccessKeyId() {
        return this.AccessKeyId;
    }

    public String getAccessKeySecret() {
        return this.AccessKeySecret;
    }

    public String getBucket() {
        return this.Bucket;
    }

    public String getEndPoint() {
        return this.endPoint;
    }

    public String getExpiration() {
        return this.Expiration;
    }

    public String getHost() {
        return this.Host;
    }

    public String getSecurityToken() {
        return this.SecurityToken;
    }

    public String getStatusCode() {
        return this.StatusCode;
    }

    public void setAccessKeyId(String str) {
        this.AccessKeyId = str;
    }

    public void setAccessKeySecret(String str) {
        this.AccessKeySecret = str;
    }

    public void setBucket(String str) {
        this.Bucket = str;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setExpiration(String str) {
        this.Expiration = str;
    }

    public void setHost(String str) {
        this.Host = str;
    }

    public void setSecurityToken(String str) {
        this.SecurityToken = str;
    }

    public void setStatusCode(String str) {
        this.StatusCode = str;
    }


}
