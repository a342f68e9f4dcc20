/*
 * Defines a Checker Framework qualifier that can be written on type uses and type parameters,
 * declared as a subtype of TypeParameterQualifier, the root of its hierarchy.
 */
package lf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(TypeParameterQualifier.class)
public @interface TypeParamQualifier {}
