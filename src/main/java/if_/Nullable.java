/*
 * Declares a Checker Framework polymorphic qualifier for type uses and type parameters, kept at
 * runtime and shown in generated documentation.
 */
package if_;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.PolymorphicQualifier;

@Documented
@Retention(value=RetentionPolicy.RUNTIME)
@PolymorphicQualifier
@Target(value={ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface Nullable {
}
