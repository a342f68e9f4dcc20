package stepup

import com.google.gson.Gson
import com.google.gson.JsonElement

/**
 * Serializes only the wrapped value, not the holder; a null result gives "null".
 */
fun ResultHolder.resultToJson(): String {
    return Gson().toJson(result)
}

// The element is not inspected; an empty string is always returned.
fun jsonElementToString(jsonElement: JsonElement): String? {
    return ""
}
