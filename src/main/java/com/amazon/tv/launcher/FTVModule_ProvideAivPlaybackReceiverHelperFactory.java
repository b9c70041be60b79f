/*
 * Supplies the nested AivPlaybackReceiver.IAivPlaybackReceiverHelper type from the module's
 * no-argument provideAivPlaybackReceiverHelper. get() and the static helper share one path, and a
 * null result from FTVModule raises NullPointerException instead of entering the graph.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.util.AivPlaybackReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideAivPlaybackReceiverHelperFactory implements Factory<AivPlaybackReceiver.IAivPlaybackReceiverHelper> {
    private final FTVModule module;

    public FTVModule_ProvideAivPlaybackReceiverHelperFactory(FTVModule module) {
        this.module = module;
    }

    public static FTVModule_ProvideAivPlaybackReceiverHelperFactory create(FTVModule module) {
        return new FTVModule_ProvideAivPlaybackReceiverHelperFactory(module);
    }

    public static AivPlaybackReceiver.IAivPlaybackReceiverHelper provideAivPlaybackReceiverHelper(FTVModule instance) {
        return (AivPlaybackReceiver.IAivPlaybackReceiverHelper) Preconditions.checkNotNull(instance.provideAivPlaybackReceiverHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AivPlaybackReceiver.IAivPlaybackReceiverHelper get() {
        return provideAivPlaybackReceiverHelper(this.module);
    }
}
