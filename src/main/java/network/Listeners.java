/*
 * Groups callback interfaces for stages of a response: raw result, response info, data chunks, and
 * status code with headers. Each extends the empty Listener interface and also receives the
 * caller's context object.
 */
package network;

import java.util.List;
import java.util.Map;

public class Listeners{

    public interface RawListener extends  Listener{
        void onRaw(anetwork.channel.aidl.core6_2 response, Object context);
    }

    public interface ResponseInfoListener extends Listener{
        void onResponseInfo(ResponseEvents.ResponseInfo responseInfo, Object context);
    }
    public interface DataListener extends Listener{
        void onData(ResponseEvents.DataChunk data, Object context);
    }

    public interface HeadersListener extends Listener{
        boolean onResponseHeaders(int statusCode, Map<String, List<String>> headers, Object context);
    }
}
