/*
 * Hands out DetailsSceneLoader objects built from one shared set of collaborators. The constructor
 * receives twenty-five dependencies and only stores them. The two onboarding feature fields are
 * filled afterwards, either by field injection or through the two setters. getDetailsSceneLoader
 * then passes all twenty-seven stored references into a new DetailsSceneLoader on each call, so
 * every loader it returns is a distinct object that shares the same collaborator instances with
 * the others. The onboarding fields must be set before the first getDetailsSceneLoader call,
 * because until then they hold null and the loader would receive null.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.content.Context;

import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.VideoItemPlayExecutorSelector;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.ContentCachingManager;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.deeplink.loaders.DetailsSceneLoader;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.util.AivPlaybackReceiver;
import com.amazon.tv.launcher.util.IUrlInstructionBuilder;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.launcher.weblab.GenreBadgingFeature;
import com.amazon.tv.launcher.weblab.GenreBadgingGatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingGatingFeature;
import com.amazon.tv.launcher.weblab.OnboardDetailsPageToHintsFeature;
import com.amazon.tv.launcher.weblab.OnboardPagesToHintsViewGatingFeature;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

/**
 * A factory for the {@link com.amazon.tv.launcher.deeplink.loaders.DetailsSceneLoader}.
 */
public class DetailsSceneLoaderFactory {
    private Context mContext;

    private ServiceController mServiceController;

    private ReferenceFetchController mFetchController;

    private ImageLoader mImageLoader;

    private ContentCachingManager mContentCachingManager;

    private VideoItemActions mVideoItemActions;

    private IMetricsReporter mMetricsReporter;

    private ComradeManager mComradeManager;

    private ProviderMetadataController mProviderMetadataController;

    private PresentationConfig mPresentationConfig;

    private EventBus mEventBus;

    private AivPlaybackReceiver.IAivPlaybackReceiverHelper mPlaybackReceiverHelper;

    private Analytics mAnalytics;

    private IUrlInstructionBuilder mUrlInstructionBuilder;

    private VideoItemActionExecutorSelector mVideoActionExecutorSelector;

    private RemoteSettings mRemoteSettings;

    private PlaybackManager mPlaybackManager;

    /**
     * Kept as a dagger Lazy and passed on unresolved, so getting the play executor selector is put
     * off until something calls get on it. A Lazy made by DoubleCheck.lazy returns that same
     * object on later calls.
     */
    private Lazy<VideoItemPlayExecutorSelector> mVideoItemPlayExecutorSelector;

    /**
     * The matching constructor parameter carries the featuredVideoCache qualifier, so this field
     * holds that named ResourceCachingSystem binding rather than any other binding of the same
     * type.
     */
    private ResourceCachingSystem mVideoUrlCache;

    private VideoRatingRestrictionHelper mVideoRatingRestrictionHelper;

    private ImdbRatingFeature mImdbRatingFeature;

    private ImdbRatingGatingFeature mImdbRatingGatingFeature;

    private GenreBadgingFeature mGenreBadgingFeature;

    private GenreBadgingGatingFeature mGenreBadgingGatingFeature;

    private StyledTextProcessor mStyledTextProcessor;

    /**
     * Not set by the constructor: it is assigned after construction, by field injection or by its
     * setter, and stays null until then. Protected access lets code in the same package assign it
     * directly.
     */
    @Inject
    protected OnboardPagesToHintsViewGatingFeature mOnboardPagesToHintsViewGatingFeature;

    /**
     * Same lifecycle as the gating feature above: it is null after the constructor and is filled
     * by injection or by setOnboardDetailsPageToHintsFeature, which must happen before a loader is
     * requested.
     */
    @Inject
    protected OnboardDetailsPageToHintsFeature mOnboardDetailsPageToHintsFeature;

    /**
     * Marked for constructor injection. The twenty-five parameters map one-to-one onto the private
     * fields and are neither checked for null nor copied, so the factory holds references to the
     * very instances the caller passed.
     */
    @Inject
    public DetailsSceneLoaderFactory(Context context,
                                     ServiceController serviceController,
                                     ReferenceFetchController fetchController,
                                     ImageLoader imageLoader,
                                     ContentCachingManager contentCachingManager,
                                     VideoItemActions videoItemActions,
                                     IMetricsReporter metricsReporter,
                                     ComradeManager comradeManager,
                                     ProviderMetadataController providerMetadataController,
                                     PresentationConfig presentationConfig,
                                     EventBus eventBus,
                                     AivPlaybackReceiver.IAivPlaybackReceiverHelper playbackReceiverHelper,
                                     Analytics analytics,
                                     IUrlInstructionBuilder urlInstructionBuilder,
                                     VideoItemActionExecutorSelector videoActionExecutorSelector,
                                     RemoteSettings remoteSettings,
                                     PlaybackManager playbackManager,
                                     Lazy<VideoItemPlayExecutorSelector> videoItemPlayExecutorSelector,
                                     @Named("featuredVideoCache") ResourceCachingSystem videoUrlCache,
                                     VideoRatingRestrictionHelper ratingRestrictionHelper,
                                     ImdbRatingFeature imdbRatingFeature,
                                     ImdbRatingGatingFeature imdbRatingGatingFeature,
                                     GenreBadgingFeature genreBadgingFeature,
                                     GenreBadgingGatingFeature genreBadgingGatingFeature,
                                     StyledTextProcessor styledTextProcessor) {
        this.mContext = context;
        this.mServiceController = serviceController;
        this.mFetchController = fetchController;
        this.mImageLoader = imageLoader;
        this.mContentCachingManager = contentCachingManager;
        this.mVideoItemActions = videoItemActions;
        this.mMetricsReporter = metricsReporter;
        this.mComradeManager = comradeManager;
        this.mProviderMetadataController = providerMetadataController;
        this.mPresentationConfig = presentationConfig;
        this.mEventBus = eventBus;
        this.mPlaybackReceiverHelper = playbackReceiverHelper;
        this.mAnalytics = analytics;
        this.mUrlInstructionBuilder = urlInstructionBuilder;
        this.mVideoActionExecutorSelector = videoActionExecutorSelector;
        this.mRemoteSettings = remoteSettings;
        this.mPlaybackManager = playbackManager;
        this.mVideoItemPlayExecutorSelector = videoItemPlayExecutorSelector;
        this.mVideoUrlCache = videoUrlCache;
        this.mVideoRatingRestrictionHelper = ratingRestrictionHelper;
        this.mImdbRatingFeature = imdbRatingFeature;
        this.mImdbRatingGatingFeature = imdbRatingGatingFeature;
        this.mGenreBadgingFeature = genreBadgingFeature;
        this.mGenreBadgingGatingFeature = genreBadgingGatingFeature;
        this.mStyledTextProcessor = styledTextProcessor;
    }

    /**
     * Builds a new loader on each call from the current field values. The arguments are
     * positional, and their order differs from the constructor's: the two onboarding features come
     * right after the rating restriction helper and before the IMDb rating feature. Adding or
     * moving a dependency therefore means matching the DetailsSceneLoader parameter list, not this
     * class's constructor. Loaders already returned keep the references they were given, even if a
     * setter later replaces a feature.
     */
    public DetailsSceneLoader getDetailsSceneLoader() {
        return new DetailsSceneLoader(mContext,
                mServiceController,
                mFetchController,
                mImageLoader,
                mContentCachingManager,
                mVideoItemActions,
                mMetricsReporter,
                mComradeManager,
                mProviderMetadataController,
                mPresentationConfig,
                mEventBus,
                mPlaybackReceiverHelper,
                mAnalytics,
                mUrlInstructionBuilder,
                mVideoActionExecutorSelector,
                mRemoteSettings,
                mPlaybackManager,
                mVideoItemPlayExecutorSelector,
                mVideoUrlCache,
                mVideoRatingRestrictionHelper,
                mOnboardPagesToHintsViewGatingFeature,
                mOnboardDetailsPageToHintsFeature,
                mImdbRatingFeature,
                mImdbRatingGatingFeature,
                mGenreBadgingFeature,
                mGenreBadgingGatingFeature,
                mStyledTextProcessor);
    }

    /**
     * Rejects null with a NullPointerException before assigning, so a replacement feature can only
     * be a real object. The new value reaches only loaders made by later getDetailsSceneLoader
     * calls.
     */
    public void setOnboardDetailsPageToHintsFeature(OnboardDetailsPageToHintsFeature onboardDetailsPageToHintsFeature) {
        if (onboardDetailsPageToHintsFeature == null) {
            throw new NullPointerException("mOnboardDetailsPageToHintsFeature is marked non-null but is null");
        }
        this.mOnboardDetailsPageToHintsFeature = onboardDetailsPageToHintsFeature;
    }

    /**
     * Same null check and replacement rule as setOnboardDetailsPageToHintsFeature, applied to the
     * gating feature.
     */
    public void setOnboardPagesToHintsViewGatingFeature(OnboardPagesToHintsViewGatingFeature onboardPagesToHintsViewGatingFeature) {
        if (onboardPagesToHintsViewGatingFeature == null) {
            throw new NullPointerException("mOnboardPagesToHintsViewGatingFeature is marked non-null but is null");
        }
        this.mOnboardPagesToHintsViewGatingFeature = onboardPagesToHintsViewGatingFeature;
    }
}
