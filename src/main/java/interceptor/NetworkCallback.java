/*
 * Receives the stages of a network response: status code with headers, numbered chunks of body
 * data, then a finish event.
 */
package interceptor;

import anet.channel.bytes.ByteArray;

import anetwork.channel.aidl.DefaultFinishEvent;

import java.util.List;
import java.util.Map;

public interface NetworkCallback {

    void onResponseCode(int code,Map<String,List<String>> headers);

    void onDataReceive(int index,int size,ByteArray data);

    void onFinish(DefaultFinishEvent event);
}
