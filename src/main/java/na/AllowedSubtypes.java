/*
 * Runtime-retained and placed on types. The empty default lists no extra subclasses, which leaves
 * only the converted type itself.
 */
package na;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the subclasses of the converted type that a value converter also accepts (pa/*).
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AllowedSubtypes {
    Class<?>[] allowedSubtypes() default {};
}
