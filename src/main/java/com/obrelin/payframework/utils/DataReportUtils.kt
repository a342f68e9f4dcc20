/*
 * Reports payment and network failures as named custom events, each carried as a map of string
 * fields. Every public method builds its map, usually with channel, errorInfo and attach entries,
 * and hands it to addData. addData finds a gamerCenter field on Gamer by reflection and calls its
 * custumEvent method. Attach data comes from the imported session and openid values, from a
 * PayParam, or straight from the caller.
 */
package com.obrelin.payframework.utils

import com.weltazo.tool.Gamer
import com.obrelin.payframework.ex.openid
import com.obrelin.payframework.ex.session
import com.obrelin.payframework.model.PayParam
import org.json.JSONObject

object DataReportUtils {


    private fun addData(name: String, map:HashMap<String, String>) {
        // runCatching swallows any reflection or invocation failure, so a missing field or method
        // just drops the event without telling the caller.
        runCatching {
            val gamerCenterField = Gamer::class.java.getDeclaredField("gamerCenter");
            val gamerCenterClazz = gamerCenterField.type

            // getMethod only sees public methods and matches exact parameter types, which is why
            // every map here is built as a HashMap.
            val custumEventMethod =
                gamerCenterClazz.getMethod("custumEvent", String::class.java, HashMap::class.java)
            // The Class object is passed as receiver, which Field.get ignores only for a static
            // field; the event name gets a prefix, so payError becomes DSChannelSDK_payError.
            custumEventMethod.invoke(gamerCenterField.get(Gamer::class.java),
                                     "DSChannelSDK_" + name,
                                     map)
        }
    }

    /**
     * Serializes the PayParam properties into one JSON string; org.json leaves out keys whose
     * value is null.
     */
    private fun formatPayParam(payParam: PayParam):String{
        return payParam.run {
            JSONObject().apply {
                put("appId", appId)
                put("session", session)
                put("clientId", clientId)
                put("payMethod", payMethod)
                put("wJson", wJson)

                put("appOrderId", appOrderId)
                put("createIp", createIp)
                put("productId", productId)
                put("productName", productName)
                put("amount", amount)

                put("currencyCode", currencyCode)
                put("payCurrencyCode", payCurrencyCode)
            }.toString()
        }

    }

    /**
     * Builds the default attach JSON from the imported session and openid, independent of any
     * payment.
     */
    private fun getAttach():String{
        return  JSONObject().apply {
            put("session",session)
            put("openid",openid)
        }.toString()

    }

    fun addChannelPayError(channel:String,errorInfo:String,) {
        val map = HashMap<String, String>().apply {
            put("channel", channel)
            put("errorInfo", errorInfo)
            put("attach", getAttach())
        }
        addData("payError", map)

    }
    fun addChannelPayError(channel:String,errorInfo:String,payParam:PayParam) {
        val map = HashMap<String, String>().apply {
            put("channel", channel)
            put("errorInfo", errorInfo)
            put("attach", formatPayParam(payParam))
        }
        addData("payError", map)

    }


    /**
     * Nests the error text with methodInfo as JSON, so errorInfo here holds JSON rather than plain
     * text.
     */
    fun addChannelPayError(channel:String,errorInfo:String,methodInfo:String) {

        val attachStr =JSONObject().apply {
            put("error", errorInfo)
            put("methodInfo", methodInfo)

        }.toString()

        val map = HashMap<String, String>().apply {
            put("channel", channel)
            put("errorInfo", attachStr)
            put("attach", getAttach())
        }
        addData("payError", map)

    }
    /**
     * Passes data through unchanged as attach, so the caller decides its format.
     */
    fun addChannelPayErrorHasData(channel:String,errorInfo:String,data:String) {

        val map = HashMap<String, String>().apply {
            put("channel", channel)
            put("errorInfo", errorInfo)
            put("attach", data)
        }
        addData("payError", map)

    }

    /**
     * With code 500 and message "timeout", errorInfo becomes {"code":500,"message":"timeout"};
     * null values drop out of the JSON.
     */
    fun addFailedResult(code:Int?, message:String?, channel:String) {
        val attachStr =JSONObject().apply {
            put("code", code)
            put("message", message)

        }.toString()

        val map = HashMap<String, String>().apply {
            put("channel", channel)
            put("errorInfo", attachStr)
            put("attach", getAttach())
        }
        addData("payError", map)
    }


    /**
     * Unlike the pay events, this one uses url, param, response and errorInfo keys and has no
     * attach.
     */
    fun addNetError(url: String, params:String, result:String, errorInfo: String) {
        val map = HashMap<String, String>().apply {
            put("url", url)
            put("param", params)
            put("response", result)
            put("errorInfo", errorInfo)
        }
        addData("netError", map)
    }


    /**
     * Condenses the exception into a JSON errorInfo holding its message, cause and localized
     * message.
     */
    fun addNetException(url: String, params:String, result:String, exception: Exception ){
        addNetError(url,params, result,JSONObject().apply {
            put("message", exception.message)
            put("cause", exception.cause)
            put("localizedMessage", exception.localizedMessage)
        }.toString())
    }

}
