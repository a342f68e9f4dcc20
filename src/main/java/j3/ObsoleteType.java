/*
 * Deprecated, documented marker annotation without members that can annotate type declarations
 * only.
 */
package j3;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Deprecated
@Documented
@Target(ElementType.TYPE)
public @interface ObsoleteType {}
