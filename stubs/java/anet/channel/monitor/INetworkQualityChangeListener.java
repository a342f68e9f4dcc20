// Stands for Alibaba ANet (the network layer bundled in Umeng/ACCS, not served): told when the
// measured network quality changes.
package anet.channel.monitor;

public interface INetworkQualityChangeListener {
    void onNetworkQualityChanged(NetworkSpeed speed);
}
