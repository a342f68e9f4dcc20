/*
 * Persists a configuration JSON string per tag in the app's files directory. It writes the data
 * and its save time in milliseconds to two sibling files, named tag plus _DATA and tag plus _TIME.
 * Subclasses supply validation, applying a pending config and the lookups. The base methods only
 * write, read and delete the two files, so data and time saved under one tag are later loaded or
 * removed as a pair.
 */
package ee;

import android.content.Context;

import java.io.File;

import org.json.JSONObject;

public abstract class ConfigCache {
    public static final int CONFIG_VERSION = 1000;

    public static final String TIME_SUFFIX = "_TIME";
    public static final String DATA_SUFFIX = "_DATA";
    public static final String REFRESH_INTERVAL_KEY = "conf_refresh_time_interval";

    public abstract void applyConfig(JSONObject pendingConfig);

    public void saveConfigData(Context baseContext, String jsonString, String tag) {
        logging.Logger.log(getClass(), 0, "entering saveConfigData");
        // Data is written before the timestamp, so the time file records when the data write
        // finished; for tag "net" the files are net_DATA and net_TIME.
        File dataFile = new File(baseContext.getFilesDir(), tag + DATA_SUFFIX);
        File timeFile = new File(baseContext.getFilesDir(), tag + TIME_SUFFIX);
        ce.FileUtils.writeFile(dataFile, jsonString);
        ce.FileUtils.writeFile(timeFile, String.valueOf(System.currentTimeMillis()));
    }

    public String loadCachedConfigData(Context baseContext, String tag) {
        logging.Logger.log(getClass(), 0, "Loading loadCachedConfigData");
        return ce.FileUtils.readFile(new File(baseContext.getFilesDir(), tag + DATA_SUFFIX));
    }

    public String loadCachedConfigTime(Context baseContext, String tag) {
        logging.Logger.log(getClass(), 0, "Loading loadCachedConfigTime");
        return ce.FileUtils.readFile(new File(baseContext.getFilesDir(), tag + TIME_SUFFIX));
    }

    public abstract boolean isValidConfig(JSONObject config);

    public boolean deleteCachedConfigDataFromDisk(Context baseContext, String tag) {
        logging.Logger.log(getClass(), 0, "entering deleteCachedConfigDataFromDisk");
        File dataFile = new File(baseContext.getFilesDir(), tag + DATA_SUFFIX);
        File timeFile = new File(baseContext.getFilesDir(), tag + TIME_SUFFIX);
        // The && short-circuits: when the data file is not deleted, the time file is left
        // untouched and false is returned.
        return ce.FileUtils.deleteFile(dataFile) && ce.FileUtils.deleteFile(timeFile);
    }

    public abstract String getCacheName();
    public abstract JSONObject getConfigFor(String packageName);
    public abstract JSONObject getConfig();
    public abstract JSONObject getPendingConfig();
    public abstract JSONObject getDefaultConfig();
}
