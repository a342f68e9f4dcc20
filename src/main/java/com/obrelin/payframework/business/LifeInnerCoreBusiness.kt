/*
 * Channel core that must also be told, through onResume, when the host resumes.
 */
package com.obrelin.payframework.business

interface LifeInnerCoreBusiness : InnerCoreBusiness {
    fun onResume()
}
