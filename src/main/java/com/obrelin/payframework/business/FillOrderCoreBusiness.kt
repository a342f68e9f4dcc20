/*
 * Contract for filling orders: preFillOrder hands the channel a report function for server calls,
 * and startFillOrder takes a session string.
 */
package com.obrelin.payframework.business

interface FillOrderCoreBusiness {
    /**
     * report sends params to a named API and answers through success with a string or fail with a
     * code and Throwable.
     */
    fun preFillOrder(
        enumInterface: EnumInterface,
        report: (
            reportApi: String,
            params: HashMap<String, Any>,
            success: (String) -> Unit,
            fail: (Int, Throwable) -> Unit,
            needShowError: Boolean
        ) -> Unit
    )

    fun startFillOrder(session: String)
}
