/*
 * Lazily created process-wide singleton holding one in-memory flag for cart updates, read and set
 * through its getter and setter.
 */
package com.zalsalia.fireworksphone.manager;

public class AsyncManager {

    private static AsyncManager instance = null;
    /**
     * Starts false and is never persisted, so it resets whenever the process restarts.
     */
    private boolean isUpdateCart = false;

    public synchronized static AsyncManager getInstance() {
        if (null == instance) {
            instance = new AsyncManager();
        }
        return instance;
    }

    public boolean getUpdateCart() {
        return isUpdateCart;
    }

    public void setUpdateCart(boolean isUpdate) {
        this.isUpdateCart = isUpdate;
    }
}
