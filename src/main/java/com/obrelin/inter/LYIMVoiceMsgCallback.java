/*
 * Voice-message listener with recording events, a success carrying the url and duration, and a
 * failure carrying an ErrorCodeEnum.
 */
package com.obrelin.inter;

import com.obrelin.global.ErrorCodeEnum;

/**
 * Progress and result of recording and sending a voice message.
 */
public interface LYIMVoiceMsgCallback {
    void onRecording(int recordTime);

    void onRecorderFinish(String filePath, long duration);

    void onSuccess(String url, long duration);

    void onFail(ErrorCodeEnum error);
}
