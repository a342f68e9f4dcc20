/*
 * A shared mutable map that nothing here fills, so no replacements happen unless some code adds
 * entries.
 */
package com.weltazo.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacements applied to an upload's JSON before it is sent (regex -> replacement). Empty: the
 * stand-in server takes the JSON as it is.
 */
public class KeywordConstants {
    public static final Map<String, String> keywordMap = new HashMap<>();
}
