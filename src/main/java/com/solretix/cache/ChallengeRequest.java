/*
 * Holds one "CReq" challenge request as char arrays. It is built either from a ChallengeConfig
 * plus ChallengeParams, which keeps at most one challenge entry and records over-long input in
 * validationResult, or from raw identifiers plus an integer counter. toJson turns the identifiers,
 * type, version, counter and optional app URL into a JSONObject. Between them, run and
 * ChallengeRequest$WipeTask pass every char[] field to CharUtils.wipe. All methods except the two
 * constructors read and rewrite the public static flowState and flowStep, which all instances
 * share, so the branch a call takes depends on earlier calls anywhere in the process.
 */
package com.solretix.cache;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChallengeRequest implements Runnable {
    // Opaque counters that steer the guarded branches below.
    public static int flowState;
    /**
     * Starts at 1 while flowState starts at 0; each method below derives one counter from the
     * other, often as (other + constant) % 128, so values stay in 0..127 from these starting
     * points.
     */
    public static int flowStep = 1;
    /**
     * Set only by setSdkCounterStoA, which only the second constructor calls, so a request built
     * from a config leaves it null.
     */
    public char[] sdkCounterStoA;
    /**
     * No method of this class assigns deviceInfo, ephemeralKey or userAgent; run passes all three
     * to CharUtils.wipe.
     */
    public char[] deviceInfo;
    public char[] ephemeralKey;
    public char[] userAgent;
    /**
     * Set only by the first constructor; shouldSetOobContinue reads its acsUiType, so that method
     * needs a config-built request.
     */
    public ChallengeConfig config;
    /**
     * Each constructor creates a fresh result; only the first can mark it invalid, naming the
     * field whose length limit was exceeded.
     */
    public ValidationResult validationResult;
    public char[] threeDSServerTransID;
    public char[] acsTransID;
    public char[] sdkTransID;
    public char[] messageType;
    public char[] messageVersion;
    /**
     * Because of the first constructor's else-if chain, at most one of challengeText,
     * challengeDataEntry, challengeHtmlDataEntry, challengeCancel and oobContinue is set.
     */
    public char[] challengeText;
    public char[] challengeDataEntry;
    public char[] challengeHtmlDataEntry;
    public char[] challengeCancel;
    public char[] oobContinue;
    public char[] extensionData;
    /**
     * Defaults to false; only the first constructor can raise it, and nothing here lowers it
     * again.
     */
    public boolean resendChallenge;
    /**
     * Set only by the second constructor and only when non-empty; toJson writes it only when
     * non-null.
     */
    public char[] threeDSRequestorAppURL;

    public ChallengeRequest(ChallengeConfig challengeConfig, ChallengeParams challengeParams) {
        this.config = challengeConfig;
        this.validationResult = new ValidationResult();
        // The identifier and version strings are converted into new char arrays, while the
        // challenge entries below are stored as the caller's own arrays.
        this.threeDSServerTransID = CharUtils.toCharArray(challengeConfig.threeDSServerTransID);
        this.acsTransID = CharUtils.toCharArray(challengeConfig.ccaContinue);
        this.sdkTransID = CharUtils.toCharArray(challengeConfig.requestTimeout);
        this.messageType = CharUtils.toCharArray("CReq");
        this.messageVersion = CharUtils.toCharArray(challengeConfig.protocolVersion);
        char[] extensionData = null;
        // Only the first non-empty entry in this chain is taken: with both challengeText and
        // challengeCancel supplied, only challengeText is kept and the cancel is dropped.
        if (!CharUtils.isEmpty(challengeParams.challengeText)) {
            this.challengeText = challengeParams.challengeText;
        } else if (!CharUtils.isEmpty(challengeParams.challengeDataEntry)) {
            // The limit is inclusive: 45 characters are kept, while 46 leave the field null, mark
            // the result invalid and do not fall through to the later branches.
            if (challengeParams.challengeDataEntry.length <= 45) {
                this.challengeDataEntry = challengeParams.challengeDataEntry;
            } else {
                this.validationResult.valid = false;
                this.validationResult.addInvalidField("challengeDataEntry");
            }
        } else if (!CharUtils.isEmpty(challengeParams.challengeHtmlDataEntry)) {
            // As above with 256 as the limit: 256 characters are kept and 257 are rejected.
            if (challengeParams.challengeHtmlDataEntry.length <= 256) {
                this.challengeHtmlDataEntry = challengeParams.challengeHtmlDataEntry;
            } else {
                this.validationResult.valid = false;
                this.validationResult.addInvalidField("challengeHTMLDataEntry");
            }
        } else if (!CharUtils.isEmpty(challengeParams.challengeCancel)) {
            this.challengeCancel = challengeParams.challengeCancel;
        } else if (challengeConfig.protocolVersion.equalsIgnoreCase("2.2.0") && shouldSetOobContinue()) {
            // Stores the referenced constant array itself, so the field shares it with every other
            // request that takes this branch.
            this.oobContinue = Constants.OOB_CONTINUE;
        }
        // Null and empty extension data both leave the field null.
        if (!(challengeParams.extensionData() == null || CharUtils.isEmpty(challengeParams.extensionData()))) {
            extensionData = challengeParams.extensionData();
        }
        this.extensionData = extensionData;
        // A false flag in the params leaves the default false untouched.
        if (challengeParams.resendChallenge) {
            this.resendChallenge = true;
        }
    }

    /**
     * Builds a request from raw arrays with no config and no challenge entries; the arrays are
     * kept by reference, not copied.
     */
    public ChallengeRequest(char[] threeDSServerTransID, char[] acsTransID, int sdkCounter, char[] sdkTransID, char[] messageVersion, char[] threeDSRequestorAppURL) {
        this.threeDSServerTransID = threeDSServerTransID;
        this.acsTransID = acsTransID;
        this.validationResult = new ValidationResult();
        this.messageType = CharUtils.toCharArray("CReq");
        this.messageVersion = messageVersion;
        this.sdkTransID = sdkTransID;
        setSdkCounterStoA(sdkCounter);
        if (!CharUtils.isEmpty(threeDSRequestorAppURL)) {
            this.threeDSRequestorAppURL = threeDSRequestorAppURL;
        }
    }

    public final void setSdkCounterStoA(int i) {
        int step = flowStep;
        // Works out to flowState = (flowStep + 29) % 128; the initial flowStep of 1 gives 30,
        // which is even and selects the first branch.
        int i1 = (step & 0x1e) + (step | 0x1e);
        int i2 = 1;
        int i3 = ~i1 + ((i1 & ~0) << 1);
        flowState = i3 % 128;
        if ((i3 % 2 != 0 ? 99 : 36) != 99) {
            // keeps the last three characters of the zero-padded counter
            String counter = "00".concat(String.valueOf(i));
            int length = counter.length();
            // The start index works out to length - 3. For example, 7 gives "007", 42 gives "0042"
            // trimmed to "042", and 1234 gives "001234" trimmed to "234", so counters above 999
            // keep only their last three digits.
            this.sdkCounterStoA = CharUtils.toCharArray(counter.substring((length ^ 0xfffffffd) + ((length & ~2) << 1)));
        } else {
            String counter = "00".concat(String.valueOf(i));
            this.sdkCounterStoA = CharUtils.toCharArray(counter.substring(counter.length() << 3));
        }
        int step1 = flowStep;
        int i4 = step1 & 0x39;
        // Works out to flowState = (flowStep + 57) % 128; an even result returns at once.
        int i5 = i4 + (step1 ^ 0x39 | i4);
        flowState = i5 % 128;
        if ((i5 % 2 != 0 ? 0 : i2) != 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // true when the UI type is neither "05" nor "04"
    public final boolean shouldSetOobContinue() {
        int state = flowState;
        int i = 1;
        // Works out to flowStep = (flowState + 3) % 128; its parity picks one of two paths that
        // test the UI type against "05".
        int i1 = (state ^ 3 | state & 3) << 1;
        int i2 = -(~state & 3 | state & ~3);
        int i3 = (i1 & i2) + (i2 | i1);
        flowStep = i3 % 128;
        // Breaking out of check means the UI type is "05"; falling off the end of the block means
        // it is "04". Both lead to the false return below.
        check: {
            if ((i3 % 2 == 0 ? 0 : 1) != 0) {
                if ((!this.config.acsUiType.equals("05") ? 1 : 0) == 0) {
                    break check;
                }
            } else {
                boolean equals = this.config.acsUiType.equals("05");
                int i4;
                try {
                    int i5 = 73 / 0;
                    i4 = !equals ? 90 : 67;
                } catch (Throwable e) {
                    throw e;
                }
                if (i4 != 90) {
                    break check;
                }
            }
            int step = flowStep;
            int i4 = (step ^ 0x20) + ((step & 0x20) << 1);
            int i5 = (i4 & ~0) + (i4 | 0xffffffff);
            flowState = i5 % 128;
            int i6 = i5 % 2;
            // Reached only when the UI type is not "05"; any value other than "04" returns true.
            if ((!this.config.acsUiType.equals("04") ? 1 : 0) == 1) {
                int state1 = flowState;
                int i7 = ((state1 ^ 0x11 | state1 & 0x11) << 1) - (0x11 & ~state1 | state1 & ~0x11);
                flowStep = i7 % 128;
                int i8 = i7 % 2;
                int i9 = state1 + 10 - 1;
                flowStep = i9 % 128;
                int i10 = i9 % 2;
                return true;
            }
        }
        // The common exit for the "05" and "04" cases, where flowStep becomes (flowState + 0x7b) %
        // 128.
        int state1 = flowState;
        int i4 = state1 & ~0x7b | ~state1 & 0x7b;
        int i5 = (state1 & 0x7b) << 1;
        int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
        flowStep = i6 % 128;
        if ((i6 % 2 == 0 ? 0 : i) != 0) {
            return false;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        // The key order is that of these put calls, though JSONObject itself does not promise an
        // output order.
        object.put("threeDSServerTransID", new String(this.threeDSServerTransID));
        object.put("acsTransID", CharUtils.asString(this.acsTransID));
        // In org.json, put with a null value removes the key, so the result carries no
        // messageExtension entry.
        object.put("messageExtension", (Object) null);
        object.put("messageType", CharUtils.asString(this.messageType));
        object.put("messageVersion", CharUtils.asString(this.messageVersion));
        object.put("sdkTransID", CharUtils.asString(this.sdkTransID));
        object.put("sdkCounterStoA", CharUtils.asString(this.sdkCounterStoA));
        // The getter runs twice here, once for the test and once for the value, and each call
        // moves the counters before the second one reads them.
        if ((getThreeDSRequestorAppURL() != null ? 7 : 59) == 7) {
            int step = flowStep;
            // Works out to flowState = (flowStep + 0x63) % 128 before the URL is written.
            int i = (step ^ 0x63) + ((step & 0x63) << 1);
            flowState = i % 128;
            int i1 = i % 2;
            object.put("threeDSRequestorAppURL", CharUtils.asString(getThreeDSRequestorAppURL()));
            int state = flowState;
            int i2 = state & 5;
            int i3 = -(-(state ^ 5 | i2));
            int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
            flowStep = i4 % 128;
            int i5 = i4 % 2;
        }
        int state = flowState;
        // Works out to flowStep = (flowState + 0x37) % 128; the JSON object is unaffected.
        int i = state & ~0x37 | ~state & 0x37;
        int i1 = -(-((state & 0x37) << 1));
        int i2 = (i & i1) + (i1 | i);
        flowStep = i2 % 128;
        int i3 = i2 % 2;
        return object;
    }

    // clears the challenge data held by this request
    @Override
    public final void run() {
        int step = flowStep;
        // The counter arithmetic reduces to flowState = (flowStep + 0x7b) % 128.
        int i = ((step | 0x7c) << 1) - (step ^ 0x7c);
        int i1 = ~i + ((i & ~0) << 1);
        flowState = i1 % 128;
        int i2 = i1 % 2;
        // These six arrays are the ones WipeTask skips, so running both clears every array field.
        // The challenge entries are the caller's own ChallengeParams arrays, so whatever wipe does
        // to them is visible through those params too.
        CharUtils.wipe(getChallengeHtmlDataEntryValue(this));
        CharUtils.wipe((char[]) null);
        CharUtils.wipe(getChallengeCancelValue(this));
        CharUtils.wipe(getSdkCounterStoAValue(this));
        CharUtils.wipe(getDeviceInfoValue(this));
        CharUtils.wipe(getEphemeralKeyValue(this));
        CharUtils.wipe(getUserAgentValue(this));
        int state = flowState;
        int i3 = state & 0x67;
        int i4 = i3 + (state ^ 0x67 | i3);
        flowStep = i4 % 128;
        if ((i4 % 2 == 0 ? 0 : 1) != 1) {
            try {
                int i5 = 31 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Static read used by WipeTask; flowState ends at (flowStep + 11) % 128, overwriting the first
     * value, so flowStep 1 gives 12.
     */
    public static char[] getMessageVersionValue(ChallengeRequest request) {
        int step = flowStep;
        int i = step & ~0x2f | ~step & 0x2f;
        int i1 = -(-((step & 0x2f) << 1));
        int i2 = (i & i1) + (i | i1);
        flowState = i2 % 128;
        int i3 = i2 % 2;
        char[] messageVersion = request.messageVersion;
        int i4 = ((step | 0xc) << 1) - (step ^ 0xc) - 1;
        flowState = i4 % 128;
        int i5 = i4 % 2;
        return messageVersion;
    }

    /**
     * flowStep becomes (flowState + 75) % 128 before the field is returned.
     */
    public static char[] getDeviceInfoValue(ChallengeRequest request) {
        int state = flowState;
        int i = (state & 0x4c) + (state | 0x4c) - 0 - 1;
        flowStep = i % 128;
        int i1 = i % 2 == 0 ? 1 : 0;
        char[] deviceInfo = request.deviceInfo;
        if (i1 == 1) {
            try {
                int i2 = 20 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return deviceInfo;
    }

    /**
     * flowState becomes (flowStep + 119) % 128, then flowStep becomes (flowState + 113) % 128;
     * from flowStep 1 that is 120, then 105.
     */
    public static char[] getChallengeHtmlDataEntryValue(ChallengeRequest request) {
        int step = flowStep;
        int i = (step & 0x77) + (step | 0x77);
        int i1 = i % 128;
        flowState = i1;
        int i2 = i % 2;
        char[] challengeHtmlDataEntry = request.challengeHtmlDataEntry;
        int i3 = ((i1 ^ 0x71 | i1 & 0x71) << 1) - (~i1 & 0x71 | i1 & ~0x71);
        flowStep = i3 % 128;
        int i4 = i3 % 2;
        return challengeHtmlDataEntry;
    }

    /**
     * The field is returned on the path taken when flowState + 43 is odd, i.e. when flowState is
     * even; flowStep then ends at (flowState + 121) % 128, so 0 gives 121.
     */
    public static char[] getChallengeTextValue(ChallengeRequest request) {
        int state = flowState;
        int i = (state ^ 0x2b | state & 0x2b) << 1;
        int i1 = -(0x2b & ~state | state & ~0x2b);
        int i2 = ((i | i1) << 1) - (i1 ^ i);
        flowStep = i2 % 128;
        int i3 = i2 % 2 == 0 ? 1 : 0;
        char[] challengeText = request.challengeText;
        if (i3 != 1) {
            int i4 = state ^ 0x79;
            int i5 = (state & 0x79 | i4) << 1;
            int i6 = -i4;
            int i7 = ((i5 | i6) << 1) - (i5 ^ i6);
            flowStep = i7 % 128;
            int i8 = i7 % 2;
            return challengeText;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * flowStep becomes (flowState + 13) % 128, and the field is returned when that sum is odd,
     * i.e. when flowState is even.
     */
    public static char[] getAcsTransIDValue(ChallengeRequest request) {
        int state = flowState;
        int i = (state & 0xd) + (state | 0xd);
        flowStep = i % 128;
        int i1 = i % 2 == 0 ? 0 : 1;
        char[] acsTransID = request.acsTransID;
        if (i1 != 0) {
            return acsTransID;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * flowState becomes (flowStep + 93) % 128; the field itself is returned unchanged.
     */
    public static char[] getOobContinueValue(ChallengeRequest request) {
        int step = flowStep;
        int i = step & 0x5d;
        int i1 = ((step | 0x5d) & ~i) - ~(i << 1) - 1;
        flowState = i1 % 128;
        int i2 = i1 % 2 != 0 ? 1 : 0;
        char[] oobContinue = request.oobContinue;
        if (i2 == 1) {
            try {
                int i3 = 61 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return oobContinue;
    }

    /**
     * flowState ends at (flowStep + 103) % 128, replacing the (flowStep + 5) value computed first.
     */
    public static char[] getThreeDSServerTransIDValue(ChallengeRequest request) {
        int step = flowStep;
        int i = (step ^ 6) + ((step & 6) << 1);
        int i1 = ~i + ((i & ~0) << 1);
        flowState = i1 % 128;
        int i2 = i1 % 2;
        char[] threeDSServerTransID = request.threeDSServerTransID;
        int i3 = step & 0x67;
        int i4 = step ^ 0x67 | i3;
        int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
        flowState = i5 % 128;
        int i6 = i5 % 2;
        return threeDSServerTransID;
    }

    /**
     * flowState ends at (flowStep + 111) % 128; from flowStep 1 that is 112, which is even, so the
     * field is returned directly.
     */
    public static char[] getMessageTypeValue(ChallengeRequest request) {
        int step = flowStep;
        int i = ((step | 0x69) << 1) - (step ^ 0x69);
        flowState = i % 128;
        int i1 = i % 2;
        char[] messageType = request.messageType;
        int i2 = ((step | 0x6f) << 1) - (step ^ 0x6f);
        flowState = i2 % 128;
        if ((i2 % 2 != 0 ? 71 : 34) != 71) {
            return messageType;
        }
        try {
            int i3 = 8 / 0;
            return messageType;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * flowStep becomes (flowState + 19) % 128, then flowState becomes (flowStep + 41) % 128; from
     * 0 that gives 19, then 60.
     */
    public static char[] getSdkTransIDValue(ChallengeRequest request) {
        int state = flowState;
        int i = state & 0x13;
        int i1 = state | 0x13;
        int i2 = ((i | i1) << 1) - (i1 ^ i);
        int i3 = i2 % 128;
        flowStep = i3;
        int i4 = i2 % 2;
        char[] sdkTransID = request.sdkTransID;
        int i5 = (i3 | 0x29) << 1;
        int i6 = -(~i3 & 0x29 | i3 & ~0x29);
        int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
        flowState = i7 % 128;
        if ((i7 % 2 != 0 ? 92 : 4) != 4) {
            try {
                int i8 = 56 / 0;
                return sdkTransID;
            } catch (Throwable e) {
                throw e;
            }
        }
        return sdkTransID;
    }

    /**
     * flowState ends at (flowStep + 47) % 128; an even result, such as 48 from flowStep 1, returns
     * at the last line.
     */
    public static char[] getExtensionDataValue(ChallengeRequest request) {
        int step = flowStep;
        int i = step & 0x71;
        int i1 = i - ~-(-(step ^ 0x71 | i)) - 1;
        flowState = i1 % 128;
        int i2 = i1 % 2;
        char[] extensionData = request.extensionData;
        int i3 = ((step ^ 0x2f | step & 0x2f) << 1) - (~step & 0x2f | step & ~0x2f);
        flowState = i3 % 128;
        if ((i3 % 2 == 0 ? 0 : 1) != 0) {
            try {
                int i4 = 39 / 0;
                return extensionData;
            } catch (Throwable e) {
                throw e;
            }
        }
        return extensionData;
    }

    /**
     * flowState becomes (flowStep + 27) % 128.
     */
    public static char[] getChallengeDataEntryValue(ChallengeRequest request) {
        int step = flowStep;
        int i = (step & 0x1c) + (step | 0x1c);
        int i1 = ((i | 0xffffffff) << 1) - ~i;
        flowState = i1 % 128;
        int i2 = i1 % 2 == 0 ? 0 : 1;
        char[] challengeDataEntry = request.challengeDataEntry;
        if (i2 != 0) {
            try {
                int i3 = 65 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return challengeDataEntry;
    }

    /**
     * flowState becomes (flowStep + 35) % 128, then flowStep becomes (flowState + 77) % 128.
     */
    public static char[] getChallengeCancelValue(ChallengeRequest request) {
        int i = flowStep + 35;
        int i1 = i % 128;
        flowState = i1;
        int i2 = i % 2;
        char[] challengeCancel = request.challengeCancel;
        int i3 = (i1 ^ 0x4d | i1 & 0x4d) << 1;
        int i4 = -(~i1 & 0x4d | i1 & ~0x4d);
        int i5 = (i3 & i4) + (i3 | i4);
        flowStep = i5 % 128;
        int i6 = i5 % 2;
        return challengeCancel;
    }

    /**
     * flowState becomes (flowStep + 13) % 128, then flowStep becomes (flowState + 101) % 128.
     */
    public static char[] getThreeDSRequestorAppURLValue(ChallengeRequest request) {
        int step = flowStep;
        int i = step & 0xd;
        int i1 = (step ^ 0xd | i) << 1;
        int i2 = -((step | 0xd) & ~i);
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        int i4 = i3 % 128;
        flowState = i4;
        int i5 = i3 % 2;
        char[] threeDSRequestorAppURL = request.threeDSRequestorAppURL;
        int i6 = i4 & 0x65;
        int i7 = i4 | 0x65;
        int i8 = (i6 ^ i7) + ((i7 & i6) << 1);
        flowStep = i8 % 128;
        int i9 = i8 % 2;
        return threeDSRequestorAppURL;
    }

    /**
     * The key is returned on the path taken when flowState is even; flowStep then ends at
     * (flowState + 23) % 128, so 0 gives 23.
     */
    public static char[] getEphemeralKeyValue(ChallengeRequest request) {
        int state = flowState;
        int i = state & 0x77;
        int i1 = ((state ^ 0x77 | i) << 1) - (~i & (state | 0x77));
        flowStep = i1 % 128;
        int i2 = i1 % 2 == 0 ? 0 : 1;
        char[] ephemeralKey = request.ephemeralKey;
        if (i2 != 0) {
            int i3 = (state ^ 0x18) + ((state & 0x18) << 1);
            int i4 = ~i3 + ((i3 & ~0) << 1);
            flowStep = i4 % 128;
            if ((i4 % 2 == 0 ? 67 : 83) == 83) {
                return ephemeralKey;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * The field is returned when flowState is even; flowStep becomes (flowState + 85) % 128 and
     * flowState becomes (flowStep + 111) % 128, so 0 gives 85 and then 68.
     */
    public static char[] getUserAgentValue(ChallengeRequest request) {
        int state = flowState;
        int i = (state ^ 0x55 | state & 0x55) << 1;
        int i1 = -(~state & 0x55 | state & ~0x55);
        int i2 = ((i | i1) << 1) - (i1 ^ i);
        int i3 = i2 % 128;
        flowStep = i3;
        int i4 = i2 % 2 == 0 ? 1 : 0;
        char[] userAgent = request.userAgent;
        if (i4 != 1) {
            i3 += 112;
            int i5 = i3 - 0 - 1;
            flowState = i5 % 128;
            int i6 = i5 % 2;
            return userAgent;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * flowStep becomes (flowState + 43) % 128, then flowState becomes (flowStep + 11) % 128.
     */
    public static char[] getSdkCounterStoAValue(ChallengeRequest request) {
        int state = flowState;
        int i = state & 0x2b;
        int i1 = (state | 0x2b) & ~i;
        int i2 = i << 1;
        int i3 = (i1 ^ i2) + ((i1 & i2) << 1);
        int i4 = i3 % 128;
        flowStep = i4;
        int i5 = i3 % 2;
        char[] sdkCounterStoA = request.sdkCounterStoA;
        int i6 = i4 & 0xb;
        int i7 = i4 | 0xb;
        int i8 = ((i6 | i7) << 1) - (i7 ^ i6);
        flowState = i8 % 128;
        int i9 = i8 % 2;
        return sdkCounterStoA;
    }

    /**
     * Both branches read the same field; flowState becomes (flowStep + 39) % 128 and flowStep
     * becomes (flowState + 49) % 128.
     */
    public final char[] getSdkTransID() {
        int step = flowStep;
        int i = ((step | 0x28) << 1) - (step ^ 0x28) - 1;
        int i1 = i % 128;
        flowState = i1;
        char[] sdkTransID;
        if ((i % 2 != 0 ? 0 : 1) != 1) {
            sdkTransID = this.sdkTransID;
            try {
                int i2 = 89 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            sdkTransID = this.sdkTransID;
        }
        int i2 = i1 & 0x31;
        int i3 = (i1 | 0x31) & ~i2;
        int i4 = -(-(i2 << 1));
        int i5 = (i3 ^ i4) + ((i3 & i4) << 1);
        flowStep = i5 % 128;
        int i6 = i5 % 2;
        return sdkTransID;
    }

    /**
     * The field is returned when flowState + 73 is odd, i.e. when flowState is even; flowStep then
     * becomes (flowState + 99) % 128.
     */
    public final char[] getUserAgent() {
        int state = flowState;
        int i = state ^ 0x49;
        int i1 = (state & 0x49) << 1;
        int i2 = (i & i1) + (i | i1);
        flowStep = i2 % 128;
        if ((i2 % 2 == 0 ? 55 : 93) == 93) {
            char[] userAgent = this.userAgent;
            int i3 = ((state | 0x64) << 1) - (state ^ 0x64) + 0 - 1;
            flowStep = i3 % 128;
            int i4 = i3 % 2;
            return userAgent;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * flowState becomes (flowStep + 119) % 128, then flowStep becomes (flowState + 123) % 128, and
     * the key is returned when the latter is odd.
     */
    public final char[] getEphemeralKey() {
        int step = flowStep;
        int i = step & 0x77;
        int i1 = step ^ 0x77 | i;
        int i2 = (i ^ i1) + ((i1 & i) << 1);
        int i3 = i2 % 128;
        flowState = i3;
        char[] ephemeralKey;
        if ((i2 % 2 != 0 ? 1 : 0) != 1) {
            ephemeralKey = this.ephemeralKey;
        } else {
            ephemeralKey = this.ephemeralKey;
            try {
                int i4 = 44 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        i3 += 124;
        int i4 = i3 - 1;
        flowStep = i4 % 128;
        if ((i4 % 2 == 0 ? 56 : 18) != 56) {
            return ephemeralKey;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * flowStep becomes (flowState + 65) % 128 and flowState becomes (flowStep + 65) % 128; an even
     * result returns directly.
     */
    public final char[] getThreeDSServerTransID() {
        int i = flowState + 65;
        int i1 = i % 128;
        flowStep = i1;
        int i2 = i % 2;
        char[] threeDSServerTransID = this.threeDSServerTransID;
        int i3 = i1 & 0x41;
        int i4 = -(-(i1 ^ 0x41 | i3));
        int i5 = (i3 & i4) + (i4 | i3);
        flowState = i5 % 128;
        if ((i5 % 2 != 0 ? 75 : 88) != 75) {
            return threeDSServerTransID;
        }
        try {
            int i6 = 81 / 0;
            return threeDSServerTransID;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * flowState becomes (flowStep + 45) % 128 and flowStep becomes (flowState + 75) % 128; the
     * field is returned when the latter is odd.
     */
    public final char[] getExtensionData() {
        int step = flowStep;
        int i = ((step | 0x2d) << 1) - (step ^ 0x2d);
        int i1 = flowState = i % 128;
        int i2 = i % 2;
        char[] extensionData = this.extensionData;
        int i3 = i1 + 76 - 1;
        flowStep = i3 % 128;
        if ((i3 % 2 == 0 ? 30 : 10) != 30) {
            return extensionData;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * flowState becomes (flowStep + 5) % 128, and the field is returned when that sum is even. The
     * initial flowStep of 1 gives 6, and flowStep then becomes (6 + 115) % 128 = 121.
     */
    public final char[] getAcsTransID() {
        int step = flowStep;
        int i = step & ~5 | ~step & 5;
        int i1 = -(-((step & 5) << 1));
        int i2 = (i & i1) + (i1 | i);
        int i3 = i2 % 128;
        flowState = i3;
        if ((i2 % 2 != 0 ? 14 : 54) == 54) {
            char[] acsTransID = this.acsTransID;
            int i4 = (i3 ^ 0x73) - ~-(-((i3 & 0x73) << 1)) - 1;
            flowStep = i4 % 128;
            int i5 = i4 % 2;
            return acsTransID;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * flowState becomes (flowStep + 47) % 128, then flowStep becomes (flowState + 11) % 128.
     */
    public final char[] getChallengeHtmlDataEntry() {
        int step = flowStep;
        int i = step & 0x2f;
        int i1 = ((step ^ 0x2f | i) << 1) - ((step | 0x2f) & ~i);
        int i2 = i1 % 128;
        flowState = i2;
        int i3 = i1 % 2;
        char[] challengeHtmlDataEntry = this.challengeHtmlDataEntry;
        int i4 = (i2 & 0xb) + (i2 | 0xb);
        flowStep = i4 % 128;
        int i5 = i4 % 2;
        return challengeHtmlDataEntry;
    }

    /**
     * flowState ends at (flowStep + 73) % 128, replacing the (flowStep + 1) value computed first.
     */
    public final char[] getChallengeDataEntry() {
        int step = flowStep;
        int i = step + 3 - 1 + 0 - 1;
        flowState = i % 128;
        int i1 = i % 2;
        char[] challengeDataEntry = this.challengeDataEntry;
        int i2 = (step & ~0x49 | ~step & 0x49) + ((step & 0x49) << 1);
        flowState = i2 % 128;
        int i3 = i2 % 2;
        return challengeDataEntry;
    }

    /**
     * flowStep becomes (flowState + 123) % 128, then flowState becomes (flowStep + 3) % 128, and
     * an even result returns the field. From 0 that gives 123, then 126.
     */
    public final char[] getChallengeCancel() {
        int i = flowState + 124;
        int i1 = (i & ~0) + (i | 0xffffffff);
        int i2 = i1 % 128;
        flowStep = i2;
        int i3 = i1 % 2;
        char[] challengeCancel = this.challengeCancel;
        int i4 = i2 & ~3 | ~i2 & 3;
        int i5 = (i2 & 3) << 1;
        int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
        flowState = i6 % 128;
        if ((i6 % 2 != 0 ? 0 : 1) == 1) {
            return challengeCancel;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * toJson relies on this getter. flowState becomes (flowStep + 107) % 128, and the field is
     * returned when that sum is even, as with the initial flowStep of 1, which gives 108.
     */
    public final char[] getThreeDSRequestorAppURL() {
        int step = flowStep;
        int i = (step ^ 0x6b) + ((step & 0x6b) << 1);
        flowState = i % 128;
        if ((i % 2 != 0 ? 1 : 0) != 1) {
            return this.threeDSRequestorAppURL;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * flowState becomes (flowStep + 23) % 128, and the text is returned when that is even;
     * flowState then ends at (flowStep + 25) % 128.
     */
    public final char[] getChallengeText() {
        int step = flowStep;
        int i = (step & 0x18) + (step | 0x18);
        int i1 = ((i | 0xffffffff) << 1) - ~i;
        flowState = i1 % 128;
        if ((i1 % 2 != 0 ? 1 : 0) == 0) {
            char[] challengeText = this.challengeText;
            int i2 = step ^ 0x19;
            int i3 = (step & 0x19 | i2) << 1;
            int i4 = -i2;
            int i5 = ((i3 | i4) << 1) - (i3 ^ i4);
            flowState = i5 % 128;
            int i6 = i5 % 2;
            return challengeText;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * flowState ends at (flowStep + 119) % 128, replacing the (flowStep + 19) value computed
     * first.
     */
    public final char[] getOobContinue() {
        int step = flowStep;
        int i = step | 0x13;
        int i1 = i << 1;
        int i2 = -(i & ~(step & 0x13));
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        flowState = i3 % 128;
        int i4 = i3 % 2;
        char[] oobContinue = this.oobContinue;
        int i5 = step + 119;
        flowState = i5 % 128;
        int i6 = i5 % 2;
        return oobContinue;
    }

    /**
     * flowStep ends at (flowState + 19) % 128, replacing the first value; an odd result returns
     * the flag directly.
     */
    public final boolean isResendChallenge() {
        int state = flowState;
        int i = state + 64 - 1;
        flowStep = i % 128;
        int i1 = i % 2;
        boolean resendChallenge = this.resendChallenge;
        int i3 = state & 0x13;
        int i4 = i3 - ~-(-(state ^ 0x13 | i3)) - 1;
        flowStep = i4 % 128;
        if ((i4 % 2 == 0 ? 98 : 31) != 98) {
            return resendChallenge;
        }
        try {
            int i5 = 15 / 0;
            return resendChallenge;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * flowState becomes (flowStep + 47) % 128, then flowStep becomes (flowState + 77) % 128; an
     * odd result returns at the last line.
     */
    public final char[] getDeviceInfo() {
        int step = flowStep;
        int i = (step & 0x2f) + (step | 0x2f);
        int i1 = i % 128;
        flowState = i1;
        int i2 = i % 2;
        char[] deviceInfo = this.deviceInfo;
        int i3 = (i1 & 0x4e) + (i1 | 0x4e) - 1;
        flowStep = i3 % 128;
        if ((i3 % 2 == 0 ? 99 : 24) != 24) {
            try {
                int i4 = 17 / 0;
                return deviceInfo;
            } catch (Throwable e) {
                throw e;
            }
        }
        return deviceInfo;
    }
}
