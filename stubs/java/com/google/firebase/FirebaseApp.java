package com.google.firebase;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for firebase-common's FirebaseApp (not served): one default app holding the
 * application context, options and the components that the known registrars create on first use.
 * No network and no Google services are involved.
 */
public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    /** Registrars looked up by name, as firebase-common finds them through the manifest. */
    private static final String[] REGISTRARS = {"com.google.firebase.auth.FirebaseAuthRegistrar"};
    private static FirebaseApp defaultApp;

    /** Creates a component of the given type for an app. */
    public interface ComponentFactory {
        Object create(FirebaseApp app, Class<?> type);
    }

    private final Context context;
    private final String name;
    private final FirebaseOptions options;
    private final Map<Class<?>, Object> components = new HashMap<>();

    private FirebaseApp(Context context, String name, FirebaseOptions options) {
        this.context = context;
        this.name = name;
        this.options = options;
    }

    @NonNull
    public static synchronized FirebaseApp initializeApp(@NonNull Context context) {
        if (defaultApp == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // Always builds the default app, filling missing resources with "local";
            // firebase-common's initializeApp returns null when the resources give no application
            // id.
            defaultApp = new FirebaseApp(app, DEFAULT_APP_NAME, FirebaseOptions.fromResources(app));
        }
        return defaultApp;
    }

    /** The default app; like firebase-common's init provider, it is created for the running application. */
    @NonNull
    public static synchronized FirebaseApp getInstance() {
        // Creates the default app on demand from the running Application; firebase-common's
        // getInstance throws IllegalStateException when the default app was never initialized.
        if (defaultApp == null) {
            Application application = currentApplication();
            if (application == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
            }
            initializeApp(application);
        }
        return defaultApp;
    }

    /** The app of that name; only the default app exists. */
    @NonNull
    public static FirebaseApp getInstance(@NonNull String name) {
        if (!DEFAULT_APP_NAME.equals(name)) {
            throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
        }
        return getInstance();
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    @NonNull
    public Context getApplicationContext() {
        return context;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public FirebaseOptions getOptions() {
        return options;
    }

    public String getPersistenceKey() {
        // Joins name and application id as plain text; firebase-common Base64-encodes each part
        // before joining them with "+".
        return name + "+" + options.getApplicationId();
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Class<T> type) {
        Object component = components.get(type);
        if (component == null) {
            for (String registrar : REGISTRARS) {
                try {
                    ComponentFactory factory = (ComponentFactory) Class.forName(registrar).getDeclaredConstructor().newInstance();
                    component = factory.create(this, type);
                } catch (ReflectiveOperationException e) {
                    component = null;
                }
                if (component != null) {
                    components.put(type, component);
                    break;
                }
            }
        }
        return (T) component;
    }
}
