package tasks;

/**
 * 纯粹起占位作用，用于区分 {@link BlockingListener} 的构造方法
 */
public final class DummyToken {
}
