/*
 * Four plain constants with no fields or messages attached.
 */
package com.solretix.cache;

/**
 * What went wrong while SendTask talked to the ACS.
 */
public enum ErrorType {
    PROTOCOL_EXCEPTION,
    MALFORMED_URL_EXCEPTION,
    SOCKET_TIMEOUT_EXCEPTION,
    IO_EXCEPTION
}
