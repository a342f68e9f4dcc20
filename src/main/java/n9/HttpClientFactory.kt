/*
 * Both functions build a new OkHttpClient with default settings on every call.
 */
package n9

import okhttp3.OkHttpClient

fun createHttpClient(): OkHttpClient = newHttpClient()

fun newHttpClient(): OkHttpClient = OkHttpClient()
