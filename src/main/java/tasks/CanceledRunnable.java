/*
 * Runs on the callback's executor and calls onCanceled while holding the callback's lock, so clear
 * waits until that call returns.
 */
package tasks;

public final class CanceledRunnable implements Runnable {

    public final CanceledCallback owner;

    public CanceledRunnable(CanceledCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized (CanceledCallback.getLock(owner)) {
            if (CanceledCallback.getListener(owner) != null) {
                CanceledCallback.getListener(owner).onCanceled();
            }
        }
    }
}
