/*
 * Marks classes; kept in class files yet invisible to runtime reflection.
 */
package ae

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class BinaryClassMarker
