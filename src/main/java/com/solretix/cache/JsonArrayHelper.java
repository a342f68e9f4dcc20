/*
 * Extends JSONArray with two operations on its elements: finding the first object whose fields
 * equal a map of expected strings, and putting a new object in place of a stored one. Both methods
 * read and rewrite the static stateCounter and stateToggle, and their parity picks the starting
 * index and the branch taken, so a result depends on earlier calls made through any instance. A
 * JSONException makes the search return null and makes the replacement log an error.
 */
package com.solretix.cache;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonArrayHelper extends JSONArray {
    // Shared counters whose parity selects between the branches below.
    public static int stateCounter;
    /**
     * Every update reduces these counters modulo 128, so they stay within 0 to 127 and carry over
     * between calls and instances.
     */
    public static int stateToggle = 1;

    /**
     * Log tag for replaceObject errors, set to the simple class name.
     */
    public final String TAG = JsonArrayHelper.class.getSimpleName();

    /**
     * Parses s as a JSON array, and invalid text throws JSONException.
     */
    public JsonArrayHelper(String s) throws JSONException {
        super(s);
    }

    /**
     * Finds object in a JSONArray which matches data provided.
     *
     * @param matchingData {@code HashMap} which contains JSON object field names and values.
     * @param fieldToIgnore field name which may be missing from an object without breaking the match.
     * @return matching object, or {@code null} if none matches.
     */
    public final JSONObject findMatchingObject(HashMap<String, String> matchingData, String fieldToIgnore) {
        JSONObject matchingObject;
        String name;

        try {
            // With stateCounter at 0, seed is 1, stateToggle becomes 1 and the scan starts at
            // index 0; an even seed would skip element 0.
            int seed = stateCounter + 1;
            stateToggle = seed % 128;
            // The start position depends on the counter parity.
            int index = seed % 2 == 0 ? 1 : 0;

            while (index < length()) {
                // With stateToggle at 1, step is 28, so matches starts false; an empty
                // matchingData then accepts no object, and an object is accepted only once a field
                // has matched.
                int step = stateToggle + 27;
                stateCounter = step % 128;
                // Result for an empty matchingData depends on the counter parity.
                boolean matches = step % 2 != 0;
                // getJSONObject throws JSONException when the element is not an object, and that
                // ends the whole search with null rather than skipping the element.
                matchingObject = getJSONObject(index);
                Iterator<String> it = matchingData.keySet().iterator();
                int next = stateCounter + 77;
                stateToggle = next % 128;

                while (it.hasNext()) {
                    stateCounter = (stateToggle + 107) % 128;
                    name = it.next();
                    boolean fieldMatches;
                    // A field that is present must equal the expected string exactly; a missing
                    // field counts as a match only when its name equals fieldToIgnore.
                    if (matchingObject.has(name)) {
                        int check = stateToggle + 1;
                        stateCounter = check % 128;
                        if (check % 2 != 0) {
                            matchingObject.getString(name).equals(matchingData.get(name));
                            throw null;
                        }
                        fieldMatches = matchingObject.getString(name).equals(matchingData.get(name));
                    } else {
                        int check = stateToggle + 45;
                        stateCounter = check % 128;
                        if (check % 2 != 0) {
                            name.equals(fieldToIgnore);
                            throw null;
                        }
                        fieldMatches = name.equals(fieldToIgnore);
                    }

                    // The first field that fails to match rejects this object, and the outer loop
                    // moves on to the next index.
                    if (!fieldMatches) {
                        stateToggle = (stateCounter + 3) % 128;
                        matches = false;
                        break;
                    }
                    stateCounter = (stateToggle + 121) % 128;
                    matches = true;
                }

                if (!matches) {
                    index++;
                    stateCounter = (stateToggle + 97) % 128;
                    continue;
                }
                int check = stateToggle + 87;
                stateCounter = check % 128;
                if (check % 2 == 0) {
                    stateCounter = (stateToggle + 81) % 128;
                    return matchingObject;
                }
                throw null;
            }
            stateCounter = (stateToggle + 13) % 128;
            stateCounter = (stateToggle + 99) % 128;
            stateToggle = (stateCounter + 91) % 128;
            return null;
        } catch (JSONException e) {
            // A malformed element yields the same null as finding no match.
            return null;
        }
    }

    /**
     * Looks for the element that is the very same instance as oldObject, by reference rather than
     * equals, and replaces it with newObject.
     */
    public final void replaceObject(JSONObject oldObject, JSONObject newObject) {
        int seed = stateCounter + 45;
        stateToggle = seed % 128;
        // The start position depends on the counter parity.
        int index = seed % 2 == 0 ? 1 : 0;
        stateCounter = (stateToggle + 111) % 128;

        try {
            while (index < length()) {
                stateCounter = (stateToggle + 97) % 128;
                if (getJSONObject(index) == oldObject) {
                    int check = stateCounter + 41;
                    stateToggle = check % 128;
                    if (check % 2 == 0) {
                        throw null;
                    }
                    // A null newObject leaves the array unchanged, and the scan goes on past the
                    // matching element.
                    if (newObject != null) {
                        stateToggle = (stateCounter + 125) % 128;
                        // remove shifts later elements left and put appends, so the replacement
                        // ends up last: replacing element 0 of [a, b, c] with d gives [b, c, d].
                        remove(index);
                        put(newObject);
                        int done = stateCounter + 19;
                        stateToggle = done % 128;
                        if (done % 2 != 0) {
                            return;
                        }
                        throw null;
                    }
                }
                index++;
                stateToggle = (stateCounter + 25) % 128;
            }
            stateCounter = (stateToggle + 33) % 128;
        } catch (JSONException e) {
            // The error is only logged and not rethrown, so a caller cannot tell a failed
            // replacement from an oldObject that was not found.
            String tag = TAG;
            StringBuilder message = new StringBuilder();
            message.append("Exception during replacing logs JSON. Error: ");
            message.append(e.getLocalizedMessage());
            Log.e(tag, message.toString());
        }
    }

    /**
     * Creates an empty array.
     */
    public JsonArrayHelper() {
    }
}
