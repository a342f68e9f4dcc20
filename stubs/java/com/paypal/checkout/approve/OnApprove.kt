// Stand-in for PayPal Checkout (com.paypal.checkout:android-sdk), the members the pay framework
// calls. No PayPal here: a checkout never approves unless a test sets an approval.
package com.paypal.checkout.approve

fun interface OnApprove {
    fun onApprove(approval: Approval)
}

class Approval(val data: ApprovalData)

class ApprovalData(val orderId: String?)
