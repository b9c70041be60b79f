/*
 * Obtains a NotificationManager as a Dagger Factory. It passes a Context from its provider to the
 * module's provideNotificationManager and rejects a null result with a NullPointerException.
 */
package com.amazon.tv.launcher;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
    private final Provider<Context> contextProvider;
    private final FTVModuleBase module;

    public FTVModuleBase_ProvideNotificationManagerFactory(FTVModuleBase module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static FTVModuleBase_ProvideNotificationManagerFactory create(FTVModuleBase module, Provider<Context> contextProvider) {
        return new FTVModuleBase_ProvideNotificationManagerFactory(module, contextProvider);
    }

    /**
     * Static so a caller that has a module and a Context can get the manager without a factory
     * instance. A null return raises the message shown.
     */
    public static NotificationManager provideNotificationManager(FTVModuleBase instance, Context context) {
        return (NotificationManager) Preconditions.checkNotNull(instance.provideNotificationManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * A Context is requested from the provider on every call, before the module is invoked.
     */
    public NotificationManager get() {
        return provideNotificationManager(this.module, (Context) this.contextProvider.get());
    }
}
