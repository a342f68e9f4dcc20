// Stand-in for MPAndroidChart's object pool (JitPack only), as the in-tree chart jobs (m0/) use it:
// reusable objects handed out by get() and given back by recycle(); an empty pool makes new ones
// from the template's instantiate() (replenishPercentage of the capacity at a time, at least one).
package com.github.mikephil.charting.utils;

import java.util.ArrayList;
import java.util.List;

public class ObjectPool<T extends ObjectPool.Poolable> {

    /** An object a pool can make copies of. */
    public abstract static class Poolable {
        public abstract Poolable instantiate();
    }

    private final int capacity;
    private final T template;
    private final List<T> objects = new ArrayList<>();
    private float replenishPercentage = 1f;

    private ObjectPool(int capacity, T template) {
        this.capacity = Math.max(1, capacity);
        this.template = template;
        refill(this.capacity);
    }

    public static synchronized <T extends Poolable> ObjectPool<T> create(int capacity, T template) {
        return new ObjectPool<>(capacity, template);
    }

    public void setReplenishPercentage(float percentage) {
        replenishPercentage = Math.max(0f, Math.min(1f, percentage));
    }

    @SuppressWarnings("unchecked")
    private void refill(int count) {
        for (int i = 0; i < count; i++) {
            objects.add((T) template.instantiate());
        }
    }

    public synchronized T get() {
        if (objects.isEmpty()) {
            refill(Math.max(1, (int) (capacity * replenishPercentage)));
        }
        return objects.remove(objects.size() - 1);
    }

    public synchronized void recycle(T object) {
        // A duplicate is skipped without notice here, where MPAndroidChart's pool throws
        // IllegalArgumentException for an object it already holds.
        if (object != null && !objects.contains(object)) {
            objects.add(object);
        }
    }

    public synchronized int getPoolCount() {
        return objects.size();
    }
}
