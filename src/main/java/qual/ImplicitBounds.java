/*
 * Documented type-use and type-parameter marker annotation kept at runtime. It is tagged with
 * Marker, names LocalOnly in TargetClasses, and lists three Checker Framework locations in
 * LocationSet: implicit upper bound, implicit lower bound and exception parameter.
 */
package qual;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

import meta.LocationSet;
import meta.Marker;
import meta.TargetClasses;

@TargetClasses({LocalOnly.class})
@LocationSet({TypeUseLocation.IMPLICIT_UPPER_BOUND, TypeUseLocation.IMPLICIT_LOWER_BOUND, TypeUseLocation.EXCEPTION_PARAMETER})
@Documented
@Marker
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface ImplicitBounds {
}
