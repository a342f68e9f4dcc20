/*
 * Base for a device risk collector. It fixes the int codes for data sources, results, collection
 * states, storage queries and modes. Subclasses supply the base JSON, a collection step that uses
 * the Galbera and remote configurations plus a health check, and handling of a result code. Shared
 * helpers check permissions, bucket an app id against a remote rollout threshold, persist a
 * per-install risk id and creation time in shared preferences, overlay new data on the base JSON,
 * read removable-storage sizes and normalise sentinel values. The static riskId and matchedRollout
 * are shared by every instance.
 */
package galbera;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import androidx.annotation.RequiresApi;

import config.HealthCheck;
import config.RemoteConfig;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RiskCollector {

    /**
     * Source-retained marker annotations with no elements or value constraints; they are dropped
     * at compile time and check nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CollectorState {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ModeType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface StorageType {
    }

    /**
     * One sentinel, 12345, in each numeric type; storageBytes returns SENTINEL_LONG when it has no
     * answer, and normalize turns any of the four into RESULT_ENCRYPT_1.
     */
    public static final double SENTINEL_DOUBLE = 12_345.0;
    public static final float SENTINEL_FLOAT = 12_345f;
    public static final int SENTINEL_INT = 12_345;
    public static final long SENTINEL_LONG = 12_345L;
    public static final int RESULT_SUCCESS = 100;
    public static final String PLATFORM_HW = "hw";
    public static final String DEFAULT_VALUE = "default";
    public static final int DEFAULT_LIMIT = 10000;

    /**
     * Static, so one value is shared by all collectors; every call to riskRecord overwrites it
     * with the stored or newly created id.
     */
    public static String riskId;

    /**
     * matchesRollout sets this to true on a match, and nothing in this class clears it.
     */
    public static boolean matchedRollout;

    public static final int SOURCE_DEFAULT = 30;
    public static final int SOURCE_GET_PACKAGES = 31;
    public static final int SOURCE_RISK_ID = 32;
    public static final int SOURCE_APP_GUID = 33;
    public static final int SOURCE_GALBERA_ID = 34;
    public static final int SOURCE_GALBERA_SOURCE = 35;
    public static final int SOURCE_BUILD_NUMBER = 36;
    public static final int SOURCE_BUILD_NUMBER_2 = 37;
    public static final int SOURCE_BUILD_NUMBER_3 = 38;
    public static final int SOURCE_BUILD_NUMBER_4 = 39;
    public static final int SOURCE_BUILD_NUMBER_5 = 40;
    public static final int SOURCE_BUILD_NUMBER_6 = 41;
    public static final int SOURCE_BUILD_NUMBER_7 = 42;
    public static final int SOURCE_BUILD_NUMBER_8 = 43;
    public static final int SOURCE_BUILD_NUMBER_9 = 44;
    public static final int SOURCE_BUILD_NUMBER_10 = 45;
    public static final int SOURCE_BUILD_NUMBER_11 = 46;
    public static final int SOURCE_BUILD_NUMBER_12 = 47;
    public static final int SOURCE_BUILD_NUMBER_13 = 48;
    public static final int SOURCE_BUILD_TYPE = 49;
    public static final int SOURCE_FLAVOR = 50;
    public static final int SOURCE_EXCEPTION = 51;
    public static final int SOURCE_EXCEPTION_2 = 52;
    public static final int SOURCE_DENSITY = 53;
    public static final int SOURCE_LOCATION = 54;
    public static final int SOURCE_LOCATION_2 = 55;
    public static final int SOURCE_BATTERY_LEVEL = 56;
    public static final int SOURCE_BATTERY_LEVEL_2 = 57;
    public static final int SOURCE_BATTERY_STATE = 58;
    public static final int SOURCE_BATTERY_STATE_2 = 59;
    public static final int SOURCE_BATTERY_PRESENT = 60;
    public static final int SOURCE_RAM = 61;
    public static final int SOURCE_FILES = 62;
    public static final int SOURCE_DEBUG = 63;
    public static final int SOURCE_MODEL = 64;
    public static final int SOURCE_ACCESS = 65;
    public static final int SOURCE_SRC = 66;
    public static final int SOURCE_SRC1 = 67;
    public static final int SOURCE_SRC2 = 68;
    public static final int SOURCE_SOURCE_DIR = 69;
    public static final int SOURCE_APK_PATH = 70;
    public static final int SOURCE_DATA_DIR = 71;
    public static final int SOURCE_APK_SIG = 72;
    public static final int SOURCE_INSTALL_PKG = 73;
    public static final int SOURCE_INSTALL_PKG_2 = 74;
    public static final int SOURCE_SEQUENCE = 75;
    public static final int SOURCE_SEQUENCE_2 = 76;
    public static final int SOURCE_SEQUENCE_3 = 77;
    public static final int SOURCE_SEQUENCE_4 = 78;
    public static final int SOURCE_SEQUENCE_5 = 79;
    public static final int SOURCE_SEQUENCE_6 = 80;
    public static final int SOURCE_SEQUENCE_7 = 81;
    public static final int SOURCE_SEQUENCE_8 = 82;
    public static final int SOURCE_SEQUENCE_9 = 83;
    public static final int SOURCE_SEQUENCE_10 = 84;
    public static final int SOURCE_SEQUENCE_11 = 85;
    public static final int SOURCE_SEQUENCE_12 = 86;
    public static final int SOURCE_SD = 87;
    public static final int SOURCE_SD_2 = 88;
    public static final int SOURCE_DISCOVERABILITY = 89;
    public static final int SOURCE_PACKAGES_2 = 90;
    public static final int SOURCE_PACKAGES_3 = 91;
    public static final int SOURCE_PACKAGES_4 = 92;
    public static final int SOURCE_PACKAGES_5 = 93;
    public static final int SOURCE_PACKAGES_6 = 94;
    public static final int SOURCE_PACKAGES_7 = 95;
    public static final int SOURCE_PACKAGES_8 = 96;
    public static final int SOURCE_PACKAGES_9 = 97;
    public static final int SOURCE_PACKAGES_10 = 98;

    public static final int RESULT_ENCRYPT_1 = -400;
    public static final int RESULT_ENCRYPT_2 = -401;
    public static final int RESULT_ENCRYPT_3 = -402;
    public static final int RESULT_ENCRYPT_4 = -403;
    public static final int RESULT_ENCRYPT_5 = -405;

    /**
     * Result codes run from 0 to 23 across the reconcile and unknown groups; the collection states
     * follow at 25 to 29.
     */
    public static final int RESULT_NONE = 0;
    public static final int RESULT_RECONCILE = 1;
    public static final int RESULT_RECONCILE_2 = 2;
    public static final int RESULT_RECONCILE_3 = 3;
    public static final int RESULT_RECONCILE_4 = 4;
    public static final int RESULT_RECONCILE_5 = 5;
    public static final int RESULT_RECONCILE_6 = 6;
    public static final int RESULT_RECONCILE_7 = 7;
    public static final int RESULT_RECONCILE_8 = 8;
    public static final int RESULT_RECONCILE_9 = 9;
    public static final int RESULT_RECONCILE_10 = 10;
    public static final int RESULT_RECONCILE_11 = 11;
    public static final int RESULT_RECONCILE_12 = 12;

    public static final int RESULT_UNKNOWN = 13;
    public static final int RESULT_UNKNOWN_2 = 14;
    public static final int RESULT_UNKNOWN_3 = 15;
    public static final int RESULT_UNKNOWN_4 = 16;
    public static final int RESULT_UNKNOWN_5 = 17;
    public static final int RESULT_UNKNOWN_6 = 18;
    public static final int RESULT_UNKNOWN_7 = 19;
    public static final int RESULT_UNKNOWN_8 = 20;
    public static final int RESULT_UNKNOWN_9 = 21;
    public static final int RESULT_UNKNOWN_10 = 22;
    public static final int RESULT_UNKNOWN_11 = 23;

    public static final int COLLECTION_STATE_PRE = 25;
    public static final int COLLECTION_STATE_POST = 26;
    public static final int COLLECTION_STATE_INFLIGHT = 27;
    public static final int COLLECTION_STATE_HAZARD = 28;
    public static final int COLLECTION_STATE_DONE = 29;

    /**
     * Storage access modes.
     */
    public static final int STORAGE_AVAILABLE = 600;
    /**
     * Together with STORAGE_AVAILABLE, these are the only codes storageBytes answers; any other
     * code yields SENTINEL_LONG.
     */
    public static final int STORAGE_TOTAL = 601;

    /**
     * Mode codes reuse 1 to 3, the same values as RESULT_RECONCILE to RESULT_RECONCILE_3, so a
     * bare int does not show which family it came from.
     */
    public static final int MODE_SAMPLE_ONLY = 1;
    public static final int MODE_SAMPLE_AND_EXIT = 2;
    public static final int MODE_RECOLLECT = 3;

    /**
     * Returns false both when the permission is denied and when the check throws; the exception is
     * only logged at debug level.
     */
    public boolean hasPermission(Context context, String name) {
        try {
            return context.checkCallingOrSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            logging.Logger.log(this.getClass(), Log.DEBUG, e);
        }

        return false;
    }

    /**
     * Buckets the hash of the lower-cased app id into 0..99 and compares the bucket
     * with the platform's rollout threshold; only the "hw" platform can match.
     */
    public boolean matchesRollout(RemoteConfig config, String appId, String platform) {
        String appGuid = appId;

        // A null or empty id never matches and leaves matchedRollout untouched.
        if (appGuid == null || appGuid.isEmpty()) {
            return false;
        }

        // Lower-casing first puts ids that differ only in case into the same bucket.
        appGuid = appGuid.toLowerCase();

        final JSONObject lookup = config.rolloutThresholds();
        // A platform missing from the thresholds gets 0, and since no bucket is below 0 it cannot
        // match.
        final int threshold = lookup.optInt(platform, 0);
        // Math.abs(Integer.MIN_VALUE) stays negative, so that hash, like a hash of 0, fails the
        // hash > 0 test and the method returns false.
        final int hash = Math.abs(appGuid.hashCode());
        boolean rolloutSucceeded = false;

        if (hash > 0) {
            switch (platform) {
                case PLATFORM_HW:
                    // The bucket is the tens and hundreds digits of the quotient: 123456 / 100 =
                    // 1234 and 1234 % 100 = 34, so the id matches with a threshold of 50 but not
                    // with 30.
                    final int localHash = hash / 100;
                    final int computedHash = localHash % 100;

                    // The static flag and the return value are set by the same test, so a true
                    // return always comes with matchedRollout set.
                    if (computedHash < threshold) {
                        matchedRollout = true;
                    }

                    if (computedHash < threshold) {
                        rolloutSucceeded = true;
                    }
            }
        }

        return rolloutSucceeded;
    }

    /**
     * mergeWith writes into whatever object this returns, so a subclass that hands back a stored
     * object sees it changed by each merge.
     */
    public abstract JSONObject baseData();

    public abstract JSONObject collect(
            GalberaConfig managerConfig, RemoteConfig configuration, HealthCheck healthCheck);

    public abstract void handle(int resultCode, GalberaConfig config);

    public JSONObject riskRecord(Context context) {

        HashMap<String, String> riskRecord = new HashMap<>();
        // The preferences file and the id's key share the name RiskManagerMG; the timestamp key
        // adds a TIMESTAMP suffix.
        SharedPreferences sharedPreferences = context.getSharedPreferences("RiskManagerMG", Context.MODE_PRIVATE);
        riskId = sharedPreferences.getString("RiskManagerMG", "");
        long timeStamp = sharedPreferences.getLong("RiskManagerMGTIMESTAMP", 0);

        // A new id and time are made only when both are absent; a stored id with a zero time, or
        // an empty id with a nonzero time, is reused as it stands.
        if (riskId.equals("") && timeStamp == 0) {
            // apply() persists asynchronously, while riskId holds the new value in memory at once.
            riskId = GalberaUtils.randomUuid(true);
            timeStamp = System.currentTimeMillis();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("RiskManagerMG", riskId);
            editor.putLong("RiskManagerMGTIMESTAMP", timeStamp);
            editor.apply();
        }
        riskRecord.put("id", riskId);

        riskRecord.put("created_at", timeStamp + "");

        return toJson(riskRecord);
    }

    /**
     * Builds the record JSON from the map; returns null if it cannot be parsed.
     */
    public final JSONObject toJson(HashMap<String, String> riskRecord) {
        JSONObject jsonObject = null;
        try {
            // Only the id and created_at entries of the map are read; any JSONException from
            // parsing is swallowed, which gives the null result.
            jsonObject = new JSONObject("{" +
                    "\"id\":" + riskRecord.get("id") + "," +
                    "\"created_at\":" + riskRecord.get("created_at") +
                    "}");
        } catch (JSONException ignore) {

        }
        return jsonObject;
    }

    /**
     * Overlays {@code next} on {@link #baseData()}; nested objects already present
     * in the base data are merged key by key.
     */
    public JSONObject mergeWith(JSONObject next) {
        JSONObject prev = baseData();
        Iterator<String> keys = next.keys();

        try {
            while (keys.hasNext()) {
                String nextKey = keys.next();
                Object prevVal = prev.opt(nextKey);
                Object nextVal;

                // When the base already holds an object under this key, the new entries are put
                // into that same object, so its other keys survive: base {"a":{"x":1},"b":2}
                // merged with {"a":{"y":3},"b":5} gives {"a":{"x":1,"y":3},"b":5}.
                if (prevVal instanceof JSONObject) {
                    nextVal = prevVal;
                    // If the new value under such a key is not an object, getJSONObject throws.
                    // The catch sits outside the loop, so that key and every key after it are left
                    // unmerged.
                    JSONObject dileptobyte = next.getJSONObject(nextKey);
                    Iterator<String> dleikeys = dileptobyte.keys();
                    while (dleikeys.hasNext()) {
                        String dlnextkey = dleikeys.next();
                        ((JSONObject) nextVal).put(dlnextkey, dileptobyte.get(dlnextkey));
                    }
                } else {
                    // A key whose base value is absent or not an object takes the new value
                    // outright; merging goes only one level deep.
                    nextVal = next.get(nextKey);
                }

                prev.put(nextKey, nextVal);
            }
        } catch (JSONException e) {
            logging.Logger.log(this.getClass(), Log.DEBUG, e);
        }

        return prev;
    }

    /**
     * Available or total bytes of the first removable storage under /storage,
     * or {@link #SENTINEL_LONG} if there is none.
     */
    @RequiresApi(21)
    public long storageBytes(int code) {
        // Scans the entries of /storage in listing order and keeps the first one that reports
        // itself removable; an entry whose check throws is skipped.
        final File dir = new File("/storage");
        String storagePath = "";

        if (dir.exists()) {
            final File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.exists()) {
                        try {
                            if (Environment.isExternalStorageRemovable(file)) {
                                storagePath = file.getAbsolutePath();
                                break;
                            }
                        } catch (Exception ignore) {
                            // Do nothing.
                        }
                    }
                }
            }
        }

        // An empty path means no removable volume was found, so the method falls through to
        // SENTINEL_LONG.
        if (!storagePath.isEmpty()) {
            File file = new File(storagePath);

            if (file.exists()) {
                StatFs stat = new StatFs(file.getPath());

                switch (code) {
                    case STORAGE_AVAILABLE:
                        // Casting the count to long before multiplying avoids int overflow:
                        // 4096-byte blocks times 2,000,000 blocks is 8,192,000,000, beyond the int
                        // range.
                        return stat.getBlockSize() * (long) stat.getAvailableBlocks();
                    case STORAGE_TOTAL:
                        return stat.getBlockSize() * (long) stat.getBlockCount();
                }
            }
        }

        return SENTINEL_LONG;
    }

    /**
     * Maps sentinel values, the "default" string and unsupported types
     * to {@link #RESULT_ENCRYPT_1}.
     */
    public Object normalize(Object value) {

        // Only an exact sentinel match is replaced; any other number or string passes through
        // unchanged.
        if (value instanceof Integer) {
            if ((Integer) value == SENTINEL_INT) {
                // The replacement is always the int RESULT_ENCRYPT_1, so a sentinel Long, Double
                // or Float comes back as an Integer of -400.
                value = RESULT_ENCRYPT_1;
            }
        } else if (value instanceof Double) {
            if ((Double) value == SENTINEL_DOUBLE) {
                value = RESULT_ENCRYPT_1;
            }
        } else if (value instanceof Long) {
            if ((Long) value == SENTINEL_LONG) {
                value = RESULT_ENCRYPT_1;
            }
        } else if (value instanceof Float) {
            if ((Float) value == SENTINEL_FLOAT) {
                value = RESULT_ENCRYPT_1;
            }
        } else if (value instanceof String) {
            if (value.equals(DEFAULT_VALUE)) {
                value = RESULT_ENCRYPT_1 + "";
            }
        } else {
            // Every other type becomes the Integer -400, and so does null, which matches no
            // instanceof; a Boolean true, for example, is replaced.
            value = RESULT_ENCRYPT_1;
        }

        return value;
    }
}
