/*
 * Contract for displaying the permission prompt described by a PermissionParam.
 */
package com.obrelin.permission.core

import com.obrelin.permission.model.PermissionParam

interface Define {

    /*
    * 显示
    * */
    fun show(permissionParam: PermissionParam)

}
