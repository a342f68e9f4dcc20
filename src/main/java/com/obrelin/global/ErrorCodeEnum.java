/*
 * Failure codes for LYIMVoiceMsgCallback.onFail; ordinals follow declaration order.
 */
package com.obrelin.global;

/**
 * Errors of the voice-message flow.
 */
public enum ErrorCodeEnum {
    MQTT_CONNECT_ERROR,
    MSG_VOICE_TOO_SORT,
    NULL_POINTER_ERROR,
    MQTT_PUBLISH_ERROR,
    NET_UPLOAD_FILE
}
