/*
 * Records SDK events as JSON, grouped into records keyed by identifier, mutator and session id,
 * and keeps the whole list as one string in LogStorage. logEvent and logOther build a LogEvent and
 * pass it to appendEvent, which reads the stored array through loadLogs, adds the event and
 * returns the full array to be written back. sendLogs posts the stored string through a
 * FlushCallback client, whose onResponse calls flush to empty storage. The enabled flag,
 * identifier and mutator are static and shared by every instance, and most calls also rewrite the
 * counter fields.
 */
package com.solretix.cache;

import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class EventLogger {
    public static int counter = 1;
    /**
     * identifier and mutator are static, so they start as null. Each log call reads both and uses
     * them to find or create the event's record.
     */
    public static String identifier;
    /**
     * Stays false until an EventLogger is constructed, since the constructor sets it to true.
     */
    public static boolean enabled;
    public static String mutator;
    public static int tick;
    public static volatile EventLogger instance;
    public final String tag = EventLogger.class.getSimpleName();

    /**
     * Double-checked locking: because instance is volatile, a thread that sees it non-null sees a
     * fully built logger, and the lock lets only one thread construct it.
     */
    public static EventLogger getInstance() {
        if (instance == null) {
            synchronized (EventLogger.class) {
                if (instance == null) {
                    instance = new EventLogger();
                }
            }
        }
        return instance;
    }

    public EventLogger() {
        enabled = true;
    }

    public static void setEnabled(boolean value) {
        int current = counter;
        int next = current + 2 - 1;
        tick = next % 128;
        int parity = next % 2;
        enabled = value;
        int common = current & 87;
        int differing = (current | 87) & ~common;
        int carry = common << 1;
        int sum = (differing & carry) + (carry | differing);
        tick = sum % 128;
        int sumParity = sum % 2;
    }

    public void logEvent(String eventMutator, String eventIdentifier, String sessionId) {
        LogEvent logEvent = new LogEvent();
        logEvent.mutator = eventMutator;
        logEvent.identifier = eventIdentifier;
        logEvent.sessionId = sessionId;
        // The timestamp is whole seconds as a decimal string; for example, 5,999 ms becomes "5".
        logEvent.timestamp = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        logEvent.pending = true;
        // enabled is read once into a local, so a concurrent setEnabled cannot change the decision
        // partway through this call.
        boolean isEnabled = enabled;
        if (isEnabled) {
            int current = counter;
            int xored = current ^ 31;
            int doubled = (current & 31 | xored) << 1;
            int negated = -xored;
            int next = ((doubled | negated) << 1) - (doubled ^ negated);
            tick = next % 128;
            int parity = next % 2;
            // The static identifier and mutator are snapshotted before appendEvent, which loads,
            // edits and returns the entire stored array.
            String logIdentifier = identifier;
            String logMutator = mutator;
            if (isEnabled) {
                // The whole array, holding the old records plus this event, is serialised and
                // handed to write.
                new LogStorage().write(appendEvent(logIdentifier, logMutator, logEvent).toString());
                int afterWrite = counter;
                int stepped = ((afterWrite | 88) << 1) - (afterWrite ^ 88) - 1;
                tick = stepped % 128;
                int steppedParity = stepped % 2;
            }
        }
        int last = tick + 18 - 1;
        counter = last % 128;
        int lastParity = last % 2;
    }

    public void logOther(String eventType, String eventIdentifier, String sessionId) {
        LogEvent logEvent = new LogEvent();
        // Follows the same path as logEvent, except that the event carries a type instead of a
        // mutator and pending is not set.
        logEvent.type = eventType;
        logEvent.identifier = eventIdentifier;
        logEvent.sessionId = sessionId;
        logEvent.timestamp = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        boolean isEnabled = enabled;
        if (isEnabled) {
            int current = tick;
            int next = (current ^ 14) + ((current & 14) << 1) - 1;
            counter = next % 128;
            String logIdentifier = identifier;
            String logMutator = mutator;
            if (next % 2 == 0) {
                int trap = 53 / 0;
            }
            if (isEnabled) {
                new LogStorage().write(appendEvent(logIdentifier, logMutator, logEvent).toString());
                int afterWrite = tick;
                int doubled = (afterWrite ^ 99 | afterWrite & 99) << 1;
                int negated = -(~afterWrite & 99 | afterWrite & ~99);
                int sum = (doubled & negated) + (negated | doubled);
                counter = sum % 128;
                int parity = sum % 2;
            }
        }
        int last = counter;
        int sum = (last & 93) + (last | 93);
        tick = sum % 128;
        int lastParity = sum % 2;
    }

    public void sendLogs(String environment) {
        if (enabled) {
            String read = enabled ? new LogStorage().read() : null;
            String url = "https://sdk-logs.example/prod_logs";
            // A null environment, or any value other than exactly "STAGING", keeps the production
            // endpoint.
            if (environment != null) {
                boolean environmentFlag = EnvironmentFlags.flag;
                if (environment.equals("STAGING")) {
                    url = "https://sdk-logs.example/stag_logs";
                }
            }
            AcsClient client = new FlushCallback(read, url);
            client.tick();
            client.executor.execute(new SendTask(client));
        }
    }

    /**
     * Client for a single upload. The constructor logs the payload and calls initJson with the
     * chosen URL, the logs and 10000. Only onResponse does anything beyond updating the sequence
     * counters: it clears stored logs through flush.
     */
    public static final class FlushCallback extends AcsClient {
        public static int lastSeq;
        public static int nextSeq;

        static {
            nextSeq = 1;
            lastSeq = 0;
        }

        public FlushCallback(String logs, String url) {
            Log.d("SDK EVENT LOG \n", logs);
            super.initJson(url, logs, 10000);
        }

        /**
         * No flush happens on failure, so the stored logs stay in place for the next sendLogs.
         */
        @Override
        public final void onException(Exception exception, ErrorType errorType) {
            int next = lastSeq + 22 - 1;
            nextSeq = next % 128;
            int parity = next % 2;
        }

        @Override
        public final void setStatus(String message, int status) {
            int last = lastSeq;
            int sum = (last & 64) + (last | 64);
            int next = (sum & ~0) + (sum | 0xffffffff);
            nextSeq = next % 128;
            int parity = next % 2;
        }

        @Override
        public final void onResponse(String response) {
            int next = nextSeq;
            int common = next & 73;
            int stepped = ((next ^ 73 | common) << 1) - ((next | 73) & ~common);
            lastSeq = stepped % 128;
            int parity = stepped % 2;
            EventLogger.getInstance().flush();
            int last = lastSeq;
            int lastCommon = last & 103;
            int sum = lastCommon + (last ^ 103 | lastCommon);
            nextSeq = sum % 128;
            int sumParity = sum % 2;
        }
    }

    /**
     * When enabled, empties storage by writing an empty string; loadLogs then sees no logs and
     * starts a new array.
     */
    public void flush() {
        int current = tick;
        int sum = (current ^ 125) + ((current & 125) << 1);
        counter = sum % 128;
        if (sum % 2 == 0) {
            int trap = 81 / 0;
        }
        if (enabled) {
            new LogStorage().write("");
            int next = counter + 7;
            tick = next % 128;
            int parity = next % 2;
        }
        int afterWrite = counter;
        int stepped = ((afterWrite | 72) << 1) - (afterWrite ^ 72);
        int result = ~stepped + ((stepped & ~0) << 1);
        tick = result % 128;
        if (result % 2 != 0) {
            throw null;
        }
    }

    /**
     * Either adds the event to a stored record that matches the query or appends a new record
     * holding only this event. The returned array is the full log to be stored.
     */
    public final JsonArrayHelper appendEvent(String logIdentifier, String logMutator, LogEvent logEvent) {
        JsonArrayHelper logs = loadLogs();
        HashMap<String, String> query = new HashMap<>();
        query.put("mutator", logMutator);
        query.put("identifier", logIdentifier);
        query.put("sessionid", logEvent.sessionId);
        JSONObject existing = logs.findMatchingObject(query, "sessionid");
        if (existing != null) {
            try {
                // The record is rebuilt from the stored JSON, the event is added to its events
                // array, and replaceObject swaps the stored object for the updated JSON.
                LogRecord logRecord = new LogRecord(existing);
                logRecord.sessionId = logEvent.sessionId;
                logRecord.events.put(logEvent.toJson());
                logs.replaceObject(existing, logRecord.toJson());
                int current = counter;
                int sum = ((current | 116) << 1) - (current ^ 116);
                int next = ~sum + ((sum & ~0) << 1);
                tick = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                return logs;
            } catch (JSONException e) {
                Log.e(this.tag, "Exception during creating logs JSON. Error: " + e.getLocalizedMessage());
            }
        }
        // When the array holds exactly 100 records, all of them are discarded and the new record
        // starts a fresh array of one.
        if (logs.length() == 100) {
            logs = new JsonArrayHelper();
            int current = counter;
            int xored = current & ~9 | ~current & 9;
            int carry = -(-((current & 9) << 1));
            int sum = (xored ^ carry) + ((carry & xored) << 1);
            tick = sum % 128;
            int parity = sum % 2;
        }
        // New records take the identifier and mutator passed in, not the event's own mutator.
        LogRecord logRecord = new LogRecord(logIdentifier, logMutator, logEvent.sessionId);
        logRecord.events.put(logEvent.toJson());
        logs.put(logRecord.toJson());
        int next = tick + 6 - 1;
        counter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return logs;
    }

    /**
     * Returns the parsed stored array, or a new empty one when storage holds an empty string or
     * text that fails to parse. read must not return null, since isEmpty is called on its result
     * directly.
     */
    public JsonArrayHelper loadLogs() {
        String stored = new LogStorage().read();
        if (!stored.isEmpty()) {
            try {
                JsonArrayHelper logs = new JsonArrayHelper(stored);
                int current = tick;
                int sum = (current & 67) + (current | 67);
                counter = sum % 128;
                if (sum % 2 == 0) {
                    int trap = 81 / 0;
                }
                return logs;
            } catch (JSONException e) {
                Log.e(this.tag, "Exception during creating logs JSON. Error: " + e.getLocalizedMessage());
            }
        }
        JsonArrayHelper emptyLogs = new JsonArrayHelper();
        int current = tick;
        int either = current | 77;
        int doubled = either << 1;
        int negated = -(~(current & 77) & either);
        int sum = (doubled & negated) + (negated | doubled);
        counter = sum % 128;
        int parity = sum % 2;
        return emptyLogs;
    }
}
