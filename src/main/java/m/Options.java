package m;

/**
 * Options an j.OptionsError refers to; the error keeps the reference it is given.
 */
public class Options {
}
