// Stand-in for play-services-basement's service binding key (the library's own is obfuscated and
// keeps its bind flags package-private), as the tree's GmsClientSupervisor names it: which service to
// bind (an action in a package, or a component) and with which flags; equal keys share one binding.
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

public final class ClientKey {
    private final String action;
    private final String packageName;
    private final ComponentName componentName;
    private final int bindFlags;

    public ClientKey(String action, String packageName, int bindFlags) {
        this.action = Preconditions.checkNotEmpty(action);
        this.packageName = Preconditions.checkNotEmpty(packageName);
        this.componentName = null;
        this.bindFlags = bindFlags;
    }

    public ClientKey(ComponentName componentName, int bindFlags) {
        this.action = null;
        this.packageName = null;
        this.componentName = Preconditions.checkNotNull(componentName);
        this.bindFlags = bindFlags;
    }

    public String getPackageName() {
        return packageName;
    }

    public ComponentName getComponentName() {
        return componentName;
    }

    public int getBindFlags() {
        return bindFlags;
    }

    public Intent getServiceIntent(Context context) {
        if (action != null) {
            return new Intent(action).setPackage(packageName);
        }
        return new Intent().setComponent(componentName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ClientKey)) {
            return false;
        }
        ClientKey other = (ClientKey) o;
        return ObjectHelper.valuesEqual(action, other.action) && ObjectHelper.valuesEqual(packageName, other.packageName)
                && ObjectHelper.valuesEqual(componentName, other.componentName) && bindFlags == other.bindFlags;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{action, packageName, componentName, bindFlags});
    }

    @Override
    public String toString() {
        if (action != null) {
            return action;
        }
        return componentName.flattenToString();
    }
}
