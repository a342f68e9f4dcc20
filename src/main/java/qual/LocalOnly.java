/*
 * Documented type-use and type-parameter annotation kept at runtime. It has an empty TargetClasses
 * list, and its LocationSet covers the Checker Framework locations for local variables and
 * resource variables.
 */
package qual;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

import meta.LocationSet;
import meta.TargetClasses;

@TargetClasses({})
@LocationSet({TypeUseLocation.LOCAL_VARIABLE, TypeUseLocation.RESOURCE_VARIABLE})
@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface LocalOnly {
    // Optional class argument; when omitted it defaults to Object.class.
    Class<?> value() default Object.class;
}
