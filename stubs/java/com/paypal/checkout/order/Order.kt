// Stand-in for PayPal Checkout (com.paypal.checkout:android-sdk), the members the pay framework
// calls. No PayPal here: a checkout never approves unless a test sets an approval.
package com.paypal.checkout.order

import com.paypal.checkout.createorder.CurrencyCode
import com.paypal.checkout.createorder.OrderIntent
import com.paypal.checkout.createorder.UserAction

/**
 * Order, purchase-unit, item and amount classes that only hold the values passed in: each Builder
 * stores what its setters receive, build() hands those on unchanged, and any setter left uncalled
 * leaves null in the built object.
 */
class AppContext(val userAction: UserAction? = null)

class Order(
    val intent: OrderIntent,
    val appContext: AppContext? = null,
    val purchaseUnitList: List<PurchaseUnit>
)

class UnitAmount(val currencyCode: CurrencyCode?, val value: String?) {
    class Builder {
        private var currencyCode: CurrencyCode? = null
        private var value: String? = null
        fun currencyCode(currencyCode: CurrencyCode) = apply { this.currencyCode = currencyCode }
        fun value(value: String) = apply { this.value = value }
        fun build() = UnitAmount(currencyCode, value)
    }
}

class BreakDown(val itemTotal: UnitAmount?) {
    class Builder {
        private var itemTotal: UnitAmount? = null
        fun itemTotal(itemTotal: UnitAmount) = apply { this.itemTotal = itemTotal }
        fun build() = BreakDown(itemTotal)
    }
}

class Amount(val currencyCode: CurrencyCode, val value: String, val breakDown: BreakDown? = null)

class Items(val name: String?, val description: String?, val quantity: String?, val unitAmount: UnitAmount?) {
    class Builder {
        private var name: String? = null
        private var description: String? = null
        private var quantity: String? = null
        private var unitAmount: UnitAmount? = null
        fun name(name: String) = apply { this.name = name }
        fun description(description: String) = apply { this.description = description }
        fun quantity(quantity: String) = apply { this.quantity = quantity }
        fun unitAmount(unitAmount: UnitAmount) = apply { this.unitAmount = unitAmount }
        fun build() = Items(name, description, quantity, unitAmount)
    }
}

class PurchaseUnit(val amount: Amount?, val referenceId: String?, val items: List<Items>?) {
    class Builder {
        private var amount: Amount? = null
        private var referenceId: String? = null
        private var items: List<Items>? = null
        fun amount(amount: Amount) = apply { this.amount = amount }
        fun referenceId(referenceId: String?) = apply { this.referenceId = referenceId }
        fun items(items: List<Items>) = apply { this.items = items }
        fun build() = PurchaseUnit(amount, referenceId, items)
    }
}
