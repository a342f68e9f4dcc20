// Stands for Alibaba ANet (the network layer bundled in Umeng/ACCS, not served): the older enum of
// network speeds.
package anetwork.channel.monitor.speed;

public enum NetworkSpeed {
    Slow(1),
    Fast(5);

    private final int code;

    NetworkSpeed(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static NetworkSpeed valueOfCode(int code) {
        return code == 1 ? Slow : Fast;
    }
}
