// Stand-in for play-services-safetynet's service client (the library is not served): binds the Play
// services SafetyNet service (absent on a host without Play services, so a connection fails) and talks
// to it through the tree's SafetyNetServiceProxy.
package safetynet;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

import java.util.List;

public class SafetyNetClientImpl extends GmsClient<IInterface> {
    public static final String DESCRIPTOR = "com.google.android.gms.safetynet.internal.ISafetyNetService";

    public SafetyNetClientImpl(Context context, Looper looper, ClientSettings clientSettings,
                               GoogleApiClient.ConnectionCallbacks callbacks,
                               GoogleApiClient.OnConnectionFailedListener listener) {
        super(context, looper, 45, clientSettings, callbacks, listener);
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local != null ? local : new SafetyNetServiceProxy(binder);
    }

    @Override
    protected String getServiceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.safetynet.service.START";
    }

    /** The application's meta-data value under key, or null. */
    public String getMetadataValue(String key) {
        Context context = getContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void lookupUri(ISafetyNetCallbacks callback, List<Integer> threatTypes, int mode, String uri, String extra) throws RemoteException {
        int[] types = new int[threatTypes.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = threatTypes.get(i);
        }
        ((ISafetyNetService) getService()).lookupUri(callback, uri, types, mode, extra);
    }
}
