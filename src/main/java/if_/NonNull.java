/*
 * Declares the top qualifier of its Checker Framework hierarchy, which has no supertypes, and the
 * default for every unannotated type use in that hierarchy.
 */
package if_;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;
import org.checkerframework.framework.qual.SubtypeOf;

@Documented
@Retention(value=RetentionPolicy.RUNTIME)
@SubtypeOf(value={})
@DefaultQualifierInHierarchy
@Target(value={ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface NonNull {
}
