// Stands for Alibaba ANet (the network layer bundled in Umeng/ACCS, not served): the timings of one
// request, filled in as it goes.
package anet.channel.statist;

public class RequestStatistic {
    public String url;
    public long connWaitTime;
    public boolean spdyRequestSend;
    public long rspCbDispatch;
}
