/*
 * Nav-menu screen deep-link activity that acts as host for an InstrumentedDeepLinkHandler and
 * delegates its instrumentation to it. Lifecycle calls and search-result events are forwarded to
 * the handler. The host methods give the handler this activity, the container view and fixed trace
 * and log tags.
 */
package com.amazon.tv.launcher.deeplink.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.deeplink.loaders.IDeepLinkLoader;
import com.amazon.tv.launcher.deeplink.loaders.NavMenuScreenPageLoader;
import com.amazon.tv.launcher.eventbus.SearchResultComponentLoadedEvent;
import com.amazon.tv.launcher.util.SceneflowTagSelector;
import com.amazon.tv.utils.Utils;

import dagger.Lazy;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NavMenuScreenDeepLinkActivityDI extends BaseDeepLinkActivityDI implements InstrumentedDeepLinkHandlerHost {

    private static final String TAG = Utils.safeTag(NavMenuScreenDeepLinkActivityDI.class.getSimpleName());
    private InstrumentedDeepLinkHandler mHandler;
    private SceneflowTagSelector mSceneflowTagSelector;

    public NavMenuScreenDeepLinkActivityDI() {
        // The handler is created in the constructor so it exists before injection calls
        // setEventBus and before onCreate runs.
        this.mHandler = new InstrumentedDeepLinkHandler(this);
    }

    @Override
    public IDeepLinkLoader createLoader() {
        return new NavMenuScreenPageLoader(getApplicationContext(),
                Dependencies.get().getMediaBrowse(),
                Dependencies.get().getMetrics(),
                mSceneflowTagSelector);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public View getContainerView() {
        // The scene-based base class loads the deep-link scene into R.id.container.
        return findViewById(R.id.container);
    }

    /**
     * The trace tags are constant strings, so every instance of this screen reports under the same
     * names.
     */
    @Override
    public String getFirstFrameTraceTag() {
        return "FTVL.TVShow.FirstFrame";
    }

    @Override
    public String getFullyDrawnTraceTag() {
        return "FTVL.TVShow.FullyDrawn";
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public String getOnCreateTraceTag() {
        return "FTVL.TVShow.onCreate";
    }

    /**
     * Left empty: this host takes no action when all scene nodes have loaded.
     */
    @Override
    public void onAllSceneNodesLoaded() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace section begins before super.onCreate so that the base class's creation work
        // falls inside it. The handler's own onCreate follows once the base has finished.
        mHandler.beginOnCreateTraceSection();

        super.onCreate(savedInstanceState);
        mHandler.onCreate();
    }

    @Override
    public void onFirstPreDrawFrame() {
    }

    /**
     * When this activity is registered with EventBus, it receives this event and passes it
     * straight to the handler.
     */
    @Subscribe
    public void onSearchResultComponentLoadedEvent(SearchResultComponentLoadedEvent event) {
        mHandler.onSearchResultComponentLoadedEvent(event);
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

    @Override
    public void reportFullyDrawn() {
        super.reportFullyDrawn();
    }

    @Inject
    void setEventBus(Lazy<EventBus> eventBus) {
        // Dagger's Lazy defers creating the EventBus until get is first called on it.
        mHandler.setEventBus(eventBus);
    }

    @Inject
    void setSceneflowTagSelector(SceneflowTagSelector sceneflowTagSelector) {
        this.mSceneflowTagSelector = sceneflowTagSelector;
    }
}
