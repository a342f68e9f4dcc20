/*
 * Delivers a payment result to the callback the caller registers. The caller sets that callback
 * through the payResult(init) overload. SDK code then calls payResult(type, code, message). That
 * call records the failure codes and hands the result to the callback through runOnMainThread.
 */
package com.obrelin.payframework.call

import com.obrelin.payframework.business.EnumInterface
import com.obrelin.payframework.core.PayCore
import com.obrelin.payframework.ui.ForeignPayDialogHelper
import com.obrelin.payframework.utils.DataReportUtils

/**
 *  支付结果的回调
 */
class PayCallback {

    /**
     * SDK内部的回调接口
     */
    internal var payResult: ((payType: EnumInterface, code: Int?, payResult: String?) -> Unit)? =
        null

    /**
     * DSL设置支付结果回调
     */
    fun payResult(init: (payType: EnumInterface, code: Int?, payResult: String?) -> Unit) {
        this.payResult = init
    }

    /**
     * 支付回调
     * @param type 支付方式
     * @param code 支付结果
     * @param message 支付结果信息
     */
    fun payResult(
        type: EnumInterface,
        code: Int?,
        message: String?
    ) {
        // Every code except 18210 and 18211, null included, is recorded as a failed result before
        // delivery.
        if ((code == null || code != 18211) && (code == null || code != 18210)) {
            DataReportUtils.addFailedResult(code, message, type.toString())
        }
        runOnMainThread(this) {
            payResult?.invoke(type, code, message)
        }
    }

    /**
     * 返回主线程
     */
    private fun <T> runOnMainThread(thread: T, runnable: (T.() -> Unit)) {
        // With no current activity, the callback runs on the calling thread and the progress
        // dialog is not stopped.
        if (PayCore.instance.currentActivity != null) {
            val activity = PayCore.instance.currentActivity ?: return
            val name = Thread.currentThread().name
            // The main thread is detected by its thread name; off it, dismissal and delivery are
            // posted to the activity's UI thread.
            if (name != "main") {
                activity.runOnUiThread {
                    ForeignPayDialogHelper.stopProgressDialog()
                    thread.runnable()
                }
            } else {
                ForeignPayDialogHelper.stopProgressDialog()
                thread.runnable()
            }
        } else {
            thread.runnable()
        }
    }
}
