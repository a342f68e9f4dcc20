/*
 * Receives a Safe Browsing reply. It wraps the status and data in a SafeBrowsingResultImpl and
 * passes that to setResult on the method that created it.
 */
package safetynet;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.safetynet.SafeBrowsingData;

public final class SafeBrowsingCallback extends SafetyNetCallbacksStub {
    public final SafetyNetApiImpl.SafeBrowsingMethod callback;

    public SafeBrowsingCallback(SafetyNetApiImpl.SafeBrowsingMethod method) {
        this.callback = method;
    }

    @Override
    public final void onSafeBrowsingResult(Status status, SafeBrowsingData safeBrowsingData) {
        this.callback.setResult(new SafetyNetApiImpl.SafeBrowsingResultImpl(status, safeBrowsingData));
    }
}
