package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for firebase-common's FirebaseOptions: the API key and application id, read from the
 * string resources google_api_key and google_app_id when the app defines them.
 */
public final class FirebaseOptions {
    private final String apiKey;
    private final String applicationId;

    public FirebaseOptions(String apiKey, String applicationId) {
        this.apiKey = apiKey;
        this.applicationId = applicationId;
    }

    static FirebaseOptions fromResources(Context context) {
        return new FirebaseOptions(read(context, "google_api_key"), read(context, "google_app_id"));
    }

    private static String read(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        // A missing resource gives "local" here, where firebase-common yields no options when
        // google_app_id is missing.
        return id == 0 ? "local" : context.getString(id);
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getApplicationId() {
        return applicationId;
    }
}
