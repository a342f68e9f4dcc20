/*
 * Checks that SpHelper's paired method names share one preference store and that the sign keys
 * depend on the stored "userId". The first test writes with one name and reads with the other,
 * removes a value and round-trips a map. The second test switches the user and checks that one
 * user's sign flag does not reach the next.
 */
package db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import utils.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class SpHelperAliasTest {

    @Test
    public void preferenceWrittenUnderOneNameIsReadUnderAnother() {
        Context context = RuntimeEnvironment.getApplication();

        // MainActivity writes with putValue; the SpUtils callers read with get.
        SpHelper.putValue(context, "gameType", "1004");
        // Stored with put and read back with getValue: 3 rather than the default 0 proves both
        // names reach the same entry.
        SpHelper.put(context, "dbconut", 3);
        assertEquals("1004", SpHelper.get(context, "gameType", "1001"));
        assertEquals(3, SpHelper.getValue(context, "dbconut", 0));

        // After removeValue the entry is gone, so get falls back to the caller's default "1001"
        // instead of the "1004" written above.
        SpHelper.removeValue(context, "gameType");
        assertEquals("1001", SpHelper.get(context, "gameType", "1001"));

        // putMap/getPrefMap callers land on saveMap/getMap.
        Map<String, String> counts = new HashMap<>();
        counts.put("u1", "2");
        SpHelper.saveMap(context, "todayReadNum", counts);
        assertEquals("2", SpHelper.getMap(context, "todayReadNum").get("u1"));
    }

    @Test
    public void signKeysAreKeptPerUser() {
        Context context = RuntimeEnvironment.getApplication();
        SpHelper.put(context, "userId", "u1");
        // The key is worked out from the current "userId" preference, so it has to be read after
        // "u1" is stored.
        String flagKeyOfU1 = SpHelper.getSignFlagKey(context);
        SpHelper.put(context, flagKeyOfU1, false);

        SpHelper.put(context, "userId", "u2");
        // With "u2" stored the key changes, so the false kept under u1's key is not seen and get
        // returns its default true.
        assertNotEquals(flagKeyOfU1, SpHelper.getSignFlagKey(context));
        assertEquals(true, SpHelper.get(context, SpHelper.getSignFlagKey(context), true));
        // For one user the flag key and the date key differ, so writing one never overwrites the
        // other.
        assertNotEquals(SpHelper.getSignFlagKey(context), SpHelper.getSignDateKey(context));
    }
}
