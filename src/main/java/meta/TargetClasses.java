/*
 * Restricted to annotation types; runtime retention keeps its list of qualifier classes readable
 * by reflection on the annotated qualifier.
 */
package meta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Meta annotation: the qualifier classes a qualifier is tied to.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE})
public @interface TargetClasses {
    Class<?>[] value();
}
