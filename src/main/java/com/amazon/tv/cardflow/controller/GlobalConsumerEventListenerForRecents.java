/*
 * Listens for cards added for any consumer. When no Recents CDA listener is registered yet and the
 * remote preload setting is on, it converts the added cards to launcher cards through the
 * controller and preloads them for the Recents row.
 */
package com.amazon.tv.cardflow.controller;

import android.util.Log;

import com.amazon.firecard.Card;
import com.amazon.firecard.consumer.ConsumerEventListener;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.util.Utils;

import java.util.List;

public class GlobalConsumerEventListenerForRecents extends ConsumerEventListener {
    private static final String TAG = Utils.safeTag(GlobalConsumerEventListenerForRecents.class.getSimpleName());
    private CdaController mCdaController;
    private RecentsPvPreloader mRecentsPvPreloader;
    private RemoteSettings mRemoteSettings;

    public GlobalConsumerEventListenerForRecents(CdaController cdaController, RecentsPvPreloader recentsPvPreloader, RemoteSettings remoteSettings) {
        mCdaController = cdaController;
        mRecentsPvPreloader = recentsPvPreloader;
        mRemoteSettings = remoteSettings;
    }

    @Override
    public void onAdded(List<Card> added) {
        Log.i(TAG, "On CDA card added " + added.size());
        // Call PV Recent preloader only if the CDA listener for Recents isn't present yet
        if (!mCdaController.isCdaListenerForRecentsPresent() && mRemoteSettings.getPRELOAD_NEWLY_ADDED_PVRECENTS_CDA_CARD_ENABLED().getValue() ) {
            List<LauncherCard> launcherCards = mCdaController.getLauncherCards(added);
            Log.i(TAG, "Preload newly added PV recents item starting");
            mRecentsPvPreloader.preloadPvItems(launcherCards);
        }
    }
}
