/*
 * Declares a runtime-retained type-use qualifier directly beneath AnyType; IntegralLiteral lists
 * it as one of its supertypes.
 */
package qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE_USE, ElementType.TYPE_PARAMETER } )
@SubtypeOf(AnyType.class)
public @interface Subtype {}
