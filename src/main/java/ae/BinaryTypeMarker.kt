/*
 * Marks type usages; kept in class files yet invisible to runtime reflection.
 */
package ae

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.BINARY)
annotation class BinaryTypeMarker
