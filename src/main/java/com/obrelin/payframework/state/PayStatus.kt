/*
 * Marks whether a payment is still running or has ended.
 */
package com.obrelin.payframework.state

enum class PayStatus {
    /**
     * 支付中
     */
    PAY_ING,
    /**
     * 支付结束
     */
    PYA_COMPLETE

}
