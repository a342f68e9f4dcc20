// Stands for Alibaba ANet (the network layer bundled in Umeng/ACCS, not served): decides which
// quality changes a listener hears of (name as the tree's code gives it); null means all.
package anet.channel.monitor;

public class f_2 {
    public boolean a(double quality) {
        return true;
    }
}
