/*
 * Identifies the Google channel, whose path is the fully qualified class name of
 * GoogleChannelCore.
 */
package com.obrelin.googlepay

import com.obrelin.payframework.business.EnumInterface

enum class GoogleChannelType : EnumInterface {
    GOOGLE;

    override fun getPath(): String {

        return GoogleChannelCore::class.java.name
    }
}
