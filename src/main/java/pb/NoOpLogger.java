/*
 * Implements every Logger method with an empty body, so all messages are discarded and the
 * parameters are never read or formatted. It can be passed wherever a Logger is required when no
 * output is wanted, so callers can log unconditionally. Callers still allocate the varargs array
 * at each call site, because Java builds the parameters array before the method runs.
 */
package pb;

public class NoOpLogger implements Logger {

    @Override
    public void logVerbose(String message, Object... parameters) {
        // no implementation
    }

    @Override
    public void logDebug(String message, Object... parameters) {
        // no implementation
    }

    @Override
    public void logInfo(String message, Object... parameters) {
        // no implementation
    }

    @Override
    public void logWarning(String message, Object... parameters) {
        // no implementation
    }

    /**
     * Errors are dropped like every other level; nothing here treats severe messages differently.
     */
    @Override
    public void logError(String message, Object... parameters) {
        // no implementation
    }

    @Override
    public void logFatal(String message, Object... parameters) {
        // no implementation
    }

    @Override
    public void logTrace(String message, Object... parameters) {
        // no implementation
    }

    /**
     * Assert-level messages neither throw nor stop execution here.
     */
    @Override
    public void logAssert(String message, Object... parameters) {
        // no implementation
    }

    @Override
    public void logNetwork(String message, Object... parameters) {
        // no implementation
    }

    @Override
    public void logDatabase(String message, Object... parameters) {
        // no implementation
    }

    @Override
    public void logCache(String message, Object... parameters) {
        // no implementation
    }

    @Override
    public void logStorage(String message, Object... parameters) {
        // no implementation
    }

    @Override
    public void logLifecycle(String message, Object... parameters) {
        // no implementation
    }

    @Override
    public void logView(String message, Object... parameters) {
        // no implementation
    }

    @Override
    public void logAudio(String message, Object... parameters) {
        // no implementation
    }

    @Override
    public void logVideo(String message, Object... parameters) {
        // no implementation
    }

    @Override
    public void logRender(String message, Object... parameters) {
        // no implementation
    }

    @Override
    public void logInput(String message, Object... parameters) {
        // no implementation
    }

    @Override
    public void logThread(String message, Object... parameters) {
        // no implementation
    }

    @Override
    public void logMemory(String message, Object... parameters) {
        // no implementation
    }

    @Override
    public void logConfig(String message, Object... parameters) {
        // no implementation
    }

    /**
     * Last of the 22 interface methods; any method added to Logger has to be added here too, or
     * this class no longer compiles.
     */
    @Override
    public void logEvent(String message, Object... parameters) {
        // no implementation
    }

}
