package authinternal;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;

import tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SafetyNetFailureListener implements OnFailureListener {
    public final PendingRequestHelper pendingRequestHelper;
    public final FirebaseAuth auth;
    public final ClientContext clientContext;
    public final Activity activity;
    public final TaskCompletionSource callback;

    public SafetyNetFailureListener(PendingRequestHelper pendingRequestHelper, FirebaseAuth auth, ClientContext clientContext, Activity activity,
                             TaskCompletionSource callback) {
        this.pendingRequestHelper = pendingRequestHelper;
        this.auth = auth;
        this.clientContext = clientContext;
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Logs the failure and hands the request back to {@link PendingRequestHelper}.
     *
     * @param e A non-null exception describing the error
     */
    @Override
    public final void onFailure(@NonNull Exception e) {
        String valueOf = String.valueOf(e.getMessage());
        // String.valueOf turns a null message into the text "null", so the non-empty branch is
        // taken for it. An empty message logs only the prefix.
        Log.e(PendingRequestHelper.getTag(), valueOf.length() != 0 ? "Problem retrieving SafetyNet Token: ".concat(valueOf) : new String("Problem retrieving SafetyNet Token: "));
        // The exception itself is not rethrown or passed on. Only the captured request state
        // reaches continueRequest.
        PendingRequestHelper.continueRequest(this.pendingRequestHelper, this.auth, this.clientContext, this.activity, this.callback);
    }
}
