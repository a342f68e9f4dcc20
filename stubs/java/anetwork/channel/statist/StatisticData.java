// Stands for Alibaba ANet (the network layer bundled in Umeng/ACCS, not served): statistics of one
// finished request, handed to listeners.
package anetwork.channel.statist;

import java.io.Serializable;

public class StatisticData implements Serializable {
}
