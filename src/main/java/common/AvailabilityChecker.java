/*
 * Checks whether Google Play services is usable and turns a failure code into something the user
 * can act on: a dialog, a status-bar notification or a Task. Error codes come from getAvailability
 * or a ConnectionResult and pass through getErrorResolutionIntent or
 * getErrorResolutionPendingIntent. From there they go either into createErrorDialog, which
 * showDialog wraps in a fragment, or into postErrorNotification. The single INSTANCE holds
 * notificationChannelId, which setDefaultNotificationChannelId writes and postErrorNotification
 * reads, both under LOCK. The overrides near the end only delegate to AvailabilityBase.
 */
package common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ProgressBar;

import androidx.annotation.GuardedBy;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.base.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.ErrorDialogFragment;
import com.google.android.gms.common.SupportErrorDialogFragment;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.zabx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import com.google.android.gms.common.annotation.KeepForSdk;

import api.ApiKey;
import api.ErrorFragment;
import dynamic.LifecycleDelegate;
import api.internal.ManagerTask;

import f4.PendingIntents;

import internal.DialogRedirect;
import internal.ErrorStrings;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.annotation.KeepForSdk;
import app.connection.Preconditions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import util.VersionUtils;
import util.WearUtils;

import wrappers.BlockChecker;

public class AvailabilityChecker extends AvailabilityBase {
    @NonNull
    public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";
    /**
     * Monitor for notificationChannelId; inside this class that field is read and written only
     * within synchronized (LOCK). It is public and static, so other code can lock on it too.
     */
    public static final Object LOCK = new Object();
    public static final AvailabilityChecker INSTANCE = new AvailabilityChecker();
    /**
     * Copied from AvailabilityBase; makeGooglePlayServicesAvailable passes it as the minimum
     * version to getAvailability.
     */
    public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = AvailabilityBase.GOOGLE_PLAY_SERVICES_VERSION_CODE;

    /**
     * Channel that posted notifications use on API 26 and later; while it is null,
     * postErrorNotification falls back to its own default channel.
     */
    @GuardedBy("mLock")
    public String notificationChannelId;

    @Nullable
    public Dialog getErrorDialog(@NonNull Activity activity, int errorCode, int requestCode,
                                 @Nullable DialogInterface.OnCancelListener cancelListener) {
        // Dialogs ask for the resolution intent with source "d", while
        // showErrorNotification(Context, int) uses "n". DialogRedirect.forActivity ties that
        // intent and requestCode to the activity, and createErrorDialog makes the redirect the
        // positive-button listener.
        return this.createErrorDialog(activity, errorCode, DialogRedirect.forActivity(activity, this.getErrorResolutionIntent(activity, errorCode, "d"), requestCode), cancelListener);
    }

    @Nullable
    public Dialog getErrorDialog(@NonNull Fragment fragment, int errorCode, int requestCode,
                                 @Nullable DialogInterface.OnCancelListener cancelListener) {
        // requireContext() throws if the fragment is not attached, so this overload needs an
        // attached fragment.
        Intent intent = this.getErrorResolutionIntent(fragment.requireContext(), errorCode, "d");
        return this.createErrorDialog(fragment.requireContext(), errorCode, DialogRedirect.forFragment(fragment, intent, requestCode), cancelListener);
    }

    @Nullable
    public PendingIntent getErrorResolutionPendingIntent(@NonNull Context context, @NonNull ConnectionResult connectionResult) {
        // Prefers the resolution already carried by the ConnectionResult; only when it has none is
        // one built from the bare error code, with request code 0.
        return connectionResult.hasResolution() ? connectionResult.getResolution() : this.getErrorResolutionPendingIntent(context, connectionResult.getErrorCode(), 0);
    }

    @MainThread
    @NonNull
    public Task<Void> makeGooglePlayServicesAvailable(@NonNull Activity activity) {
        int googlePlayServicesAvailable = AvailabilityChecker.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        Preconditions.checkMainThread("makeGooglePlayServicesAvailable must be called from the main thread");
        int availability = this.getAvailability(activity, googlePlayServicesAvailable);
        Task task;
        // Code 0 means available, so the task completes at once with a null result. Any other code
        // is reported to an ErrorFragment attached to the activity, and that fragment's task is
        // what the caller gets back.
        if (availability == 0) {
            task = Tasks.forResult(null);
        } else {
            ErrorFragment errorFragment = ErrorFragment.fromActivity(activity);
            errorFragment.reportError(new ConnectionResult(availability, null), 0);
            task = errorFragment.getTask();
        }
        return task;
    }

    @TargetApi(26)
    public void setDefaultNotificationChannelId(@NonNull Context context, @NonNull String channelId) {
        if (VersionUtils.isAtLeastO()) {
            // On O and later, getNotificationChannel returns null for an id that was never
            // registered, and checkNotNull then rejects it, so only an existing channel can be
            // stored. Below O the id is stored without a check.
            Preconditions.checkNotNull(((NotificationManager) Preconditions.checkNotNull(context.getSystemService("notification"))).getNotificationChannel(channelId));
        }
        // This write pairs with the read under the same lock in postErrorNotification.
        synchronized (LOCK) {
            this.notificationChannelId = channelId;
        }
    }

    public boolean showErrorDialogFragment(@NonNull Activity activity, int errorCode, int requestCode,
                                           @Nullable DialogInterface.OnCancelListener cancelListener) {
        // Returns false when createErrorDialog yields no dialog, which happens for code 0.
        // Otherwise the dialog is shown under the tag "GooglePlayServicesErrorDialog" and the
        // method returns true.
        Dialog errorDialog = this.getErrorDialog(activity, errorCode, requestCode, cancelListener);
        if (errorDialog == null) {
            return false;
        }
        this.showDialog(activity, errorDialog, "GooglePlayServicesErrorDialog", cancelListener);
        return true;
    }

    public void showErrorNotification(@NonNull Context context, int errorCode) {
        // Posts with no tag. The pending intent is built from the bare code with request code 0
        // and source "n"; if none can be built, postErrorNotification posts nothing.
        this.postErrorNotification(context, errorCode, null, this.getErrorPendingIntent(context, errorCode, 0, "n"));
    }

    public void showErrorNotification(@NonNull Context context, @NonNull ConnectionResult connectionResult) {
        // Going through the ConnectionResult lets its own resolution be used, so a code that needs
        // an attached resolution can still be posted.
        PendingIntent errorResolutionPendingIntent = this.getErrorResolutionPendingIntent(context, connectionResult);
        this.postErrorNotification(context, connectionResult.getErrorCode(), null, errorResolutionPendingIntent);
    }

    @Nullable
    public final Dialog createErrorDialog(@NonNull Context context, int errorCode, DialogRedirect dialogRedirect,
                                          @Nullable DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = null;

        // Code 0 leaves nothing to resolve, so callers get null and treat it as "no dialog".
        if (errorCode == 0) {
            return null;
        }

        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, typedValue, true);
        // The builder gets the explicit theme argument 5 only when the theme's resolved
        // alertDialogTheme entry is named "Theme.Dialog.Alert"; in every other case it uses the
        // context's default dialog theme.
        if ("Theme.Dialog.Alert".equals(context.getResources().getResourceEntryName(typedValue.resourceId))) {
            builder = new AlertDialog.Builder(context, 5);
        }
        if (builder == null) {
            builder = new AlertDialog.Builder(context);
        }

        builder.setMessage(ErrorStrings.getErrorMessage(context, errorCode));
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }

        // The button and the title are both optional. When ErrorStrings returns null for a code,
        // the dialog has no positive button, so the redirect is never attached, or it has no
        // title.
        String prompt = ErrorStrings.getPositiveButtonText(context, errorCode);
        if (prompt != null) {
            builder.setPositiveButton(prompt, dialogRedirect);
        }
        String title = ErrorStrings.getErrorTitle(context, errorCode);
        if (title != null) {
            builder.setTitle(title);
        }
        // The IllegalArgumentException is never thrown; it is passed to Log.w only so that the log
        // entry carries the caller's stack trace.
        Log.w("GoogleApiAvailability", String.format("Creating dialog for Google Play services availability issue. ConnectionResult=%s", errorCode), new IllegalArgumentException());
        return builder.create();
    }

    @NonNull
    public final Dialog createUpdatingDialog(@NonNull Activity activity, @NonNull DialogInterface.OnCancelListener cancelListener) {
        // An indeterminate large spinner becomes the dialog's whole content view; the message is
        // the one ErrorStrings gives for code 18.
        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(0);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(progressBar);
        builder.setMessage(ErrorStrings.getErrorMessage(activity, 18));
        builder.setPositiveButton("", null);
        AlertDialog alertDialog = builder.create();
        // The dialog is shown right away under the tag "GooglePlayServicesUpdatingDialog" and is
        // also returned, so the caller keeps a handle to it.
        this.showDialog(activity, alertDialog, "GooglePlayServicesUpdatingDialog", cancelListener);
        return alertDialog;
    }

    @Nullable
    public final zabx registerUpdateReceiver(Context context, ManagerTask managerTask) {
        // Listens for package-added broadcasts, filtered on the "package" data scheme.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
        intentFilter.addDataScheme("package");
        zabx receiver = new zabx(managerTask);
        context.registerReceiver(receiver, intentFilter);
        receiver.core2(context);
        // The receiver is registered and receiver.core2(context) is called before the install
        // check. If the package is present, the receiver is returned. Otherwise managerTask.fail()
        // and receiver.core3() run and null is returned.
        if (this.isPackageInstalled(context, "com.google.android.gms")) {
            return receiver;
        }
        managerTask.fail();
        receiver.core3();
        return null;
    }

    public final void showDialog(Activity activity, Dialog dialog, String tag, @Nullable DialogInterface.OnCancelListener onCancelListener) {
        boolean isFragmentActivity;
        // Evaluating instanceof FragmentActivity can throw NoClassDefFoundError when the AndroidX
        // fragment classes are absent; catching it sends such apps down the framework-fragment
        // path.
        try {
            isFragmentActivity = activity instanceof FragmentActivity;
        } catch (NoClassDefFoundError e) {
            // The support fragment library is not on the class path
            isFragmentActivity = false;
        }
        // A FragmentActivity gets a SupportErrorDialogFragment on its support manager. Any other
        // activity gets an ErrorDialogFragment on the framework manager. Both are shown under the
        // tag that was passed in.
        if (isFragmentActivity) {
            FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            SupportErrorDialogFragment.newInstance(dialog, onCancelListener).show(supportFragmentManager, tag);
            return;
        }
        android.app.FragmentManager fragmentManager = activity.getFragmentManager();
        ErrorDialogFragment.newInstance(dialog, onCancelListener).show(fragmentManager, tag);
    }

    @TargetApi(20)
    public final void postErrorNotification(Context context, int errorCode, @Nullable String tag,
                                            @Nullable PendingIntent pendingIntent) {
        // The unthrown exception again attaches the caller's stack trace to the warning.
        Log.w("GoogleApiAvailability", String.format("GMS core API Availability. ConnectionResult=%s, tag=%s", errorCode, null), new IllegalArgumentException());
        // Code 18 is not posted now; scheduleDelayedMessage hands it to an UpdateHandler with a
        // two-minute delay.
        if (errorCode == 18) {
            this.scheduleDelayedMessage(context);
            return;
        }

        // Nothing can be tapped without a pending intent, so nothing is posted. For code 6 a
        // warning points to the ConnectionResult overload, which can supply the result's own
        // resolution.
        if (pendingIntent == null) {
            if (errorCode == 6) {
                Log.w("GoogleApiAvailability", "Missing resolution for ConnectionResult.RESOLUTION_REQUIRED. Call GoogleApiAvailability#showErrorNotification(Context, ConnectionResult) instead.");
                return;
            }
            return;
        }

        String notificationTitle = ErrorStrings.getNotificationTitle(context, errorCode);
        String notificationText = ErrorStrings.getNotificationText(context, errorCode);
        Resources resources = context.getResources();
        NotificationManager notificationManager = (NotificationManager) Preconditions.checkNotNull(context.getSystemService("notification"));
        // The notification is local-only, is dismissed when tapped, and shows its text in big-text
        // style.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setLocalOnly(true).setAutoCancel(true).setContentTitle(notificationTitle).setStyle(new NotificationCompat.BigTextStyle().bigText(notificationText));
        // On Wear the code requires N or later, uses the app's own icon and sets priority 2. The
        // pending intent becomes an "open on phone" action when the watch can open on the phone;
        // otherwise it is the tap target. Other devices get the system warning icon, a ticker, a
        // timestamp, the tap intent and the short text.
        if (WearUtils.isWear(context)) {
            Preconditions.checkState(VersionUtils.isAtLeastN());
            builder.setSmallIcon(context.getApplicationInfo().icon).setPriority(2);
            if (WearUtils.canOpenOnPhone(context)) {
                builder.addAction(R.drawable.common_full_open_on_phone, resources.getString(R.string.common_open_on_phone), pendingIntent);
            } else {
                builder.setContentIntent(pendingIntent);
            }
        } else {
            builder.setSmallIcon(android.R.drawable.stat_sys_warning).setTicker(resources.getString(R.string.common_google_play_services_notification_ticker)).setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent).setContentText(notificationText);
        }
        if (VersionUtils.isAtLeastO()) {
            Preconditions.checkState(VersionUtils.isAtLeastO());
            String channelId;
            // Reads the id stored by setDefaultNotificationChannelId under the same lock.
            synchronized (LOCK) {
                channelId = this.notificationChannelId;
            }

            // Fall back to the default availability channel, creating or renaming it as needed
            if (channelId == null) {
                // When no channel was set, the fixed availability channel is used. It is created
                // with IMPORTANCE_HIGH if it does not exist yet. If it exists but its name differs
                // from the current ErrorStrings name, it is renamed and registered again, since
                // createNotificationChannel with an existing id updates it.
                channelId = "com.google.android.gms.availability";
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel("com.google.android.gms.availability");
                String channelName = ErrorStrings.getChannelName(context);
                if (notificationChannel == null) {
                    notificationManager.createNotificationChannel(new NotificationChannel("com.google.android.gms.availability", channelName, NotificationManager.IMPORTANCE_HIGH));
                } else if (!channelName.contentEquals(notificationChannel.getName())) {
                    notificationChannel.setName(channelName);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }

            builder.setChannelId(channelId);
        }

        Notification notification = builder.build();
        // Codes 1, 2 and 3 share notification id 10436 and every other code uses 39789. Because
        // notify replaces an earlier notification with the same id, posting code 2 after code 1
        // replaces the first, while code 6 appears alongside it.
        int notificationId = (errorCode == 1 || errorCode == 2 || errorCode == 3) ? 10436 : 39789;
        if (errorCode == 1 || errorCode == 2 || errorCode == 3) {
            com.google.android.gms.common.core2_2.core8.set(false);
        }
        notificationManager.notify(notificationId, notification);
    }

    public final void scheduleDelayedMessage(Context context) {
        // Sends message 1 to a new UpdateHandler after 120000 ms, which is two minutes.
        new UpdateHandler(this, context).sendEmptyMessageDelayed(1, 120000L);
    }

    public final boolean resolveError(@NonNull Activity activity, @NonNull LifecycleDelegate lifecycleDelegate, int errorCode, int requestCode,
                                      @Nullable DialogInterface.OnCancelListener cancelListener) {
        // Works like getErrorDialog, except that the redirect goes through the LifecycleDelegate
        // with request code 2. Returns false when no dialog is built and true once it is shown.
        Dialog dialog = this.createErrorDialog(activity, errorCode, DialogRedirect.forLifecycle(lifecycleDelegate, this.getErrorResolutionIntent(activity, errorCode, "d"), 2), cancelListener);
        if (dialog == null) {
            return false;
        }
        this.showDialog(activity, dialog, "GooglePlayServicesErrorDialog", cancelListener);
        return true;
    }

    public final boolean startResolution(@NonNull Context context, @NonNull ConnectionResult connectionResult, int notifyType) {
        // Returns false without posting anything when BlockChecker.isBlocked(context) reports the
        // context.
        if (BlockChecker.isBlocked(context)) {
            return false;
        }

        PendingIntent errorResolutionPendingIntent = this.getErrorResolutionPendingIntent(context, connectionResult);
        if (errorResolutionPendingIntent != null) {
            // The resolution is not posted directly. GoogleApiActivity.core2 builds an intent that
            // carries it together with notifyType, and that intent is wrapped in a new activity
            // PendingIntent with request code 0 and BASE_FLAGS | 0x8000000. The method returns
            // true once this is posted and false when no resolution exists.
            this.postErrorNotification(context, connectionResult.getErrorCode(), null, PendingIntents.getActivity(context, 0, GoogleApiActivity.core2(context, errorResolutionPendingIntent, notifyType, true), PendingIntents.BASE_FLAGS | 0x8000000));
            return true;
        }

        return false;
    }

    @NonNull
    public static AvailabilityChecker getInstance() {
        // A single instance is created when the class loads and is shared by every caller.
        return INSTANCE;
    }

    @NonNull
    public static final Task<Map<ApiKey<?>, String>> checkAvailabilityForApis(@NonNull com.google.android.gms.common.api.HasApiKey<?> api,
                                                                              @NonNull com.google.android.gms.common.api.HasApiKey<?>... apiArr) {
        // Every API, the first and each vararg, is null-checked before the list is built, so a
        // single null rejects the whole request.
        Preconditions.checkNotNull(api, "Requested API must not be null.");
        for (com.google.android.gms.common.api.HasApiKey<?> otherApi : apiArr) {
            Preconditions.checkNotNull(otherApi, "Requested API must not be null.");
        }
        // The list holds the first API followed by the others in their given order, with capacity
        // length + 1; core5_2.core26().core29 receives it.
        ArrayList arrayList = new ArrayList(apiArr.length + 1);
        arrayList.add(api);
        arrayList.addAll(Arrays.asList(apiArr));
        return com.google.android.gms.common.api.internal.core5_2.core26().core29(arrayList);
    }

    @NonNull
    public Task<Void> checkApiAvailability(@NonNull com.google.android.gms.common.api.GoogleApi<?> baseApi,
                                           @NonNull com.google.android.gms.common.api.GoogleApi<?>... otherApis) {
        // Turns the map of per-API results into a Task<Void> through GoogleApiVoidMapper.INSTANCE;
        // the HasApiKey overload below does the same with ApiVoidMapper.INSTANCE.
        return checkAvailabilityForApis(baseApi, otherApis).map(GoogleApiVoidMapper.INSTANCE);
    }

    @NonNull
    public Task<Void> checkApiAvailability(@NonNull com.google.android.gms.common.api.HasApiKey<?> baseApi,
                                           @NonNull com.google.android.gms.common.api.HasApiKey<?>... otherApis) {
        return checkAvailabilityForApis(baseApi, otherApis).map(ApiVoidMapper.INSTANCE);
    }

    /**
     * This override and the ones after it, up to getErrorString, only delegate to
     * AvailabilityBase. They add annotations, and isUserResolvableError and getErrorString are
     * also made final.
     */
    @Override
    @KeepForSdk
    public int getAvailability(@NonNull Context context, int minApkVersion) {
        return super.getAvailability(context, minApkVersion);
    }

    @Override
    public final boolean isUserResolvableError(int errorCode) {
        return super.isUserResolvableError(errorCode);
    }

    @Override
    @KeepForSdk
    public int getApkVersion(@NonNull Context context)
    {
        return super.getApkVersion(context);
    }

    @Override
    @KeepForSdk
    public int getClientVersion(@NonNull Context context)
    {
        return super.getClientVersion(context);
    }

    @Override
    @KeepForSdk
    @Nullable
    public Intent getErrorResolutionIntent(@Nullable Context context, int errorCode, @Nullable String source)
    {
        return super.getErrorResolutionIntent(context, errorCode, source);
    }

    @Override
    @Nullable
    public PendingIntent getErrorResolutionPendingIntent(@NonNull Context context, int errorCode, int requestCode)
    {
        return super.getErrorResolutionPendingIntent(context, errorCode, requestCode);
    }

    @Override
    @NonNull
    public final String getErrorString(int errorCode)
    {
        return super.getErrorString(errorCode);
    }

    /**
     * These convenience overloads pass a null cancel listener, so createErrorDialog sets none on
     * the dialog.
     */
    @Nullable
    public Dialog getErrorDialog(@NonNull Activity activity, int errorCode, int requestCode)
    {
        return getErrorDialog(activity, errorCode, requestCode, null);
    }

    @Nullable
    public Dialog getErrorDialog(@NonNull Fragment fragment, int errorCode, int requestCode)
    {
        return getErrorDialog(fragment, errorCode, requestCode, null);
    }

    public boolean showErrorDialogFragment(@NonNull Activity activity, int errorCode, int requestCode)
    {
        return showErrorDialogFragment(activity, errorCode, requestCode, null);
    }
}
