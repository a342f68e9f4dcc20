/*
 * Carries another set of storage-access settings as plain strings: an access key id and secret, a
 * security token, a bucket, an endpoint, a host, an expiration and a status code. Each getter
 * returns its field as stored and each setter overwrites it, with no parsing or checks.
 */
package com.rennotix.autochesstools.model.tools.play;

public class OpenOssConfig {
    /**
     * Most fields start with a capital letter while their accessors use camel case; a serializer
     * that maps by field name sees the capitalized keys, whereas endPoint keeps a lowercase start.
     */
    private String AccessKeySecret;

    private String AccessKeyId;

    private String Bucket;

    private String endPoint;

    private String Expiration;

    private String Host;

    private String SecurityToken;

    /**
     * StatusCode is a String, so comparing it with a numeric code needs parsing first.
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

    public void setAccessKeyId(String accessKeyId) {
        this.AccessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.AccessKeySecret = accessKeySecret;
    }

    public void setBucket(String bucket) {
        this.Bucket = bucket;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setExpiration(String expiration) {
        this.Expiration = expiration;
    }

    public void setHost(String host) {
        this.Host = host;
    }

    public void setSecurityToken(String securityToken) {
        this.SecurityToken = securityToken;
    }

    public void setStatusCode(String statusCode) {
        this.StatusCode = statusCode;
    }


}
