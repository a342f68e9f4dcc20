// Stands for Alibaba ANet (the network layer bundled in Umeng/ACCS, not served): the kinds of
// session (name as the tree's code gives it); a is the default kind.
package anet.channel.entity;

public class c_2 {
    public static final int a = 1;
    public static final int b = 2;
}
