/*
 * Links an Android activity to Google Play Billing for one-time (INAPP) products: it launches
 * purchases, sends each purchased token to a server receipt endpoint through an injected report
 * function, and consumes the purchase once the server accepts it. initCore must run first; it
 * builds the BillingClient with a purchase listener and connects, and the setup listener keeps
 * reconnecting and reloads owned purchases when a session is known. payCore validates input and
 * readiness, settles leftover purchases through queryPurchases, queries product details, has the
 * server create an order and then launches the billing flow. The shared purchases list and the
 * supplementCount counter track tokens still in flight, and the counter reaching zero decides what
 * runs next. Outcomes reach the PayCallback as numeric codes.
 */
package com.obrelin.googlepay

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.obrelin.payframework.business.CallbackCoreBusiness
import com.obrelin.payframework.business.EnumInterface
import com.obrelin.payframework.business.FillOrderCoreBusiness
import com.obrelin.payframework.business.FinishOrderCoreBusiness
import com.obrelin.payframework.business.InitStateCall
import com.obrelin.payframework.business.LifeInnerCoreBusiness
import com.obrelin.payframework.call.PayCallback
import com.obrelin.payframework.ex.FOREIGN_BASE_URL
import com.obrelin.payframework.model.PayParam
import com.obrelin.payframework.ui.ForeignPayDialogHelper
import com.obrelin.payframework.utils.DataReportUtils
import com.obrelin.payframework.utils.isNull
import kotlin.math.min
import kotlin.properties.Delegates
import org.json.JSONObject

/**
 * One instance holds the state for the current payment: each payCore call overwrites session,
 * payParam, activity and payCallback, and the connection, purchase and consume callbacks all read
 * these same fields.
 */
class GoogleChannelCore : LifeInnerCoreBusiness, FillOrderCoreBusiness, FinishOrderCoreBusiness,
    CallbackCoreBusiness {


    override fun preFillOrder(
        enumInterface: EnumInterface, report: (
            url: String,
            data: HashMap<String, Any>,
            success: (data: String) -> Unit,
            failure: (code: Int, throwable: Throwable) -> Unit,
            isAuth: Boolean
        ) -> Unit
    ) {
        // Only stores the report function; queryPurchases needs it to send receipts, so if it is
        // absent a later startFillOrder query sends nothing and the purchases stay in the list.
        this.reportCallback = report
    }


    /**
     * Nothing runs on resume; reconnection is handled by the setup listener.
     */
    override fun onResume() {
    }

    /**
     * A server failure with this code only triggers notifyPayFailure: the purchase is neither
     * consumed nor counted down, so it stays in purchases and a later query resends it.
     */
    private var retryErrorCode = 600300
    private var billingClient: BillingClient? = null
    private var session: String? = null
    private var payParam: PayParam? = null
    private var activity: Activity? = null
    private var payCallback: PayCallback? = null
    /**
     * Set by payCore, and cleared by finishOrder and by queryPurchases calls made without a
     * callback; it controls whether the supplementCount observer reports 24246 when purchases
     * remain.
     */
    private var paying = false

    //sdk初始化回调
    private var initStateCall: InitStateCall? = null

    //查询回调
    private var fillOrderCallback: (() -> Unit)? = null

    //服务器验证回调
    private var reportCallback: ((
        url: String,
        data: HashMap<String, Any>,
        success: (data: String) -> Unit,
        failure: (code: Int, throwable: Throwable) -> Unit,
        isAuth: Boolean
    ) -> Unit)? = null

    //重试时长
    private var retryDelayMillis = 1000L
    /**
     * Main-looper handler used only to delay reconnect attempts.
     */
    private val mainHandler = Handler(Looper.getMainLooper())


    /**
     * Purchases still waiting for server confirmation or consumption. The purchase listener and
     * queryPurchases both add to it, skipping entries already present by equality, and it is
     * shrunk only by a successful consume.
     */
    private var purchases = ArrayList<Purchase>()

    //查询, 注册, 消耗 都会使用此变量,初始化变量
    private var supplementCount: Int by Delegates.observable(-1) { _, oldValue, newValue ->
        if (newValue == 0) {
            //所有订单处理完毕
            if (purchases.size <= 0) {
                fillOrderCallback?.invoke()
            } else {
                if (paying) {
                    payCallback?.payResult(
                        GoogleChannelType.GOOGLE,
                        24246,
                        ""
                    )
                }
            }
        }
    }

    //首次连接成功时回调初始化结果
    private var initPending = true

    //查询传参
    private val purchaseQueryParams =
        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()

    /**
     * 监听连接结果
     */
    private val billingSetupListener = object : BillingClientStateListener {
        // Only an OK result counts as connected; any other response code falls through to
        // scheduleReconnect below.
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Resets the backoff so that the next disconnect starts again from one second.
                retryDelayMillis = 1000L
                // initStateCall is notified only on the first successful connection after
                // initCore; later reconnects only reload purchases.
                if (initPending) {
                    initStateCall?.succeed()
                }
                initPending = false
                // Before any session exists there is nothing to report to the server, so the
                // reload is skipped.
                if (isNull(session)) {
                    return
                }

                // The reload runs without a callback, so it clears paying and settles purchases
                // not yet consumed.
                queryPurchases()
                return
            }
            scheduleReconnect()
        }

        override fun onBillingServiceDisconnected() {
            // A dropped connection reuses the same client and listener, with the same growing
            // delay.
            scheduleReconnect()
        }
    }


    /**
     * 主动调用finishOrder 消耗队列中的全部订单
     */
    override fun finishOrder() {
        // Clearing fillOrderCallback and paying first means that when the counter reaches zero,
        // neither a pending product query nor code 24246 fires.
        fillOrderCallback = null
        paying = false
        // The counter is set to the current list size, and every consume callback below decrements
        // it whatever the result, so it reaches 0 once all have answered. With an empty list it
        // becomes 0 at once and nothing runs.
        supplementCount = purchases.size
        purchases.forEach { initPurchase ->
            billingClient?.apply {
                // These consumes skip the server receipt step and consume each token directly.
                consumeAsync(
                    ConsumeParams.newBuilder().setPurchaseToken(initPurchase.purchaseToken).build()
                ) { changeResult, _ ->
                    if (changeResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        purchases.remove(initPurchase)
                    }
                    supplementCount = supplementCount - 1
                }
            }
        }
    }

    override fun initCore(activity: Activity, initStateCall: InitStateCall) {
        this.initStateCall = initStateCall
        // Each init asks to hear of its own connection (reconnects stay silent).
        initPending = true
        // The listener given here receives the results of launchBillingFlow started in
        // createOrderAndPay.
        val billingClient = BillingClient.newBuilder(activity)
            .enablePendingPurchases()
            .setListener { billingResult, purchases ->
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        // New purchases are merged into the shared list, so finishOrder or a later
                        // query can still consume them if the server report below fails.
                        purchases?.forEach {
                            if (!this.purchases.contains(it)) {
                                this.purchases.add(it)
                            }
                        }
                        // Only PURCHASED entries are sent to the server; any other state (for
                        // example PENDING) just reports 12107.
                        purchases?.forEach { purchase ->
                            //订单状态
                            when (purchase.purchaseState) {
                                //未处理
                                Purchase.PurchaseState.PURCHASED -> {
                                    val receiptData: HashMap<String, Any> = HashMap()
                                    val productIdArr = StringBuilder()
                                    val orderInfo = JSONObject()
                                    orderInfo.put("packageName", purchase.packageName)
                                    // Joins the product ids with commas, e.g. ["a", "b"] becomes
                                    // "a,b"; a single product gives just its id.
                                    purchase.products.forEachIndexed { productIndex, productId ->
                                        productIdArr.append(productId)
                                        if (productIndex != purchase.products.size - 1) {
                                            productIdArr.append(",")
                                        }
                                    }
                                    orderInfo.put("productId", productIdArr.toString())
                                    orderInfo.put("token", purchase.purchaseToken)
                                    // The payload holds a JSON string with packageName, productId
                                    // and token, plus separate productId and session entries.
                                    // queryPurchases builds the same shape.
                                    receiptData["receiptData"] = orderInfo.toString()
                                    receiptData["productId"] = productIdArr.toString()
                                    receiptData["session"] = session ?: ""
                                    // Without a session nothing is sent, and the purchase simply
                                    // stays in the list.
                                    if (null != session) {
                                        // The true flags mark this as a live purchase, so
                                        // consumeAndNotify and handleConsumeError report their
                                        // outcome to payCallback.
                                        reportCallback?.invoke(
                                            "${FOREIGN_BASE_URL}/order/receipt/googlepay",
                                            receiptData,
                                            {
                                                //请求服务器验证结果, 消耗订单
                                                consumeAndNotify(true, purchase)
                                            },
                                            { code, throwable ->
                                                if (code == retryErrorCode) {
                                                    // This code skips consumption; see retryErrorCode.
                                                    notifyPayFailure()
                                                } else {
                                                    handleConsumeError(
                                                        true,
                                                        purchase,
                                                        code,
                                                        throwable
                                                    )
                                                }
                                            },
                                            true
                                        )
                                    }
                                }
                                else -> {
                                    payCallback?.payResult(
                                        GoogleChannelType.GOOGLE,
                                        12107,
                                        null
                                    )
                                }
                            }
                        }
                    }
                    // A cancel gives 18210 and all other failures give 18208; both leave the
                    // purchases list untouched.
                    BillingClient.BillingResponseCode.USER_CANCELED -> {
                        payCallback?.payResult(
                            GoogleChannelType.GOOGLE,
                            18210,
                            null
                        )
                    }
                    else -> {
                        // Failure details are logged before the caller is told.
                        DataReportUtils.addChannelPayError(
                            "GooglePay",
                            billingResult.toString(),
                            "initCore"
                        )
                        payCallback?.payResult(
                            GoogleChannelType.GOOGLE,
                            18208,
                            "Purchase failed"
                        )
                    }
                }
            }
            .build()
        this.billingClient = billingClient
        // The outcome arrives in billingSetupListener, which also drives all later reconnects.
        billingClient.startConnection(billingSetupListener)
    }

    override fun payCore(
        needCreateOrder: Boolean,
        enumInterface: EnumInterface,
        payParam: PayParam,
        createOrderMap: Map<String, Any?>?,
        payCallback: PayCallback?,
        report: (
            url: String,
            data: HashMap<String, Any>,
            success: (data: String) -> Unit,
            failure: (code: Int, throwable: Throwable) -> Unit,
            auth: Boolean
        ) -> Unit,
        channelServerCreateChannelOrder: (
            reqOrderData: Map<String, Any?>?,
            success: (data: String) -> Unit,
            failure: (code: Int, throwable: Throwable) -> Unit
        ) -> Unit,
        payServerCreateChannelOrder: (
            reqOrderData: Map<String, Any?>?,
            success: (data: String) -> Unit,
            failure: (code: Int, throwable: Throwable) -> Unit
        ) -> Unit
    ) {
        // paying is set even when needCreateOrder is false, and in that case nothing else happens:
        // report and callback are not stored.
        paying = true
        if (!needCreateOrder) {
            return
        }
        this.reportCallback = report
        this.payCallback = payCallback
        // Checks run in order: missing parameters report 18205, a missing client throws instead of
        // calling back, and a client that is not ready reports 18204 while the listener keeps
        // reconnecting.
        if (isNull(payParam.session) || isNull(payParam.skuId)) {
            DataReportUtils.addChannelPayError("GooglePay", "session or skuId is null", payParam)
            payCallback?.payResult(
                enumInterface,
                18205,
                "Parameter error"
            )
            return
        }
        if (billingClient == null) {
            DataReportUtils.addChannelPayError("GooglePay", "billingClient is null")
            throw Throwable(NullPointerException("Please initialize the SDK first"))
        }
        if (billingClient?.isReady != true) {
            payCallback?.payResult(
                enumInterface,
                18204,
                "Connecting to the server..."
            )
            return
        }
        // Stored for the purchase listener (session) and for createOrderAndPay (activity, used to
        // launch the flow).
        this.session = payParam.session
        this.payParam = payParam
        this.activity = payParam.activity
        ForeignPayDialogHelper.startProgressDialog(activity)
        // The lambda runs when there are no owned purchases, when the query fails, or when the
        // counter hits zero with every leftover consumed. If leftovers remain at zero, 24246 is
        // reported instead and no product query follows.
        queryPurchases {
            val skuList = ArrayList<QueryProductDetailsParams.Product>()
            // A single product is queried, built from skuId.
            payParam.skuId?.let {
                val product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
                skuList.add(product)
            }
            val params = QueryProductDetailsParams.newBuilder().setProductList(skuList).build()
            billingClient!!.queryProductDetailsAsync(params) { billingResult, skuDetailsList ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // An OK result with no products reports 18202 after closing the dialog.
                    if (skuDetailsList.size <= 0) {
                        ForeignPayDialogHelper.stopProgressDialog()
                        DataReportUtils.addChannelPayError(
                            "GooglePay",
                            "skuDetailsList.size <= 0;Goods is empty"
                        )
                        payCallback?.payResult(
                            enumInterface,
                            18202,
                            "Goods is empty"
                        )
                        return@queryProductDetailsAsync
                    }
                    // The order is created only when createOrderMap is non-null; it uses
                    // channelServerCreateChannelOrder.
                    createOrderMap?.apply {
                        createOrderAndPay(this, channelServerCreateChannelOrder, skuDetailsList)
                    }
                } else {
                    // A failed product query is logged and reported as 18203.
                    ForeignPayDialogHelper.stopProgressDialog()
                    DataReportUtils.addChannelPayError("GooglePay", billingResult.toString(), "payCore")
                    payCallback?.payResult(
                        enumInterface,
                        18203,
                        "The query fails"
                    )
                }

            }
        }
    }

    override fun startFillOrder(session: String) {
        // A fill with no callback clears paying, so leftovers at zero produce no 24246. Receipts
        // are sent only if a report function was stored earlier.
        this.session = session
        queryPurchases()
    }

    /**
     * 通知支付失败
     */
    private fun notifyPayFailure() {
        // Always tagged with GoogleChannelType.GOOGLE, whatever enumInterface the payment used.
        payCallback?.payResult(
            GoogleChannelType.GOOGLE,
            24245,
            ""
        )
    }

    /**
     * 连接失败计时器
     */
    private fun scheduleReconnect() {
        // Posts the retry before doubling, so waits run 1000, 2000, 4000 … 512000 ms, and after
        // that 900000 ms each time, since 1024000 exceeds the cap.
        mainHandler.postDelayed({
            retryConnection()
        }, retryDelayMillis)
        // 将下一次重试时间加倍，但不超过15分钟。
        retryDelayMillis = min(retryDelayMillis * 2, 900000L)
    }

    /**
     * success-修复界面弹框
     * */
    private fun consumeAndNotify(success: Boolean, information: Purchase) {
        // Any accepted receipt leads straight to consumption; the flag is passed through
        // unchanged.
        consumePurchase(success, information)
    }

    /**
     * success-修复界面弹框
     * */
    private fun handleConsumeError(
        success: Boolean,
        information: Purchase,
        code: Int,
        throwable: Throwable
    ) {
        // Code 600210 is handled like acceptance and the purchase is consumed. Any other code
        // tells the caller only for live purchases, and counts down without consuming, so the
        // purchase stays in the list.
        if (code == 600210) {
            consumePurchase(success, information)
        } else {
            if (success) {
                payCallback?.payResult(GoogleChannelType.GOOGLE, code, throwable.message)
            }
            supplementCount = supplementCount - 1
        }
    }


    private fun consumePurchase(success: Boolean, purchase: Purchase) {
        // Does nothing if no client exists, and then the counter is not decremented.
        billingClient?.apply {
            val param = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            consumeAsync(
                param
            ) { changeResult, _ ->
                var remaining = supplementCount
                // On success the token leaves the list; on failure it stays for a later
                // finishOrder or query. Live purchases hear 18211 or 18206.
                if (changeResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (success) {
                        payCallback?.payResult(
                            GoogleChannelType.GOOGLE,
                            18211,
                            ""
                        )
                    }
                    purchases.remove(purchase)
                } else {
                    DataReportUtils.addChannelPayError(
                        "GooglePay",
                        changeResult.toString(),
                        "Boolean.finishOrder"
                    )
                    if (success) {
                        payCallback?.payResult(
                            GoogleChannelType.GOOGLE,
                            18206,
                            ""
                        )
                    }
                }
                // The count drops by one whatever the consume result, so each answered purchase
                // moves the observer toward zero.
                remaining--
                supplementCount = remaining
            }
        }

    }

    private fun retryConnection() {
        // Reuses the existing client; if initCore never ran, nothing happens.
        billingClient?.startConnection(billingSetupListener)
    }

    private fun queryPurchases(success: (() -> Unit)? = null) {
        // A call without a callback is a background fill, so paying is cleared.
        if (success == null) paying = false
        // Returns quietly when not connected, and then success is never invoked.
        if (billingClient?.isReady != true) {
            return
        }
        val billingClient = this.billingClient ?: return
        billingClient.queryPurchasesAsync(purchaseQueryParams) { queryResult, listPurchase ->
            fillOrderCallback = success

            if (queryResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Resetting to -1 keeps the observer idle until the real count is assigned.
                supplementCount = -1
                if (listPurchase.size > 0) {
                    listPurchase.forEach {
                        if (!purchases.contains(it)) {
                            purchases.add(it)
                        }
                    }
                    // The count covers the whole merged list, not only this query's results. For
                    // example, one earlier purchase plus two new distinct ones gives 3 reports.
                    supplementCount = purchases.size
                    //上报服务器完成查询, 开始请求服务器, 验证列表
                    for (purchase in purchases) {
                        val productIdArr = StringBuilder()
                        val receiptData: HashMap<String, Any> = HashMap()
                        val orderInfo = JSONObject()
                        orderInfo.put("packageName", purchase.packageName)
                        purchase.products.forEachIndexed { productIndex, productId ->
                            productIdArr.append(productId)
                            if (productIndex != purchase.products.size - 1) {
                                productIdArr.append(",")
                            }
                        }
                        orderInfo.put("productId", productIdArr.toString())
                        orderInfo.put("token", purchase.purchaseToken)
                        receiptData["receiptData"] = orderInfo.toString()
                        receiptData["productId"] = productIdArr.toString()
                        receiptData["session"] = session ?: ""
                        // Without a session no receipts are sent, so the counter stays at the list
                        // size and success does not run.
                        if (null != session) {
                            reportCallback?.invoke(
                                "${FOREIGN_BASE_URL}/order/receipt/googlepay",
                                receiptData,
                                {
                                    //请求服务器验证结果, 消耗订单
                                    consumeAndNotify(false, purchase)
                                },
                                { code, throwable ->
                                    if (code == retryErrorCode) {
                                        notifyPayFailure()
                                    } else {
                                        // The false flag keeps background fills silent except
                                        // through the counter.
                                        handleConsumeError(false, purchase, code, throwable)
                                    }
                                },
                                false
                            )
                        }
                    }
                    // Returns here so that success runs later, from the supplementCount observer.
                    return@queryPurchasesAsync
                }
                // No owned purchases means payment can go ahead at once.
                success?.invoke()
            } else {
                // A failed query also lets payment go ahead.
                success?.invoke()
            }
        }
    }


    /**
     * 下单, 请求服务器收据, 发起google支付
     * @param serverCreateOrder 请求服务器的方法调用
     * @param skuInfo ProductDetails google服务器查询的商品信息
     */
    private fun createOrderAndPay(
        reqOrderData: Map<String, Any?>?,
        serverCreateOrder: (
            reqOrderData: Map<String, Any?>?,
            success: (data: String) -> Unit,
            failure: (code: Int, throwable: Throwable) -> Unit
        ) -> Unit,
        skuInfo: List<ProductDetails>
    ) {
        // The server response is parsed as JSON; its unionOrderId becomes the billing flow's
        // account id, so it can be read back from the purchase's account identifiers.
        serverCreateOrder(reqOrderData, { res ->
            val flowParams = BillingFlowParams.newBuilder()
            val jsonObject = JSONObject(res)
            val orderId = jsonObject.optString("unionOrderId")
            // The flow is launched only when an activity was stored by payCore.
            activity?.apply {
                val addRaws = ArrayList<BillingFlowParams.ProductDetailsParams>()
                // Every queried product goes into one flow, which here is the single skuId
                // product.
                skuInfo.forEach {
                    val paRaw = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(it)
                        .build()
                    addRaws.add(paRaw)
                }
                val add =
                    flowParams.setProductDetailsParamsList(addRaws)
                        .setObfuscatedAccountId(orderId).build()
                // The purchase result arrives in the listener set up in initCore.
                billingClient?.launchBillingFlow(this, add)
            }
        }, { code, throwable ->
            payCallback?.payResult(
                GoogleChannelType.GOOGLE,
                code,
                throwable.message ?: ""
            )
        })
    }

    /**
     * Replaces the receiver used by every result path, including background fills started by
     * startFillOrder.
     */
    override fun setCallback(payCallback: PayCallback) {
        this.payCallback = payCallback
    }
}
