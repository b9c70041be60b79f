/*
 * Supplies coroutine dispatchers by forwarding each getter to the DispatcherProvider.DefaultImpls
 * helpers, which return the standard kotlinx Dispatchers. It is the concrete provider to inject
 * when the stock dispatchers are wanted.
 */
package com.amazon.tv.launcher.common.coroutine;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DefaultDispatcherProvider implements DispatcherProvider {
    @Override // com.amazon.tv.launcher.common.coroutine.DispatcherProvider
    public CoroutineDispatcher getDefault() {
        return DispatcherProvider.DefaultImpls.getDefault(this);
    }

    @Override // com.amazon.tv.launcher.common.coroutine.DispatcherProvider
    public CoroutineDispatcher getIo() {
        return DispatcherProvider.DefaultImpls.getIo(this);
    }

    @Override // com.amazon.tv.launcher.common.coroutine.DispatcherProvider
    public CoroutineDispatcher getMain() {
        return DispatcherProvider.DefaultImpls.getMain(this);
    }
}
