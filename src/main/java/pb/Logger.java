/*
 * Logging interface with one method per level or category, from verbose through assert to topics
 * such as network, database, rendering and threads. Each method takes a message and varargs
 * parameters, so callers pass values separately instead of building the text themselves; how the
 * message and the parameters combine is left to each implementation.
 */
package pb;

public interface Logger {
	/**
	 * All 22 methods share this signature, so an implementation can route each of them through one
	 * common formatting path.
	 */
	void logVerbose(String message, Object... parameters);
	void logDebug(String message, Object... parameters);
	void logInfo(String message, Object... parameters);
	void logWarning(String message, Object... parameters);
	void logError(String message, Object... parameters);
	void logFatal(String message, Object... parameters);
	void logTrace(String message, Object... parameters);
	void logAssert(String message, Object... parameters);
	void logNetwork(String message, Object... parameters);
	void logDatabase(String message, Object... parameters);
	void logCache(String message, Object... parameters);
	void logStorage(String message, Object... parameters);
	void logLifecycle(String message, Object... parameters);
	void logView(String message, Object... parameters);
	void logAudio(String message, Object... parameters);
	void logVideo(String message, Object... parameters);
	void logRender(String message, Object... parameters);
	void logInput(String message, Object... parameters);
	void logThread(String message, Object... parameters);
	void logMemory(String message, Object... parameters);
	void logConfig(String message, Object... parameters);
	void logEvent(String message, Object... parameters);
}
