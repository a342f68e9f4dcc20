/*
 * Marks type usages; discarded after compilation, so it never reaches class files.
 */
package ae

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class SourceTypeMarker
