/*
 * Registers and unregisters the refresh listeners an object notifies.
 */
package drawable;

public interface Listenable {

    void addListener(refresh.RefreshListener listener);

    void removeListener(refresh.RefreshListener listener);

}
