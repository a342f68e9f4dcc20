/*
 * Holds the endpoint URLs as mutable top-level state derived from PAY_HOST and TEST_ENVIRONMENT.
 * The TEST_ENVIRONMENT setter recomputes every derived URL through channelBase, channelEnvironment
 * and payEnvironment, and the PAY_HOST setter routes through that setter. A direct write to BASE
 * or another derived var lasts only until the next change to either switch.
 */
package com.obrelin.payframework.ex

var TEST_ENVIRONMENT = false
    set(value) {
        field = value
        // The two bases are set first because the three concatenations below read them.
        FOREIGN_BASE_URL = channelEnvironment()
        PAY_BASE_URL = payEnvironment()
        BASE = channelBase()
        FOREIGN_URL_ORDER = FOREIGN_BASE_URL + FOREIGN_BASE_ORDER
        PAY_URL_ORDER = PAY_BASE_URL + PAY_BASE_ORDER
        RATE_CHANGE = PAY_BASE_URL + RATE
    }

/**
 * The pay server this run talks to instead of the hosts below: the app's "payHost" setting
 * (PayCore.init reads it), e.g. a stand-in on this machine. Null or empty: the hosts below.
 * Setting it rebuilds the derived URLs, as TEST_ENVIRONMENT does.
 */
var PAY_HOST: String? = null
    set(value) {
        field = value?.takeIf { it.isNotEmpty() }?.trimEnd('/')
        // This self-assignment still runs the custom setter above, which rebuilds every URL.
        TEST_ENVIRONMENT = TEST_ENVIRONMENT
    }

const val PAY_BASE_URL_QA = "https://openapi-qa.paysdk.example/payment"

const val PAY_BASE_URL_CN = "https://openapi.paysdk.example/payment"

const val CHANNEL_BASE_URL_QA = "https://openapi-qa.paysdk.example/unionchannel"

const val CHANNEL_BASE_URL_CN = "https://openapi.paysdk.example/unionchannel"

const val BASE_QA = "https://openapi-qa.paysdk.example"

const val BASE_CN = "https://openapi.paysdk.example"

const val PAY_BASE_ORDER = "/union_order"
const val RATE = "/exchange_rate"


const val FOREIGN_BASE_ORDER = "/order"

const val PROXY_FRAGMENT_TAG = "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag_pay"

var BASE: String = channelBase()

fun channelBase():String {
    PAY_HOST?.let { return it }
    return if (TEST_ENVIRONMENT){
        BASE_QA
    }else{
        BASE_CN
    }
}
/**
 * These are the load-time values for a false flag and a null host.
 */
var FOREIGN_BASE_URL = channelEnvironment()
var PAY_BASE_URL = payEnvironment()
var FOREIGN_URL_ORDER = FOREIGN_BASE_URL + FOREIGN_BASE_ORDER
var PAY_URL_ORDER = PAY_BASE_URL + PAY_BASE_ORDER
var RATE_CHANGE = PAY_BASE_URL + RATE

fun channelEnvironment(): String {
    PAY_HOST?.let { return "$it/unionchannel" }
    return if (TEST_ENVIRONMENT) {
        CHANNEL_BASE_URL_QA
    } else {
        CHANNEL_BASE_URL_CN
    }
}

fun payEnvironment(): String {
    PAY_HOST?.let { return "$it/payment" }
    return if (TEST_ENVIRONMENT) {
        PAY_BASE_URL_QA
    } else {
        PAY_BASE_URL_CN
    }
}

var session = ""

var openid = ""
