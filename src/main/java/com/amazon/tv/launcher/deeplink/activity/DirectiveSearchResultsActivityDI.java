/*
 * Deep-link activity that shows directive search results: createLoader wires a
 * DirectiveSearchResultsLoader from the injected metrics reporter and feature flag plus shared
 * media-browse caches and factories. Startup tracing and event handling are delegated to an
 * InstrumentedDeepLinkHandler, which calls back into this class as its host for the activity,
 * container view and trace tag names. Event-bus subscriptions close the fully-drawn trace and
 * report the activity fully drawn, and on the first pre-draw frame the search back stack may be
 * trimmed.
 */
package com.amazon.tv.launcher.deeplink.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.tracing.Trace;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.AppLifecycleListener;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.deeplink.loaders.DirectiveSearchResultsLoader;
import com.amazon.tv.launcher.deeplink.loaders.IDeepLinkLoader;
import com.amazon.tv.launcher.deeplink.loaders.ResourceSceneNodeLoader;
import com.amazon.tv.launcher.eventbus.PageVisibleGridLoadedEvent;
import com.amazon.tv.launcher.eventbus.SearchResultComponentLoadedEvent;
import com.amazon.tv.launcher.util.SceneCreatorImpl;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.weblab.BurtonFeature;
import com.amazon.tv.launcher.weblab.SearchBackStackTrimmingExperimentFeature;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.json.DefaultResponseDeserializerFactory;
import com.amazon.tv.sceneflow.scene.SceneNodeFrameLayout;
import com.amazon.tv.util.Utils;

import dagger.Lazy;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DirectiveSearchResultsActivityDI extends BaseDeepLinkActivityDI implements InstrumentedDeepLinkHandlerHost {
    private static final String TAG = Utils.safeTag(DirectiveSearchResultsActivityDI.class.getSimpleName());
    @Inject protected BurtonFeature mBurtonFeature;
    @Inject protected SearchBackStackTrimmingExperimentFeature mSearchBackStackTrimmingExperimentFeature;
    @Inject protected RemoteSettings mRemoteSettings;

    /**
     * Created in the constructor with this activity as host, before any lifecycle callback, so
     * each delegated call below finds it ready.
     */
    private final InstrumentedDeepLinkHandler mHandler;
    private IMetricsReporter mMetricsReporter;

    public DirectiveSearchResultsActivityDI() {
        mHandler = new InstrumentedDeepLinkHandler(this);
    }

    @Override
    public IDeepLinkLoader createLoader() {
        // Builds a fresh loader on each call; the caches, JSON factory and media-browse context
        // come from process-wide singletons rather than from injection.
        return new DirectiveSearchResultsLoader(this,
                mMetricsReporter,
                new ResourceSceneNodeLoader(this, new SceneCreatorImpl()),
                new DefaultResponseDeserializerFactory(),
                MBSystem.getInstance().getJsonFactory(),
                MediaBrowseCacheContext.getInstance().getFirstLevelCache(),
                MediaBrowseCacheContext.getInstance().getSecondLevelCache(),
                MBSystem.getInstance().getMBContext(),
                mBurtonFeature
        );
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public View getContainerView() {
        return mContainerView;
    }

    @Override
    public String getFirstFrameTraceTag() {
        return "Launcher_VoiceSearchResult_FirstFrame";
    }

    @Override
    public String getFullyDrawnTraceTag() {
        return "Launcher_VoiceSearchResult_FullyDrawn";
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public String getOnCreateTraceTag() {
        return "Launcher_VoiceSearchResult_onCreate";
    }

    /**
     * Hook left empty here; onPageVisibleGridLoadedEvent calls it just before reporting the
     * activity fully drawn.
     */
    @Override
    public void onAllSceneNodesLoaded() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace section opens before super.onCreate so that injection and the base creation
        // steps fall inside it.
        mHandler.beginOnCreateTraceSection();
        super.onCreate(savedInstanceState);
        // Falls back to looking up the container the scene loads into when the base class did not
        // set it.
        if (mContainerView == null) {
            mContainerView = (SceneNodeFrameLayout) findViewById(R.id.container);
        }
        // Runs after the container lookup, since the handler reads the container back through
        // getContainerView.
        mHandler.onCreate();
    }

    @Override
    public void onFirstPreDrawFrame() {
        // Only while the experiment is on, the activity list from the lifecycle listener is
        // trimmed to the limit read from remote settings at this moment.
        if(mSearchBackStackTrimmingExperimentFeature.isEnabled()){
            Util.trimSearchStack(AppLifecycleListener.getInstance(getApplication()).getActivityList(),
                    mRemoteSettings.getSEARCH_BACK_STACK_LIMIT().getValue());
        }
    }

    @Subscribe
    public void onPageVisibleGridLoadedEvent(PageVisibleGridLoadedEvent event) {
        // The cookie 0 must match the one used when this async section was begun, or the section
        // stays open.
        Trace.endAsyncSection(getFullyDrawnTraceTag(), 0);
        onAllSceneNodesLoaded();
        // Tells the platform the activity is fully drawn, after the trace section has been closed.
        reportFullyDrawn();
    }

    @Subscribe
    public void onSearchResultComponentLoadedEvent(SearchResultComponentLoadedEvent searchResultComponentLoadedEvent) {
        mHandler.onSearchResultComponentLoadedEvent(searchResultComponentLoadedEvent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mHandler.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHandler.onStop();
    }

    @Inject
    void setEventBus(Lazy<EventBus> eventBus) {
        // The bus is handed over as a Lazy, so it is resolved only when the handler first asks for
        // it.
        mHandler.setEventBus(eventBus);
    }

    @Inject
    protected void setMetricsReporter(IMetricsReporter metricsReporter) {
        this.mMetricsReporter = metricsReporter;
    }
}
