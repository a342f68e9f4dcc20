/*
 * A deprecated, documented marker annotation with no members, allowed only on types.
 */
package j3;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Deprecated
@Documented
@Target(ElementType.TYPE)
public @interface LegacyType {}
