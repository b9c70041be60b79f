/*
 * Builds launcher views, adapters and content advertisers by pairing the arguments a caller passes
 * for each object with seventeen dependencies received once through the @Inject constructor. Each
 * create method calls a constructor directly and returns a new object per call, while the stored
 * dependencies are shared by everything made by the same factory. CloverleafFeaturedItemView
 * receives the factory itself, so it can build further objects the same way. Four fields are
 * public and can be read by callers.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.amazon.accessibility.AmazonAccessibilityDelegate;
import com.amazon.superbowltypes.events.localvoiceui.items.LocalVoiceUiSceneType;
import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MiniDetailVideoPlayer;
import com.amazon.tv.launcher.ui.view.AccessibleContentAdvertiser;
import com.amazon.tv.launcher.ui.view.ActionableContentAdvertiserToCSM;
import com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView;
import com.amazon.tv.launcher.ui.view.HintContextContentAdvertiser;
import com.amazon.tv.launcher.ui.view.RotatorView;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.NewTimerAlphaFeature;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.sceneflow.scene.SceneNavigator;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.google.common.collect.ImmutableMap;

import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

/**
 * ViewFactory for creating objects for the Launcher that have some of its dependencies managed by dagger modules.
 */
public class LauncherViewFactory extends ViewFactory {
    /**
     * Assigned once in the constructor and never changed; the create methods below draw their
     * shared dependencies from this set.
     */
    private final AlexaClient mAlexaClient;
    private final ExecutorService mExecutorService;
    /**
     * Unlike the rest, these four are public, so code holding the factory can reuse its debouncer
     * factory, presentation config, image loader and event bus directly.
     */
    public final DebouncerFactory mDebouncerFactory;
    public final PresentationConfig mPresentationConfig;
    public final ImageLoader mImageLoader;
    private final ResourceCachingSystem mVideoUrlCache;
    private final NewTimerAlphaFeature mNewTimerAlphaFeature;
    private final DirectiveNotificationManager mDirectiveNotificationManager;
    private final RemoteSettings mRemoteSettings;
    private final VizziniClient mVizziniClient;
    private final UIControllerManagerClient mUiControllerManagerClient;
    public final EventBus mEventBus;
    private final IMetricsReporter mMetricsReporter;
    private final FRFocusFeatureManager mFRFocusFeatureManager;
    private final AlexaInteractingMonitor mAlexaInteractingMonitor;
    private final FRAutoplayFeatureManager mFRAutoplayFeatureManager;
    private final FrameworkUtils mFrameworkUtils;

    @Inject
    public LauncherViewFactory(AlexaClient alexaClient,
            @Named("ShortLivedSerial") ExecutorService executorService, DebouncerFactory debouncerFactory,
            PresentationConfig presentationConfig, ImageLoader imageLoader,
            @Named("featuredVideoCache") ResourceCachingSystem videoUrlCache, NewTimerAlphaFeature newTimerAlphaFeature, DirectiveNotificationManager directiveNotificationManager, RemoteSettings remoteSettings, VizziniClient vizziniClient, UIControllerManagerClient UIControllerManagerClient, EventBus eventBus,
            IMetricsReporter metricsReporter, FRFocusFeatureManager frFocusFeatureManager, FRAutoplayFeatureManager frAutoplayFeatureManager, FrameworkUtils frameworkUtils, AlexaInteractingMonitor alexaInteractingMonitor) {
        mAlexaClient = alexaClient;
        mExecutorService = executorService;
        mDebouncerFactory = debouncerFactory;
        mPresentationConfig = presentationConfig;
        mImageLoader = imageLoader;
        mVideoUrlCache = videoUrlCache;
        mNewTimerAlphaFeature = newTimerAlphaFeature;
        mDirectiveNotificationManager = directiveNotificationManager;
        mRemoteSettings = remoteSettings;
        mVizziniClient = vizziniClient;
        mUiControllerManagerClient = UIControllerManagerClient;
        mEventBus = eventBus;
        mMetricsReporter = metricsReporter;
        mFRFocusFeatureManager = frFocusFeatureManager;
        mAlexaInteractingMonitor = alexaInteractingMonitor;
        mFRAutoplayFeatureManager = frAutoplayFeatureManager;
        mFrameworkUtils = frameworkUtils;
    }

    public AccessibleContentAdvertiser createAccessibleContentAdvertiser(View view, ObjectAdapter objectAdapter, ISimClientDataExtractorSelector simClientDataExtractorSelector, AmazonAccessibilityDelegate accessibilityDelegate) {
        // Adds the stored executor service and debouncer factory; the view, adapter, selector and
        // accessibility delegate come from the caller.
        return new AccessibleContentAdvertiser(view, objectAdapter, simClientDataExtractorSelector, accessibilityDelegate, mExecutorService, mDebouncerFactory);
    }

    public ActionableContentAdvertiserToCSM createActionableContentAdvertiser(ObjectAdapter objectAdapter, ImmutableMap ISimClientDataExtractors, boolean supportActionable, ISimClientDataExtractorSelector simClientDataExtractorSelector, LocalVoiceUiSceneType localVoiceUiSceneType, ImmutableMap hintContextMetadataProvider, EventBus eventBus, SISIFarFieldFeatureUtil farFieldFeatureUtil, SISINearFieldFeatureUtil nearFieldFeatureUtil) {
        // The advertiser gets the eventBus parameter, not the factory's own mEventBus. Nine
        // arguments, including both ImmutableMap values and both feature utilities, come from the
        // caller, and eight stored dependencies fill the remaining slots.
        return new ActionableContentAdvertiserToCSM(objectAdapter, ISimClientDataExtractors, supportActionable, simClientDataExtractorSelector, mAlexaClient, mExecutorService, mDebouncerFactory, mNewTimerAlphaFeature, localVoiceUiSceneType, mDirectiveNotificationManager, mRemoteSettings, hintContextMetadataProvider, mVizziniClient, mUiControllerManagerClient, eventBus, farFieldFeatureUtil, nearFieldFeatureUtil);
    }

    public ArrayObjectAdapter createArrayObjectAdapter() {
        // Uses no stored dependency; each call returns a new, separate adapter.
        return new ArrayObjectAdapter();
    }

    public CloverleafFeaturedItemView createCloverleafFeaturedItemView(Context context, SceneNodeLifecycleObservable lifecycleObservable, Handler uiThreadHandler,  VideoPreviewEnabledObserver videoPreviewEnabledObserver) {
        // Passes this factory into the view and creates a new FeatureContentSceneLayer and
        // VolumeFader on every call, so views made here never share those two; the context,
        // lifecycle observable, UI-thread handler and preview observer come from the caller.
        return new CloverleafFeaturedItemView(context, lifecycleObservable, new CloverleafFeaturedItemView.FeatureContentSceneLayer(), mPresentationConfig, mImageLoader, this, mVideoUrlCache, uiThreadHandler, mDebouncerFactory, videoPreviewEnabledObserver, new MiniDetailVideoPlayer.VolumeFader(), mRemoteSettings, mMetricsReporter, mFRFocusFeatureManager, mFRAutoplayFeatureManager, mFrameworkUtils, mAlexaInteractingMonitor);
    }

    public CommonListenerItemBridgeAdapter createCommonListenerItemBridgeAdapter(ArrayObjectAdapter objectAdapter, PresenterSelector ISimClientDataExtractorSelector) {
        // Passes the caller's adapter and PresenterSelector through together with the stored
        // remote settings.
        return new CommonListenerItemBridgeAdapter(objectAdapter, ISimClientDataExtractorSelector, mRemoteSettings);
    }

    public HintContextContentAdvertiser createHintContextContentAdvertiser(SceneNavigator sceneNavigator, HintContextContentAdvertiser.IHintContextSupplier iHintContextSupplier, IMetricsReporter metricsReporter, ObjectAdapter objectAdapter, ISimClientDataExtractorSelector simClientDataExtractorSelector, ImmutableMap hintContextMetadataProvider, ContextualHintsFeature contextualHintsFeature) {
        // Reads no stored field: every argument, the metrics reporter included, is the caller's,
        // so mMetricsReporter never reaches this advertiser.
        return new HintContextContentAdvertiser(sceneNavigator, iHintContextSupplier, metricsReporter, objectAdapter, simClientDataExtractorSelector, hintContextMetadataProvider, contextualHintsFeature);
    }

    public RotatorView createRotatorView(Context context, SceneNodeLifecycleObservable sceneNodeLifecycleObservable) {
        // The no-argument Handler binds to the Looper of the calling thread and throws if that
        // thread has none, so this must be called on a thread with a Looper; each view gets its
        // own handler.
        return new RotatorView(context, sceneNodeLifecycleObservable, mRemoteSettings, mEventBus, new Handler(), mFRFocusFeatureManager, mFrameworkUtils);
    }
}
