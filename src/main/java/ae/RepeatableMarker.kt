/*
 * Marks classes or properties, may be applied several times to one element, and is dropped after
 * compilation.
 */
package ae

@Repeatable
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class RepeatableMarker
