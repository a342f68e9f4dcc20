/*
 * Sends payment-related HTTP requests over HttpURLConnection with no proxy and reports every
 * outcome through a ForeignPayHttpCallback rather than a return value. get and postJson expect a
 * JSON envelope whose integer "code" decides the result: 0 passes the "data" string to onSuccess,
 * while a missing code or any other value goes to onFail. getRaw and postRaw skip the envelope and
 * hand the raw body to onSuccess on HTTP 200. Failures are logged through DataReportUtils before
 * onFail is called, and each call blocks the calling thread until the exchange ends.
 */
package cd

import android.text.TextUtils
import com.obrelin.payframework.call.ForeignPayHttpCallback
import com.obrelin.payframework.utils.DataReportUtils
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.Proxy
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

internal object PayHttp {
    /**
     * Wraps a message in a plain Throwable so that failures without a thrown exception can still
     * give onFail a Throwable.
     */
    fun makeError(message: String): Throwable = Throwable(message)

    /**
     * Builds a query string from params, sends a GET with 15-second connect and read timeouts, and
     * reads the body as the JSON envelope.
     */
    fun get(url: String, params: Map<String, String>, httpCallback: ForeignPayHttpCallback) {
        // Declared outside the try so the catch can report whatever body was read; it stays empty
        // when the status is not 200.
        var result = ""
        try {
            var finalUrl = StringBuffer()
            finalUrl.append("$url?")
            var keyArr = params.keys.toTypedArray()

            // Keys are joined in the map's iteration order, and only the first has no ampersand:
            // {a=1, b=x y} gives "url?a=1&b=x+y", and an empty map leaves "url?".
            for (i in keyArr.indices) {
                val item = keyArr.get(i)
                finalUrl.append(
                    (if (i == 0) {
                        "$item=${URLEncoder.encode(params[item], "UTF-8")}"
                    } else {
                        "&$item=${URLEncoder.encode(params[item], "UTF-8")}"
                    })
                )
            }

            // Proxy.NO_PROXY makes the connection go direct and ignore any system proxy setting.
            val conn = URL(finalUrl.toString()).openConnection(Proxy.NO_PROXY) as HttpURLConnection
            conn.requestMethod = "GET"
            conn.connectTimeout = 15_000
            conn.readTimeout = 15_000
            conn.connect()
            val code = conn.responseCode
            if (code == HttpURLConnection.HTTP_OK) {
                val inputStream = conn.inputStream
                val bos = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                var len: Int
                // Copies the stream in 1 KB chunks until read returns -1 at the end of the stream.
                while ((inputStream.read(buffer).also { len = it }) != -1) {
                    bos.write(buffer, 0, len)
                }
                // Decodes the collected bytes with the platform default charset.
                result = bos.toString()
                bos.close()
                inputStream.close()
            }

            conn.disconnect()
            // When the status was not 200, result is still empty, so JSONObject("") throws and the
            // catch reports code 18206.
            var json = JSONObject(result)
            // optInt yields -1 when "code" is absent or cannot be converted to an int, and the -1
            // branch treats that as a server error.
            val response_code = json.optInt("code", -1)

            when (response_code) {
                -1 -> {
                    DataReportUtils.addNetError(url, params.toString(), result, "code == -1")
                    httpCallback.onFail(
                        18204,
                        makeError("server error")
                    )
                }
                0 -> {
                    // optString returns an empty string when "data" is missing, so onSuccess may
                    // receive "".
                    val obj = json.optString("data")
                    httpCallback.onSuccess(obj)

                }
                else -> {
                    // A non-zero code is reported with the server's message; a blank message is
                    // replaced by "param error" only after the report, so the report keeps the
                    // original text.
                    var detailMsg = json.optString("message")
                    DataReportUtils.addNetError(url, params.toString(), result, detailMsg)
                    if (detailMsg.isBlank()) {
                        detailMsg = "param error"
                    }
                    httpCallback.onFail(response_code, makeError(detailMsg))
                }
            }
        } catch (e: Exception) {
            // JSON, network and URL errors all end up here and are reported with whatever body was
            // read so far.
            DataReportUtils.addNetException(url, params.toString(), result, e)
            httpCallback.onFail(18206, e)
        }

    }

    /**
     * Serializes params into a JSON object, POSTs it, and applies the same envelope rules as get,
     * but reports thrown exceptions with 18209.
     */
    fun postJson(url: String, params: Map<String, Any>, httpCallback: ForeignPayHttpCallback) {
        // Held outside the try so the finally block can close the reader and disconnect.
        var con: HttpURLConnection? = null
        var reader: BufferedReader? = null
        try {
            val jsonObject = JSONObject(params)
            val postData = jsonObject.toString()

            val mURL = URL(url)
            con = mURL.openConnection(Proxy.NO_PROXY) as HttpURLConnection
            with(con) {
                requestMethod = "POST"
                doOutput = true
                doInput = true
                useCaches = false
                setRequestProperty("Connection", "Keep-Alive")
                setRequestProperty("Charset", "UTF-8")
                setRequestProperty("Content-Type", "application/json; charset=UTF-8")
                setRequestProperty("accept", "application/json")
                // The write is skipped only when the JSON text is empty; an empty map still
                // serializes to "{}" and is sent.
                if (!TextUtils.isEmpty(postData)) {
                    val bytes = postData.toByteArray()
                    // Content-Length must count encoded bytes rather than characters, so it is
                    // taken from the UTF-8 byte array.
                    setRequestProperty("Content-Length", bytes.size.toString())

                    // The body is written, flushed and closed before responseCode is read below.
                    outputStream.apply {
                        write(bytes)
                        flush()
                        close()
                    }
                }
            }

            if (con.responseCode == HttpURLConnection.HTTP_OK) {
                reader = BufferedReader(InputStreamReader(con.inputStream))
                // Only the first line of the body is read, so a reply split across lines is parsed
                // from its first line alone.
                val result: String = reader.readLine()
                val json = JSONObject(result)
                val response_code = json.optInt("code", -1)
                when (response_code) {
                    -1 -> {
                        DataReportUtils.addNetError(url, params.toString(), result, "code == -1")
                        httpCallback.onFail(
                            18204,
                            makeError("server error")
                        )
                    }
                    0 -> {
                        val obj = json.optString("data")
                        httpCallback.onSuccess(obj)
                    }
                    else -> {
                        // Uses the same "param error" fallback as get, applied inline, so the
                        // report always receives the raw message.
                        val detailMsg = json.optString("message")
                        DataReportUtils.addNetError(url, params.toString(), result, detailMsg)
                        httpCallback.onFail(
                            response_code,
                            if (detailMsg.isNotBlank()) makeError(detailMsg) else makeError("param error")
                        )
                    }
                }
            } else {
                // A non-200 status is reported with that status and mapped to 18204 without
                // reading the body.
                DataReportUtils.addNetError(
                    url, params.toString(),
                    "no result",
                    "conn.responseCode:${con.responseCode}"
                )
                httpCallback.onFail(18204, makeError("server error"))
            }
        } catch (e: Exception) {
            // The report carries "no result" because the body, if any, is not in scope here.
            DataReportUtils.addNetException(url, params.toString(), "no result", e)

            httpCallback.onFail(18209, e)
        } finally {
            // Closing and disconnecting happen only when a reader exists, which is only after a
            // 200 status was seen.
            if (reader != null) {
                try {
                    reader.close()
                    con?.disconnect()
                } catch (e: IOException) {
                    DataReportUtils.addNetException(url, params.toString(), "no result", e)
                    httpCallback.onFail(18209, e)
                }
            }
        }
    }

    /**
     * Uses the same GET and query building as get, but hands the whole body to onSuccess on HTTP
     * 200 without JSON parsing; any other status gives onFail with 18204.
     */
    fun getRaw(url: String, params: Map<String, String>, httpCallback: ForeignPayHttpCallback) {
        var result = ""
        try {
            var finalUrl = StringBuffer()
            finalUrl.append("$url?")
            var keyArr = params.keys.toTypedArray()

            for (i in keyArr.indices) {
                val item = keyArr.get(i)
                finalUrl.append(
                    if (i == 0) {
                        "$item=${URLEncoder.encode(params[item], "UTF-8")}"
                    } else {
                        "&$item=${URLEncoder.encode(params[item], "UTF-8")}"
                    }
                )
            }

            val conn = URL(finalUrl.toString()).openConnection(Proxy.NO_PROXY) as HttpURLConnection
            conn.requestMethod = "GET"
            conn.connectTimeout = 15000
            conn.readTimeout = 15000
            conn.connect()
            val code = conn.responseCode
            if (code == HttpURLConnection.HTTP_OK) {
                val inputStream = conn.inputStream
                val bos = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                var len: Int
                while ((inputStream.read(buffer).also { len = it }) != -1) {
                    bos.write(buffer, 0, len)
                }
                result = bos.toString()
                bos.close()
                inputStream.close()
            }
            conn.disconnect()
            // The status is checked again because result alone cannot tell an empty 200 body from
            // a failed request.
            if (code == HttpURLConnection.HTTP_OK) httpCallback.onSuccess(result) else httpCallback.onFail(18204, makeError("server error"))
        } catch (e: Exception) {
            DataReportUtils.addNetException(url, params.toString(), result, e)
            httpCallback.onFail(18209, e)
        }
    }

    /**
     * POSTs params as JSON like postJson, but on HTTP 200 passes the first response line straight
     * to onSuccess.
     */
    fun postRaw(url: String, params: Map<String, String>, httpCallback: ForeignPayHttpCallback) {
        var conn: HttpURLConnection? = null
        var reader: BufferedReader? = null
        // Kept outside the try so the close-failure report in the finally block can include the
        // line that was read.
        var result = ""
        try {
            val jsonObject = JSONObject(params)
            val postData = jsonObject.toString()
            val mURL = URL(url)
            conn = mURL.openConnection(Proxy.NO_PROXY) as HttpURLConnection
            conn.requestMethod = "POST"

            conn.doOutput = true
            conn.doInput = true
            conn.useCaches = false
            conn.setRequestProperty("Connection", "Keep-Alive")
            conn.setRequestProperty("Charset", "UTF-8")
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
            conn.setRequestProperty("accept", "application/json")
            if (!TextUtils.isEmpty(postData)) {
                val bytes = postData.toByteArray()
                conn.setRequestProperty("Content-Length", bytes.size.toString())

                val os = conn.outputStream
                os.write(bytes)
                os.flush()
                os.close()
            }
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                reader = BufferedReader(InputStreamReader(conn.inputStream))
                // Only the first line of the body is delivered to the callback.
                result = reader.readLine()
                httpCallback.onSuccess(result)
            } else {
                // A non-200 status is reported with an empty body and that status, then mapped to
                // 18204.
                DataReportUtils.addNetError(
                    url, params.toString(), "",
                    "conn.responseCode:${conn.responseCode}"
                )
                httpCallback.onFail(18204, makeError("server error"))
            }
        } catch (e: Exception) {
            DataReportUtils.addNetException(url, params.toString(), "", e)

            httpCallback.onFail(18209, e)
        } finally {
            if (reader != null) {
                try {
                    reader.close()
                    conn?.disconnect()
                } catch (e: IOException) {
                    DataReportUtils.addNetException(url, params.toString(), result, e)
                    httpCallback.onFail(18209, e)
                }
            }
        }
    }
}
