/*
 * Contract for channel identifiers; GoogleChannelType, for one, returns GoogleChannelCore's class
 * name from getPath.
 */
package com.obrelin.payframework.business

interface EnumInterface {
    fun getPath(): String
}
