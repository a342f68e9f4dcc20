/*
 * Public contract of the payment framework, where each channel-specific call picks its channel by
 * an EnumInterface value and Activity results are forwarded from the host.
 */
package com.obrelin.payframework.business

import android.app.Activity
import android.content.Intent

import com.obrelin.payframework.call.PayCallback
import com.obrelin.payframework.model.PayParam

interface ChannelBusiness {
    fun init(activity: Activity, vararg enumInterface: EnumInterface)
    /**
     * The caller's lambda receives a PayCallback to configure, rather than passing in a finished
     * callback.
     */
    fun setPayCallback(init: (PayCallback) -> Unit)
    fun fillOrder(enumInterface: EnumInterface, session: String)
    fun finishOrder(enumInterface: EnumInterface)
    fun setDebug(debug: Boolean)

    /**
     * The channel to pay through is chosen by enumInterface, and params carries the payment
     * details.
     */
    fun pay(enumInterface: EnumInterface, params: PayParam)
    fun onActivityResult(requestCode: Int?, resultCode: Int?, data: Intent?)
}
