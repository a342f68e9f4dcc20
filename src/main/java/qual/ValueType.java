/*
 * Documented type-use and type-parameter annotation kept at runtime, naming LocalOnly in
 * TargetClasses.
 */
package qual;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import meta.TargetClasses;

@Documented
@TargetClasses({LocalOnly.class})
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface ValueType {
    // Optional class argument defaulting to Object.class when omitted.
    Class<?> value() default Object.class;
}
