/*
 * Routes payment requests to per-channel business objects held by ObjectManager, initializing each
 * channel before it can pay. init records the host activity and starts initialization of the
 * listed channels. pay then checks the channel's recorded InitStatus: it initializes the channel
 * lazily, rejects the request with code 18200 while initialization runs, or proceeds. The payment
 * goes to the business's payCore with either freshly fetched order parameters or an existing wJson
 * order. One PayCallback, set through setPayCallback, receives the errors reported here and is
 * passed on to businesses; activity results and fill or finish order calls go to businesses
 * implementing the matching interfaces.
 */
package com.obrelin.payframework.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.obrelin.payframework.business.CallbackCoreBusiness
import com.obrelin.payframework.business.ChannelBusiness
import com.obrelin.payframework.business.EnumInterface
import com.obrelin.payframework.business.FillOrderCoreBusiness
import com.obrelin.payframework.business.FinishOrderCoreBusiness
import com.obrelin.payframework.business.InitStateCall
import com.obrelin.payframework.business.OnActivityResultBusiness
import com.obrelin.payframework.call.PayCallback
import com.obrelin.payframework.ex.PAY_HOST
import com.obrelin.payframework.ex.TEST_ENVIRONMENT
import com.obrelin.payframework.life.ProxyFragment
import com.obrelin.payframework.model.PayParam
import com.obrelin.payframework.porxy.BuilderEntity
import com.obrelin.payframework.porxy.ObjectManager
import com.obrelin.payframework.state.InitStatus
import com.obrelin.payframework.state.PayStatus
import com.obrelin.payframework.utils.AppPrefsUtils

class PayCore : ChannelBusiness {

    /**
     * Set only by init. If pay runs before init and the business is not yet built, the lazy
     * initialization sees null and reports 18201 "Parameter error".
     */
    var currentActivity: Activity? = null
        private set
    //支付结果回调
    private var callback: PayCallback? = null

    /**
     * Per-channel initialization state. A channel whose business exists but has no entry here is
     * treated as ready by checkAndPay.
     */
    private val initStatusMap = hashMapOf<EnumInterface, InitStatus>()

    private var payStatus: PayStatus = PayStatus.PYA_COMPLETE

    /**
     * Status becomes INIT_ING only after the activity check passes, so a null or destroyed
     * activity leaves the previous status untouched and only reports 18201. The business is built
     * only if ObjectManager lacks it. This method never sets INIT_SUCCEED or INIT_FAIL itself;
     * callers record the outcome through fail and succeed.
     */
    private fun initBusiness(activity: Activity?, enum: EnumInterface, fail: (()->Unit)?, succeed: (()->Unit)? ) {
        if (activity == null || activity.isDestroyed) {
            callback?.payResult(enum, 18201, "Parameter error")
            return
        }
        if (ObjectManager.instance.getBusiness(enum) == null) {
            BuilderEntity.instance.build(enum)
        }
        initStatusMap[enum] = InitStatus.INIT_ING
        ObjectManager.instance.getBusiness(enum)?.initCore(activity, object : InitStateCall {
            override fun succeed() {
                succeed?.invoke()
            }

            override fun fail() {
                fail?.invoke()
            }
        })
    }

    // 支付入口
    private fun checkAndPay(enum: EnumInterface, params: PayParam) {
        // 如果还没有初始化，就先初始化
        if (ObjectManager.instance.getBusiness(enum) == null || initStatusMap[enum] == InitStatus.INIT_FAIL) {
            // Lazy path: on success the status becomes INIT_SUCCEED and the payment continues. On
            // failure the caller gets 18201, and the next pay initializes again.
            initBusiness(currentActivity, enum, {
                initStatusMap[enum] = InitStatus.INIT_FAIL
                callback?.payResult(enum, 18201, "Initialization failure")
            }) {
                initStatusMap[enum] = InitStatus.INIT_SUCCEED
                resolvePay(enum, params)
            }
        } else {
            // A pay arriving while initialization is still running is rejected, not queued.
            if (ObjectManager.instance.getBusiness(enum)?.let { initStatusMap[enum] == InitStatus.INIT_ING } == true) {
                callback?.payResult(enum, 18200, "Please wait while initializing")
            } else {
                resolvePay(enum, params)
            }
        }
    }

    /**
     * createOrder tells the business whether to create the order from parameter (true) or to use
     * the order already in params (false). If no business is registered, nothing happens and no
     * callback fires.
     */
    private fun dispatchPay(enum: EnumInterface, createOrder: Boolean, parameter: Map<String, Any>?, params: PayParam) {
        ObjectManager.instance.getBusiness(enum)?.let { it1 ->
            it1.payCore(createOrder, enum, params, parameter, callback,
                Business::payReport,
                Business::channelServerCreateChannelOrder,
                Business::payServerCreateChannelOrder)
        }
    }

    private fun resolvePay(enum: EnumInterface, params: PayParam) {
        // Blank wJson: Business.getParameter builds the order parameters, and a null result stops
        // the payment with no dispatch. Non-blank wJson: the payment is dispatched with
        // createOrder false and no parameter map.
        if (params.wJson.isNullOrBlank()) {
            Business.getParameter(enum, callback, params)?.let {
                dispatchPay(enum = enum, createOrder = true, parameter = it, params)
            }
        } else {
            dispatchPay(enum = enum, createOrder = false, parameter = null, params)
        }
    }

    override fun onActivityResult(requestCode: Int?, resultCode: Int?, data: Intent?) {
        // Every registered business implementing OnActivityResultBusiness receives each result,
        // whatever its request code.
        ObjectManager.instance.businessMap?.filter {
            it.value is OnActivityResultBusiness
        }?.forEach {
            (it.value as OnActivityResultBusiness).onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun pay(enumInterface: EnumInterface, params: PayParam) {
        // The debug flag is global, so each pay overrides any value set earlier by setDebug.
        TEST_ENVIRONMENT = params.debug
        checkAndPay(enumInterface, params)
    }

    override fun fillOrder(enumInterface: EnumInterface, session: String) {
        // The current callback is handed over before preFillOrder and startFillOrder, so fill
        // results can reach it. A business that is not a FillOrderCoreBusiness does nothing here.
        ObjectManager.instance.getBusiness(enumInterface)?.let { it1 ->
            (it1 as? CallbackCoreBusiness)?.let { business ->
                callback?.let { call ->
                    business.setCallback(call)
                }
            }
            (it1 as? FillOrderCoreBusiness)?.let {
                (it as FillOrderCoreBusiness).preFillOrder(enumInterface, Business::payReport)
                (it as FillOrderCoreBusiness).startFillOrder(session)
            }
        }
    }

    override fun finishOrder(enumInterface: EnumInterface) {
        (ObjectManager.instance.getBusiness(enumInterface) as? FinishOrderCoreBusiness)?.finishOrder()
    }

    override fun setPayCallback(init: PayCallback.() -> Unit): Unit {
        // Each call builds a new PayCallback from the block and replaces the previous one
        // entirely.
        this.callback = PayCallback().apply(init)
    }

    override fun setDebug(debug: Boolean) {
        TEST_ENVIRONMENT = debug
    }

    /**
     * Initialization failures found here only mark INIT_FAIL and report nothing to the callback.
     * The error surfaces on the next pay, which initializes again.
     */
    override fun init(activity: Activity, vararg enumInterface: EnumInterface) {
        this.currentActivity = activity
        activity?.let {
            ProxyFragment.attachOnUiThread(it)
            it.application?.let { app ->
                AppPrefsUtils.instance.init(app)
            }
            // The app's "payHost" setting (its share_data preferences, beside "host").
            PAY_HOST = it.getSharedPreferences("share_data", Context.MODE_PRIVATE).getString("payHost", null)
        }
        for (e in enumInterface) {
            // This path and the lazy init in checkAndPay record success or failure; a business marked INIT_FAIL is
            // initialized again on the next pay.
            initBusiness(currentActivity, e, fail = {
                initStatusMap[e] = InitStatus.INIT_FAIL
            }, succeed = {
                initStatusMap[e] = InitStatus.INIT_SUCCEED
            })
        }
    }

    companion object {
        /**
         * SYNCHRONIZED lazy creation yields one PayCore even when first accessed from several
         * threads.
         */
        val instance: PayCore by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            PayCore()
        }

        /** The object the lifecycle fragment dispatches annotated callbacks to. */
        fun target(): ChannelBusiness = instance
    }

}
