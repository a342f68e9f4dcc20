// Stands for checker-qual 2.x's org.checkerframework.framework.qual.ImplicitFor, which checker-qual 3.x
// (the served version) no longer has: the literals, type kinds and classes a qualifier is implied for.
package org.checkerframework.framework.qual;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE})
public @interface ImplicitFor {
    LiteralKind[] literals() default {};

    TypeKind[] types() default {};

    Class<?>[] typeNames() default {};
}
