/*
 * Holds the settings a caller fixes before use: an application id, a client id, logging and debug
 * switches, offline mode, an Android context, a listener, an environment and a source version. A
 * Builder collects them through chained setters and validates only the application id's length.
 * build() copies every field into a new config, and its getters read them back. Each config
 * reflects the builder's state at the moment build() is called.
 */
package galbera;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

import config.CollectionListener;

import lib.android.paypal.com.magnessdk.Environment;
import lib.android.paypal.com.magnessdk.InvalidInputException;
import lib.android.paypal.com.magnessdk.MagnesSource;

/**
 * Configuration of Galbera, created through {@link Builder}.
 */
public class GalberaConfig {

    public static final int MAX_APP_GUID_LENGTH = 36;
    /**
     * Stays -1 unless the builder's version(...) was called, so -1 marks that no source version
     * was set.
     */
    public int version = -1;
    public String appGuid;
    public String clientId;
    public boolean verboseLogging = false;
    public boolean debugEnabled = false;
    public boolean offlineMode;
    public Context context;
    public CollectionListener listener;
    public Environment environment;

    /**
     * Copies the builder field by field, so a later change to the builder does not alter a config
     * already built, though the context and listener objects are shared references.
     */
    public GalberaConfig(final Builder builder) {
        this.version = builder.version;
        this.appGuid = builder.appGuid;
        this.clientId = builder.clientId;
        this.verboseLogging = builder.verboseLogging;
        this.debugEnabled = builder.debugEnabled;
        this.offlineMode = builder.offlineMode;
        this.context = builder.context;
        this.listener = builder.listener;
        this.environment = builder.environment;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    public String appGuid() {
        return appGuid;
    }

    public Context context() {
        return context;
    }

    public Environment environment() {
        return environment;
    }

    public CollectionListener listener() {
        return listener;
    }

    public int version() {
        return version;
    }

    public String clientId() {
        return clientId;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public boolean isVerboseLogging() {
        return verboseLogging;
    }

    /**
     * Public class that should be used to build a new GalberaConfig instance.
     */
    public static class Builder {

        public int version = -1;
        public String appGuid;
        public String clientId;
        public boolean verboseLogging = false;
        public boolean debugEnabled = false;
        public boolean offlineMode;
        public Context context;
        public CollectionListener listener;
        /**
         * Unlike the config's own field, which has no initialiser, the builder starts at LIVE, so
         * a built config gets LIVE unless environment(...) is called.
         */
        public Environment environment = Environment.LIVE;

        /**
         * The context is the only required input; every other setting has a default or may stay
         * null.
         */
        public Builder(@NonNull final Context context) {
            this.context = context;
        }

        /**
         * No checks run here, so appGuid and clientId come through as null when their setters were
         * never called.
         */
        public GalberaConfig build() {
            return new GalberaConfig(this);
        }

        @NonNull
        public Builder debugEnabled(final boolean enabled) {
            this.debugEnabled = enabled;
            return this;
        }

        @NonNull
        public Builder verboseLogging(final boolean enabled) {
            this.verboseLogging = enabled;
            return this;
        }

        @NonNull
        public Builder offlineMode(final boolean mode) {
            this.offlineMode = mode;
            return this;
        }

        /**
         * Sets the application Globally Unique Identifier (AppGUID).
         * This is a string that identifies the merchant application that sets up Galbera on the mobile device.
         * 'appGuid' ***Maximum length: 36 characters***
         *
         * @param appGuid a string that identifies the merchant application.
         * @return this Builder instance.
         * @throws InvalidInputException if the string is longer than 36 characters.
         */
        @NonNull
        public Builder appGuid(@NonNull @Size(max = MAX_APP_GUID_LENGTH) final String appGuid) throws InvalidInputException {
            // Exactly 36 characters passes; a 37-character string throws and leaves the previous
            // appGuid in place. A null argument fails with NullPointerException on length().
            if (appGuid.length() > MAX_APP_GUID_LENGTH) {
                throw new InvalidInputException("Application\u2019s Globally Unique Identifier (AppGUID) exceeds " +
                        "maximum length allowed, This is a string that identifies the merchant application that " +
                        "sets up Galbera on the mobile device. If the merchant app does not pass an AppGuid, " +
                        "Galbera creates one to identify the app. An AppGuid is an application identifier per-installation;" +
                        " that is, if a new instance of the app is installed on the mobile device, or the app is reinstalled," +
                        " it will have a new AppGuid. ***Maximum length: 36 characters***");
            }
            this.appGuid = appGuid;
            return this;
        }

        @NonNull
        public Builder environment(@NonNull final Environment environment) {
            this.environment = environment;
            return this;
        }

        @Deprecated
        @NonNull
        public Builder listener(@NonNull final CollectionListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public Builder version(final MagnesSource galberaSource) {
            // Stores only the integer the source reports; the source object itself is not kept.
            this.version = galberaSource.getVersion();
            return this;
        }

        public Builder clientId(@NonNull final String clientId) {
            this.clientId = clientId;
            return this;
        }
    }
}
