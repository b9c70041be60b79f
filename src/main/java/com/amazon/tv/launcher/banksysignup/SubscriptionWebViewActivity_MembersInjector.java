/*
 * Static helpers that pass dependencies into SubscriptionWebViewActivity through its
 * package-private @Inject setters, one helper per setter.
 */
package com.amazon.tv.launcher.banksysignup;

import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;

import dagger.MembersInjector;

import java.util.concurrent.ExecutorService;

public abstract class SubscriptionWebViewActivity_MembersInjector implements MembersInjector<SubscriptionWebViewActivity> {

    /**
     * Delegates straight to the setter, so any logic in the setter also runs here.
     */
    public static void injectSetExecutorService(SubscriptionWebViewActivity instance, ExecutorService executorService) {
        instance.setExecutorService(executorService);
    }

    public static void injectSetParentalControlsManager(SubscriptionWebViewActivity instance,
            ParentalControlsManager pconManager) {
        instance.setParentalControlsManager(pconManager);
    }
}
