/*
 * Checks how KLogger formats its parameters and picks the tag of its header. The settings made by
 * init persist between tests, so resetLogger puts the defaults back after each one. buildHeader
 * returns the tag first and the message second.
 */
package utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KLoggerTest {

    @After
    public void resetLogger() {
        // Puts back the defaults (no custom tag), so the custom tag set in one test can't leak
        // into the next.
        KLogger.init(false, null);
    }

    @Test
    public void formatObjectsNumbersEachParameterOnItsOwnLine() {
        // Two or more parameters each get a numbered "Param[i] = " line; one parameter is plain
        // text; a single null and no parameters both print "null".
        assertEquals("\nParam[0] = a\nParam[1] = null\n", KLogger.formatObjects("a", null));
        assertEquals("42", KLogger.formatObjects(42));
        assertEquals("null", KLogger.formatObjects((Object) null));
        assertEquals("null", KLogger.formatObjects());
    }

    @Test
    public void headerTagIsTheCallerFileUnlessACustomTagReplacesEveryTag() {
        // With depth 2 and no tag given, the tag is the file of the method that calls buildHeader,
        // here this test.
        String[] header = KLogger.buildHeader(2, null, "msg");
        assertEquals("KLoggerTest.java", header[0]);
        assertEquals("msg", header[1]);

        KLogger.init(true, "Custom");
        // After init(true, "Custom") the custom tag replaces even the tag "Given" passed in.
        assertEquals("Custom", KLogger.buildHeader(2, "Given", "msg")[0]);
    }
}
