/*
 * Defines a Checker Framework qualifier for type uses, declared as a direct subtype of
 * TypeUseQualifier in that hierarchy.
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
@Target({ElementType.TYPE_USE})
@SubtypeOf(TypeUseQualifier.class)
public @interface ElementQualifier {}
