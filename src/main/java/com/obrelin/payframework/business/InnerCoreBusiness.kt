/*
 * Contract each channel core implements: initCore sets it up on an Activity and reports through
 * InitStateCall, and payCore starts a payment. payCore gets its server access as functions instead
 * of calling the network itself: report sends params to a named API, and the two create-order
 * functions ask the channel server or the pay server to make an order, each answering with a
 * success string or a fail code plus Throwable.
 */
package com.obrelin.payframework.business

import android.app.Activity

import com.obrelin.payframework.call.PayCallback
import com.obrelin.payframework.model.PayParam

interface InnerCoreBusiness {
    fun initCore(
        activity: Activity,
        initStateCall: InitStateCall
    )

    /**
     * createOrderMap and payCallback may be null, and needCreateOrder is passed alongside them.
     */
    fun payCore(
        needCreateOrder: Boolean,
        enumInterface: EnumInterface,
        payParam: PayParam,
        createOrderMap: Map<String, Any?>?,
        payCallback: PayCallback?,
        report: (
            reportApi: String,
            params: HashMap<String, Any>,
            success: (String) -> Unit,
            fail: (Int, Throwable) -> Unit,
            needShowError: Boolean
        ) -> Unit,
        channelServerCreateChannelOrder: (
            params: Map<String, Any?>?,
            success: (String) -> Unit,
            fail: (Int, Throwable) -> Unit
        ) -> Unit,
        payServerCreateChannelOrder: (
            params: Map<String, Any?>?,
            success: (String) -> Unit,
            fail: (Int, Throwable) -> Unit
        ) -> Unit
    )
}
