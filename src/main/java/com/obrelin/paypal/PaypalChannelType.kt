/*
 * One enum constant for PayPal, pathing to PaypalChannelCore's class name.
 */
package com.obrelin.paypal

import com.obrelin.payframework.business.EnumInterface

enum class PaypalChannelType : EnumInterface{
	
	PAYPAL;
	
	override fun getPath(): String =
		PaypalChannelCore::class.java.name
	
	
}
