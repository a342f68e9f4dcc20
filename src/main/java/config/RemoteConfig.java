/*
 * Holds the rollout thresholds as one JSON object, readable through the field or the accessor.
 */
package config;

import org.json.JSONObject;

/**
 * Remote settings of the risk collector: rollout thresholds (percent) per platform.
 */
public class RemoteConfig {
    /**
     * Kept as the same object it was given, so later changes to that object show through here.
     */
    public final JSONObject rolloutThresholds;

    public RemoteConfig(JSONObject rolloutThresholds) {
        this.rolloutThresholds = rolloutThresholds;
    }

    public JSONObject rolloutThresholds() {
        return rolloutThresholds;
    }
}
