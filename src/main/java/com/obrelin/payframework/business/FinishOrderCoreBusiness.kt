/*
 * Contract for channel cores that can finish an order, taking no arguments.
 */
package com.obrelin.payframework.business

interface FinishOrderCoreBusiness {
    fun finishOrder()
}
