/*
 * Declares a Checker Framework type qualifier that string and null literals get implicitly. It
 * sits below NonNull in the hierarchy and is the default at lower-bound type uses where nothing
 * else is written.
 */
package if_;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;

import org.checkerframework.framework.qual.DefaultFor;
import org.checkerframework.framework.qual.ImplicitFor;
import org.checkerframework.framework.qual.SubtypeOf;

@Retention(value=RetentionPolicy.RUNTIME)
@Target(value={ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@ImplicitFor(literals={LiteralKind.STRING, LiteralKind.NULL})
@SubtypeOf(value=NonNull.class)
@DefaultFor(value=TypeUseLocation.LOWER_BOUND)
public @interface LiteralValue {
}
