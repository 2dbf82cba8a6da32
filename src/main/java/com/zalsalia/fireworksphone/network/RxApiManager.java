/*
 * Process-wide registry of running requests keyed by an arbitrary tag, usually the screen that
 * started them. Callers add the observer when a request starts, remove it when it finishes, and
 * cancel by tag or cancelAll to dispose the requests that are still running. remove only forgets
 * the observer, while cancel disposes it first.
 */
package com.zalsalia.fireworksphone.network;

import android.annotation.TargetApi;
import android.util.ArrayMap;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

public class RxApiManager implements RxActionManager<Object> {

    private static RxApiManager sInstance = null;

    private ArrayMap<Object, DisposableObserver> maps;

    /**
     * Lazily builds the single instance; the second null check inside the lock keeps two threads
     * that pass the first check from creating two instances.
     */
    public static RxApiManager get() {
        if (sInstance == null) {
            synchronized (RxApiManager.class) {
                if (sInstance == null) {
                    sInstance = new RxApiManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * android.util.ArrayMap needs API 19, which these TargetApi annotations declare.
     */
    @TargetApi(19)
    private RxApiManager() {
        maps = new ArrayMap<>();
    }

    @Override
    @TargetApi(19)
    public void add(Object tag, DisposableObserver subscription) {
        // A second add with an equal tag replaces the stored observer without disposing the
        // earlier one.
        maps.put(tag, subscription);
    }

    @Override
    @TargetApi(19)
    public void remove(Object tag) {
        if (!maps.isEmpty()) {
            // Drops the entry without disposing it, for requests that have already completed.
            maps.remove(tag);
        }
    }

    @TargetApi(19)
    public void removeAll() {
        if (!maps.isEmpty()) {
            maps.clear();
        }
    }

    @Override
    @TargetApi(19)
    public void cancel(Object tag) {
        if (maps.isEmpty()) {
            return;
        }
        // Returns when the tag is unknown or was already removed.
        if (maps.get(tag) == null) {
            return;
        }
        // Dispose runs before removal so the request is cut off before the registry forgets it.
        maps.get(tag).dispose();
        maps.remove(tag);
    }

    @Override
    @TargetApi(19)
    public void cancelAll() {
        if (maps.isEmpty()) {
            return;
        }
        // cancel() removes entries, so iterate over a copy of the keys
        for (Object apiKey : new ArrayList<>(maps.keySet())) {
            cancel(apiKey);
        }
    }
}
