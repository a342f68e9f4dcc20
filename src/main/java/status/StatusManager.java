/*
 * Keeps one shared StatusManager and one static ListenerRegistry, and passes status updates and
 * listener changes through to that registry.
 */
package status;

public class StatusManager {
    public static volatile StatusManager instance = null;
    public static volatile ListenerRegistry registry = null;

    /**
     * 获取StatusManager的唯一实例
     * 这个方法实现了线程安全到一个单例获取方式
     *
     * @return StatusManager的实例
     */
    public static StatusManager getInstance() {
        // The whole body holds the class lock, so the instance and the registry are each created
        // at most once.
        synchronized (StatusManager.class) {
            if (instance == null) {
                synchronized (StatusManager.class) {
                    if (instance == null) {
                        instance = new StatusManager();
                    }
                }
            }

            // The registry is only created here, so getInstance must run before any instance
            // method, or registry is still null.
            if (registry == null) {
                registry = new ListenerRegistry();
            }

            return instance;
        }
    }

    /**
     * 添加一个状态监听器到管理器
     * @param listener 要添加到监听器
     */
    public void addListener(StatusListener listener) {
        registry.add(listener);
    }

    /**
     * 更新状态，并通知所有监听器
     * @param status 新的状态
     */
    public void updateStatus(String status) {
        registry.notifyListeners(status);
    }

    /**
     * 清除所有监听器
     */
    public void clearListeners() {
        registry.clear();
    }

    /**
     * 移除一个状态监听器
     * @param listener 要移除到监听器
     */
    public void removeListener(StatusListener listener) {
        registry.remove(listener);
    }
}
