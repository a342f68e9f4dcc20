// Stands for Alibaba ANet (the network layer bundled in Umeng/ACCS, not served): one request of
// ANet's session layer; callers only pass it along.
package anet.channel.request;

public class Request {
}
