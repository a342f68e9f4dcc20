/*
 * Channel core that also receives Activity results, with a nullable request code, result code and
 * data.
 */
package com.obrelin.payframework.business

import android.content.Intent

interface OnActivityResultBusiness : InnerCoreBusiness {
    fun onActivityResult(requestCode: Int?, resultCode: Int?, data: Intent?)
}
