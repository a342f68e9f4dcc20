/*
 * Defines five Mode constants, each an index and two flags, plus MODES listing them.
 */
package position;

/**
 * A type-safe enumeration
 */
public class Mode {
    /**
     * No equals is defined, so modes with the same flags, such as MODE_0 and MODE_3, differ and
     * compare by identity.
     */
    public final static Mode MODE_0 = new Mode(0, true, false);
    @Deprecated
    public final static Mode MODE_1 = new Mode(1, true, true);
    public final static Mode MODE_2 = new Mode(2, false, false);
    public final static Mode MODE_3 = new Mode(3, true, false);
    public final static Mode MODE_4 = new Mode(4, true, false);

    /**
     * MODES[i].index equals i for each entry, so an index maps back to its constant by lookup.
     */
    public final static Mode[] MODES = new Mode[]{MODE_0, MODE_1, MODE_2, MODE_3, MODE_4};

    public final int index;
    public final boolean primary;
    public final boolean secondary;

    public Mode(int index, boolean primary, boolean secondary) {
        this.index = index;
        this.primary = primary;
        this.secondary = secondary;
    }
}
