package tasks;

/**
 * 组装了，它依然是 无状态(泛型) 的
 */
public interface TaskListener<T> extends OnSuccessListener<T>, OnFailureListener, OnCanceledListener {
}
