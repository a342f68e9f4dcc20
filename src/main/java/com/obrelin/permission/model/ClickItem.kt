/*
 * Pairs a permission key, held as a string, with content text; both are nullable.
 */
package com.obrelin.permission.model

class ClickItem {
    var permissionKey: String? = null
    var content: String? = null

    constructor(permissionKey: String, content: String) {
        this.permissionKey = permissionKey
        this.content = content
    }
    constructor()
}
