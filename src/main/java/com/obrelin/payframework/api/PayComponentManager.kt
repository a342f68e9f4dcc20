/*
 * Gives one lazily created, thread-safe instance whose ChannelBusiness calls are all forwarded to
 * PayCore.instance, which is read once when this manager is built.
 */
package com.obrelin.payframework.api

import com.obrelin.payframework.business.ChannelBusiness
import com.obrelin.payframework.core.PayCore

class PayComponentManager : ChannelBusiness by PayCore.instance {

    companion object {
        val instance: PayComponentManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PayComponentManager() }
    }
}
