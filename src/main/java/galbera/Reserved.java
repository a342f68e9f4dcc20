package galbera;

/**
 * Empty final class; it has no members and cannot be subclassed.
 */
public final class Reserved {
}
