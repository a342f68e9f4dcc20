/*
 * Defines the root qualifier of a Checker Framework hierarchy; the empty @SubtypeOf gives it no
 * supertypes.
 */
package lf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;

import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;
import org.checkerframework.framework.qual.ImplicitFor;
import org.checkerframework.framework.qual.SubtypeOf;

/**
 * Applied implicitly to the null literal and to Void, used by default on upper and lower bounds,
 * and used as the default for any unannotated type in this hierarchy.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
@ImplicitFor(literals = LiteralKind.NULL, typeNames = Void.class)
@SubtypeOf({})
@org.checkerframework.framework.qual.DefaultFor({TypeUseLocation.UPPER_BOUND, TypeUseLocation.LOWER_BOUND})
@DefaultQualifierInHierarchy
public @interface TypeParameterQualifier {}
