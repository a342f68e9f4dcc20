/*
 * Lazily built singleton that stores the activity and callback, then shows a PermissionDialog
 * carrying the param as a serializable argument. Callers should go through the companion show,
 * which sets the activity first; otherwise the instance show does nothing.
 */
package com.obrelin.permission.ui

import android.app.Activity
import android.os.Bundle
import com.obrelin.permission.core.Define
import com.obrelin.permission.core.PermissionCallBack
import com.obrelin.permission.model.PermissionParam

class PermissionManager private constructor() : Define {

    private var activity: Activity? = null

    companion object {
        /**
         * One shared instance for the whole process.
         */
        val instance: PermissionManager by lazy { PermissionManager() }
        fun show(
            activity: Activity,
            permissionParam: PermissionParam,
            permissionCallBack: PermissionCallBack
        ) {
            // Each call overwrites the callback, so an earlier dialog still open would report to
            // the newest callback.
            instance.permissionCallBack = permissionCallBack
            instance.activity = activity
            instance.show(permissionParam)
        }
    }


    /**
     * Internal so PermissionDialog can read it.
     */
    internal var permissionCallBack: PermissionCallBack? = null

    override fun show(permissionParam: PermissionParam) {
        if (activity != null) {
            val permissionDialog = PermissionDialog()
            val bundle = Bundle()
            bundle.putSerializable(PermissionDialog.TAG, permissionParam)
            permissionDialog.arguments = bundle
            permissionDialog.show(activity!!.fragmentManager, "")
        }
    }

}
