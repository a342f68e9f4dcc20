/*
 * Settings for a permission prompt, assembled through the nested Builder. They hold a list of
 * titled permissions, a heading, and agreements mapping display title to click tag. build passes
 * the Builder to the constructor, which takes the Builder's list and map by reference. Changes
 * made through the Builder after build therefore show up in the built object.
 */
package com.obrelin.permission.model

import com.obrelin.permission.ex.PermissionKey

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

open class PermissionParam(builder: Builder) : Serializable {
    internal var permissionList: ArrayList<PermissionItem> = arrayListOf()
    internal var title: String? = null
    internal var agreementList = hashMapOf<String,String>()

    init {
        permissionList = builder.permissionList
        title = builder.titleInfo
        agreementList = builder.agreementList
    }

    class Builder : Serializable {
        internal val permissionList: ArrayList<PermissionItem> = arrayListOf()
        internal var titleInfo: String? = null
        internal val agreementList = hashMapOf<String, String>()

        /*
        * 添加权限
        * @param permissionKey 权限key
        * @param title 标题
        * @param explain 权限解释
        * */
        fun addPermission(permissionKey: PermissionKey, title: String, explain: String): Builder {
            val item = PermissionItem()
            item.title = title
            val map = hashMapOf<PermissionKey, String>()
            // Each item gets its own single-entry map, so adding the same key twice yields two
            // separate items.
            map[permissionKey] = explain
            item.permissionKey = map
            permissionList.add(item)
            return this
        }

        /*
        * 添加协议
        * @param title 标题
        * @param tag 点击事件的标识
        * */
        fun addAgreement(title: String, tag: String): Builder {
            // Keyed by title, so a repeated title replaces the earlier tag.
            agreementList[title] =tag
            return this
        }

        fun build(): PermissionParam {
            return PermissionParam(this)
        }

        fun setTitle(title: String): Builder {
            titleInfo = title
            return this
        }
    }



}
