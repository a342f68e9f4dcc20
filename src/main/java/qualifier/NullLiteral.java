/*
 * Declares a Checker Framework type qualifier implicitly applied to the null literal and the null
 * type, placed below IntegralLiteral in its hierarchy, and writable only as an explicit lower or
 * upper bound.
 */
package qualifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeKind;
import org.checkerframework.framework.qual.TypeUseLocation;

import org.checkerframework.framework.qual.ImplicitFor;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.TargetLocations;

/**
 * Null type. Only the null literal is in this type.
 */
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@ImplicitFor(literals=LiteralKind.NULL, types=TypeKind.NULL)
@SubtypeOf({
  IntegralLiteral.class})
@TargetLocations({
  TypeUseLocation.EXPLICIT_LOWER_BOUND,
  TypeUseLocation.EXPLICIT_UPPER_BOUND
})
public @interface NullLiteral {}
