/*
 * Plain public-field holder with no constructor logic or checks; every field is a String that
 * stays null until set.
 */
package com.solretix.cache;

/**
 * The transaction a challenge belongs to, as the session set it up (ids, protocol version, the
 * ACS's UI type).
 */
public class ChallengeConfig {
    public String threeDSServerTransID;
    public String ccaContinue;
    public String requestTimeout;
    public String protocolVersion;
    public String acsUiType;
}
