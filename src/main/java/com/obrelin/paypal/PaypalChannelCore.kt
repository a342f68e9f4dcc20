/*
 * Runs PayPal payments for the pay framework and resends PayPal receipts that were not confirmed
 * earlier. payCore checks the parameters, replays any cached receipts, asks the pay server for a
 * union order, then starts PayPal Checkout with the amount and sandbox flag it returns. On
 * approval the receipt is written to the "PAY_PAL_ORDER_CACHE" preference set before it is
 * reported. A successful report removes that entry; a failed one leaves it for
 * reportPayPalCacheData to resend on the next payCore or startFillOrder. initCore must run before
 * an order succeeds, because the order callback dereferences activity with !!. Replays need
 * reportFunction, which only payCore or preFillOrder sets.
 */
package com.obrelin.paypal

import android.app.Activity
import com.obrelin.payframework.business.EnumInterface
import com.obrelin.payframework.business.FillOrderCoreBusiness
import com.obrelin.payframework.business.InitStateCall
import com.obrelin.payframework.business.InnerCoreBusiness
import com.obrelin.payframework.call.PayCallback
import com.obrelin.payframework.ex.PAY_BASE_URL
import com.obrelin.payframework.model.PayParam
import com.obrelin.payframework.utils.AppPrefsUtils
import com.obrelin.payframework.utils.DataReportUtils
import com.obrelin.payframework.utils.isNull
import com.obrelin.paypal.PaypalChannelType.PAYPAL
import com.paypal.checkout.PayPalCheckout
import com.paypal.checkout.approve.OnApprove
import com.paypal.checkout.cancel.OnCancel
import com.paypal.checkout.config.CheckoutConfig
import com.paypal.checkout.config.Environment
import com.paypal.checkout.config.SettingsConfig
import com.paypal.checkout.createorder.CreateOrder
import com.paypal.checkout.createorder.CurrencyCode
import com.paypal.checkout.createorder.OrderIntent
import com.paypal.checkout.createorder.UserAction
import com.paypal.checkout.error.OnError
import com.paypal.checkout.order.Amount
import com.paypal.checkout.order.AppContext
import com.paypal.checkout.order.BreakDown
import com.paypal.checkout.order.Items
import com.paypal.checkout.order.Order
import com.paypal.checkout.order.PurchaseUnit
import com.paypal.checkout.order.UnitAmount
import org.json.JSONObject

/**
 * Its fields are filled across separate calls and read later inside PayPal callbacks, so one
 * instance serves one payment flow at a time.
 */
class PaypalChannelCore : InnerCoreBusiness, FillOrderCoreBusiness {
    private var activity: Activity? = null
    /**
     * Set from openid in payCore or replaced by startFillOrder, and sent as "session" in new
     * receipts.
     */
    private var session = ""
    private var payCallback: PayCallback? = null
    private var checkoutConfig: CheckoutConfig? = null
    /**
     * Receives the receipt URL, the parameters, a success handler, a failure handler and a flag;
     * it stays null until payCore or preFillOrder runs, and until then cached receipts are not
     * resent.
     */
    private var reportFunction: Function5<String, HashMap<String, Any>, Function1<String, Unit>, Function2<Int, Throwable, Unit>, Boolean, Unit>? =
        null
    /**
     * unionOrderId, productId and openid are filled when an order is created and read in onApprove
     * to build the receipt and its cache entry.
     */
    private var unionOrderId: String? = null
    private var productId: String? = null
    private var openid: String? = null

    override fun initCore(activity: Activity, initStateCall: InitStateCall) {
        this.activity = activity
        initStateCall.succeed()
    }

    override fun payCore(
        needCreateOrder: Boolean,
        enumInterface: EnumInterface,
        payParam: PayParam,
        createOrderMap: Map<String, Any?>?,
        payCallback: PayCallback?,
        report: Function5<String, HashMap<String, Any>, Function1<String, Unit>, Function2<Int, Throwable, Unit>, Boolean, Unit>,
        channelServerCreateChannelOrder: Function3<Map<String, Any?>?, Function1<String, Unit>, Function2<Int, Throwable, Unit>, Unit>,
        payServerCreateChannelOrder: Function3<Map<String, Any?>?, Function1<String, Unit>, Function2<Int, Throwable, Unit>, Unit>
    ) {
        // When no order is needed the call returns without storing anything and without calling
        // the callback.
        if (!needCreateOrder) return
        this@PaypalChannelCore.payCallback = payCallback
        reportFunction = report
        // All three values are required; if any is null the caller gets code 18205 and no server
        // order is requested.
        if (payParam.clientId.isNull() || payParam.openid.isNull() || payParam.redirectUri.isNull()) {
            DataReportUtils.addChannelPayError("Paypal", "clientId or openid or redirectUri is null", payParam)
            payCallback?.payResult(enumInterface, 18205, "clientId、openid or redirectUri is null")
            return
        }
        session = payParam.openid ?: ""
        // Older unconfirmed receipts are resent before a new order starts, using the report
        // function stored just above.
        reportPayPalCacheData()
        // With a null map no server order is requested and the callback is never called.
        createOrderMap?.run {
            payServerCreateChannelOrder.invoke(
                createOrderMap,
                { str: String ->
                    val jsonObject = JSONObject(str)
                    unionOrderId = jsonObject.optString("unionOrderId")
                    // A missing orderResult or paypalAmount gives an empty price. A missing
                    // sandbox flag gives false, which selects the LIVE environment.
                    val paypalAmount = jsonObject.optJSONObject("orderResult")?.optString("paypalAmount") ?: ""
                    val sandbox = jsonObject.optJSONObject("orderResult")?.optBoolean("sandbox") ?: false
                    openid = payParam.openid ?: ""

                    startPayPalPay(sandbox, activity!!, payParam, paypalAmount)
                },
                { code, throwable ->
                    payCallback?.payResult(enumInterface, code, throwable.message)
                }
            )
        }
    }

    override fun startFillOrder(session: String) {
        this.session = session
        reportPayPalCacheData()
    }

    private fun startPayPalPay(debug: Boolean, activity: Activity, payParam: PayParam, price: String) {
        // A null productId keeps the value left by an earlier payment.
        payParam.productId?.let {
            productId = it
        }
        // The sandbox flag from the server picks both the environment and the debug setting of
        // SettingsConfig.
        val checkoutConfig = CheckoutConfig(
            application = activity.application,
            clientId = payParam.clientId!!,
            environment = if (debug) Environment.SANDBOX else Environment.LIVE,
            currencyCode = payParam.currencyCode.toCurrencyCode(),
            userAction = UserAction.PAY_NOW,
            settingsConfig = SettingsConfig(debug)
        )
        // The config is set before start so that checkout uses this order's client id and
        // environment.
        PayPalCheckout.setConfig(checkoutConfig)

        PayPalCheckout.start(
            createOrder = CreateOrder { createOrderActions ->
                val items = mutableListOf<Items>()
                // One item with quantity "1" whose unit price is the whole price; the amount total
                // and itemTotal use the same price, so item sum and order total agree.
                items.add(
                    Items.Builder().name(payParam.productName ?: "").description("").quantity("1").unitAmount(
                        UnitAmount.Builder()
                            .currencyCode(payParam.currencyCode.toCurrencyCode()).value(price)
                            .build()
                    ).build()
                )

                // CAPTURE intent with PAY_NOW; referenceId carries the product id.
                val order = Order(
                    intent = OrderIntent.CAPTURE,
                    appContext = AppContext(userAction = UserAction.PAY_NOW),
                    purchaseUnitList = listOf(
                        PurchaseUnit.Builder().amount(
                            Amount(
                                currencyCode = payParam.currencyCode.toCurrencyCode(),
                                value = price,
                                breakDown = BreakDown.Builder()
                                    .itemTotal(
                                        UnitAmount.Builder()
                                            .currencyCode(payParam.currencyCode.toCurrencyCode())
                                            .value(price).build()
                                    )
                                    .build()
                            )
                        ).referenceId(payParam.productId).items(items).build()
                    )
                )

                createOrderActions.create(order)
            },
            onApprove = OnApprove { approval ->
                val jsonObject = JSONObject()
                // The PayPal order id is sent as "token" inside a JSON string that becomes
                // receiptData.
                jsonObject.put("token", approval.data.orderId ?: "")
                val receiptData = jsonObject.toString()
                val extMap = HashMap<String, Any>()
                extMap["unionOrderId"] = unionOrderId ?: ""
                extMap["receiptData"] = receiptData
                extMap["productId"] = productId ?: ""
                extMap["openid"] = openid ?: ""
                extMap["session"] = session
                // The receipt is cached before the report, so it can be resent if the report fails
                // or never completes.
                val setPaypal = AppPrefsUtils.getInstance().getStringSet("PAY_PAL_ORDER_CACHE")

                val jsonObjectPaypal = JSONObject()
                jsonObjectPaypal.put("PAY_PAL_ORDER_CACHE_PRODUCT_ID", productId)
                jsonObjectPaypal.put("PAY_PAL_ORDER_CACHE_UNION_ORDER_ID", unionOrderId)
                jsonObjectPaypal.put("PAY_PAL_ORDER_CACHE_SESSION", openid)
                jsonObjectPaypal.put("PAY_PAL_ORDER_CACHE_RECEIPT_DATA", receiptData)
                // With no stored set a new one-entry set is written; otherwise the stored strings
                // are copied into a new set, the new entry is added and the key is rewritten.
                if (setPaypal == null) {
                    val setTemp = mutableSetOf<String>()
                    setTemp.add(jsonObjectPaypal.toString())
                    AppPrefsUtils.getInstance().putStringSet("PAY_PAL_ORDER_CACHE", setTemp)
                } else {
                    AppPrefsUtils.getInstance().remove("PAY_PAL_ORDER_CACHE")
                    val setTemp = mutableSetOf<String>()
                    for (str in setPaypal) {
                        setTemp.add(str)
                    }
                    setTemp.add(jsonObjectPaypal.toString())
                    AppPrefsUtils.getInstance().putStringSet("PAY_PAL_ORDER_CACHE", setTemp)
                }

                reportFunction?.invoke(
                    "$PAY_BASE_URL/union_order/receipt/paypal",
                    extMap,
                    { str: String ->
                        handlePayResult(true, extMap, str)
                    },
                    { code, throwable ->
                        DataReportUtils.addChannelPayErrorHasData(
                            "Paypal",
                            "startPayPalPay report?.invoke",
                            extMap.toString()
                        )
                        // For this live payment the caller gets the server's code and message, and
                        // the cache entry stays for a later resend.
                        handlePayError(true, code, throwable)
                    },
                    true
                )
            },
            onCancel = OnCancel {
                // Cancel reports code 18210 with an empty message.
                payCallback?.payResult(PAYPAL, 18210, "")
            },
            onError = OnError { errorInfo ->
                DataReportUtils.addChannelPayError("Paypal", errorInfo.reason, payParam)
                // Checkout errors are logged with the reason and reported as code 18208.
                payCallback?.payResult(PAYPAL, 18208, errorInfo.reason)
            }
        )
        this.checkoutConfig = checkoutConfig
    }

    /**
     * Only a real CurrencyCode passes through. Null or any other type, such as the String "EUR",
     * becomes USD.
     */
    private fun Any?.toCurrencyCode(): CurrencyCode {
        return when (this) {
            is CurrencyCode -> {
                this
            }
            else -> {
                CurrencyCode.USD
            }
        }
    }

    /**
     * 查询本地paypal订单缓存，拿去补发并移除缓存
     */
    private fun reportPayPalCacheData() = AppPrefsUtils.getInstance().getStringSet("PAY_PAL_ORDER_CACHE")?.run {
        // Each entry is resent with the same value for openid and session, and optString gives ""
        // for any missing key. Results are not passed to the caller (notifyCallback false). A
        // success removes the entry, and a failure is only logged.
        for (str in this) {
            val jsonObject = JSONObject(str)
            val extMap = HashMap<String, Any>()
            extMap["unionOrderId"] = jsonObject.optString("PAY_PAL_ORDER_CACHE_UNION_ORDER_ID")
            extMap["receiptData"] = jsonObject.optString("PAY_PAL_ORDER_CACHE_RECEIPT_DATA")
            extMap["productId"] = jsonObject.optString("PAY_PAL_ORDER_CACHE_PRODUCT_ID")
            extMap["openid"] = jsonObject.optString("PAY_PAL_ORDER_CACHE_SESSION")
            extMap["session"] = jsonObject.optString("PAY_PAL_ORDER_CACHE_SESSION")
            reportFunction?.invoke(
                "$PAY_BASE_URL/union_order/receipt/paypal",
                extMap,
                { s: String ->
                    handlePayResult(false, extMap, s)
                },
                { code, throwable ->
                    DataReportUtils.addChannelPayErrorHasData(
                        "Paypal",
                        throwable.message ?: "throwable is null",
                        extMap.toString()
                    )
                    handlePayError(false, code, throwable)
                },
                false
            )
        }
    }

    /**
     * With notifyCallback false the optional handler runs; the callers here pass none, so a failed
     * replay does nothing more.
     */
    private fun handlePayError(
        notifyCallback: Boolean,
        code: Int,
        throwable: Throwable,
        onSuccess: (() -> Unit)? = null
    ) {
        if (notifyCallback) {
            payCallback?.payResult(PAYPAL, code, throwable.message)
        } else {
            onSuccess?.invoke()
        }
    }

    private fun handlePayResult(
        notifyCallback: Boolean,
        extMap: HashMap<String, Any>,
        s: String,
        onFailed: (() -> Unit)? = null,
    ) {
        // The cache entry is removed before the caller is told, whether the receipt came from a
        // live payment or a replay.
        removeOrderCache(extMap)
        if (notifyCallback) {
            // Code 18211 signals success, with the server's response as the message.
            payCallback?.payResult(PAYPAL, 18211, s)
        } else {
            onFailed?.invoke()
        }
    }

    private fun removeOrderCache(extMap: HashMap<String, Any>) {
        //检查是否有paypal缓存，如果有则移除此订单的缓存
        val setPaypal = AppPrefsUtils.getInstance().getStringSet("PAY_PAL_ORDER_CACHE")
        if (setPaypal != null) {
            // An entry is dropped only if its JSON string matches exactly. The string is rebuilt
            // with the same keys in the same order as in onApprove; any difference in values or
            // key order leaves the entry in the set.
            AppPrefsUtils.getInstance().remove("PAY_PAL_ORDER_CACHE")
            val jsonObjectPaypal = JSONObject()
            jsonObjectPaypal.put("PAY_PAL_ORDER_CACHE_PRODUCT_ID", extMap["productId"])
            jsonObjectPaypal.put("PAY_PAL_ORDER_CACHE_UNION_ORDER_ID", extMap["unionOrderId"])
            jsonObjectPaypal.put("PAY_PAL_ORDER_CACHE_SESSION", extMap["session"])
            jsonObjectPaypal.put("PAY_PAL_ORDER_CACHE_RECEIPT_DATA", extMap["receiptData"])
            val setTemp = mutableSetOf<String>()
            for (str in setPaypal) {
                setTemp.add(str)
            }
            setTemp.remove(jsonObjectPaypal.toString())
            AppPrefsUtils.getInstance().putStringSet("PAY_PAL_ORDER_CACHE", setTemp)
        }
    }

    override fun preFillOrder(
        enumInterface: EnumInterface,
        report: Function5<String, HashMap<String, Any>, Function1<String, Unit>, Function2<Int, Throwable, Unit>, Boolean, Unit>
    ) {
        // Only the report function is stored, so that a later startFillOrder can resend cached
        // receipts.
        reportFunction = report
    }


}
