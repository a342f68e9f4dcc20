/*
 * Handles the server reply to one batch upload started by a SendTask. A JSON body with code 0
 * marks every row of the batch SUCCESSS and tells the static OnSendListener how many rows were
 * sent. Any other code, an unparseable body or a network failure marks the rows FAIL. Either way,
 * the pool then checks whether the token is due for refresh and clears its sending flag, which
 * lets the next timed round send again.
 */
package com.weltazo.tool;

import com.weltazo.em.SendType;
import com.weltazo.inf.NetListener;
import com.weltazo.inf.OnSendListener;

import org.json.JSONObject;

class SendCallback implements NetListener {
    public final SendTask sendTask;

    public SendCallback(SendTask sendTask) {
        this.sendTask = sendTask;
    }

    @Override
    public void onSuccess(Object tag, String data) {
        try {
            JSONObject rootObj = new JSONObject(data);
            // A missing or non-numeric "code" counts as -1 and is therefore treated as a failure.
            if (rootObj.optInt("code", -1) == 0) {

                Logd.e(sendTask.pool.Tag, "数据发送成功：" + data);
                // 更新本地缓存数据的发送状态
                sendTask.pool.updataSendStatus(sendTask.dataList, SendType.SUCCESSS);
                // 通知上层有数据发送成功
                OnSendListener listener = SendDataPool.onSendListener;
                if (listener != null) {
                    // This counts stored rows, which can exceed the number of items actually
                    // posted, because dedupePostData removes duplicate data strings.
                    listener.onSuccess(sendTask.dataList.size());
                }
            } else {

                Logd.e(sendTask.pool.Tag, "数据发送失败：" + data);
                sendTask.pool.updataSendStatus(sendTask.dataList, SendType.FAIL);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logd.e(sendTask.pool.Tag, "数据发送失败解析异常：" + e.getMessage());
            sendTask.pool.updataSendStatus(sendTask.dataList, SendType.FAIL);
        }
        //刷新token
        SendDataPool.refreshTokenFor(sendTask.pool, sendTask.appId);
        // The flag has to be cleared on every outcome; while it stays true, readyData skips each
        // round.
        SendDataPool.setSending(sendTask.pool, false);
    }

    @Override
    public void onFailure(Object tag, Exception e) {

        if (e != null) {

            Logd.e(sendTask.pool.Tag, "数据发送失败：" + e);
        }
        sendTask.pool.updataSendStatus(sendTask.dataList, SendType.FAIL);
        //刷新token
        SendDataPool.refreshTokenFor(sendTask.pool, sendTask.appId);
        SendDataPool.setSending(sendTask.pool, false);
    }
}
