/*
 * Builds the order request map from a PayParam and posts it to the payment server. getParameter
 * checks the required fields. If any check fails, it reports the error, sends code 18205 through
 * the PayCallback and returns null instead of a map. Both order methods wrap their POST in the
 * shared progress dialog. The dialog is started before the request and stopped before succeed or
 * fail is invoked. payReport posts to a caller-given URL and only optionally shows the dialog.
 */
package com.obrelin.payframework.core

import com.obrelin.payframework.business.EnumInterface
import com.obrelin.payframework.call.ForeignPayHttpCallback
import com.obrelin.payframework.call.PayCallback
import com.obrelin.payframework.ex.FOREIGN_URL_ORDER
import com.obrelin.payframework.ex.PAY_URL_ORDER
import com.obrelin.payframework.ex.openid
import com.obrelin.payframework.ex.session
import com.obrelin.payframework.model.PayParam
import com.obrelin.payframework.net.ForeignHttpClient
import com.obrelin.payframework.ui.ForeignPayDialogHelper
import com.obrelin.payframework.utils.DataReportUtils
import com.obrelin.payframework.utils.isNull

/**
 * 数据业务
 */
object Business {

    /**
     * 生成获取订单参数
     *
     * @param enumInterface 支付类型
     * @param payCallback   支付回调
     * @param params        支付参数
     */
    internal fun getParameter(
        enumInterface: EnumInterface,
        payCallback: PayCallback?,
        params: PayParam
    ): Map<String, Any>? {
        // These are the required fields: appId, appOrderId, notifyUri, productId, productName,
        // amount, payMethod, and a non-null activity. The remaining fields are optional. For
        // example, a PayParam whose productName fails the isNull check takes the else branch.
        if (!isNull(params.appId)
            && !isNull(params.appOrderId)
            && !isNull(params.notifyUri)
            && !isNull(params.productId)
            && !isNull(params.productName)
            && !isNull(params.amount)
            && params.activity != null
            && !isNull(params.payMethod)) {

            // Optional fields that are null are left out of the map rather than stored as null
            // values.
            val map = HashMap<String, Any>()

            params.appId?.also {
                map["appId"] = it
            }

            params.appOrderId?.also {
                map["appOrderId"] = it
            }

            params.attach?.also {
                map["attach"] = it
            }

            params.createIp?.also {
                map["createIp"] = it
            }

            params.deviceInfo?.also {
                map["deviceInfo"] = it
            }

            // deviceType is always sent and is not taken from params.
            map["deviceType"] = "android"

            params.notifyUri?.also {
                map["notifyUri"] = it
            }

            params.payMethod?.also {
                map["payMethod"] = it
            }

            params.productId?.also {
                map["productId"] = it
            }

            params.productName?.also {
                map["productName"] = it
            }

            params.redirectUri?.also {
                map["redirectUri"] = it
            }

            // The amount is sent under the key totalFee, not amount.
            params.amount?.also {
                map["totalFee"] = it
            }

            // openid, like session below, is also written to a shared top-level property. Later
            // code can then read the value set by the most recent call.
            params.openid?.also {
                map["openid"] = it
                openid = it
            }

            params.session?.also {
                map["session"] = it
                session = it
            }

            params.payCurrencyCode?.also {
                map["payCurrencyCode"] = it
            }

            // currencyCode goes into the map only when it is a String; a value of any other type
            // is dropped without an error.
            params.currencyCode?.also {
                if (it is String) {
                    map["currencyCode"] = it
                }
            }

            return map
        } else {
            DataReportUtils.addChannelPayError(
                enumInterface.toString(),
                "parameter error",
                params
            )
            // Because 18205 is neither 18210 nor 18211, PayCallback also records it with
            // addFailedResult before delivering it.
            payCallback?.payResult(enumInterface, 18205, null)
            return null
        }
    }

    /**
     * 支付未完成调用服务器生成渠道订单
     */
    internal fun channelServerCreateChannelOrder(
        map: Map<String, Any?>?,
        succeed: ((requestParam: String) -> Unit)?,
        fail: ((code: Int, throwable: Throwable) -> Unit)?
    ) {
        // A null map is sent as an empty map. Both callbacks dismiss the dialog first, so succeed
        // and fail run after it is stopped.
        ForeignPayDialogHelper.startProgressDialog(PayCore.instance.currentActivity)
        ForeignHttpClient.instance
            .doPost(
                FOREIGN_URL_ORDER,
                map ?: emptyMap<String, Any>(),
                object :
                    ForeignPayHttpCallback {
                    override fun onFail(code: Int, throwable: Throwable) {
                        ForeignPayDialogHelper.stopProgressDialog()
                        fail?.invoke(code, throwable)
                    }

                    override fun onSuccess(result: String) {
                        ForeignPayDialogHelper.stopProgressDialog()
                        succeed?.invoke(result)
                    }
                })
    }

    /**
     * 服务器生成渠道订单
     */
    internal fun payServerCreateChannelOrder(
        map: Map<String, Any?>?,
        succeed: ((requestParam: String) -> Unit)?,
        fail: ((code: Int, throwable: Throwable) -> Unit)?
    ) {
        // This method is the same as channelServerCreateChannelOrder except that it posts to
        // PAY_URL_ORDER.
        ForeignPayDialogHelper.startProgressDialog(PayCore.instance.currentActivity)
        ForeignHttpClient.instance
            .doPost(PAY_URL_ORDER, map ?: emptyMap<String, Any>(), object : ForeignPayHttpCallback {
                override fun onFail(code: Int, throwable: Throwable) {
                    ForeignPayDialogHelper.stopProgressDialog()
                    fail?.invoke(code, throwable)
                }

                override fun onSuccess(result: String) {
                    ForeignPayDialogHelper.stopProgressDialog()
                    succeed?.invoke(result)
                }
            })
    }

    /**
     * 支付埋点
     */
    internal fun payReport(
        url: String,
        map: HashMap<String, Any>,
        succeed: ((requestParam: String) -> Unit)?,
        fail: ((code: Int, throwable: Throwable) -> Unit)?,
        isShowLoading: Boolean
    ) {
        // The dialog is shown only when isShowLoading is true. Unlike the order methods, these
        // callbacks forward results without calling stopProgressDialog.
        if (isShowLoading) {
            ForeignPayDialogHelper.startProgressDialog(PayCore.instance.currentActivity)
        }
        ForeignHttpClient.instance
            .doPost(url, map, object : ForeignPayHttpCallback {
                override fun onFail(code: Int, throwable: Throwable) {
                    fail?.invoke(code, throwable)
                }

                override fun onSuccess(result: String) {
                    succeed?.invoke(result)
                }
            })
    }
}
