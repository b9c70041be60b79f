/*
 * Presents the text-search scene node. It builds a TextSearchView from injected collaborators and
 * keeps that view's enabled, focus and shown state in step with the node's scene state and the
 * fragment lifecycle. When a disambiguation suggestion is picked, it opens the search-results
 * activity. Injection runs at the start of onAttach, so every injected field is set before
 * super.onAttach. onCreate then uses those fields to build the GridLTSEventManager, which posts
 * the current snapshot on start and an empty one on stop. The search view exists only after
 * onCreateView; onNodeStateChange and reset check for its absence before touching it.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.tracing.Trace;

import com.amazon.accessibility.AmazonAccessibilityDelegate;
import com.amazon.accessibility.utils.AccessibilityUtils;
import com.amazon.textinput.engine.DefaultLanguageEngine;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.analytics.ScreenAnalyticsTracker;
import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.deeplink.activity.SearchResultsDeepLinkActivityDI;
import com.amazon.tv.launcher.events.util.GridLTSEventManager;
import com.amazon.tv.launcher.events.util.TriggerTypeObserver;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.search.controller.SearchController;
import com.amazon.tv.launcher.search.models.SearchQuery;
import com.amazon.tv.launcher.ui.error.GenericError;
import com.amazon.tv.launcher.ui.search.Disambiguation;
import com.amazon.tv.launcher.ui.search.TextSearchView;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.launcher.weblab.PolishKeyboardSupportFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.leanback.app.RowsFragment;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.metrics.MetricsUtil;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.google.common.base.Function;

import dagger.android.support.AndroidSupportInjection;

import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

/**
 * TextSearchView receives this presenter as a constructor argument, so the suggestion callbacks
 * below are how the view reports picks back here.
 */
public class TextSearchNodePresenterDI extends SceneNodePresenter implements Disambiguation.SuggestionActionListener {

    /**
     * The broadcast action, target package and permission are used together by mPreWarmRunnable;
     * passing the permission to sendBroadcast restricts delivery to receivers that hold it.
     */
    public static final String LAUNCHER_REACT_PRE_WARM_ACTION =
            "com.amazon.tv.launcher.react.LAUNCHER_REACT_PRE_WARM_ACTION";
    public static final String LAUNCHER_REACT_PRE_WARM_PERMISSION =
            "com.amazon.tv.launcher.react.permission.PRE_WARM_LAUNCHER_REACT_PERMISSION";
    public static final String FTV_LAUNCHER_REACT_PACKAGE_NAME = "com.amazon.tv.launcher.react";
    public static final int LAUNCHER_REACT_PRE_WARM_DEBOUNCE_TIME_MS = 500;
    private static final String TAG = TextSearchNodePresenterDI.class.getSimpleName();
    /**
     * Field-injected with the "async" qualifier, unlike the setter-injected fields below; it is
     * handed to TextSearchView in onCreateView.
     */
    @Inject
    @Named("async")
    RemoteVoiceIconHelper mRemoteVoiceIconHelper;
    private static final String TEXT_SEARCH_RESULT_SELECT = "Launcher_TextSearchResult_Select";

    /**
     * Created in the constructor so it exists before onCreate hands it to GridLTSEventManager.
     */
    private final RowsFragment mRowsFragment;
    private ScreenAnalyticsTracker mAnalyticsTracker;
    private Function mLanguageEngineFactory;
    private DefaultLanguageEngine mDefaultLanguageEngine;
    private ProviderMetadataController mMetadataController;
    private LogWrapper mLogWrapper;
    private RemoteSettings mRemoteSettings;
    private PresentationConfig mPresentationConfig;
    private Wcap2RefreshFeature mWcap2RefreshFeature;
    private IMetricsReporter mMetricsReporter;
    private ServiceController mServiceController;
    private ResourceCachingSystem mVideoUrlCache;
    private DebouncerFactory mDebouncerFactory;
    private Debouncer debouncer;
    protected EventBus mEventBus;
    private TextSearchView mSearchView;
    private GridLTSEventManager mGridLTSEventManager;
    private PolishKeyboardSupportFeature mPolishKeyboardSupportFeature;
    private SearchController mSearchController;
    private Debouncer mPreWarmLauncherReactDebouncer;

    public TextSearchNodePresenterDI(){
        super();
        mRowsFragment = new RowsFragment();
    }

    /**
     * setPackage makes the intent reach only that package. If the node or its context is null, the
     * runnable logs and returns before any broadcast is sent.
     */
    private final Runnable mPreWarmRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG,"Sending intent to pre warm launcher react app");
            final Intent intent = new Intent(LAUNCHER_REACT_PRE_WARM_ACTION);
            intent.setPackage(FTV_LAUNCHER_REACT_PACKAGE_NAME);
            if(Objects.equals(getNode(),null) || Objects.equals(getNode().getContext(),null)){
                Log.e(TAG, "Error while sending broadcast. Node or context is null");
                return;
            }
            getNode().getContext().sendBroadcast(intent, LAUNCHER_REACT_PRE_WARM_PERMISSION);
        }
    };


    /**
     * No child node of this scene node is ever filtered out.
     */
    @Override
    public boolean shouldFilterChild(final SceneNode node, final SceneNode child) {
        return false;
    }

    /**
     * Static and public, so it is shared by every instance. onSuggestionClicked overwrites it with
     * elapsedRealtimeNanos, giving a monotonic timestamp of the most recent suggestion pick.
     */
    public static long mTextSearchUserClickTimeNS;

    /**
     * Builds the error from three string resources and upper-cases the second with Locale.US, so
     * its casing does not change with the device locale.
     */
    private static void showSearchErrorDialog(final Activity activity) {
        // Cancelling the dialog finishes the activity.
        final Resources resources = activity.getResources();
        final GenericError errorMessage = new GenericError(
                resources.getString(2131821157),
                resources.getString(2131820816).toUpperCase(Locale.US),
                resources.getString(2131820913));

        final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.cancel();
                activity.finish();
            }
        };

        ((BuellerApplication) activity.getApplication()).getDialogCreator()
                .showNewErrorDialog(activity, errorMessage, cancelListener);
    }

    /**
     * Package-private and overridable, so the activity that launchSearchIntent starts from is
     * reached through one replaceable method rather than through getActivity directly.
     */
    Activity getActivityInternal() {
        return getActivity();
    }

    /**
     * Takes the query passed, and the reference marker passed, and sends user to the search-results
     * activity.
     *
     * @param currentActivity the activity used to build the intent.
     * @param query the query requested
     * @param referenceTag the reference-marker used for the analytics.
     */
    void launchSearchIntent(final Activity currentActivity,
                            final SearchQuery query,
                            final String referenceTag) {
        Log.i(TAG, "Launching Launcher search results page");
        // The intent is explicit and targets SearchResultsDeepLinkActivityDI. It is built from
        // currentActivity but started from getActivityInternal, so both must refer to a live
        // activity.
        final Intent intent = new Intent(currentActivity, SearchResultsDeepLinkActivityDI.class);

        intent.putExtra("internalQuery", query);
        intent.putExtra("refMarker", referenceTag);

        getActivityInternal().startActivity(intent);
    }

    @Override
    public void onAttach(Activity activity) {
        // Injection must come first: mMetricsReporter and every other injected member stay null
        // until it runs. The node id is cleaned for metric names before it selects the
        // NavFocusChange counter.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
        final String metricNodeId = MetricsUtil.cleanStringForMetricName(getNode().getId());
        mMetricsReporter.recordCounterMetric(LauncherMetrics.Launcher.NavFocusChange.get(
                metricNodeId));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than the constructor because it needs mEventBus,
        // mWcap2RefreshFeature, mRemoteSettings and mMetricsReporter from injection, plus the
        // node's context. The TriggerTypeObserver shares the inherited mLifecycleObservable with
        // the view built in onCreateView.
        mGridLTSEventManager = new GridLTSEventManager(mEventBus, getNode(), mRowsFragment,
                new TriggerTypeObserver(getNode().getContext(), mEventBus, mLifecycleObservable),
                mWcap2RefreshFeature, mRemoteSettings, mMetricsReporter);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Each collaborator must already be injected, since the view receives them here as
        // constructor arguments; this presenter is passed as the suggestion listener.
        mSearchView = new TextSearchView(
                getActivity(),
                mLifecycleObservable,
                mRemoteSettings,
                mLanguageEngineFactory,
                mDefaultLanguageEngine,
                mMetadataController,
                mVideoUrlCache,
                mLogWrapper,
                mPresentationConfig,
                mRemoteVoiceIconHelper,
                this,
                mPolishKeyboardSupportFeature, mSearchController, mServiceController);
        Dependencies.get().getSearchController();
        // The view starts without focus; focus is handed to it later by onNodeStateChange or
        // onResume, and only while the node is SELECTED.
        mSearchView.clearFocus();

        applyViewStyles(mSearchView);
        // Marks the view as important for accessibility, sets orientation text from a string
        // resource and names a header view as its description source.
        mSearchView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        AmazonAccessibilityDelegate delegate = new AmazonAccessibilityDelegate()
                .withOrientationText(getString(2131821675));
        delegate.withDescribedBy(R.id.alexa_ui_header);
        AccessibilityUtils.setAmazonAccessibilityDelegate(mSearchView, delegate);

        return mSearchView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup runs only if onCreate got as far as building the manager.
        if (mGridLTSEventManager != null) {
            mGridLTSEventManager.cleanup();
        }
    }


    /**
     * Maps each scene-state transition onto the view. HIDDEN to VISIBLE only shows it; HIDDEN to
     * SELECTED shows it and then enables and focuses it. VISIBLE to SELECTED enables and focuses;
     * VISIBLE to HIDDEN hides. SELECTED to VISIBLE disables and unfocuses; SELECTED to HIDDEN also
     * hides. A transition between equal states changes nothing.
     */
    @Override
    public void onNodeStateChange(final SceneNode.State oldState,
                                  final String arrivedFromNodeId,
                                  final SceneNode.State currentState,
                                  final String departedToNodeId) {
        super.onNodeStateChange(oldState, arrivedFromNodeId, currentState, departedToNodeId);

        // State changes that arrive before onCreateView has built the view are ignored, apart from
        // the superclass handling above.
        if (mSearchView == null) {
            return;
        }

        if (oldState == SceneNode.State.HIDDEN) {
            mSearchView.onShow();

            if (currentState == SceneNode.State.SELECTED) {
                mSearchView.setEnabled(true);
                mSearchView.onFocusChanged(true);
            }
        }
        if (oldState == SceneNode.State.VISIBLE) {
            if (currentState == SceneNode.State.SELECTED) {
                mSearchView.setEnabled(true);
                mSearchView.onFocusChanged(true);
            } else if (currentState == SceneNode.State.HIDDEN) {
                mSearchView.onHide();
            }
        }

        // When leaving SELECTED, the view is disabled and unfocused before onHide, which mirrors
        // the show-then-enable order used when entering.
        if (oldState == SceneNode.State.SELECTED) {
            if (currentState == SceneNode.State.VISIBLE) {
                mSearchView.setEnabled(false);
                mSearchView.onFocusChanged(false);
            } else if (currentState == SceneNode.State.HIDDEN) {
                mSearchView.setEnabled(false);
                mSearchView.onFocusChanged(false);
                mSearchView.onHide();
            }
        }
    }

    /**
     * Focus is dropped only if the node is SELECTED, matching onResume, which restores focus under
     * the same condition.
     */
    @Override
    public void onPause() {
        super.onPause();
        mAnalyticsTracker.onScreenDisappear(this);

        if (getNode().getState() == SceneNode.State.SELECTED) {
            mSearchView.onFocusChanged(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mAnalyticsTracker.onScreenAppear(this, getNode(), null);

        if (mNode.getState() == SceneNode.State.SELECTED) {
            mSearchView.onFocusChanged(true);
        }
    }

    /**
     * Together with onStop, this brackets the visible period: the current snapshot is posted on
     * start and an empty one on stop.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mGridLTSEventManager != null) {
            mGridLTSEventManager.postCurrentSnapshot();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mGridLTSEventManager != null) {
            mGridLTSEventManager.postEmptySnapShot();
        }
    }

    /**
     * Trace.beginSection and endSection wrap both branches, so the trace section stays balanced
     * even when the query is null. A null query is reported as an unhandled exception and nothing
     * is launched; otherwise the click time and a selection counter are recorded before the
     * results activity starts.
     */
    @Override
    public void onSuggestionClicked(final SearchQuery query, final String referenceMarker) {
        Trace.beginSection(TEXT_SEARCH_RESULT_SELECT);
        if (query == null) {
            UnhandledException.onException(TAG, new Throwable(
                    "query item null while focused on the disambiguation list. This shouldn't "
                            + "happen!"));
        } else {
            mTextSearchUserClickTimeNS = SystemClock.elapsedRealtimeNanos();

            mMetricsReporter.recordCounterMetric(LauncherMetrics.SuggestSearch.SuggestionSelectedCount);
            launchSearchIntent(getActivity(), query, referenceMarker);
        }
        Trace.endSection();
    }

    /**
     * Nothing happens when suggestions appear.
     */
    @Override
    public void onSuggestionsAppeared() {
        return;
    }

    /**
     * If the disambiguation list holds focus, focus moves back to the keyboard view and the result
     * of requestFocus is returned. Otherwise, or before the view exists, the method returns false;
     * isForward does not affect the outcome.
     */
    @Override
    public boolean reset(boolean isForward) {
        if (mSearchView != null && mSearchView.disambiguationHasFocus()) {
            return mSearchView.getKeyboardView().requestFocus();
        }

        return false;
    }

    @Inject
    void setDebouncerFactory(final DebouncerFactory debouncerFactory) {
        this.mDebouncerFactory = debouncerFactory;
    }

    @Inject
    void setDefaultLanguageEngine(final DefaultLanguageEngine defaultLanguageEngine) {
        this.mDefaultLanguageEngine = defaultLanguageEngine;
    }

    @Inject
    void setEventBus(final EventBus eventBus) {
        this.mEventBus = eventBus;
    }

    @Inject
    void setLanguageEngineFactory(final Function languageEngineFactory) {
        this.mLanguageEngineFactory = languageEngineFactory;
    }

    @Inject
    void setLogWrapper(final LogWrapper logWrapper) {
        this.mLogWrapper = logWrapper;
    }

    @Inject
    void setMetricsReporter(final IMetricsReporter metricsReporter) {
        this.mMetricsReporter = metricsReporter;
    }

    @Inject
    void setPolishKeyboardSupportFeature(final PolishKeyboardSupportFeature polishKeyboardSupportFeature) {
        this.mPolishKeyboardSupportFeature = polishKeyboardSupportFeature;
    }

    @Inject
    void setPresentationConfig(final PresentationConfig presentationConfig) {
        this.mPresentationConfig = presentationConfig;
    }

    @Inject
    void setProviderMetadataController(final ProviderMetadataController providerMetadataController) {
        this.mMetadataController = providerMetadataController;
    }

    @Inject
    void setRemoteSettings(final RemoteSettings remoteSettings) {
        this.mRemoteSettings = remoteSettings;
    }

    @Inject
    void setResourceCachingSystem(@Named("featuredVideoCache") final ResourceCachingSystem resourceCachingSystem) {
        this.mVideoUrlCache = resourceCachingSystem;
    }

    @Inject
    void setScreenAnalyticsTracker(final ScreenAnalyticsTracker screenAnalyticsTracker) {
        this.mAnalyticsTracker = screenAnalyticsTracker;
    }

    @Inject
    void setSearchController(final SearchController searchController) {
        this.mSearchController = searchController;
    }

    @Inject
    void setServiceController(final ServiceController serviceController) {
        this.mServiceController = serviceController;
    }


    /**
     * Not injected: it replaces whatever view mSearchView holds, and later state changes, pause,
     * resume and reset act on the replacement.
     */
    void setTextSearchView(final TextSearchView textSearchView) {
        mSearchView = textSearchView;
    }

    @Inject
    void setWcap2RefreshFeature(final Wcap2RefreshFeature wcap2RefreshFeature) {
        this.mWcap2RefreshFeature = wcap2RefreshFeature;
    }
}
