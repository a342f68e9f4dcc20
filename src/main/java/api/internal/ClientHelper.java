/*
 * Empty class. ClientConnectionListener accepts one in its constructor but stores nothing from it.
 */
package api.internal;

public final class ClientHelper {

}
