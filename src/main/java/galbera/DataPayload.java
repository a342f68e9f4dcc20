/*
 * Mutable holder that pairs a JSON object with a string label; each setter returns this so calls
 * can be chained.
 */
package galbera;

import org.json.JSONObject;

public final class DataPayload {

    public JSONObject json;
    public String label;

    public JSONObject json() {
        return json;
    }

    public String label() {
        return label;
    }

    public DataPayload json(JSONObject json) {
        this.json = json;
        return this;
    }

    public DataPayload label(String label) {
        this.label = label;
        return this;
    }

}
