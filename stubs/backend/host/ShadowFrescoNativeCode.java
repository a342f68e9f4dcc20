// Stand-in for the device's side of Fresco's native code switch, listed in src/test/resources/robolectric.properties:
// the Robolectric host's JVM can't load Fresco's libraries built for the device (and its native transcoder isn't
// built at all), so Fresco is told there is no native code: it resizes and copies in Java. The memory the app's
// configuration picks is stood in for by ShadowFrescoMemory.
package host;

import com.facebook.imagepipeline.core.NativeCodeSetup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeCodeSetup.class)
public class ShadowFrescoNativeCode {
    @Implementation
    protected static boolean getUseNativeCode() {
        // Any value given to setUseNativeCode is ignored; this always answers false.
        return false;
    }
}
