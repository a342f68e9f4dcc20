// Stands for Alibaba ANet (the network layer bundled in Umeng/ACCS, not served): told whether a
// session could be had for a request.
package anet.channel;

public interface SessionGetCallback {
    void onSessionGetFail();

    void onSessionGetSuccess(Session session);
}
