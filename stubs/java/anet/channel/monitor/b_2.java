// Stands for Alibaba ANet (the network layer bundled in Umeng/ACCS, not served): the bandwidth
// sampler (name as the tree's code gives it): a() the one instance, d() start, e() stop, b() the
// speed code, c() the quality in kB/s. Samples come from record(); nothing is measured on its own.
package anet.channel.monitor;

public class b_2 {
    public static final b_2 INSTANCE = new b_2();

    public boolean running;
    public double quality;

    public static b_2 a() {
        return INSTANCE;
    }

    public synchronized void d() {
        running = true;
    }

    public synchronized void e() {
        running = false;
    }

    public synchronized int b() {
        return quality > 0 && quality < 30 ? NetworkSpeed.Slow.getCode() : NetworkSpeed.Fast.getCode();
    }

    public synchronized double c() {
        return quality;
    }

    public synchronized void record(long bytes, long millis) {
        if (running && millis > 0) {
            quality = bytes / (double) millis;
            a_2.a().dispatch(quality, NetworkSpeed.valueOfCode(b()));
        }
    }
}
