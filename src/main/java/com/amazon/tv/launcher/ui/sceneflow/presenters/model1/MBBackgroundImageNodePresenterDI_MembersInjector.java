/*
 * Fills an already constructed MBBackgroundImageNodePresenterDI with its dependencies. The
 * constructor or create() only stores twenty Providers, and injectMembers later takes one value
 * from each and hands it to a setter on the presenter. The first two values go through
 * CloverleafNodePresenter_MembersInjector's static helpers and the other eighteen through this
 * class's own static injectSet helpers, each of which makes exactly one setter call. Values are
 * fetched when injectMembers runs, not when the injector is built, so a Provider that creates new
 * objects gives each injected presenter its own instances.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.os.Handler;

import com.amazon.tv.GlobalSettings;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.cloverleaf.XMLLoaderCollection;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.CloverleafNodePresenter_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbBackgroundImageDataSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbProviderLogoUrlDataSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.BackgroundImageDataProviderFactory;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.FrameworkUtils;
import com.amazon.tv.launcher.util.MiniDetailVideoPlayerSelectorFactory;
import com.amazon.tv.launcher.util.SafeLoggableHelper;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

import dagger.MembersInjector;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * The only state is the twenty final Provider references, never reassigned after construction, so
 * one injector can be reused for many presenters. Each call to injectMembers reads every Provider
 * again.
 */
public final class MBBackgroundImageNodePresenterDI_MembersInjector implements MembersInjector<MBBackgroundImageNodePresenterDI> {
    /**
     * Its value goes to the parent-level helper
     * CloverleafNodePresenter_MembersInjector.injectSetAppWatcher, which runs before any of this
     * class's own setters.
     */
    private final Provider<LeakCanaryAppWatcher> appWatcherProvider;
    private final Provider<XMLLoaderCollection> xmlLoaderCollectionProvider;
    private final Provider<FrameworkUtils> frameworkUtilsProvider;
    /**
     * Second LeakCanaryAppWatcher source, passed to this class's injectSetAppWatcher right after
     * the first watcher has gone through the parent helper. If both setters store into the same
     * place, the value from this provider is the one that remains, because it is injected later.
     */
    private final Provider<LeakCanaryAppWatcher> appWatcherProvider2;
    /**
     * Raw Guava Function with no type arguments, so the compiler checks neither its input nor its
     * output type anywhere in this class. Whatever the binding supplies reaches
     * setBackgroundImageSceneFactory as is.
     */
    private final Provider<com.google.common.base.Function> backgroundImageSceneFactoryProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<BackgroundImageDataProviderFactory> backgroundImageDataProviderFactoryProvider;
    private final Provider<MbProviderLogoUrlDataSelectorFactory> mbProviderLogoUrlDataSelectorFactoryProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<MiniDetailVideoPlayerSelectorFactory> miniDetailVideoPlayerSelectorFactoryProvider;
    private final Provider<DebouncerFactory> debouncerFactoryProvider;
    private final Provider<GlobalSettings> globalSettingsProvider;
    private final Provider<SafeLoggableHelper> safeLoggableHelperProvider;
    private final Provider<MbBackgroundImageDataSelectorFactory> mbBackgroundImageDataSelectorFactoryProvider;
    private final Provider<PresentationConfig> presentationConfigProvider;
    /**
     * Handed to setMainLooperHandler; nothing in this class checks which Looper the Handler is
     * bound to, so that depends entirely on how the Handler is bound.
     */
    private final Provider<Handler> handlerProvider;
    private final Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider;
    private final Provider<ParentalControlsManager> parentalControlsManagerProvider;
    private final Provider<ExecutorService> executorServiceProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;

    /**
     * Arguments are matched to fields by position only. appWatcherProvider and appWatcherProvider2 have the same type,
     * so swapping them still compiles but sends each watcher to the other setter.
     */
    public MBBackgroundImageNodePresenterDI_MembersInjector(Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<XMLLoaderCollection> xmlLoaderCollectionProvider, Provider<FrameworkUtils> frameworkUtilsProvider, Provider<LeakCanaryAppWatcher> appWatcherProvider2, Provider<com.google.common.base.Function> backgroundImageSceneFactoryProvider, Provider<EventBus> eventBusProvider, Provider<BackgroundImageDataProviderFactory> backgroundImageDataProviderFactoryProvider, Provider<MbProviderLogoUrlDataSelectorFactory> mbProviderLogoUrlDataSelectorFactoryProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<MiniDetailVideoPlayerSelectorFactory> miniDetailVideoPlayerSelectorFactoryProvider, Provider<DebouncerFactory> debouncerFactoryProvider, Provider<GlobalSettings> globalSettingsProvider, Provider<SafeLoggableHelper> safeLoggableHelperProvider, Provider<MbBackgroundImageDataSelectorFactory> mbBackgroundImageDataSelectorFactoryProvider, Provider<PresentationConfig> presentationConfigProvider, Provider<Handler> handlerProvider, Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider, Provider<ParentalControlsManager> parentalControlsManagerProvider, Provider<ExecutorService> executorServiceProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        // Only stores references and never calls get(), so building the injector resolves no
        // dependency and has no side effects on the bound objects.
        this.appWatcherProvider = appWatcherProvider;
        this.xmlLoaderCollectionProvider = xmlLoaderCollectionProvider;
        this.frameworkUtilsProvider = frameworkUtilsProvider;
        this.appWatcherProvider2 = appWatcherProvider2;
        this.backgroundImageSceneFactoryProvider = backgroundImageSceneFactoryProvider;
        this.eventBusProvider = eventBusProvider;
        this.backgroundImageDataProviderFactoryProvider = backgroundImageDataProviderFactoryProvider;
        this.mbProviderLogoUrlDataSelectorFactoryProvider = mbProviderLogoUrlDataSelectorFactoryProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.miniDetailVideoPlayerSelectorFactoryProvider = miniDetailVideoPlayerSelectorFactoryProvider;
        this.debouncerFactoryProvider = debouncerFactoryProvider;
        this.globalSettingsProvider = globalSettingsProvider;
        this.safeLoggableHelperProvider = safeLoggableHelperProvider;
        this.mbBackgroundImageDataSelectorFactoryProvider = mbBackgroundImageDataSelectorFactoryProvider;
        this.presentationConfigProvider = presentationConfigProvider;
        this.handlerProvider = handlerProvider;
        this.videoRatingRestrictionHelperProvider = videoRatingRestrictionHelperProvider;
        this.parentalControlsManagerProvider = parentalControlsManagerProvider;
        this.executorServiceProvider = executorServiceProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    /**
     * Static entry point taking the same twenty providers in the same positional order as the
     * constructor and forwarding them unchanged; the same-type caveat for the two app watcher
     * providers applies here as well.
     */
    public static MembersInjector<MBBackgroundImageNodePresenterDI> create(Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<XMLLoaderCollection> xmlLoaderCollectionProvider, Provider<FrameworkUtils> frameworkUtilsProvider, Provider<LeakCanaryAppWatcher> appWatcherProvider2, Provider<com.google.common.base.Function> backgroundImageSceneFactoryProvider, Provider<EventBus> eventBusProvider, Provider<BackgroundImageDataProviderFactory> backgroundImageDataProviderFactoryProvider, Provider<MbProviderLogoUrlDataSelectorFactory> mbProviderLogoUrlDataSelectorFactoryProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<MiniDetailVideoPlayerSelectorFactory> miniDetailVideoPlayerSelectorFactoryProvider, Provider<DebouncerFactory> debouncerFactoryProvider, Provider<GlobalSettings> globalSettingsProvider, Provider<SafeLoggableHelper> safeLoggableHelperProvider, Provider<MbBackgroundImageDataSelectorFactory> mbBackgroundImageDataSelectorFactoryProvider, Provider<PresentationConfig> presentationConfigProvider, Provider<Handler> handlerProvider, Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider, Provider<ParentalControlsManager> parentalControlsManagerProvider, Provider<ExecutorService> executorServiceProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        return new MBBackgroundImageNodePresenterDI_MembersInjector(appWatcherProvider, xmlLoaderCollectionProvider, frameworkUtilsProvider, appWatcherProvider2, backgroundImageSceneFactoryProvider, eventBusProvider, backgroundImageDataProviderFactoryProvider, mbProviderLogoUrlDataSelectorFactoryProvider, metricsReporterProvider, miniDetailVideoPlayerSelectorFactoryProvider, debouncerFactoryProvider, globalSettingsProvider, safeLoggableHelperProvider, mbBackgroundImageDataSelectorFactoryProvider, presentationConfigProvider, handlerProvider, videoRatingRestrictionHelperProvider, parentalControlsManagerProvider, executorServiceProvider, remoteSettingsProvider);
    }

    /**
     * Calls get() on each provider in the order the fields are declared, each immediately before
     * its setter. If a provider throws, injection stops there: earlier setters have already run
     * and later ones never do, leaving the presenter partly injected.
     */
    @Override // dagger.MembersInjector
    public void injectMembers(MBBackgroundImageNodePresenterDI mBBackgroundImageNodePresenterDI) {
        // The two members handled through the parent's injector come first, so the base-level app
        // watcher and XML loader collection are set before any member specific to this presenter.
        CloverleafNodePresenter_MembersInjector.injectSetAppWatcher(mBBackgroundImageNodePresenterDI, this.appWatcherProvider.get());
        CloverleafNodePresenter_MembersInjector.injectSetXmlLoaderCollection(mBBackgroundImageNodePresenterDI, this.xmlLoaderCollectionProvider.get());
        // From this line on every value passes through this class's static helpers, which add no
        // checks and simply forward to the matching presenter setter.
        injectSetFrameworkUtils(mBBackgroundImageNodePresenterDI, this.frameworkUtilsProvider.get());
        // appWatcherProvider2 is read only after the first watcher was already handed to the
        // parent helper, so the presenter sees two setAppWatcher-style calls during a single
        // injection.
        injectSetAppWatcher(mBBackgroundImageNodePresenterDI, this.appWatcherProvider2.get());
        injectSetBackgroundImageSceneFactory(mBBackgroundImageNodePresenterDI, this.backgroundImageSceneFactoryProvider.get());
        injectSetEventBus(mBBackgroundImageNodePresenterDI, this.eventBusProvider.get());
        injectSetBackgroundImageDataProviderFactory(mBBackgroundImageNodePresenterDI, this.backgroundImageDataProviderFactoryProvider.get());
        injectSetMbProviderLogoUrlDataSelectorFactory(mBBackgroundImageNodePresenterDI, this.mbProviderLogoUrlDataSelectorFactoryProvider.get());
        injectSetMetricsReporter(mBBackgroundImageNodePresenterDI, this.metricsReporterProvider.get());
        injectSetMiniDetailVideoPlayerSelectorFactory(mBBackgroundImageNodePresenterDI, this.miniDetailVideoPlayerSelectorFactoryProvider.get());
        injectSetDebouncerFactory(mBBackgroundImageNodePresenterDI, this.debouncerFactoryProvider.get());
        injectSetGlobalSettings(mBBackgroundImageNodePresenterDI, this.globalSettingsProvider.get());
        injectSetSafeLoggableHelper(mBBackgroundImageNodePresenterDI, this.safeLoggableHelperProvider.get());
        injectSetMbBackgroundImageDataSelectorFactory(mBBackgroundImageNodePresenterDI, this.mbBackgroundImageDataSelectorFactoryProvider.get());
        injectSetPresentationConfiguration(mBBackgroundImageNodePresenterDI, this.presentationConfigProvider.get());
        // Despite the provider being named handlerProvider, the setter it feeds is
        // setMainLooperHandler; the helper name follows the setter, not the field.
        injectSetMainLooperHandler(mBBackgroundImageNodePresenterDI, this.handlerProvider.get());
        injectSetVideoRatingRestrictionHelper(mBBackgroundImageNodePresenterDI, this.videoRatingRestrictionHelperProvider.get());
        injectSetParentalControlsManager(mBBackgroundImageNodePresenterDI, this.parentalControlsManagerProvider.get());
        injectSetExecutorService(mBBackgroundImageNodePresenterDI, this.executorServiceProvider.get());
        // Set last. A setter body that reads another member can only find those injected before it
        // in this sequence, never the ones after it.
        injectSetRemoteSettings(mBBackgroundImageNodePresenterDI, this.remoteSettingsProvider.get());
    }

    /**
     * Public and static, so another injector can set this single member without an instance of
     * this class. Like every helper below, it makes one setter call, returns nothing and adds no
     * null check of its own.
     */
    public static void injectSetFrameworkUtils(MBBackgroundImageNodePresenterDI mBBackgroundImageNodePresenterDI, FrameworkUtils frameworkUtils) {
        mBBackgroundImageNodePresenterDI.setFrameworkUtils(frameworkUtils);
    }

    /**
     * Shares its name with the parent helper
     * CloverleafNodePresenter_MembersInjector.injectSetAppWatcher but calls setAppWatcher through
     * the MBBackgroundImageNodePresenterDI type, so which setter body runs is decided by that
     * class.
     */
    public static void injectSetAppWatcher(MBBackgroundImageNodePresenterDI mBBackgroundImageNodePresenterDI, LeakCanaryAppWatcher leakCanaryAppWatcher) {
        mBBackgroundImageNodePresenterDI.setAppWatcher(leakCanaryAppWatcher);
    }

    /**
     * Passes the raw Function straight through; no type or null check happens before it reaches
     * setBackgroundImageSceneFactory.
     */
    public static void injectSetBackgroundImageSceneFactory(MBBackgroundImageNodePresenterDI mBBackgroundImageNodePresenterDI, com.google.common.base.Function function) {
        mBBackgroundImageNodePresenterDI.setBackgroundImageSceneFactory(function);
    }

    public static void injectSetEventBus(MBBackgroundImageNodePresenterDI mBBackgroundImageNodePresenterDI, EventBus eventBus) {
        mBBackgroundImageNodePresenterDI.setEventBus(eventBus);
    }

    public static void injectSetBackgroundImageDataProviderFactory(MBBackgroundImageNodePresenterDI mBBackgroundImageNodePresenterDI, BackgroundImageDataProviderFactory backgroundImageDataProviderFactory) {
        mBBackgroundImageNodePresenterDI.setBackgroundImageDataProviderFactory(backgroundImageDataProviderFactory);
    }

    public static void injectSetMbProviderLogoUrlDataSelectorFactory(MBBackgroundImageNodePresenterDI mBBackgroundImageNodePresenterDI, MbProviderLogoUrlDataSelectorFactory mbProviderLogoUrlDataSelectorFactory) {
        mBBackgroundImageNodePresenterDI.setMbProviderLogoUrlDataSelectorFactory(mbProviderLogoUrlDataSelectorFactory);
    }

    public static void injectSetMetricsReporter(MBBackgroundImageNodePresenterDI mBBackgroundImageNodePresenterDI, IMetricsReporter iMetricsReporter) {
        mBBackgroundImageNodePresenterDI.setMetricsReporter(iMetricsReporter);
    }

    public static void injectSetMiniDetailVideoPlayerSelectorFactory(MBBackgroundImageNodePresenterDI mBBackgroundImageNodePresenterDI, MiniDetailVideoPlayerSelectorFactory miniDetailVideoPlayerSelectorFactory) {
        mBBackgroundImageNodePresenterDI.setMiniDetailVideoPlayerSelectorFactory(miniDetailVideoPlayerSelectorFactory);
    }

    public static void injectSetDebouncerFactory(MBBackgroundImageNodePresenterDI mBBackgroundImageNodePresenterDI, DebouncerFactory debouncerFactory) {
        mBBackgroundImageNodePresenterDI.setDebouncerFactory(debouncerFactory);
    }

    public static void injectSetGlobalSettings(MBBackgroundImageNodePresenterDI mBBackgroundImageNodePresenterDI, GlobalSettings globalSettings) {
        mBBackgroundImageNodePresenterDI.setGlobalSettings(globalSettings);
    }

    public static void injectSetSafeLoggableHelper(MBBackgroundImageNodePresenterDI mBBackgroundImageNodePresenterDI, SafeLoggableHelper safeLoggableHelper) {
        mBBackgroundImageNodePresenterDI.setSafeLoggableHelper(safeLoggableHelper);
    }

    public static void injectSetMbBackgroundImageDataSelectorFactory(MBBackgroundImageNodePresenterDI mBBackgroundImageNodePresenterDI, MbBackgroundImageDataSelectorFactory mbBackgroundImageDataSelectorFactory) {
        mBBackgroundImageNodePresenterDI.setMbBackgroundImageDataSelectorFactory(mbBackgroundImageDataSelectorFactory);
    }

    /**
     * The field is presentationConfigProvider but the setter is setPresentationConfiguration; this
     * helper's name follows the setter.
     */
    public static void injectSetPresentationConfiguration(MBBackgroundImageNodePresenterDI mBBackgroundImageNodePresenterDI, PresentationConfig presentationConfig) {
        mBBackgroundImageNodePresenterDI.setPresentationConfiguration(presentationConfig);
    }

    public static void injectSetMainLooperHandler(MBBackgroundImageNodePresenterDI mBBackgroundImageNodePresenterDI, Handler handler) {
        mBBackgroundImageNodePresenterDI.setMainLooperHandler(handler);
    }

    public static void injectSetVideoRatingRestrictionHelper(MBBackgroundImageNodePresenterDI mBBackgroundImageNodePresenterDI, VideoRatingRestrictionHelper videoRatingRestrictionHelper) {
        mBBackgroundImageNodePresenterDI.setVideoRatingRestrictionHelper(videoRatingRestrictionHelper);
    }

    public static void injectSetParentalControlsManager(MBBackgroundImageNodePresenterDI mBBackgroundImageNodePresenterDI, ParentalControlsManager parentalControlsManager) {
        mBBackgroundImageNodePresenterDI.setParentalControlsManager(parentalControlsManager);
    }

    public static void injectSetExecutorService(MBBackgroundImageNodePresenterDI mBBackgroundImageNodePresenterDI, ExecutorService executorService) {
        mBBackgroundImageNodePresenterDI.setExecutorService(executorService);
    }

    /**
     * The last helper that injectMembers calls.
     */
    public static void injectSetRemoteSettings(MBBackgroundImageNodePresenterDI mBBackgroundImageNodePresenterDI, RemoteSettings remoteSettings) {
        mBBackgroundImageNodePresenterDI.setRemoteSettings(remoteSettings);
    }
}
