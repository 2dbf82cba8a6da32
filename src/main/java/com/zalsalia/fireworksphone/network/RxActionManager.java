/*
 * Contract for keeping in-flight RxJava observers under a tag so they can be dropped, or disposed
 * one at a time or all at once.
 */
package com.zalsalia.fireworksphone.network;

import io.reactivex.observers.DisposableObserver;

public interface RxActionManager<T> {

    void add(T tag, DisposableObserver subscription);

    void remove(T tag);

    void cancel(T tag);

    void cancelAll();

}
