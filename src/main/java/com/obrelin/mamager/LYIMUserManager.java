/*
 * Lazily created singleton that passes status lookups straight to IMTools2, with ids and callback
 * unchanged; it holds no state of its own.
 */
package com.obrelin.mamager;

import com.obrelin.inter.LYIMCallback;
import com.obrelin.util.IMTools2;

/**
 * IM user queries (online status) over the IM HTTP API.
 */
public class LYIMUserManager {
    private static volatile LYIMUserManager instance;

    public static LYIMUserManager getInstance() {
        // Double-checked locking: the volatile field lets the second check, made under the class
        // lock, see another thread's instance, so only one is built.
        if (instance == null) {
            synchronized (LYIMUserManager.class) {
                if (instance == null) {
                    instance = new LYIMUserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Online status of the given IM ids (comma-separated); the callback gets the JSON answer.
     */
    public void getUserStatusById(String ids, LYIMCallback callback) {
        IMTools2.getInstance().fetchUserStatusById(ids, callback);
    }
}
