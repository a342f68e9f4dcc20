/*
 * Plain event fields that toJson turns into an org.json object, one key per field.
 */
package com.solretix.cache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One SDK event for the log: what happened (mutator or type), to which id, in which session and
 * when (seconds since the epoch).
 */
public class LogEvent {
    public String mutator;
    public String identifier;
    public String sessionId;
    public String timestamp;
    public String type;
    public boolean pending;

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // putOpt skips null values, so an unset field leaves its key out, while pending is
            // always written. The session id goes under the lowercase key sessionid.
            object.putOpt("mutator", mutator);
            object.putOpt("identifier", identifier);
            object.putOpt("sessionid", sessionId);
            object.putOpt("timestamp", timestamp);
            object.putOpt("type", type);
            object.put("pending", pending);
        } catch (JSONException e) {
            // Wraps JSONException as an unchecked exception so that toJson needs no throws clause.
            throw new IllegalStateException(e);
        }
        return object;
    }
}
