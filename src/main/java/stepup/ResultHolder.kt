/*
 * Gson-mapped wrapper whose single untyped value serializes under the JSON name result.
 */
package stepup

import com.google.gson.annotations.SerializedName

class ResultHolder(@SerializedName("result") val result: Any? = null)
