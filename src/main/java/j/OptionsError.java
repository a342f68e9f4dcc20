package j;

import com.solretix.cache.yk;

import m.Options;

/**
 * Stores the Options reference it is given, so later changes to that object show through
 * getOptions.
 */
public class OptionsError extends yk {
    public final Options options;
    public final String name;

    /**
     * Construct a {@link OptionsError} with a name and an {@link Options}.
     *
     * @param name name of the error
     * @param options options the error refers to
     */
    public OptionsError(String name, Options options) {
        this.options = options;
        this.name = name;
    }

    /**
     * The {@link Options} object passed to the constructor.
     */
    public Options getOptions() {
        return this.options;
    }


    /**
     * The name passed to the constructor.
     */
    public String getName() {
        return this.name;
    }
}
