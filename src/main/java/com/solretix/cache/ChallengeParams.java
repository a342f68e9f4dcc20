/*
 * Every answer except the resend flag is a char array, and each one starts null.
 */
package com.solretix.cache;

/**
 * What the user answered in the challenge screen, plus the extension data to send along.
 */
public class ChallengeParams {
    public char[] challengeText;
    public char[] challengeDataEntry;
    public char[] challengeHtmlDataEntry;
    public char[] challengeCancel;
    public boolean resendChallenge;
    public char[] extensionData;

    /**
     * Returns the field's own array, so wiping the result also clears the field.
     */
    public char[] extensionData() {
        return extensionData;
    }
}
