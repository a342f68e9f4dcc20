/*
 * Overwrites ten char-array fields of one ChallengeRequest: extension data, OOB continue, data
 * entry, challenge text, the three transaction IDs, app URL, message type and version. Each is
 * fetched through ChallengeRequest's static get...Value accessors and handed to CharUtils.wipe,
 * while ChallengeRequest.run wipes the other six.
 */
package com.solretix.cache;

// Clears the remaining challenge data of a request.
public final class ChallengeRequest$WipeTask implements Runnable {
    public ChallengeRequest request;
    /**
     * These counters belong to this class alone; they are separate from ChallengeRequest's
     * same-named counters, which the accessors called below update.
     */
    public static int flowState;
    public static int flowStep = 1;

    public ChallengeRequest$WipeTask(ChallengeRequest challengeRequest) {
        this.request = challengeRequest;
    }

    @Override
    public final void run() {
        int state = flowState;
        // These three lines work out to flowStep = (flowState + 0x79) % 128, so the initial 0
        // gives 121.
        int i = (state ^ 0x79 | state & 0x79) << 1;
        int i1 = -(~state & 0x79 | state & ~0x79);
        int i2 = (i ^ i1) + ((i1 & i) << 1);
        flowStep = i2 % 128;
        int i3 = i2 % 2;
        CharUtils.wipe(ChallengeRequest.getExtensionDataValue(request));
        CharUtils.wipe(ChallengeRequest.getOobContinueValue(request));
        CharUtils.wipe(ChallengeRequest.getChallengeDataEntryValue(request));
        CharUtils.wipe(ChallengeRequest.getChallengeTextValue(request));
        CharUtils.wipe(ChallengeRequest.getThreeDSServerTransIDValue(request));
        CharUtils.wipe(ChallengeRequest.getThreeDSRequestorAppURLValue(request));
        CharUtils.wipe(ChallengeRequest.getAcsTransIDValue(request));
        CharUtils.wipe(ChallengeRequest.getSdkTransIDValue(request));
        CharUtils.wipe(ChallengeRequest.getMessageTypeValue(request));
        CharUtils.wipe(ChallengeRequest.getMessageVersionValue(request));
        int state1 = flowState;
        int i4 = ((state1 | 1) << 1) - (state1 ^ 1);
        flowStep = i4 % 128;
        if ((i4 % 2 == 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            int i5 = 69 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }
}
