package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.tv.cardflow.controller.CdaProducerAppStore;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * Registered for ACTION_LOCALE_CHANGED by MonitorDeviceStateChangesTask. Hands the locale change to
 * the app store producer, which rebuilds the app cards in Recents with names and labels of the new
 * locale.
 */
public class LocaleChangeReceiver extends BroadcastReceiver {
    private CdaProducerAppStore mCdaProducerAppStore;

    @Override
    public void onReceive(Context context, Intent intent) {
        AndroidInjection.inject(this, context);

        // The locale broadcast carries no extras; the producer reads its flags from a bundle.
        Bundle extras = intent.getExtras();
        mCdaProducerAppStore.handleAppStoreCardForRecent(extras != null ? extras : new Bundle(),
                intent.getAction());
    }

    @Inject
    public void setCdaProducerAppStore(CdaProducerAppStore cdaProducerAppStore) {
        mCdaProducerAppStore = cdaProducerAppStore;
    }
}
