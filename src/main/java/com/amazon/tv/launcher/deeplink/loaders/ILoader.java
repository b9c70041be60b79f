/*
 * Cancellable loader of T values that reports through ILoaderCallback.
 */
package com.amazon.tv.launcher.deeplink.loaders;

interface ILoader<T> {
    void cancel();

    Class getInputClass();

    void load(T t, ILoaderCallback<T> iLoaderCallback);
}
