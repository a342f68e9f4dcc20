// Stand-in for SmartRefreshLayout 1.x: the spinner style of a header or footer.
package fb;

public final class core3_2 {
    /** Translate: the header moves with the content */
    public static final core3_2 core5 = new core3_2(0);
    /** FixedBehind */
    public static final core3_2 core6 = new core3_2(1);

    public final int ordinal;

    private core3_2(int ordinal) {
        this.ordinal = ordinal;
    }
}
