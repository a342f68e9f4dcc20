/*
 * Runtime-retained meta-annotation placed on qualifier annotations; literals() lists the Checker
 * Framework LiteralKind values tied to that qualifier.
 */
package meta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;

/**
 * Meta annotation: the kinds of literal a qualifier is given implicitly.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE})
public @interface LiteralMarker {
    LiteralKind[] literals();
}
