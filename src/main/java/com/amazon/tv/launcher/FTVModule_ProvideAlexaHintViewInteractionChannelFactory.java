/*
 * Supplies an AlexaHintViewInteractionChannel from the static
 * FTVModule.provideAlexaHintViewInteractionChannel. The factory holds no state, so create()
 * returns one shared instance. Each get() still asks the module again and null-checks the result.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideAlexaHintViewInteractionChannelFactory implements Factory<AlexaHintViewInteractionChannel> {

    /**
     * The JVM initializes this nested class only on first access, which happens in create(), so
     * INSTANCE is built lazily and exactly once without explicit locking.
     */
    private static final class InstanceHolder {
        private static final FTVModule_ProvideAlexaHintViewInteractionChannelFactory INSTANCE = new FTVModule_ProvideAlexaHintViewInteractionChannelFactory();

        private InstanceHolder() {
        }
    }

    public static FTVModule_ProvideAlexaHintViewInteractionChannelFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * A null from the module raises NullPointerException with the fixed message. Any other value
     * is returned as is.
     */
    public static AlexaHintViewInteractionChannel provideAlexaHintViewInteractionChannel() {
        return (AlexaHintViewInteractionChannel) Preconditions.checkNotNull(FTVModule.provideAlexaHintViewInteractionChannel(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AlexaHintViewInteractionChannel get() {
        return provideAlexaHintViewInteractionChannel();
    }
}
