/*
 * Holds a set of storage-access settings: a bucket, host and region, a request id, a start time
 * and an expiry given both as a long and as a string, plus a nested bean with a temporary secret
 * id, secret key and session token. Callers or a deserializer fill it through setters and read it
 * back through getters. No method checks or derives any value, so each field keeps its Java
 * default (null or 0) until it is set.
 */
package com.rennotix.autochesstools.model.tools.play;

import java.io.Serializable;

public class OpenCosConfig {
    private String bucket;

    /**
     * CredentBean is a non-static inner class, so creating one directly needs an enclosing
     * OpenCosConfig instance, as in outer.new CredentBean(); its three strings are only stored and
     * returned.
     */
    public class CredentBean implements Serializable {
        private String sessionToken;
        private String tmpSecretId;
        private String tmpSecretKey;

        public CredentBean() {
        }

        public String getSessionToken() {
            return this.sessionToken;
        }

        public String getTmpSecretId() {
            return this.tmpSecretId;
        }

        public String getTmpSecretKey() {
            return this.tmpSecretKey;
        }

        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }

        public void setTmpSecretId(String tmpSecretId) {
            this.tmpSecretId = tmpSecretId;
        }

        public void setTmpSecretKey(String tmpSecretKey) {
            this.tmpSecretKey = tmpSecretKey;
        }
    }

    /**
     * The credentials bean starts null and is replaced, not merged, by setCredentials.
     */
    private CredentBean credentials;

    /**
     * expiredTime and startTime are longs while expiration is a String; nothing here relates the
     * three, so keeping them consistent is up to whoever sets them.
     */
    private long expiredTime;

    private String expiration;

    private String host;

    private String region;

    private String requestId;

    private long startTime;

    public OpenCosConfig() {
    }

    public String getBucket() {
        return this.bucket;
    }

    public CredentBean getCredentials() {
        return this.credentials;
    }

    public long getExpiredTime() {
        return this.expiredTime;
    }

    public String getExpiration() {
        return this.expiration;
    }

    public String getHost() {
        return this.host;
    }

    public String getRegion() {
        return this.region;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setCredentials(CredentBean credentials) {
        this.credentials = credentials;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
