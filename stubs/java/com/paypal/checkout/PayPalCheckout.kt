// Stand-in for PayPal Checkout (com.paypal.checkout:android-sdk), the members the pay framework
// calls. No PayPal here: a checkout never approves unless a test sets an approval.
package com.paypal.checkout

import com.paypal.checkout.approve.Approval
import com.paypal.checkout.approve.ApprovalData
import com.paypal.checkout.approve.OnApprove
import com.paypal.checkout.cancel.OnCancel
import com.paypal.checkout.config.CheckoutConfig
import com.paypal.checkout.createorder.CreateOrder
import com.paypal.checkout.createorder.CreateOrderActions
import com.paypal.checkout.error.ErrorInfo
import com.paypal.checkout.error.OnError
import com.paypal.checkout.order.Order

object PayPalCheckout {
    var config: CheckoutConfig? = null
        private set

    /** The order of the last checkout started. */
    var lastOrder: Order? = null
        private set

    /** Set only by a test: the next checkout is approved with this PayPal order id. */
    var standInApprovedOrderId: String? = null

    @JvmStatic
    fun setConfig(checkoutConfig: CheckoutConfig) {
        config = checkoutConfig
    }

    @JvmStatic
    fun start(
        createOrder: CreateOrder,
        onApprove: OnApprove,
        onCancel: OnCancel? = null,
        onError: OnError? = null
    ) {
        // PayPal Checkout opens its payment sheet here and waits for the buyer. This stub shows
        // nothing. It calls onApprove only when createOrder produced an order and
        // standInApprovedOrderId was set; otherwise it calls onError.
        lastOrder = null
        createOrder.create(CreateOrderActions { lastOrder = it })
        val orderId = standInApprovedOrderId
        standInApprovedOrderId = null
        if (lastOrder != null && orderId != null) {
            onApprove.onApprove(Approval(ApprovalData(orderId)))
        } else {
            onError?.onPayPalError(ErrorInfo("PayPal checkout is not available"))
        }
    }
}
