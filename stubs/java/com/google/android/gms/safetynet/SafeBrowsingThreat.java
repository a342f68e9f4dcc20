// Stand-in for play-services-safetynet's SafeBrowsingThreat (the library is not served): one threat
// type found by a URL lookup.
package com.google.android.gms.safetynet;

public class SafeBrowsingThreat {
    private final int threatType;

    public SafeBrowsingThreat(int threatType) {
        this.threatType = threatType;
    }

    public int getThreatType() {
        return threatType;
    }
}
