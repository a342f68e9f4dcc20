/*
 * A record is built either empty for a new session or from a stored JSON object, and it writes
 * back under the same keys. The output of toJson can therefore be read again by the JSONObject
 * constructor.
 */
package com.solretix.cache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged events of one session, under the identifier and mutator they were logged with.
 */
public class LogRecord {
    public String identifier;
    public String mutator;
    public String sessionId;
    public JSONArray events;

    public LogRecord(String identifier, String mutator, String sessionId) {
        this.identifier = identifier;
        this.mutator = mutator;
        this.sessionId = sessionId;
        // Starting with an empty array means toJson always writes an events key, which the reading
        // constructor requires.
        this.events = new JSONArray();
    }

    public LogRecord(JSONObject stored) throws JSONException {
        // A missing key gives null for the three strings, but a missing events array makes
        // getJSONArray throw JSONException.
        this.identifier = stored.optString("identifier", null);
        this.mutator = stored.optString("mutator", null);
        this.sessionId = stored.optString("sessionid", null);
        this.events = stored.getJSONArray("events");
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.putOpt("identifier", identifier);
            object.putOpt("mutator", mutator);
            object.putOpt("sessionid", sessionId);
            object.put("events", events);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object;
    }
}
