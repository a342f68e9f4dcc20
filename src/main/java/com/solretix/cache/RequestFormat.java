/*
 * Two constants with no data or behaviour of their own.
 */
package com.solretix.cache;

/**
 * How AcsClient sends its body: JOSE bytes or JSON text.
 */
public enum RequestFormat {
    JOSE,
    JSON
}
