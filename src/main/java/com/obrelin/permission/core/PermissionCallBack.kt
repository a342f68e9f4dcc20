/*
 * Callbacks for agreement taps by tag, and for success or failure.
 */
package com.obrelin.permission.core

interface PermissionCallBack {
    fun agreementClick(tag: String)
    fun succeed()
    fun fail()
}
