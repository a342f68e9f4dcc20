// Stand-in for firebase-auth's pending-request helper (the reCAPTCHA/SafetyNet step before a
// sign-in request), as c5's RecaptchaFailureCallback and StringResultListener name it: they take
// it in their constructors and read only its log tag.
package c5;

public final class PendingRequestHelper {
    private static final String TAG = PendingRequestHelper.class.getSimpleName();

    public static String getTag() {
        return TAG;
    }
}
