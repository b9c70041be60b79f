/*
 * Static helpers that supply each dependency of VideoActionDialogFragmentDI by calling the
 * fragment's matching setter, one method per dependency. The class is abstract and implements no
 * member itself, so only these static methods are used. Each one passes its argument straight
 * through, null included, and nothing here enforces an order among them or checks that all of them
 * were called. A setter that is renamed or made unreachable from this package breaks the matching
 * method here, so the two must change together.
 */
package com.amazon.tv.launcher.ui.purchase;

import com.amazon.tv.analytics.ViewingOptionsScreenAnalyticsTracker;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.csm.FarFieldItemSimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.AccidentalPurchasesFeature;
import com.amazon.tv.mediabrowse.IMBForceSyncManager;

import dagger.MembersInjector;

public abstract class VideoActionDialogFragmentDI_MembersInjector implements MembersInjector<VideoActionDialogFragmentDI> {

    public static void injectSetAccidentalPurchasesFeature(VideoActionDialogFragmentDI videoActionDialogFragment,
                                                           AccidentalPurchasesFeature paramAccidentalPurchasesFeature) {
        videoActionDialogFragment.setAccidentalPurchasesFeature(paramAccidentalPurchasesFeature);
    }

    public static void injectSetCdaProducer(VideoActionDialogFragmentDI videoActionDialogFragment,
                                            CdaProducer paramCdaProducer) {
        videoActionDialogFragment.setCdaProducer(paramCdaProducer);
    }

    public static void injectSetDirectiveNotificationManager(VideoActionDialogFragmentDI videoActionDialogFragment,
                                                             DirectiveNotificationManager paramDirectiveNotificationManager) {
        videoActionDialogFragment.setDirectiveNotificationManager(paramDirectiveNotificationManager);
    }

    public static void injectSetForceSyncManager(VideoActionDialogFragmentDI videoActionDialogFragment,
                                                 IMBForceSyncManager paramIMBForceSyncManager) {
        videoActionDialogFragment.setForceSyncManager(paramIMBForceSyncManager);
    }

    public static void injectSetImageLoader(VideoActionDialogFragmentDI videoActionDialogFragment,
                                            ImageLoader paramImageLoader) {
        videoActionDialogFragment.setImageLoader(paramImageLoader);
    }

    /**
     * MwtwPresenterFactory, VideoActionContextFactory and VideoActionDialogViewHolderFactory have
     * no import because they live in this same package.
     */
    public static void injectSetMwtwPresenterFactory(VideoActionDialogFragmentDI videoActionDialogFragment,
                                                     MwtwPresenterFactory paramMwtwPresenterFactory) {
        videoActionDialogFragment.setMwtwPresenterFactory(paramMwtwPresenterFactory);
    }

    public static void injectSetPlaybackManager(VideoActionDialogFragmentDI videoActionDialogFragment,
                                                PlaybackManager paramPlaybackManager) {
        videoActionDialogFragment.setPlaybackManager(paramPlaybackManager);
    }

    public static void injectSetRemoteSettings(VideoActionDialogFragmentDI videoActionDialogFragment,
                                               RemoteSettings paramRemoteSettings) {
        videoActionDialogFragment.setRemoteSettings(paramRemoteSettings);
    }

    public static void injectSetSISIFarFieldFeatureUtil(VideoActionDialogFragmentDI videoActionDialogFragment,
                                                        SISIFarFieldFeatureUtil paramSISIFarFieldFeatureUtil) {
        videoActionDialogFragment.setSISIFarFieldFeatureUtil(paramSISIFarFieldFeatureUtil);
    }

    public static void injectSetSimClientDataExtractorSelector(VideoActionDialogFragmentDI videoActionDialogFragment,
                                                               FarFieldItemSimClientDataExtractorSelector paramFarFieldItemSimClientDataExtractorSelector) {
        videoActionDialogFragment.setSimClientDataExtractorSelector(paramFarFieldItemSimClientDataExtractorSelector);
    }

    public static void injectSetUiControllerManagerClient(VideoActionDialogFragmentDI videoActionDialogFragment,
                                                          UIControllerManagerClient paramUIControllerManagerClient) {
        videoActionDialogFragment.setUiControllerManagerClient(paramUIControllerManagerClient);
    }

    public static void injectSetVideoActionContextFactory(VideoActionDialogFragmentDI videoActionDialogFragment,
                                                          VideoActionContextFactory paramVideoActionContextFactory) {
        videoActionDialogFragment.setVideoActionContextFactory(paramVideoActionContextFactory);
    }

    /**
     * Supplies the factory whose createFrom builds a new VideoActionDialogViewHolder on each call.
     */
    public static void injectSetVideoActionDialogViewHolderFactory(VideoActionDialogFragmentDI videoActionDialogFragment,
                                                                   VideoActionDialogViewHolderFactory paramVideoActionDialogViewHolderFactory) {
        videoActionDialogFragment.setVideoActionDialogViewHolderFactory(paramVideoActionDialogViewHolderFactory);
    }

    public static void injectSetViewingOptionsScreenAnalyticsTracker(VideoActionDialogFragmentDI videoActionDialogFragment,
                                                                     ViewingOptionsScreenAnalyticsTracker paramViewingOptionsScreenAnalyticsTracker) {
        videoActionDialogFragment.setViewingOptionsScreenAnalyticsTracker(paramViewingOptionsScreenAnalyticsTracker);
    }

    public static void injectSetVizziniClient(VideoActionDialogFragmentDI videoActionDialogFragment,
                                              VizziniClient paramVizziniClient) {
        videoActionDialogFragment.setVizziniClient(paramVizziniClient);
    }

}
