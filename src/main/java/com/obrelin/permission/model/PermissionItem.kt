/*
 * One titled permission entry whose map pairs a key with its explanation; Builder.addPermission
 * puts exactly one key in it.
 */
package com.obrelin.permission.model

import com.obrelin.permission.ex.PermissionKey

import java.io.Serializable
import java.util.HashMap

class PermissionItem : Serializable {
    var permissionKey: HashMap<PermissionKey, String>?=null
    var title: String? = null

    constructor(permissionKey: HashMap<PermissionKey, String>, title: String) {
        this.permissionKey = permissionKey
        this.title = title
    }
    constructor()
}
