/*
 * Documented type-use and type-parameter annotation kept at runtime. It names ValueType and
 * ImplicitBounds in TargetClasses and is linked to the Checker Framework null literal kind through
 * LiteralMarker. It also lists explicit lower and upper bounds in LocationBounds.
 */
package qual;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;

import meta.LiteralMarker;
import meta.LocationBounds;
import meta.TargetClasses;

@TargetClasses({ValueType.class, ImplicitBounds.class})
@LiteralMarker(literals = LiteralKind.NULL)
@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@LocationBounds({TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
public @interface NullableType {
}
