/*
 * Shared constants for the Google Pay channel: a receipt endpoint path, request parameter keys,
 * numeric codes and the bounds of the reconnect delay.
 */
package com.obrelin.googlepay

const val FOREIGN_BASE_ORDER_RECEIPT = "/order/receipt/googlepay"
const val PRE_REGISTRATION = 24245
const val params_productId = "productId"//商品Id
const val params_packageName = "packageName"
const val params_token = "token"
const val params_receiptData = "receiptData"
const val params_session = "session"
const val params_unionOrderId = "unionOrderId"

const val RECONNECT_TIMER_START_MILLISECONDS = 1000L//计算重连间隔基时的起始值 毫秒
/**
 * 15 * 60 * 1000 gives 900000 ms, a 15-minute cap.
 */
const val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 15 * 60 * 1000L // 重连时间计算，最大值，毫秒

const val checkAgain = 600210;
