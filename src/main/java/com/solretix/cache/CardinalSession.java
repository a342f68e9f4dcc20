/*
 * A singleton session that runs a two-stage setup and then delivers validation results to
 * listeners. startInit checks the UI configuration and the transaction id, then queues a
 * CentinelInitTask built with this session, shutting down one queued earlier. onSetupResult stores
 * the SetupResult and queues a PostInitTask. Whether init completion waits for onPostInitCompleted
 * or happens at once depends on configParameters.awaitsPostInit(). A transaction ends in validate
 * or onStepUpValidated; both cancel the shared timeout timer that TimerStarter starts. The
 * instance, state, logger and timer are static and shared across all calls.
 */
package com.solretix.cache;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;

import com.solretix.cardinalmobilesdk.enums.CardinalRenderType;
import com.solretix.cardinalmobilesdk.enums.CardinalUiType;
import com.solretix.cardinalmobilesdk.models.CardinalActionCode;
import com.solretix.shared.models.exceptions.InvalidInputException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;

public class CardinalSession implements SessionCallback {

    /**
     * This body is passed to every CentinelInitTask that startInit creates.
     */
    public static String requestBody;
    public static CardinalSession instance;
    public static final Object LOCK = new Object();
    /**
     * The flag is set false once post-init completes and true when setup or post-init fails. While
     * it is true, onSetupResult replays onInitCompleted for a repeated session id instead of
     * starting post-init again.
     */
    public boolean flag = true;
    public Listeners.ValidateListener validateListener;
    public Listeners.InitListener setupListener;
    /**
     * This holds the latest setup result. validate, onStepUpValidated and the post-init handlers
     * read its sessionId without a null check, so they require a setup result to have arrived.
     */
    public SetupResult setupResult;
    public Configuration.Parameters configParameters;
    /**
     * Lifecycle stage: New from getInstance, InitStarted once an init task is queued,
     * InitCompleted, then Validated.
     */
    public static SessionState state;
    public static EventLogger logger;
    public static boolean enabled;
    public WeakReference<Activity> activityRef;
    public String transactionId;
    // Client of the most recently queued init request, so a later init can cancel it
    private AcsClient initClient;
    /**
     * onStepUpValidated passes this context to the validate listener. get() returns null once the
     * context has been collected.
     */
    public WeakReference<Context> appContextRef;
    public static WeakReference<Context> contextRef;
    // Counters that drive the control-flow checks in every method
    public static int stateB = 1;
    public static int stateA = 0;
    /**
     * TimerStarter sets this through setTimer. validate and onStepUpValidated cancel it and set it
     * to null.
     */
    public static CountDownTimer timer;

    static {
        int i = 47;
        stateB = i % 128;
        if (i % 2 == 0) {
            int i2 = 86 / 0;
        }
    }

    // Static method to create instance of Singleton class
    public static synchronized CardinalSession getInstance() {
        if (instance == null) {
            synchronized (LOCK) { 
                if (instance == null) {
                    instance = new CardinalSession();
                    // State and logger are assigned only when the instance is first created. Later
                    // calls leave state as it is.
                    state = SessionState.New;
                    logger = EventLogger.getInstance();
                }
            }
        }
        return instance;
    }

    /**
     * TimeoutTimer.onFinish calls this. It validates with TIMEOUT, an error info of code 0, a null
     * context and an empty string. If no validate listener is set, validate throws
     * InvalidInputException.
     */
    public static void onTimeout(CardinalSession cardinalSession) {
        ChallengeUi.dismiss();
        cardinalSession.validate(CardinalActionCode.TIMEOUT, new Errors.ErrorInfo(0), null, "");
        int i = stateB;
        int i2 = ((i ^ 123) + ((i & 123) << 1));
        stateA = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 2 / 0;
        }
    }


    /**
     * Returns a stored SDK app id, replacing it whenever the package's lastUpdateTime differs from
     * the saved time. If the two match, the saved id is returned. Otherwise a random UUID is
     * stored along with the current update time. Example: saved 1000 and package 1000 return the
     * saved id; after an update to 2000, a new UUID is written with 2000.
     */
    public static String getSdkAppId(Context context) {
        int i = stateB + 59;
        stateA = i % 128;
        int i2 = i % 2;
        PreferenceStore preferences = PreferenceStore.getInstance(context);
        String sdkAppId = preferences.getString("SDKAppID", null);
        long savedUpdateTime = preferences.getLong("LastUpdatedTime");
        long j = 0;
        try {
            // This is the installed package's last update time, which is compared with the saved
            // time below.
            j = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
            int i3 = stateB;
            int i4 = (i3 ^ 23) + ((i3 & 23) << 1);
            stateA = i4 % 128;
            int i5 = i4 % 2;
        } catch (PackageManager.NameNotFoundException unused) {
            EventLogger eventLogger = logger;
            Errors.ErrorInfo errorInfo = new Errors.ErrorInfo(10220);
            eventLogger.logError(String.valueOf(errorInfo.code), errorInfo.message, (String) null);
        }
        if (sdkAppId != null) {
            int i6 = stateA;
            int i7 = ((i6 ^ 51) + ((i6 & 51) << 1));
            stateB = i7 % 128;
            // A saved time of 0 never matches. So when the package lookup fails and j stays 0,
            // every call writes a new UUID.
            if (savedUpdateTime != 0 && savedUpdateTime == j) {
                int i8 = i6 + 109;
                stateB = i8 % 128;
                int i9 = i8 % 2;
                return sdkAppId;
            }
        }
        String uuid = UUID.randomUUID().toString();
        preferences.putString("SDKAppID", uuid);
        preferences.putLong("LastUpdatedTime", j);
        int i10 = stateA;
        int i11 = (i10 & 35) + (i10 | 35);
        stateB = i11 % 128;
        int i12 = i11 % 2;
        return uuid;
    }

    /**
     * Returns a copy of DeviceSecurity's warnings, or a new empty list if there is no security
     * result yet. Changes made to the returned list do not touch the stored warnings.
     */
    public static List<Warnings.Warning> getWarnings() {
        int i = stateB + 23;
        stateA = i % 128;
        logger.logDebug("CardinalInit", "Warnings accessed");
        SecurityResult result = DeviceSecurity.getInstance().result;
        if (i % 2 != 0) {
            int i2 = 87 / 0;
        }
        if (result != null) {
            ArrayList warnings = new ArrayList(result.warnings);
            int i3 = stateA + 35;
            stateB = i3 % 128;
            if (i3 % 2 == 0) {
                throw null;
            }
            return warnings;
        }
        int i4 = stateA;
        int i5 = i4 ^ 95;
        int i6 = ((i4 & 95) << 1);
        int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
        stateB = i7 % 128;
        return new ArrayList<>();
    }

    /**
     * Ends a transaction. It stops any pending timeout, logs the error and the configuration,
     * gives the listener a ValidateResponse built from the action code and error info, and marks
     * the state Validated.
     */
    public final void validate(CardinalActionCode cardinalActionCode, Errors.ErrorInfo errorInfo, Context context, String str)
            throws InvalidInputException {
        int i = stateB;
        int i2 = i + 47;
        stateA = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        // A missing listener throws InvalidInputException before anything changes, so a running
        // timer keeps running.
        if ((this.validateListener != null ? (char) 4 : '?') == '?') {
            Throwable th = new Throwable("Null CardinalValidateReceiver received on cca_continue");
            throw new InvalidInputException("InvalidInputException", th);
        }
        int i3 = (i & 33) + ((i ^ 33) | (i & 33));
        int i4 = i3 % 128;
        stateA = i4;
        // Cancelling and clearing the shared timer stops TimeoutTimer.onFinish from calling
        // validate again with TIMEOUT.
        if (!(timer == null)) {
            int i5 = i4 + 3;
            stateB = i5 % 128;
            timer.cancel();
            timer = null;
            if (i5 % 2 == 0) {
                int i6 = 70 / 0;
            }
        }
        com.solretix.cardinalmobilesdk.models.ValidateResponse validateResponse = new com.solretix.cardinalmobilesdk.models.ValidateResponse(cardinalActionCode, errorInfo);
        // setupResult and configParameters are dereferenced directly. Calling this before setup
        // has produced a result throws NullPointerException.
        logger.logError(String.valueOf(errorInfo.code), errorInfo.message, this.setupResult.sessionId);
        logger.logConfiguration(this.configParameters.getSummary().toString());
        this.validateListener.onValidated(context, validateResponse, str);
        // The state becomes Validated only after the listener returns.
        state = SessionState.Validated;
        int i7 = stateA;
        int i8 = (i7 & 35) + (i7 | 35);
        stateB = i8 % 128;
        int i9 = i8 % 2;
    }

    /**
     * Marks init complete, logs the configuration and passes the session id to the setup
     * listener's onSetupCompleted. onSetupResult and onPostInitCompleted are the callers shown
     * here.
     */
    public final void onInitCompleted(SetupResult result) {
        int i = stateA + 93;
        stateB = i % 128;
        int i2 = i % 2;
        logger.logInfo("CardinalInit", "Init completed", result.sessionId);
        state = SessionState.InitCompleted;
        logger.logConfiguration(this.configParameters.getSummary().toString());
        this.setupListener.onSetupCompleted(result.sessionId);
        if ((i2 == 0 ? (char) 7 : '$') != '$') {
            throw null;
        }
    }

    /**
     * Starts the init request for a transaction id in one of three ways. Native UI combined with
     * an HTML render type is rejected with 10207. A null or empty id is rejected with 10202.
     * Otherwise the id is stored and a CentinelInitTask is prepared and queued on its executor.
     */
    public final void startInit(String str) {
        int i = stateB;
        int i2 = i ^ 75;
        int i3 = (i & 75) << 1;
        int i4 = i2 + i3;
        stateA = i4 % 128;
        if (i4 % 2 != 0) {
            this.configParameters.getUiType();
            throw null;
        }
        // Render types are matched by searching the string form of getRenderTypes() for the HTML
        // type's string.
        if (this.configParameters.getUiType() == CardinalUiType.NATIVE
                && this.configParameters.getRenderTypes().toString().contains(CardinalRenderType.HTML.toString())) {
            Errors.ErrorInfo errorInfo = new Errors.ErrorInfo(10207);
            logger.logError(String.valueOf(errorInfo.code), errorInfo.message, (String) null);
            notifyError(errorInfo);
            int i5 = stateB;
            int i6 = (i5 & 111) + (i5 | 111);
            stateA = i6 % 128;
            if (i6 % 2 != 0) {
                throw null;
            }
            return;
        }
        if (str != null) {
            int i7 = stateB + 107;
            stateA = i7 % 128;
            if (i7 % 2 != 0) {
                str.isEmpty();
                int i8 = 9 / 0;
            }
            if (!str.isEmpty()) {
                this.transactionId = str;
                try {
                    AcsClient acsClient = new CentinelInitTask(this, str, requestBody);
                    // If an earlier init is still marked InitStarted, its client's executor is
                    // shut down with shutdownNow. That interrupts running work and drops queued
                    // work.
                    if ((state == SessionState.InitStarted ? (char) 29 : 17) == 29) {
                        int i10 = stateB;
                        int i11 = i10 ^ 113;
                        int i12 = (i10 & 113) << 1;
                        int i13 = i11 + i12;
                        stateA = i13 % 128;
                        int i14 = i13 % 2;
                        logger.logDebug("CardinalInit", "Previous centinel API init task cancelled");
                        if (this.initClient != null) {
                            this.initClient.executor.shutdownNow();
                        }
                        int i15 = stateA + 45;
                        stateB = i15 % 128;
                        int i16 = i15 % 2;
                    }
                    // prepare can throw JSONException, which is caught below. The client is
                    // recorded and the state set only after the request has been queued.
                    acsClient.prepare();
                    acsClient.executor.execute(new AcsClient$RequestRunner(acsClient));
                    this.initClient = acsClient;
                    state = SessionState.InitStarted;
                } catch (JSONException e) {
                    EventLogger eventLogger = logger;
                    // The logged error carries the exception text appended to the message, while
                    // the listener gets a plain 10205.
                    Errors.ErrorInfo errorInfo = new Errors.ErrorInfo(10205, new StringBuilder("Cardinal Init Error").append(e.getLocalizedMessage()).toString());
                    eventLogger.logError(String.valueOf(errorInfo.code), errorInfo.message, (String) null);
                    notifyError(new Errors.ErrorInfo(10205));
                    return;
                }
                int i18 = stateA;
                int i19 = (((i18 ^ 96) + ((i18 & 96) << 1))) - 1;
                stateB = i19 % 128;
                if (i19 % 2 != 0) {
                    return;
                }
                throw null;
            }
        }
        // Reached for a null or empty transaction id.
        Errors.ErrorInfo errorInfo2 = new Errors.ErrorInfo(10202);
        logger.logError(String.valueOf(errorInfo2.code), errorInfo2.message, (String) null);
        notifyError(new Errors.ErrorInfo(10202));
        int i20 = stateA;
        int i21 = (i20 ^ 75) + ((i20 & 75) << 1);
        stateB = i21 % 128;
        int i22 = i21 % 2;
    }

    @Override
    public final void onStepUpValidated(com.solretix.cardinalmobilesdk.models.ValidateResponse validateResponse, String str) {
        logger.logInfo("CardinalContinue", new StringBuilder("Stepup validated with action code: ").append(validateResponse.getActionCode()).toString(), this.setupResult.sessionId);
        CountDownTimer countDownTimer = timer;
        if (countDownTimer != null) {
            int i = stateB + 49;
            stateA = i % 128;
            int i2 = i % 2;
            countDownTimer.cancel();
            if (i2 != 0) {
                throw null;
            }
            int i3 = stateB + 35;
            stateA = i3 % 128;
            int i4 = i3 % 2;
        }
        // The timer is cleared even when it was already null, so getTimer returns null afterward.
        timer = null;
        state = SessionState.Validated;
        logger.logConfiguration(this.configParameters.getSummary().toString());
        this.validateListener.onValidated(this.appContextRef.get(), validateResponse, str);
        int i10 = stateA;
        int i11 = (i10 ^ 51) + ((i10 & 51) << 1);
        stateB = i11 % 128;
        if (i11 % 2 == 0) {
            int i12 = 37 / 0;
        }
    }

    @Override
    public final void onPostInitCompleted() {
        int i = stateA;
        int i2 = ((i ^ 47) + ((i & 47) << 1));
        stateB = i2 % 128;
        if (i2 % 2 == 0) {
            this.configParameters.awaitsPostInit();
            throw null;
        }
        if (this.configParameters.awaitsPostInit()) {
            int i4 = stateB + 107;
            stateA = i4 % 128;
            if (i4 % 2 != 0) {
                onInitCompleted(this.setupResult);
                throw null;
            }
            onInitCompleted(this.setupResult);
            int i5 = stateB;
            int i6 = (i5 ^ 45) + ((i5 & 45) << 1);
            stateA = i6 % 128;
            int i7 = i6 % 2;
        }
        this.flag = false;
        int i11 = stateB;
        int i12 = (i11 & 23) + (i11 | 23);
        stateA = i12 % 128;
        int i13 = i12 % 2;
    }

    @Override
    public final void onPostInitFailed(Errors.ErrorInfo errorInfo) {
        int i = stateB;
        int i2 = ((i ^ 110) + ((i & 110) << 1)) - 1;
        stateA = i2 % 128;
        int i3 = i2 % 2;
        if (this.configParameters.awaitsPostInit()) {
            this.flag = true;
            logger.logError(String.valueOf(errorInfo.code), errorInfo.message, this.setupResult.sessionId);
            com.solretix.cardinalmobilesdk.models.ValidateResponse validateResponse = new com.solretix.cardinalmobilesdk.models.ValidateResponse(CardinalActionCode.ERROR, errorInfo);
            logger.logConfiguration(this.configParameters.getSummary().toString());
            this.setupListener.onValidated(validateResponse, null);
            int i4 = stateA + 83;
            stateB = i4 % 128;
            int i5 = i4 % 2;
        }
        int i6 = stateB;
        int i7 = (i6 ^ 37) + ((i6 & 37) << 1);
        stateA = i7 % 128;
        int i8 = i7 % 2;
    }

    @Override
    public final void onSetupResult(SetupResult result) {
        int i = stateA;
        int i2 = (i & 39) + (i | 39);
        int i3 = i2 % 128;
        stateB = i3;
        if (i2 % 2 == 0) {
            throw null;
        }
        SetupResult previous = this.setupResult;
        if (previous != null) {
            int i4 = i3 + 39;
            stateA = i4 % 128;
            if (i4 % 2 != 0) {
                previous.sessionId.equals(result.sessionId);
                throw null;
            }
            if (previous.sessionId.equals(result.sessionId)) {
                int i5 = stateA;
                int i6 = ((i5 ^ 59) + ((i5 & 59) << 1));
                stateB = i6 % 128;
                if (i6 % 2 == 0) {
                    throw null;
                }
                if (this.flag) {
                    // The stored result is passed here; it has the same session id as the new one.
                    onInitCompleted(this.setupResult);
                    int i7 = stateA;
                    int i8 = (i7 ^ 83) + ((i7 & 83) << 1);
                    stateB = i8 % 128;
                    if (i8 % 2 == 0) {
                        int i9 = 94 / 0;
                    }
                    return;
                }
            }
        }
        // The result is stored before post-init so the task and the failure logging below can read
        // its sessionId.
        this.setupResult = result;
        if (!this.configParameters.awaitsPostInit()) {
            int i13 = stateB + 101;
            stateA = i13 % 128;
            int i14 = i13 % 2;
            onInitCompleted(result);
            int i18 = stateA;
            int i19 = (i18 ^ 59);
            int i20 = ((i18 & 59) << 1);
            int i21 = (i19 ^ i20) + ((i20 & i19) << 1);
            stateB = i21 % 128;
            int i22 = i21 % 2;
        }
        try {
            // JSONException from prepare logs 10217 and then reports the failure through
            // onPostInitFailed as 10215.
            AcsClient acsClient = new PostInitTask(this, this.setupResult, this.configParameters.getPostInitParameters());
            acsClient.prepare();
            acsClient.executor.execute(new AcsClient$RequestRunner(acsClient));
        } catch (JSONException e) {
            EventLogger eventLogger = logger;
            Errors.ErrorInfo errorInfo = new Errors.ErrorInfo(10217, e);
            eventLogger.logError(String.valueOf(errorInfo.code), errorInfo.message, this.setupResult.sessionId);
            onPostInitFailed(new Errors.ErrorInfo(10215));
            return;
        }
        int i25 = stateB;
        int i26 = (i25 ^ 109) + ((i25 & 109) << 1);
        stateA = i26 % 128;
        if (i26 % 2 != 0) {
            throw null;
        }
    }

    @Override
    public final void onSetupFailed(Errors.ErrorInfo errorInfo) {
        this.flag = true;
        com.solretix.cardinalmobilesdk.models.ValidateResponse validateResponse = new com.solretix.cardinalmobilesdk.models.ValidateResponse(CardinalActionCode.ERROR, errorInfo);
        logger.logConfiguration(this.configParameters.getSummary().toString());
        this.setupListener.onValidated(validateResponse, null);
        int i = stateA;
        int i2 = ((i ^ 55 ) + ((i & 55) << 1));
        stateB = i2 % 128;
        int i3 = i2 % 2;
        if (i3 == 0) {
            throw null;
        }
    }

    /**
     * Reports an error to the setup listener as an ERROR ValidateResponse with an empty string,
     * and logs the configuration when there is one. With no setup listener, nothing is reported.
     */
    public final void notifyError(Errors.ErrorInfo errorInfo) {
        int i = stateA + 29;
        stateB = i % 128;
        int i2 = i % 2;
        if (i2 == 0) {
            throw null;
        }
        if (this.setupListener != null) {
            com.solretix.cardinalmobilesdk.models.ValidateResponse validateResponse = new com.solretix.cardinalmobilesdk.models.ValidateResponse(CardinalActionCode.ERROR, errorInfo);
            if (!(this.configParameters == null)) {
                int i6 = stateB + 37;
                stateA = i6 % 128;
                int i7 = i6 % 2;
                logger.logConfiguration(this.configParameters.getSummary().toString());
                int i8 = stateB + 17;
                stateA = i8 % 128;
                int i9 = i8 % 2;
            } else {
                logger.logDebug("CardinalInit", "ConfigParameters are null");
                int i10 = stateB + 5;
                stateA = i10 % 128;
                int i11 = i10 % 2;
            }
            this.setupListener.onValidated(validateResponse, "");
            int i12 = stateB + 93;
            stateA = i12 % 128;
            int i13 = i12 % 2;
        }
        int i14 = stateB;
        int i15 = ((i14 ^ 8) + ((i14 & 8) << 1)) - 1;
        stateA = i15 % 128;
        if (i15 % 2 != 0) {
            throw null;
        }
    }

    /**
     * Returns the shared timer. It is null before TimerStarter runs and after validation clears
     * it.
     */
    public static CountDownTimer getTimer() {
        int i = stateB + 3;
        int i2 = i % 128;
        stateA = i2;
        int i3 = i % 2;
        CountDownTimer countDownTimer = timer;
        int i4 = (i2 ^ 21) + ((i2 & 21) << 1);
        stateB = i4 % 128;
        int i5 = i4 % 2;
        return countDownTimer;
    }

    /**
     * Returns SdkInfo.defaultValue unchanged.
     */
    public static String getDefaultValue() {
        int i = stateA + 6 + 0;
        int i2 = (i + 0) - 1;
        stateB = i2 % 128;
        int i3 = i2 % 2;
        String str = SdkInfo.defaultValue;
        int i4 = stateA;
        int i5 = (i4 ^ 71) + ((i4 & 71) << 1);
        stateB = i5 % 128;
        int i6 = i5 % 2;
        return str;
    }

    /**
     * Replaces the shared timer without cancelling the previous one and returns the timer it was
     * given.
     */
    public static CountDownTimer setTimer(CountDownTimer countDownTimer) {
        int i = stateB;
        int i2 = (i & 66) + (i | 66) - 1;
        stateA = i2 % 128;
        int i3 = i2 % 2;
        timer = countDownTimer;
        int i4 = (i ^ 31) + ((i & 31) << 1);
        stateA = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return countDownTimer;
    }
}
