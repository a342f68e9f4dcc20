/*
 * Callback a channel core uses to report whether its initialization succeeded or failed.
 */
package com.obrelin.payframework.business

interface InitStateCall {
    fun succeed()
    fun fail()
}
