/*
 * Declares an annotation with no members and the default class retention; it tags several classes
 * here.
 */
package util;

public @interface Marker {
}
