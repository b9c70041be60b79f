/*
 * Supplies the type com.amazon.tv.notifications.NotificationManager, not the Android platform
 * class, from the stored module's provideAmazonNotificationManager. get() runs through the static
 * helper, which throws NullPointerException if the module yields null.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.notifications.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideAmazonNotificationManagerFactory implements Factory<NotificationManager> {
    private final FTVModule module;

    public FTVModule_ProvideAmazonNotificationManagerFactory(FTVModule module) {
        this.module = module;
    }

    public static FTVModule_ProvideAmazonNotificationManagerFactory create(FTVModule module) {
        return new FTVModule_ProvideAmazonNotificationManagerFactory(module);
    }

    public static NotificationManager provideAmazonNotificationManager(FTVModule instance) {
        return (NotificationManager) Preconditions.checkNotNull(instance.provideAmazonNotificationManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public NotificationManager get() {
        return provideAmazonNotificationManager(this.module);
    }
}
