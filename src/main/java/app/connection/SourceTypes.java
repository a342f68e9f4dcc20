/*
 * Holds two public string constants, "url" and "local", for labelling source types.
 */
package app.connection;

import androidx.annotation.NonNull;

import j3.PublicApi;

@PublicApi
public final class SourceTypes {

    @NonNull
    @PublicApi
    public static final String URL = "url";

    @NonNull
    @PublicApi
    public static final String LOCAL = "local";
}
