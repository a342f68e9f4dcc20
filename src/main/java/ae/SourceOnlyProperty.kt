/*
 * Marks properties only; the compiler discards it, so nothing remains at runtime.
 */
package ae

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.PROPERTY)
annotation class SourceOnlyProperty
