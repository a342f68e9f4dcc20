/*
 * Receiver side of EventHub, with one method for each event number from 2 to 16, each called by
 * the dispatch of the same number. Every method takes a JSONObject except onEvent10, which takes a
 * Boolean. onEvent6, onEvent7 and onEvent11 declare JSONException for Java implementers.
 */
package com.rennotix.autochesstools.act.compare.socket

import org.json.JSONException
import org.json.JSONObject

interface EventObserver {
    fun onEvent2(book: JSONObject)
    fun onEvent3(book: JSONObject)
    fun onEvent4(book: JSONObject)
    fun onEvent5(book: JSONObject)
    @Throws(JSONException::class)
    fun onEvent6(book: JSONObject)
    @Throws(JSONException::class)
    fun onEvent7(book: JSONObject)
    fun onEvent8(book: JSONObject)
    fun onEvent9(book: JSONObject)
    fun onEvent10(book: Boolean)
    @Throws(JSONException::class)
    fun onEvent11(book: JSONObject)
    fun onEvent12(book: JSONObject)
    fun onEvent13(book: JSONObject)
    fun onEvent14(book: JSONObject)
    fun onEvent15(book: JSONObject)
    fun onEvent16(book: JSONObject)
}
