/*
 * Reports a load failure, or a success result together with its input.
 */
package com.amazon.tv.launcher.deeplink.loaders;

public interface ILoaderCallback<T> {
    void onFailure(Object obj);

    void onSuccess(Object obj, T t);
}
