/*
 * Contract for a value that can return a frozen copy of itself and report whether its data can
 * still be read.
 */
package n3;

public interface Freezable<T> {

  T freeze();

  boolean isDataValid();
}
