/*
 * One MyAdapter row: a permission key and its content text, both null after the empty constructor.
 */
package com.obrelin.permission.model

import com.obrelin.permission.ex.PermissionKey

class ChangeModel {
    var permissionKey: PermissionKey? = null
    var content: String? = null

    constructor(permissionKey: PermissionKey, content: String) {
        this.permissionKey = permissionKey
        this.content = content
    }
    constructor()
}
