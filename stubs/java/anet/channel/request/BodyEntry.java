// Stands for Alibaba ANet (the network layer bundled in Umeng/ACCS, not served): the body of a
// request.
package anet.channel.request;

public interface BodyEntry {
}
