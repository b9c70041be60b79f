/*
 * Supplies an Android NotificationManager by passing a Context, resolved on each get() call, to
 * the module's provideNotificationManager. The static helper throws a NullPointerException with a
 * fixed message if the module returns null, so the failure surfaces at injection time rather than
 * at the first notification call.
 */
package com.amazon.tv.launcher;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
    private final Provider<Context> contextProvider;
    private final FTVModule module;

    public FTVModule_ProvideNotificationManagerFactory(FTVModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static FTVModule_ProvideNotificationManagerFactory create(FTVModule module, Provider<Context> contextProvider) {
        return new FTVModule_ProvideNotificationManagerFactory(module, contextProvider);
    }

    public static NotificationManager provideNotificationManager(FTVModule module, Context context) {
        return (NotificationManager) Preconditions.checkNotNull(module.provideNotificationManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public NotificationManager get() {
        // A fresh Context lookup runs every time; the factory itself holds no manager.
        return provideNotificationManager(this.module, this.contextProvider.get());
    }
}
