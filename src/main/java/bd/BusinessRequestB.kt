/*
 * Tags a function or accessor with a request code, readable by reflection at runtime.
 */
package bd

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER
)
@Retention(AnnotationRetention.RUNTIME)
annotation class BusinessRequestB(val requestCode: Int)
