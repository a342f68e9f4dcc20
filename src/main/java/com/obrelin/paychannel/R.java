package com.obrelin.paychannel;

public final class R {
	private R(){}
}
