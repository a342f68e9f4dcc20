// Stands for Alibaba ANet (the network layer bundled in Umeng/ACCS, not served): the registry of
// network quality listeners (name as the tree's code gives it).
package anet.channel.monitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class a_2 {
    public static final a_2 INSTANCE = new a_2();

    public final Map<INetworkQualityChangeListener, f_2> listeners = new ConcurrentHashMap<>();
    public static final f_2 ALL = new f_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(INetworkQualityChangeListener listener, f_2 filter) {
        listeners.put(listener, filter == null ? ALL : filter);
    }

    public void a(INetworkQualityChangeListener listener) {
        listeners.remove(listener);
    }

    public void dispatch(double quality, NetworkSpeed speed) {
        for (Map.Entry<INetworkQualityChangeListener, f_2> entry : listeners.entrySet()) {
            if (entry.getValue().a(quality)) {
                entry.getKey().onNetworkQualityChanged(speed);
            }
        }
    }
}
