/*
 * Lists the stages an initialization can be in: running, failed, succeeded.
 */
package com.obrelin.payframework.state

enum class InitStatus {
    INIT_ING, INIT_FAIL,INIT_SUCCEED,
}
