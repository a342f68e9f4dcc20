/*
 * Keeps a client bound to a remote service and tracks its progress through a numeric connection
 * state from 1 to 5, guarded by stateLock, plus a service broker guarded by brokerLock.
 * checkAvailabilityAndConnect checks availability and calls connect, which moves to state 2;
 * setState then asks the supervisor to bind a GmsServiceConnection stamped with the current
 * connectionSequence value. A ConnectionProgressAdapter that receives a successful
 * ConnectionResult calls getRemoteService, which sends a GetServiceRequest through the broker.
 * Every result, failure or loss is posted to the handler as a numbered message that carries the
 * connectionSequence value current when it was posted. disconnect bumps that sequence, cancels
 * pending tasks, drops the broker and returns to state 1, which unbinds.
 */
package app.connection;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.zzj;

import com.google.android.gms.common.GoogleApiAvailability;
import j3.Keep;
import status.StatusCodes;
import com.google.android.gms.common.annotation.KeepForSdk;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.concurrent.GuardedBy;

/**
 * Subclasses supply the service descriptor, the action and the service interface, and may override
 * the many default hooks below that shape binding and the service request.
 */
@Keep
public abstract class ConnectionClient<T extends IInterface> {
    /**
     * One shared empty array, returned by getRequiredFeatures by default and also placed directly
     * into every request built by getRemoteService.
     */
    public static final Feature[] NO_FEATURES = new Feature[0];
    @NonNull @Keep public static final String[] DEFAULT_FEATURE_NAMES = {
            "service_esmobile",
            "service_googleme"
    };

    /**
     * Fixed at construction and passed as the first argument of each GetServiceRequest.
     */
    public final int apiVersion;
    /**
     * Written by setSessionId and read once per getRemoteService call; it stays null if never set.
     */
    @Nullable public volatile String sessionId;
    /**
     * Read, used and cleared under brokerLock in getBinder, getRemoteService, dump and disconnect;
     * it is null until setServiceBroker stores one and null again after disconnect.
     */
    @Nullable @GuardedBy("mServiceBrokerLock") public GmsServiceBroker serviceBroker;
    /**
     * Non-null exactly when connectState is 4, because setState rejects any other pairing before
     * it writes either field.
     */
    @Nullable @GuardedBy("mLock") public T service;
    /**
     * Created in setState for states 2 and 3 with the sequence value of that moment, and unbound
     * and set back to null when the state returns to 1.
     */
    @Nullable @GuardedBy("mLock") public GmsServiceConnection serviceConnection;
    /**
     * Unset until connect or showConnectionError stores one; each of those calls replaces the
     * previous value.
     */
    @NonNull @KeepForSdk public ConnectionProgressCallbacks connectionCallbacks;
    /**
     * Set only by forceDisconnect; a later plain disconnect leaves the old reason in place.
     */
    @Nullable public volatile String disconnectReason = null;
    /**
     * @return binder of the service broker, or null when there is none
     * */
    @Keep
    @Nullable
    public IBinder getBinder() {
        // Taking brokerLock keeps the null check and asBinder on the same broker while disconnect
        // may be clearing it.
        synchronized (brokerLock) {
            return serviceBroker == null ? null : serviceBroker.asBinder();
        }
    }
    /**
     * Called by ConnectionProgressAdapter on a successful result with a null accessor and
     * getScopes(). The outcome arrives later through GetServiceCallback, or at once as a posted
     * message if the call throws.
     */
    @WorkerThread @Keep
    public void getRemoteService(@Nullable com.google.android.gms.common.internal.IAccountAccessor accountAccessor,
                                 @NonNull Set<Scope> scopes) {
        // The bundle comes from the createRequestBundle hook, empty by default, so subclasses can
        // add request extras.
        Bundle auth = createRequestBundle();
        GetServiceRequest request = new GetServiceRequest(apiVersion, sessionId);
        request.c     = context.getPackageName();
        request.f      = auth;
        // The null check means a null scopes argument leaves that request field unset instead of
        // throwing.
        if (scopes != null) {
            request.e = scopes.toArray(new Scope[scopes.size()]);
        }
        // Clients that require an account always send one: getAccount() if it returns a value,
        // otherwise an account named DEFAULT_ACCOUNT_NAME of type "com.google". Sign-in clients
        // send getAccount() as it is, which may be null.
        if (requiresAccount()) {
            Account account = getAccount();
            if (account == null) {
                account = new Account(DEFAULT_ACCOUNT_NAME, "com.google");
            }
            request.g = account;
            // The accessor binder is attached only on the account branch; other clients drop it
            // even when one is given.
            if (accountAccessor != null) {
                request.d = accountAccessor.asBinder();
            }
        } else if (isSignInClient()) {
            request.g = getAccount();
        }
        request.h = NO_FEATURES;
        request.i = getRequiredFeatures();
        // Only a true result changes the request; otherwise the flag keeps whatever
        // GetServiceRequest set on its own.
        if (isTelemetryEnabled()) {
            request.l = true;
        }
        Exception exception;
        try {
            // The broker call runs under brokerLock so disconnect cannot clear serviceBroker
            // between the null check and the call. The callback records the sequence value at send
            // time.
            synchronized (brokerLock) {
                if (serviceBroker != null) {
                    serviceBroker.getService(new GetServiceCallback(this, connectionSequence.get()), request);
                } else Log.w(TAG, "mServiceBroker is null, client disconnected");
            }
        }
        catch (DeadObjectException e) {
            Log.w(TAG, "IGmsServiceBroker.getService failed", e);
            sendLostConnection(ConnectionCallbacks.CAUSE_DEAD_OBJECT_EXCEPTION);
        }
        catch (SecurityException e) {
            throw e;
        }
        catch (RemoteException e) {
            exception = e;
            Log.w(TAG, "IGmsServiceBroker.getService failed", exception);
            onPostInitComplete(8, null, null, connectionSequence.get());
        }
        catch (RuntimeException e) {
            exception = e;
            Log.w(TAG, "IGmsServiceBroker.getService failed", exception);
            onPostInitComplete(8, null, null, connectionSequence.get());
        }
    }
    /**
     * Each field is copied under its own lock and then printed outside both locks, so the state
     * and the broker come from two separate moments and printing never holds a lock.
     */
    @Keep
    public void dump(@NonNull String prefix,
                        @SuppressWarnings("unused") @NonNull FileDescriptor fd,
                        @NonNull PrintWriter writer,
                        @SuppressWarnings("unused") @NonNull String[] args) {
        int connectState;
        T service;
        GmsServiceBroker serviceBroker;
        synchronized (stateLock) {
            connectState = this.connectState;
            service = this.service;
        }
        synchronized (brokerLock) {
            serviceBroker = this.serviceBroker;
        }
        writer.append(prefix).append("mConnectState=");
        // The names map the numeric states; for example isConnecting treats 2 and 3 as connecting,
        // and isConnected treats only 4 as connected.
        switch (connectState) {
            case 1:  writer.print("DISCONNECTED");
                break;
            case 2:  writer.print("REMOTE_CONNECTING");
                break;
            case 3:  writer.print("LOCAL_CONNECTING");
                break;
            case 4:  writer.print("CONNECTED");
                break;
            case 5:  writer.print("DISCONNECTING");
                break;
            default: writer.print("UNKNOWN");
        }
        writer.append(" mService=");
        if (service == null) {
            writer.append("null");
        } else {
            // A bound service prints as its descriptor, "@", and the identity hash of its binder
            // in hex, which tells separate binder objects apart across dumps.
            writer.append(getServiceDescriptor())
                    .append("@")
                    .append(Integer.toHexString(System.identityHashCode(service.asBinder())));
        }
        writer.append(" mServiceBroker=");
        if (serviceBroker == null) {
            writer.println("null");
        } else {
            writer.append("IGmsServiceBroker@")
                    .println(Integer.toHexString(System.identityHashCode(serviceBroker.asBinder())));
        }
        // Locale.US keeps the digits stable. Each timestamp line prints only when its time is
        // above 0, that is, after it has been recorded at least once, since these long fields
        // start at 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        if (lastConnectedTime > 0) {
            writer.append(prefix)
                    .append("lastConnectedTime=")
                    .println(lastConnectedTime + " " + format.format(new Date(lastConnectedTime)));
        }
        if (lastSuspendedTime > 0) {
            writer.append(prefix).append("lastSuspendedCause=");
            // Causes 1 to 3 get names, though ConnectionCallbacks declares constants only for 1
            // and 3; any other cause prints as its number.
            switch (lastSuspendedCause) {
                case 1:
                    writer.append("CAUSE_SERVICE_DISCONNECTED");
                    break;
                case 2:
                    writer.append("CAUSE_NETWORK_LOST");
                    break;
                case 3:
                    writer.append("CAUSE_DEAD_OBJECT_EXCEPTION");
                    break;
                default:
                    writer.append(String.valueOf(lastSuspendedCause));
            }
            writer.append(" lastSuspendedTime=")
                    .println(lastSuspendedTime + " " + format.format(new Date(lastSuspendedTime)));
        }
        if (lastFailedTime > 0) {
            writer.append(prefix)
                    .append("lastFailedStatus=")
                    .append(StatusCodes.getStatusString(lastFailedStatus));
            writer.append(" lastFailedTime=")
                    .println(lastFailedTime + " " + format.format(new Date(lastFailedTime)));
        }
    }
    /**
     * Reads the volatile connectionInfo once into a local so the null check and the access use the
     * same object; it returns null until applyConnectionInfo has run.
     */
    @Keep @Nullable public final Feature[] getAvailableFeatures() {
        zzj info = connectionInfo;
        return info == null ? null : info.a;
    }
    /**
     * @see #forceDisconnect(String)
     * */
    @Keep @Nullable
    public String getDisconnectReason() {
        return disconnectReason;
    }
    /**
     * The base version always throws; a client can only return an intent by overriding this.
     */
    @Keep @NonNull
    public Intent getSignInIntent() {
        throw new UnsupportedOperationException("Not a sign in API");
    }
    /**
     * @return service interface
     * */
    @Keep @Nullable
    public abstract T createServiceInterface(@NonNull IBinder service);
    @Keep
    public boolean requiresSignIn() {
        return false;
    }
    /**
     * When true, getRemoteService always sends an account, falling back to the default account.
     */
    @Keep
    public boolean requiresAccount() {
        return false;
    }
    @Keep @NonNull
    public abstract String getServiceDescriptor();
    @Keep
    public boolean allowsDynamicLookup() {
        return true;
    }
    /**
     * Runs the callback at once on the calling thread, with no checks of its own.
     */
    @Keep
    public void validate(@NonNull ValidationCallback callback) {
        callback.check();
    }
    @Keep
    public interface ValidationCallback {
        @Keep
        void check();
    }
    /**
     * This floor drives three checks: the availability check in checkAvailabilityAndConnect, the
     * 211700000 threshold in supportsFeatureCheck and the 17895000 minimum for dynamic lookup in
     * setState.
     */
    @Keep
    public int getMinApkVersion() {
        return GoogleApiAvailability.VERSION_CODE;
    }
    @Keep
    public interface ConnectionCallbacks {
        /**
         * getRemoteService posts cause 3 through sendLostConnection when the broker's process has
         * died.
         */
        @Keep int CAUSE_SERVICE_DISCONNECTED    = 1;
        @Keep int CAUSE_DEAD_OBJECT_EXCEPTION   = 3;
        @Keep
        void onConnected(@Nullable Bundle connectionHint);
        @Keep
        void onConnectionSuspended(int cause);
    }
    @Keep
    public interface OnConnectionFailedListener {
        @Keep
        void onConnectionFailed(@NonNull ConnectionResult result);
    }
    /**
     * A compare-and-set on the state: under stateLock, it changes the state only if it still
     * equals the expected value. For example, (client, 2, 3, null) moves to 3 only from 2 and
     * otherwise returns false. The nested setState takes stateLock again, which Java monitors
     * allow.
     */
    public static boolean setStateIfMatches(ConnectionClient client, int state, int newState, IInterface service) {
        synchronized (client.stateLock) {
            if (client.connectState != state) {
                return false;
            }
            client.setState(newState, service);
            return true;
        }
    }
    /**
     * True only when no disconnect is pending, the descriptor and explicit action are both
     * non-empty, and Class.forName can load the descriptor. The base getExplicitServiceAction
     * returns null, so without an override the result is false.
     */
    public static boolean isServiceClassAvailable(ConnectionClient client) {
        boolean available = false;
        if (!client.disconnectPending && !TextUtils.isEmpty(client.getServiceDescriptor()) && !TextUtils.isEmpty(client.getExplicitServiceAction())) {
            try {
                Class.forName(client.getServiceDescriptor());
                return true;
            } catch (ClassNotFoundException unused) {
                return available;
            }
        }
        return available;
    }
    /**
     * Endpoint of the current service binding.
     * **/
    @KeepForSdk public CertRequestInfo currentConnection;
    /**
     * Stores the info where getAvailableFeatures, getConnectionTelemetry and hasConnectionInfo
     * read it. When telemetry is enabled, the configuration is logged, or null if the info carries
     * none.
     */
    public static void applyConnectionInfo(ConnectionClient client, zzj info) {
        client.connectionInfo = info;
        if (client.isTelemetryEnabled()) {
            ConnectionTelemetryConfiguration telemetry = info.c;
            TelemetryLogger.getInstance().logConfiguration(telemetry == null ? null : telemetry.A0());
        }
    }
    /**
     * Posts a failure message for the current connection sequence; a failed local connect
     * marks a pending disconnect and uses message 5 instead of 4.
     * **/
    public static void sendConnectionFailure(ConnectionClient client, int validateStatus) {
        boolean localConnecting = true;
        int newStatus;
        synchronized (client.stateLock) {
            // The state is read under the lock but acted on after releasing it, so it may have
            // changed by the time the message is posted.
            newStatus = client.connectState;
        }
        // Example: in state 3 (local connecting), disconnectPending becomes true and message 5 is
        // posted; in any other state it is message 4. Both carry 16 as arg2. The pending flag also
        // makes isServiceClassAvailable return false.
        if (newStatus == 3) {
            client.disconnectPending = true;
        } else {
            localConnecting = false;
        }
        int i = localConnecting ? 5 : 4;
        Handler handler = client.handler;
        handler.sendMessage(handler.obtainMessage(i, client.connectionSequence.get(), 16));
    }
    /**
     * Uses the given handler and takes the looper from it. customClassName is null here, so
     * getCallingClassName falls back to the context's class name.
     */
    @Keep
    @KeepForSdk
    public ConnectionClient(@NonNull Context context,
                               @NonNull Handler handler,
                               @NonNull ConnectionSupervisor supervisor,
                               @NonNull GoogleApiAvailability availability,
                               int capaVersion,
                               @Nullable ConnectionCallbacks connectionCallbacks,
                               @Nullable OnConnectionFailedListener onConnectionFailedListener) {
        this.context = Preconditions.checkNotNull(context, "Context must not be null");
        this.handler = Preconditions.checkNotNull(handler, "Handler must not be null");
        this.looper = handler.getLooper();
        this.supervisor = Preconditions.checkNotNull(supervisor, "Supervisor must not be null");
        this.apiAvailability = Preconditions.checkNotNull(availability, "API availability must not be null");
        this.apiVersion = capaVersion;
        this.connectionListener = connectionCallbacks;
        this.connectionFailedListener = onConnectionFailedListener;
        this.customClassName = null;
    }
    @Nullable
    @Keep
    public Bundle getExtraBundle() {
        return null;
    }
    /**
     * @see #getExplicitServiceAction()
     * */
    @Keep
    @NonNull
    public final Context getContext() {
        return context;
    }
    @Keep
    @NonNull
    public final Looper getLooper() {
        return looper;
    }
    @Keep
    public int getApiVersion() {
        return apiVersion;
    }
    /**
     * A new bundle on each call, so changes a subclass makes never leak into the next request.
     */
    @Keep
    @NonNull
    public Bundle createRequestBundle() {
        return new Bundle();
    }
    /**
     * @return ConnectionTelemetryConfiguration
     * */
    @Keep
    @Nullable
    public ConnectionTelemetryConfiguration getConnectionTelemetry() {
        zzj info = connectionInfo;
        return info == null ? null : info.c;
    }
    /**
     * Only used for starting the service locally.
     * @see #getServiceAction()
     * */
    @Keep
    @Nullable public String getExplicitServiceAction() {
        return null;
    }
    @Keep @NonNull
    public abstract String getServiceAction();
    @Keep
    public boolean useDynamicLookup() {
        return false;
    }
    @CallSuper @Keep
    public void recordFailure(@NonNull ConnectionResult result) {
        lastFailedStatus = result.getErrorCode();
        lastFailedTime = System.currentTimeMillis();
    }
    /**
     * @see #requiresAccount()
     * @see #getRemoteService
     * */
    @Keep
    @Nullable
    public Account getAccount() {
        return null;
    }
    /**
     * Package used for every binding except a local state-3 binding with an explicit action.
     */
    @Keep
    @NonNull
    public String getDefaultServicePackage() {
        return "com.google.android.gms";
    }
    /**
     * With the default floor this is true, and since 211700000 is above 17895000 the dynamic
     * lookup check in setState then passes.
     */
    @Keep
    public boolean supportsFeatureCheck() {
        return getMinApkVersion() >= 211700000;
    }
    /**
     * Runs on the handler's thread, not the caller's: message 1 carries the sequence as arg1 and a
     * PostInitTask holding the status, binder and data.
     */
    @Keep
    public void onPostInitComplete(int status,
                                   @Nullable IBinder binder,
                                   @Nullable Bundle data,
                                   int connectionSequence) {
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(1, connectionSequence, -1, new PostInitTask(this, status, binder, data)));
    }
    /**
     * Posts a bind failure for the given connection sequence; the bundle is not passed on.
     * */
    public final void sendBindFailure(int status, @Nullable Bundle data, int connectionSequence) {
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(7, connectionSequence, -1, new BindFailureTask(this, status, null)));
    }
    @Keep
    public boolean isConnected() {
        synchronized (stateLock) {
            return connectState == 4;
        }
    }
    @Keep
    public boolean isConnecting() {
        boolean z;
        synchronized (stateLock) {
            z = (connectState == 2 || connectState == 3);
        }
        return z;
    }
    /**
     * Returns the bound package only while in state 4 with an endpoint recorded; in every other
     * case it throws.
     */
    @Keep
    @NonNull
    public String getEndpointPackageName() {
        if (isConnected()) {
            CertRequestInfo endpoint = currentConnection;
            if (endpoint != null) {
                return endpoint.getPackageName();
            }
        }
        throw new RuntimeException("Failed to connect when checking package");
    }
    /**
     * {@link #disconnect()} 调用完毕
     * {@link #isConnected()} false
     *
     * @see #checkConnected()
     * @see #isConnected()
     * @see #forceDisconnect(String)
     * */
    @Keep
    public void disconnect() {
        connectionSequence.incrementAndGet();
        synchronized (pendingTasks) {
            int size = pendingTasks.size();
            for (int i = 0; i < size; i++) {
                pendingTasks.get(i).cancel();
            }
            pendingTasks.clear();
        }
        synchronized (brokerLock) {
            serviceBroker = null;
        }
        setState(1, null);
    }
    @Keep
    public final void checkConnected() {
        if (!isConnected()) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
    }
    /**
     * @see #disconnect()
     * @see #isConnected()
     * */
    @NonNull
    @Keep
    public final T getServiceOrThrow() throws DeadObjectException {
        T t;
        synchronized (stateLock) {
            if (connectState == 5) {
                throw new DeadObjectException();
            }
            checkConnected();
            t = service;
            Preconditions.checkNotNull(t, "Client is connected but service is null");
        }
        return t;
    }
    /**
     * Stores the reason, returned by {@link #getDisconnectReason()}, and disconnects.
     * */
    @Keep
    public void forceDisconnect(@NonNull String reason) {
        disconnectReason = reason;
        disconnect();
    }
    /**
     * Hook method.
     * */
    @Keep @CallSuper
    public void recordConnectedTime(@SuppressWarnings("unused") @NonNull T t) {
        lastConnectedTime = System.currentTimeMillis();
    }
    @Keep @CallSuper
    public void recordSuspension(int cause) {
        lastSuspendedCause = cause;
        lastSuspendedTime = System.currentTimeMillis();
    }

    /**
     * The id is picked up by the next getRemoteService call, not by one already sent.
     */
    @Keep
    public void setSessionId(@NonNull String sessionId) {
        this.sessionId = sessionId;
    }
    /**
     * Returns whether or not telemetry functionality of this client should be enabled.
     * Default false
     * */
    @Keep
    public boolean isTelemetryEnabled() {
        return false;
    }
    @Keep
    public interface ConnectionProgressCallbacks {
        @Keep
        void onConnectionResult(@NonNull ConnectionResult result);
    }

    /**
     * Used by checkAvailabilityAndConnect. On success it requests the remote service; on failure
     * it hands the result to the failure listener, and the failure is dropped when there is none.
     */
    public class ConnectionProgressAdapter implements ConnectionProgressCallbacks {
        @Keep
        public ConnectionProgressAdapter() {
        }
        @Override
        public final void onConnectionResult(@NonNull ConnectionResult connectionResult) {
            if (connectionResult.isSuccess()) {
                ConnectionClient<T> connectionClient = ConnectionClient.this;
                connectionClient.getRemoteService(null, connectionClient.getScopes());
            } else if (ConnectionClient.getConnectionFailedListener(ConnectionClient.this) != null) {
                ConnectionClient.getConnectionFailedListener(ConnectionClient.this).onConnectionFailed(connectionResult);
            }
        }
    }

    private static final String TAG = "GmsClient";
    /**
     * States 2 (remote connecting) and 3 (local connecting) have no named constants and appear as
     * literals.
     */
    @Keep
    public static final int STATE_DISCONNECTED = 1;
    @Keep
    public static final int STATE_CONNECTED = 4;
    @Keep
    public static final int STATE_DISCONNECTING = 5;
    /**
     * Fallback account name that getRemoteService uses when an account-requiring client has none.
     */
    @NonNull @Keep public static final String DEFAULT_ACCOUNT_NAME = "<<default account>>";
    @NonNull @Keep public static final String KEY_PENDING_INTENT     = "pendingIntent";
    /**
     * Guarded by its own monitor in disconnect, which cancels every entry before clearing the
     * list.
     */
    public final ArrayList<TaskBase<?>> pendingTasks = new ArrayList<>();

    @NonNull
    public final Looper              looper;
    @NonNull
    public final Context context;
    @NonNull
    public final Handler             handler;
    @NonNull
    public final ConnectionSupervisor supervisor;
    @NonNull
    public final GoogleApiAvailability   apiAvailability;
    @Nullable
    public final ConnectionCallbacks connectionListener;
    @Nullable
    public final OnConnectionFailedListener connectionFailedListener;
    /**
     * Holds 1 to 5 and starts disconnected; it is written only through setState, under stateLock.
     */
    @GuardedBy("mLock") public int connectState = STATE_DISCONNECTED;
    @Nullable public final String customClassName;
    @Nullable public ConnectionResult connectionResult = null;
    /**
     * Set by sendConnectionFailure after a failed local connect; read by isServiceClassAvailable
     * and isDisconnectPending.
     */
    public boolean disconnectPending = false;
    @Nullable public volatile zzj connectionInfo = null;
    /**
     * Starts at 0. disconnect raises it, and so does setState when it replaces a live binding;
     * posted messages and callbacks copy the value current at their creation.
     */
    @NonNull @KeepForSdk public AtomicInteger connectionSequence = new AtomicInteger(0);
    /**
     * Epoch milliseconds from System.currentTimeMillis; 0 means never recorded, which dump relies
     * on to skip the line.
     */
    public long lastConnectedTime;
    public int lastSuspendedCause;
    public long lastSuspendedTime;
    public int lastFailedStatus;
    public long lastFailedTime;
    /**
     * Guards connectState, service and the binding fields inside setState; brokerLock separately
     * guards serviceBroker.
     */
    public final Object stateLock = new Object();
    public final Object brokerLock = new Object();

    /**
     * @param context used to make services bind connection through using this query Context.
     * @param looper The {@link Looper} where the callbacks occur.
     */
    @Keep
    public ConnectionClient(@NonNull Context context, @NonNull Looper looper, int 激活版本, @Nullable ConnectionCallbacks connectionCallbacks, @Nullable OnConnectionFailedListener onConnectionFailedListener, @Nullable String str) {
        this(context, looper, ConnectionSupervisor.getInstance(context), GoogleApiAvailability.getInstance(), 激活版本, Preconditions.checkNotNull(connectionCallbacks), Preconditions.checkNotNull(onConnectionFailedListener), str);
    }

    @Keep
    @KeepForSdk
    public ConnectionClient(@NonNull Context context, @NonNull Looper looper, @NonNull ConnectionSupervisor ams, @NonNull GoogleApiAvailability googleApiAvailability, int 激活版本, @Nullable ConnectionCallbacks connectionCallbacks, @Nullable OnConnectionFailedListener onConnectionFailedListener, @Nullable String str) {
        this.context = Preconditions.checkNotNull(context, "Context must not be null");
        this.looper = Preconditions.checkNotNull(looper, "Looper must not be null");
        this.supervisor = Preconditions.checkNotNull(ams, "Supervisor must not be null");
        this.apiAvailability = Preconditions.checkNotNull(googleApiAvailability, "API availability must not be null");
        // Unlike the handler-taking constructor, this one builds its own ClientHandler on the
        // given looper.
        this.handler = new ClientHandler(this, looper);
        this.apiVersion = 激活版本;
        this.connectionListener = connectionCallbacks;
        this.connectionFailedListener = onConnectionFailedListener;
        this.customClassName = str;
    }

    /**
     * A custom name from the constructor wins; otherwise the context's class name identifies the
     * caller to the supervisor.
     */
    @NonNull
    public final String getCallingClassName() {
        String str = this.customClassName;
        return str == null ? this.context.getClass().getName() : str;
    }

    @NonNull
    @Keep
    public Feature[] getRequiredFeatures() {
        return NO_FEATURES;
    }
    /**
     * @return NotNull Set<Scope> scopes
     * */
    @NonNull
    @Keep
    public Set<Scope> getScopes() {
        return Collections.emptySet();
    }
    @Keep
    public boolean isSignInClient() {
        return false;
    }

    /**
     * Checks Play services availability; reports the error code on failure, otherwise connects.
     * */
    @Keep
    public void checkAvailabilityAndConnect() {
        // A non-zero code moves to state 1, unbinding any live binding, and posts the code as
        // message 3 with no PendingIntent. Zero starts a normal connect.
        int i = this.apiAvailability.checkAvailability(this.context, getMinApkVersion());
        if (i != 0) {
            setState(STATE_DISCONNECTED, null);
            showConnectionError(new ConnectionProgressAdapter(), i, null);
        } else {
            connect(new ConnectionProgressAdapter());
        }
    }

    @Keep
    public void connect(@NonNull ConnectionProgressCallbacks callback) {
        // The callbacks are stored before setState starts binding, so they are in place when the
        // posted results are handled.
        this.connectionCallbacks = Preconditions.checkNotNull(callback, "Connection progress callbacks cannot be null.");
        setState(2, null);
    }

    @Keep
    @KeepForSdk
    public void showConnectionError(@NonNull ConnectionProgressCallbacks callbacks, int errorCode, @Nullable PendingIntent intent) {
        this.connectionCallbacks = Preconditions.checkNotNull(callbacks, "Connection progress callbacks cannot be null.");
        // Message 3 carries the sequence as arg1, the error code as arg2 and the intent, which may
        // be null, as obj.
        this.handler.sendMessage(this.handler.obtainMessage(3, this.connectionSequence.get(), errorCode, intent));
    }

    @Keep
    public void sendLostConnection(int errorCode) {
        // Message 6 carries the current sequence and the suspension cause, for example 3 from
        // getRemoteService on a dead broker.
        this.handler.sendMessage(this.handler.obtainMessage(6, this.connectionSequence.get(), errorCode));
    }

    @Nullable
    @Keep
    public Executor getExecutor() {
        // Passed to supervisor.bindService on every bind; null by default.
        return null;
    }

    @Keep
    public boolean hasConnectionInfo() {
        return connectionInfo != null;
    }

    /**
     * The static accessors below give direct access to fields without any locking.
     */
    public static ConnectionResult getConnectionResult(ConnectionClient client) {
        return client.connectionResult;
    }

    public static ConnectionCallbacks getConnectionListener(ConnectionClient client) {
        return client.connectionListener;
    }

    public static OnConnectionFailedListener getConnectionFailedListener(ConnectionClient client) {
        return client.connectionFailedListener;
    }

    public static Object getBrokerLock(ConnectionClient client) {
        return client.brokerLock;
    }

    public static ArrayList getPendingTasks(ConnectionClient client) {
        return client.pendingTasks;
    }

    public static void setConnectionResult(ConnectionClient client, ConnectionResult result) {
        client.connectionResult = result;
    }

    public static void setServiceBroker(ConnectionClient client, GmsServiceBroker broker) {
        client.serviceBroker = broker;
    }

    /**
     * Sets the state without a service; the given service is not used.
     * */
    public static void setServiceState(ConnectionClient client, int state, IInterface service) {
        client.setState(state, null);
    }

    public static boolean isDisconnectPending(ConnectionClient client) {
        return client.disconnectPending;
    }

    /**
     * 链接状态
     * @param state connection state, 1 to 5
     * @param service 成功的 service interface, required exactly when the state is 4.
     */
    public final void setState(int state, @Nullable T service) {
        // Example: setState(4, null) or setState(2, svc) fails this check before anything changes,
        // so service is non-null exactly in state 4.
        Preconditions.checkState((state == 4) == (service != null));
        synchronized (stateLock) {
            connectState = state;
            this.service = service;
            // State 1 unbinds, states 2 and 3 start a new binding, state 4 records the connect
            // time, and state 5 only stores the state and clears the service.
            if (state != 1) {
                if (state == 2 || state == 3) {
                    // A binding that is still live is unbound first, and the sequence is raised so
                    // its connection no longer shares the current value.
                    if (serviceConnection != null && currentConnection != null) {
                        String action = currentConnection.getServiceAction();
                        String packageName = currentConnection.getPackageName();
                        Log.e(TAG, new StringBuilder(70 + String.valueOf(action).length() + String.valueOf(packageName).length()).append("Calling connect() while still connected, missing disconnect() for ").append(action).append(" on ").append(packageName).toString());
                        Preconditions.checkNotNull(currentConnection.getServiceAction());
                        supervisor.unbindService(currentConnection.getServiceAction(), currentConnection.getPackageName(), currentConnection.getFlags(), serviceConnection, getCallingClassName(), currentConnection.usesDynamicLookup());
                        connectionSequence.incrementAndGet();
                    }
                    // The new connection is stamped with the sequence value, raised above if an
                    // old binding was just dropped.
                    serviceConnection = new GmsServiceConnection(this, connectionSequence.get());
                    // Local binding (state 3 with an explicit action) targets this app's package
                    // with the explicit action and true as the third argument. Otherwise the
                    // binding targets the default service package with getServiceAction, and
                    // dynamic lookup follows supportsFeatureCheck.
                    currentConnection = connectState == 3 && getExplicitServiceAction() != null
                            ? new CertRequestInfo(
                                    getContext().getPackageName(),
                                    getExplicitServiceAction(),
                                    true,
                                    ConnectionSupervisor.getDefaultFlags(),
                                    false
                            )
                            : new CertRequestInfo(
                                    getDefaultServicePackage(),
                                    getServiceAction(),
                                    false,
                                    ConnectionSupervisor.getDefaultFlags(),
                                    supportsFeatureCheck()
                            );
                    // Dynamic lookup needs a minimum version of at least 17895000; below that,
                    // this throws while stateLock is still held, after the connection has been
                    // replaced.
                    if (currentConnection.usesDynamicLookup()
                            && getMinApkVersion() < 17895000) {
                        throw new IllegalStateException("KeepForSdk Error, the minimum apk version of this BaseGmsClient is too low to support dynamic lookup. Start service action: " + currentConnection.getServiceAction());
                    }
                    Preconditions.checkNotNull(currentConnection.getServiceAction());
                    // If the supervisor refuses, this logs a warning and posts bind failure 16 for
                    // the current sequence; the state stays at 2 or 3 until that message is
                    // handled.
                    if (!supervisor.bindService(
                            new ClientKey(currentConnection.getServiceAction(), currentConnection.getPackageName(), currentConnection.getFlags(), currentConnection.usesDynamicLookup()),
                            serviceConnection,
                            getCallingClassName(),
                            getExecutor()
                    )) {
                        Log.w(TAG, new StringBuilder(34 + String.valueOf(currentConnection.getServiceAction()).length() + String.valueOf(currentConnection.getPackageName()).length()).append("unable to connect to service: ").append(currentConnection.getServiceAction()).append(" on ").append(currentConnection.getPackageName()).toString());
                        sendBindFailure(16, null, connectionSequence.get());
                    }
                } else {
                    if (state == STATE_CONNECTED) {
                        Preconditions.checkNotNull(service);
                        recordConnectedTime(service);
                    }
                }
            } else {
                // currentConnection is kept after unbinding, but getEndpointPackageName reads it
                // only in state 4.
                if (serviceConnection != null) {
                    Preconditions.checkNotNull(currentConnection.getServiceAction());
                    supervisor.unbindService(currentConnection.getServiceAction(), currentConnection.getPackageName(), currentConnection.getFlags(), serviceConnection, getCallingClassName(), currentConnection.usesDynamicLookup());
                    serviceConnection = null;
                }
            }
        }
    }
}
