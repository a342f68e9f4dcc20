package j8;

/**
 * Declares an empty final class with no fields, methods or behaviour.
 */
public final class Placeholder15 {}
