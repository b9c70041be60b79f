/*
 * Puts the default, IO and main coroutine dispatchers behind getters so callers can be handed
 * substitutes. DefaultImpls holds static versions that implementing classes can delegate to.
 */
package com.amazon.tv.launcher.common.coroutine;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public interface DispatcherProvider {
    CoroutineDispatcher getDefault();

    CoroutineDispatcher getIo();

    CoroutineDispatcher getMain();

    abstract class DefaultImpls {
        public static CoroutineDispatcher getDefault(DispatcherProvider dispatcherProvider) {
            return Dispatchers.getDefault();
        }

        public static CoroutineDispatcher getIo(DispatcherProvider dispatcherProvider) {
            return Dispatchers.getIO();
        }

        public static CoroutineDispatcher getMain(DispatcherProvider dispatcherProvider) {
            // The dispatcher returned here can only run work when a main-dispatcher module, such
            // as the Android one, is on the classpath.
            return Dispatchers.getMain();
        }
    }
}
