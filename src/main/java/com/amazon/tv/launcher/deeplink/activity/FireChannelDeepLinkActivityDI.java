/*
 * Deep-link activity for the fire channel screen that builds the screen's loader from shared
 * Dependencies and three injected helpers. It also ties a SessionManager session to the activity's
 * visible lifetime. Each onStart opens a session from intent parameters and ads settings, and each
 * onStop closes it. The injected SessionManager and AdsContextHelper must therefore be set before
 * the activity starts.
 */
package com.amazon.tv.launcher.deeplink.activity;

import android.content.Intent;
import android.net.Uri;

import com.amazon.podium.session.SessionManager;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.ads.AdsContextHelper;
import com.amazon.tv.launcher.deeplink.loaders.FireChannelScreenPageLoader;
import com.amazon.tv.launcher.deeplink.loaders.IDeepLinkLoader;
import com.amazon.tv.launcher.util.SceneflowTagSelector;
import com.amazon.tv.launcher.util.Util;

import java.util.Locale;

import javax.inject.Inject;

public class FireChannelDeepLinkActivityDI extends BaseDeepLinkActivityDI {

    private SessionManager mSessionManager;
    private AdsContextHelper mAdsContextHelper;
    private SceneflowTagSelector mSceneflowTagSelector;

    /**
     * The deep link of this screen; callers append the screen's "ref" as a query parameter.
     */
    public static Uri getUri() {
        return new Uri.Builder().
                scheme("amzn").
                authority("com.amazon.tv.launcher").
                path("firechannel").
                build();
    }

    @Override
    public IDeepLinkLoader createLoader() {
        Dependencies dependencies = Dependencies.get();
        // The loader is given the application context rather than this activity instance.
        return new FireChannelScreenPageLoader(getApplicationContext(),
                                                dependencies.getMediaBrowse(),
                                                dependencies.getMetrics(),
                                                mSessionManager,
                                                mAdsContextHelper,
                                                mSceneflowTagSelector);
    }

    @Override
    public void onStart() {
        super.onStart();

        Intent intent = getIntent();
        // The session takes experienceId and ingressType from the launching intent, the
        // advertising ID and limit-ad-tracking flag from the ads helper, and the default locale
        // string, for example en_US. The remaining two arguments are passed as null.
        mSessionManager.startSession(Util.getParamFromIntent(intent, "experienceId"),
                                     mAdsContextHelper.getAdvertisingID(getApplicationContext()),
                                     mAdsContextHelper.getLimitAdTracking(getApplicationContext()),
                                     Locale.getDefault().toString(),
                                     null,
                                     Util.getParamFromIntent(intent, "ingressType"),
                                     null);
    }

    @Override
    public void onStop() {
        super.onStop();

        // This runs after super.onStop and matches each session started in onStart with a stop.
        mSessionManager.stopSession();
    }

    @Inject
    void setAdsContextHelper(AdsContextHelper adsContextHelper) {
        this.mAdsContextHelper = adsContextHelper;
    }

    @Inject
    void setSceneflowTagSelector(SceneflowTagSelector sceneflowTagSelector) {
        this.mSceneflowTagSelector = sceneflowTagSelector;
    }

    @Inject
    void setSessionManager(SessionManager sessionManager) {
        mSessionManager = sessionManager;
    }
}
