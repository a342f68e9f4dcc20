package com.solretix.cache;

/**
 * The third value a m.Triple carries; the 3-D Secure SDK code only passes it along.
 */
public class setAutoSizeTextTypeWithDefaults {
}
