/*
 * Handles a locale-change broadcast. After injection, it refreshes ad device attributes on a
 * long-lived background executor, using the account, marketplace and country read on the receiving
 * thread. It then notifies the application, refreshes the injected locale repository and posts a
 * LocaleChangedEvent on the default EventBus.
 */
package com.amazon.tv.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amazon.admanager.attributes.DeviceAttributeManager;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ads.AdsUtils;
import com.amazon.tv.launcher.common.LocaleRepository;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.eventbus.LocaleChangedEvent;
import com.amazon.tv.util.UserLocationManager;
import com.amazon.tv.util.Utils;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class LocaleChangedEventReceiver extends BroadcastReceiver {
    private static final String TAG = Utils.safeTag(LocaleChangedEventReceiver.class.getSimpleName());

    @Inject
    LocaleRepository localeRepository;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Must run first, because localeRepository stays null until injection and is used below.
        AndroidInjection.inject(this, context);
        // Read here, before the task is submitted, so the background work uses values taken when
        // the broadcast arrived.
        final String amazonAccount = UserAccountManager.getInstance().getAmazonAccount();
        final String preferredMarketplace = UserLocationManager.getPreferredMarketplace();
        final String countryOfResidence = UserLocationManager.getCountryOfResidence();
        final DeviceAttributeManager instanceCache = DeviceAttributeManager.getInstance(context);
        // Not awaited: the steps below run without waiting for the ad attribute fetch.
        AsyncTaskManager.getExecutor(TaskType.LONG_LIVED).submit(() -> {
            AdsUtils.getDeviceAttributesFromAdManager(context, amazonAccount, preferredMarketplace, countryOfResidence, instanceCache);
        });
        BuellerApplication.getApplication().onLocaleChangeEventReceived();
        localeRepository.refreshLocale();
        EventBus.getDefault().post(new LocaleChangedEvent());
    }
}
