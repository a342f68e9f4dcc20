/*
 * Holds one module-internal string constant, the native_auth_lls_handler name.
 */
package jalsano

object JalsaNoConstants {
    internal const val NATIVE_AUTH_LLS_HANDLER = "native_auth_lls_handler"
}
