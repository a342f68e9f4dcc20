package ld;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for walking values held in org.json containers.
 */
public class JsonUtils {

    public static final Logger logger = Logger.getLogger(
        JsonUtils.class.getName());

    /**
     * Checks if the given JSON value contains any values of type byte[].
     * @return {@code true} if the object contains bytes, {@code false} if it
     *     doesn't or if a nested value could not be retrieved.
     */
    public static boolean containsBytes(Object value) {
        // Null holds no bytes, and so do array entries turned into null below.
        if (value == null) {
            return false;
        }
        if (value instanceof byte[]) {
            return true;
        }

        //If it is a json value then perform a recursive search.
        if (value instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray)value;
            for (int i=0; i<jsonArray.length(); i++) {
                try {
                    // A JSON null entry becomes null here, so the null check ends that branch
                    // instead of recursing.
                    Object arrayValue = jsonArray.isNull(i) ? null :
                        jsonArray.get(i);
                    if (containsBytes(arrayValue)) {
                        return true;
                    }
                } catch (JSONException e) {
                    logger.log(Level.WARNING, "An error occured while " +
                        "retrieving data from JSONArray", e);
                    // One failed read ends the whole search with false, even if later entries
                    // would hold bytes.
                    return false;
                }
            }
        } else if (value instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject)value;
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    // Unlike the array branch, JSON nulls are passed on as read; they match no
                    // case, so they count as no bytes.
                    Object jsonValue = jsonObject.get(key);
                    if (containsBytes(jsonValue)) {
                        return true;
                    }
                } catch (JSONException e) {
                    logger.log(Level.WARNING, "An error occured while " +
                        "retrieving data from JSONObject", e);
                    return false;
                }
            }
        }

        // Strings, numbers, booleans and any other scalar never count as bytes.
        return false;
    }

    /**
     * Same as {@link #containsBytes(Object)}.
     */
    public static boolean hasBytes(Object value) {
        return containsBytes(value);
    }

}
