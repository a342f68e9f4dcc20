// Stands for Alibaba ANet (the network layer bundled in Umeng/ACCS, not served): how fast the
// network is.
package anet.channel.monitor;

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
