// Stand-in for PayPal Checkout (com.paypal.checkout:android-sdk), the members the pay framework
// calls. No PayPal here: a checkout never approves unless a test sets an approval.
package com.paypal.checkout.createorder

import com.paypal.checkout.order.Order

fun interface CreateOrder {
    fun create(createOrderActions: CreateOrderActions)
}

fun interface CreateOrderActions {
    fun create(order: Order)
}

enum class CurrencyCode { AUD, BRL, CAD, CNY, EUR, GBP, HKD, JPY, SGD, TWD, USD }

enum class OrderIntent { CAPTURE, AUTHORIZE }

enum class UserAction { CONTINUE, PAY_NOW }
