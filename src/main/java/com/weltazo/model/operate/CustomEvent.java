/*
 * Builds a custom event as a JSONObject: every map entry is copied in as a string field, then the
 * category and the server-corrected time are added, and the object is returned to the caller to
 * send.
 */
package com.weltazo.model.operate;

import com.weltazo.tool.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A custom event: the category is the event name, the map's entries are its fields.
 */
public class CustomEvent {

    public static JSONObject OnEvent(String category, HashMap<String, String> eventHashMap) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (eventHashMap != null) {
            for (Map.Entry<String, String> entry : eventHashMap.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        }
        // Written after the map entries, so a map key "event" or "ts" is overwritten; a null map
        // yields just these two fields.
        jsonObject.put("event", category);
        jsonObject.put("ts", DeviceUtil.getOffsetTime());
        return jsonObject;
    }
}
