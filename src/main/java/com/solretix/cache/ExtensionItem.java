/*
 * Holds one extension entry (name, id, criticality flag and a data string) that can be filled from
 * a JSON object, and provides static string checks: markup in Base64 text, length limits with a
 * 20% allowance, emptiness, exact length, a case-insensitive match against two candidates, hex
 * colour and UUID length. The checks share no instance state, only the two static counters
 * lastValue and phase. Each check derives new counter values from the old ones before and after
 * its test, and their parity chooses the branch, so a call's path depends on the counters left by
 * earlier calls. equalsAny is the only check that calls another, namely lengthEquals.
 */
package com.solretix.cache;

import android.util.Base64;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class ExtensionItem implements Serializable {
    // Counters stepped by every check below; their parity picks the branch taken.
    public static int lastValue = 0;
    /**
     * Static fields are skipped by Java serialization, so a deserialized ExtensionItem carries no
     * counter values.
     */
    public static int phase = 1;
    public String data;

    public String id;

    public String name;

    public boolean criticalityIndicator;

    public ExtensionItem() {}

    public ExtensionItem(JSONObject object) {
        name = object.optString("name");
        id = object.optString("id");
        // optString stores an empty string for a missing key, and optBoolean's default makes a
        // missing flag read as true, so {"name":"a"} gives empty id and data with
        // criticalityIndicator true; the no-argument constructor instead leaves the strings null.
        criticalityIndicator = object.optBoolean("criticalityIndicator", true);
        data = object.optString("data");
    }

    // Decodes URL-safe Base64 and looks for markup in the result.
    public static boolean isHtml(String str) {
        int start = phase;
        // Equals phase + 29 built from bit operations, since 2·(a|b) − (a^b) is a + b; the same
        // add-by-bits shape recurs below, e.g. phase 3 gives 32.
        int sum = ((start ^ 0x1d | start & 0x1d) << 1) - (~start & 0x1d | start & ~0x1d);
        lastValue = sum % 128;
        String decoded = null;
        // Flag 8 is Base64.URL_SAFE, so '-' and '_' replace '+' and '/'; text that is not valid
        // Base64 makes decode throw IllegalArgumentException.
        byte[] decode = Base64.decode(str, 8);
        decoding: {
            if (decode == null) {
                int current = lastValue;
                int shared = current & 0x23;
                int next = ((current | 0x23) & ~shared) - ~-(-(shared << 1)) - 1;
                phase = next % 128;
                if (decode.length == 0) {
                    break decoding;
                }
            }
            // Malformed UTF-8 sequences become replacement characters instead of failing, so the
            // pattern below still runs.
            decoded = new String(decode, StandardCharsets.UTF_8);
            int step = lastValue + 21 - 1;
            int next = ((step | 0xffffffff) << 1) - ~step;
            phase = next % 128;
        }
        // The test is case-sensitive and needs a '<' directly followed by a lowercase letter or
        // '/', then a later '>': "<p>hi" matches, while "<P>" and "a < b" do not.
        boolean found = Pattern.compile("<[a-z/][\\s\\S]*>").matcher(decoded).find();
        int current = phase;
        int shared = current & 0x6b;
        // lastValue ends as phase + 107 modulo 128; phase 20 gives 127.
        int next = ((current ^ 0x6b | shared) << 1) - ((current | 0x6b) & ~shared);
        lastValue = next % 128;
        return found;
    }

    /**
     * Treats limit as soft: a non-empty string passes while its length is at most limit × 1.2, so
     * limit 10 accepts 12 characters and rejects 13, and the empty string returns true. The test
     * runs on the branch where phase + 57 is even, and the later parity checks on that branch all
     * fall the same way, as traced below.
     */
    public static boolean lengthAtMost(String str, int limit) {
        int start = phase;
        int sum = (start ^ 0x39) - ~((start & 0x39) << 1) - 1;
        lastValue = sum % 128;
        if (sum % 2 == 0) {
            boolean empty = str.equals("");
            if (!empty) {
                // The comparison is done in double: limit 10 gives 12.0, so length 12 passes.
                if (str.length() > limit * 1.2) {
                    int current = lastValue;
                    int shared = current & 0x15;
                    int next = ((current | 0x15) & ~shared) - ~(shared << 1) - 1;
                    phase = next % 128;
                    if (next % 2 != 0) {
                        return false;
                    }
                    throw null;
                }
                int current = lastValue;
                int step = (current ^ 0x38) + ((current & 0x38) << 1);
                int next = (step & ~0) + (step | 0xffffffff);
                phase = next % 128;
                // lastValue is even here, because an even sum stays even modulo 128, so lastValue
                // + 55 is odd and odd is true; lastValue 4 gives 59.
                boolean odd = next % 2 != 0;
                int after = ((current ^ 0x51 | current & 0x51) << 1) - (~current & 0x51 | current & ~0x51);
                phase = after % 128;
                if (after % 2 != 0) {
                    return odd;
                }
                throw null;
            }
            int current = lastValue;
            int next = (current ^ 0x5d) + ((current & 0x5d) << 1);
            phase = next % 128;
            return true;
        }
        str.equals("");
        throw null;
    }

    /**
     * Returns whether str is non-empty, reading lastValue and writing only phase: first lastValue
     * + 83, then lastValue + 119 for text or lastValue + 61 for the empty string. str must not be
     * null, since str.equals would throw NullPointerException.
     */
    public static boolean hasText(String str) {
        int start = lastValue;
        int differing = start ^ 0x53;
        int doubled = (start & 0x53 | differing) << 1;
        int negated = -differing;
        int sum = (doubled & negated) + (doubled | negated);
        phase = sum % 128;
        if (str.equals("")) {
            int step = lastValue + 62 - 1;
            phase = step % 128;
            if (step % 2 == 0) {
                int fault = 67 / 0;
                return false;
            }
            return false;
        }
        int current = lastValue;
        int shared = current & 0x77;
        int next = ((current | 0x77) & ~shared) - ~-(-(shared << 1)) - 1;
        phase = next % 128;
        return true;
    }

    /**
     * Applies the same rule as lengthAtMost through another counter path: on the branch where
     * phase + 11 is even, an empty string returns true and a non-empty one passes when its length
     * is at most limit × 1.2.
     */
    public static boolean lengthInRange(String str, int limit) {
        int start = phase;
        int shared = start & 0xb;
        int sum = ((start ^ 0xb | shared) << 1) - ~-((start | 0xb) & ~shared) - 1;
        lastValue = sum % 128;
        if (sum % 2 == 0) {
            if (!str.equals("")) {
                if (!str.equals("")) {
                    int current = lastValue;
                    int overlap = current & 0x75;
                    int merged = current ^ 0x75 | overlap;
                    int next = ((overlap | merged) << 1) - (merged ^ overlap);
                    phase = next % 128;
                    // lastValue is even on this path, so lastValue + 117 is odd and the limit ×
                    // 1.2 side is the one applied; limit 20 allows 24 characters.
                    if (next % 2 == 0 ? str.length() <= limit / 1.2 : str.length() <= limit * 1.2) {
                        int prior = lastValue;
                        int doubled = (prior | 0x33) << 1;
                        int negated = -(prior ^ 0x33);
                        int total = (doubled & negated) + (negated | doubled);
                        int reduced = total % 128;
                        phase = reduced;
                        // reduced is lastValue + 51, which is odd, so adding 37 gives an even
                        // value and true is returned.
                        int after = (reduced & 0x25) - ~(reduced | 0x25) - 1;
                        lastValue = after % 128;
                        if (after % 2 == 0) {
                            return true;
                        }
                        throw null;
                    }
                    int prior = lastValue;
                    int both = prior & 0x37;
                    int doubled = (prior ^ 0x37 | both) << 1;
                    int negated = -((prior | 0x37) & ~both);
                    int total = (doubled & negated) + (negated | doubled);
                    phase = total % 128;
                    return false;
                }
                int current = phase;
                int differing = current ^ 0x4d;
                int doubled = (current & 0x4d | differing) << 1;
                int negated = -differing;
                int next = ((doubled | negated) << 1) - (doubled ^ negated);
                lastValue = next % 128;
                return false;
            }
            int current = phase;
            int step = current + 3;
            lastValue = step % 128;
            // Overwrites the previous step, so lastValue ends as phase + 93 modulo 128.
            int next = current + 95 - 1 - 0 - 1;
            lastValue = next % 128;
            return true;
        }
        str.equals("");
        throw null;
    }

    /**
     * An empty string returns true for any expected value; a non-empty one is compared by exact
     * length on the branch where phase + 59 is even, that is, phase is odd. Thus ("abc", 3) is
     * true, ("ab", 3) false and ("", 3) true.
     */
    public static boolean lengthEquals(String str, int expected) {
        int start = phase;
        int doubled = (start ^ 0x41 | start & 0x41) << 1;
        int negated = -(~start & 0x41 | start & ~0x41);
        int sum = (doubled & negated) + (negated | doubled);
        lastValue = sum % 128;
        if (str.equals("")) {
            int current = lastValue;
            int differing = current & ~0x63 | ~current & 0x63;
            int carry = (current & 0x63) << 1;
            int next = ((differing | carry) << 1) - (carry ^ differing);
            phase = next % 128;
            return true;
        }
        int current = phase;
        int shared = current & 0x3b;
        int merged = -(-(current ^ 0x3b | shared));
        int next = ((shared | merged) << 1) - (merged ^ shared);
        lastValue = next % 128;
        int actual = str.length();
        matched: {
            if (next % 2 != 0) {
                int fault = 57 / 0;
                if (actual == expected) {
                    break matched;
                }
            } else if (actual == expected) {
                break matched;
            }
            // With phase odd on this path, phase + 107 is even, so a mismatch returns false; phase
            // 5 gives 112.
            int step = phase + 109 - 1;
            int after = ~step + ((step & ~0) << 1);
            lastValue = after % 128;
            if (after % 2 == 0) {
                return false;
            }
            throw null;
        }
        int last = phase;
        int overlap = last & 0x33;
        int union = -(-(last | 0x33));
        // Adds 0x33 to phase; an odd phase plus 51 is even, so a match returns true.
        int total = (overlap ^ union) + ((union & overlap) << 1);
        lastValue = total % 128;
        if (total % 2 == 0) {
            return true;
        }
        throw null;
    }

    /**
     * Accepts only strings of length 0 or 1, as lengthEquals with 1 decides, then compares str
     * case-insensitively with strArr[0] and strArr[1] and ignores later entries, so strArr needs
     * at least two elements. "y" against {"Y", "N"} gives true; "yes" gives false without reading
     * the array.
     */
    public static boolean equalsAny(String str, String[] strArr) {
        int start = lastValue;
        int shared = start & 0x13;
        int sum = ((start | 0x13) & ~shared) - ~-(-(shared << 1)) - 1;
        phase = sum % 128;
        if (!lengthEquals(str, 1)) {
            int current = lastValue;
            int next = (current & 0x2c) + (current | 0x2c) - 1;
            phase = next % 128;
            if (next % 2 != 0) {
                return false;
            }
            int fault = 95 / 0;
            return false;
        }
        int current = lastValue;
        int step = ((current ^ 0xf | current & 0xf) << 1) - (0xf & ~current | current & ~0xf);
        phase = step % 128;
        int next = ((current | 0x24) << 1) - (current ^ 0x24) - 0 - 1;
        phase = next % 128;
        boolean matched = false;
        int index = 0;
        // Once matched is true, later candidates are read but not compared, so the result is true
        // if either entry matches.
        while (index < 2) {
            int base = phase;
            int mixed = (base ^ 0x71) + ((base & 0x71) << 1);
            int reduced = mixed % 128;
            lastValue = reduced;
            if (mixed % 2 == 0) {
                String candidate = strArr[index];
                if (!matched) {
                    int check = (reduced ^ 0xd) + ((reduced & 0xd) << 1);
                    phase = check % 128;
                    if (check % 2 == 0) {
                        str.equalsIgnoreCase(candidate);
                        throw null;
                    }
                    matched = str.equalsIgnoreCase(candidate);
                }
                // Advances index by one.
                int doubled = (index ^ 0xffffffd1 | index & ~0x2e) << 1;
                int negated = -(~index & ~0x2e | index & 0x2e);
                int lowered = (doubled ^ negated) + ((doubled & negated) << 1);
                int both = lowered & 0x30;
                int raised = (lowered ^ 0x30 | both) << 1;
                int offset = -(~both & (lowered | 0x30));
                // Worked through: index 0 becomes 0 − 47 = −47 after the first stage, then −47 +
                // 48 = 1.
                index = (raised ^ offset) + ((raised & offset) << 1);
                int after = phase;
                int tick = (after ^ 0x58) + ((0x58 & after) << 1) - 1;
                lastValue = tick % 128;
                continue;
            }
            String candidate = strArr[index];
            throw null;
        }
        int last = lastValue;
        int low = last & 1;
        int doubled = (last ^ 1 | low) << 1;
        int negated = -((last | 1) & ~low);
        // total is last + 1, leaving phase one above lastValue modulo 128.
        int total = (doubled ^ negated) + ((negated & doubled) << 1);
        phase = total % 128;
        return matched;
    }

    /**
     * Matches '#' followed by exactly three or six hex digits of either case over the whole
     * string: "#abc" and "#1A2b3C" pass, while "#abcd", "abc" and "#abc " fail. The match result
     * is returned on the branch where lastValue + 69 is odd.
     */
    public static boolean isHexColor(String str) {
        int start = lastValue;
        int shared = start & 0x45;
        int merged = -(-(start ^ 0x45 | shared));
        int sum = ((shared | merged) << 1) - (merged ^ shared);
        phase = sum % 128;
        if (sum % 2 != 0) {
            return Pattern.compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$").matcher(str).matches();
        }
        Pattern.compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$").matcher(str).matches();
        throw null;
    }

    /**
     * Only the length is tested: any 36-character string passes, such as 36 'x' characters, and
     * other lengths give false; a hyphenated 8-4-4-4-12 UUID has 36 characters.
     */
    public static boolean isUuid(String str) {
        int step = lastValue + 6 - 1;
        phase = step % 128;
        if (str.length() == 36) {
            int current = phase;
            int sum = ((current ^ 0x25 | current & 0x25) << 1) - (~current & 0x25 | current & ~0x25);
            int reduced = sum % 128;
            lastValue = reduced;
            int shared = reduced & 0x45;
            int doubled = (reduced ^ 0x45 | shared) << 1;
            int negated = -((reduced | 0x45) & ~shared);
            int next = (doubled ^ negated) + ((negated & doubled) << 1);
            phase = next % 128;
            if (next % 2 != 0) {
                return true;
            }
            int fault = 89 / 0;
            return true;
        }
        int current = phase;
        int sum = ((current | 0x1c) << 1) - (current ^ 0x1c);
        int next = ~sum + ((sum & ~0) << 1);
        lastValue = next % 128;
        if (next % 2 == 0) {
            return false;
        }
        throw null;
    }

    /**
     * Returns true for a non-empty string and false for the empty one on the branch where phase +
     * 39 is even; its result matches hasText's, but it reads phase first where hasText reads
     * lastValue.
     */
    public static boolean isNotEmpty(String str) {
        int start = phase;
        int shared = start & 0x27;
        int doubled = (start ^ 0x27 | shared) << 1;
        int negated = -((start | 0x27) & ~shared);
        int sum = (doubled & negated) + (negated | doubled);
        lastValue = sum % 128;
        checked: {
            if (sum % 2 != 0) {
                boolean empty = str.equals("");
                int fault = 38 / 0;
                if (!empty) {
                    break checked;
                }
            } else if (!str.equals("")) {
                break checked;
            }
            int step = lastValue + 102 - 1;
            int current = step % 128;
            phase = current;
            int next = (current ^ 0x3a) + ((current & 0x3a) << 1) - 1;
            lastValue = next % 128;
            if (next % 2 == 0) {
                return false;
            }
            throw null;
        }
        if (!str.equals("")) {
            int current = lastValue;
            int step = current + 29 - 1 - 1;
            phase = step % 128;
            // Overwrites the previous step, so phase ends at lastValue + 25.
            int next = (current & 0x1a) + (current | 0x1a) - 0 - 1;
            phase = next % 128;
            return true;
        }
        int current = phase;
        int low = current & 0xf;
        int merged = -(-(current ^ 0xf | low));
        int next = (low ^ merged) + ((merged & low) << 1);
        lastValue = next % 128;
        return false;
    }

    /**
     * Stricter than lengthEquals on empty input: the empty string returns false even when expected
     * is 0, and a non-empty string returns true only when its length equals expected, so ("ab", 2)
     * is true and ("ab", 3) is false.
     */
    public static boolean lengthMatches(String str, int expected) {
        int start = phase + 100 - 1;
        lastValue = start % 128;
        matched: {
            if (start % 2 == 0) {
                if (str.equals("")) {
                    break matched;
                }
            } else {
                boolean empty = str.equals("");
                int fault = 5 / 0;
                if (empty) {
                    break matched;
                }
            }
            int step = lastValue + 69;
            phase = step % 128;
            int length = str.length();
            if (step % 2 == 0) {
                int fault = 11 / 0;
                if (length != expected) {
                    break matched;
                }
            } else if (length != expected) {
                break matched;
            }
            int next = phase + 95 - 1 - 0 - 1;
            lastValue = next % 128;
            if (next % 2 == 0) {
                return true;
            }
            throw null;
        }
        int current = phase;
        int sum = (current & 0x7e) + (current | 0x7e);
        // Works out sum − 1 in bits: (sum | −1) is −1, doubled to −2, and −~sum is sum + 1, so
        // lastValue becomes phase + 125 modulo 128.
        int next = ((sum | 0xffffffff) << 1) - ~sum;
        lastValue = next % 128;
        return false;
    }
}
