/*
 * Permission categories, each tied to a drawable icon and a title that starts empty. The title is
 * mutable state held on the enum constant itself. Setting it therefore changes it for every user
 * of that constant.
 */
package com.obrelin.permission.ex

import com.rennotix.autochesstools.R

import java.io.Serializable

enum class PermissionKey(private val image: Int, title: String) : Serializable {

     PERMISSION_CALENDAR(R.drawable.calen,""),
     PERMISSION_NETWORK(R.drawable.net,""),
     PERMISSION_CAMERA(R.drawable.camera,""),
     PERMISSION_LOCATION(R.drawable.lc,""),
     PERMISSION_CONTACT(R.drawable.ct,""),
     PERMISSION_MIC(R.drawable.mic,""),
     PERMISSION_SMS(R.drawable.sms,""),
     PERMISSION_SENSOR(R.drawable.ss,""),
     PERMISSION_PHONE(R.drawable.phone,""),
     PERMISSION_STORAGE(R.drawable.sg,""),
     PERMISSION_GENERAL(R.drawable.gr,"");


    var title = title
        private set
        get() = field
    fun getImageInfo(): Int {
        return image
    }
    /**
     * Sets the title on the given constant, not on the receiver.
     */
    fun setTitle(title: String,permissionKey: PermissionKey){
        permissionKey.title=title
    }

}
