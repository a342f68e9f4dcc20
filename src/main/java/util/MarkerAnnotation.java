/*
 * Annotation type with no elements and no retention set, so it defaults to class-file retention.
 */
package util;

import j3.Keep;

@Keep
public @interface MarkerAnnotation {
}
