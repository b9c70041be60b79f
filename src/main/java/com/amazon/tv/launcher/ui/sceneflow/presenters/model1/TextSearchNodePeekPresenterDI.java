/*
 * Shows the text-search peek for a scene node. It builds a TextSearchView once, with its keyboard,
 * places it at the "deselected" y, and slides it up or down when onReceiveMessage gets the search
 * and hero events. Dependencies are set by setter and field injection, which runs in onAttach
 * before super.onAttach, so onCreate and onCreateView can use them. Lifecycle callbacks give the
 * search view focus only while the node is SELECTED, report screen appear and disappear to the
 * analytics tracker, and have the GridLTSEventManager post a snapshot on start and an empty one on
 * stop. Under Locale.JAPAN a separate path shows or hides extra keyboard parts and sets y offsets
 * instead of margins, and clicked suggestions go to the Pluto search intent or to
 * SearchResultsDeepLinkActivityDI.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.inputmethodservice.ExtractEditText;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.accessibility.AmazonAccessibilityDelegate;
import com.amazon.accessibility.utils.AccessibilityUtils;
import com.amazon.textinput.engine.DefaultLanguageEngine;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.analytics.ScreenAnalyticsTracker;
import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.keyboardlibrary.AmazonKeyboardView;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.deeplink.activity.SearchResultsDeepLinkActivityDI;
import com.amazon.tv.launcher.events.util.GridLTSEventManager;
import com.amazon.tv.launcher.events.util.TriggerTypeObserver;
import com.amazon.tv.launcher.features.RemoteVoiceIconFeature;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.search.controller.SearchController;
import com.amazon.tv.launcher.search.models.SearchQuery;
import com.amazon.tv.launcher.ui.error.GenericError;
import com.amazon.tv.launcher.ui.search.Disambiguation;
import com.amazon.tv.launcher.ui.search.TextSearchView;
import com.amazon.tv.launcher.util.PlutoFeatureUtils;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.launcher.weblab.FridaySearchFeature;
import com.amazon.tv.launcher.weblab.PlutoSearchFeature;
import com.amazon.tv.launcher.weblab.PolishKeyboardSupportFeature;
import com.amazon.tv.launcher.weblab.SearchWithAlexaExperimentFeature;
import com.amazon.tv.launcher.weblab.SearchWithAlexaGatingFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.leanback.app.RowsFragment;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.metrics.MetricsUtil;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.venezia.launcher.ui.R;
import com.google.common.base.Function;

import dagger.android.support.AndroidSupportInjection;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

import lombok.Getter;
import lombok.Setter;

import org.greenrobot.eventbus.EventBus;

/**
 * Because onCreateView passes `this` into TextSearchView as the suggestion listener, the
 * suggestion callbacks at the end of this class are called by the search view's disambiguation
 * list.
 */
public class TextSearchNodePeekPresenterDI extends SceneNodePresenter implements Disambiguation.SuggestionActionListener {

    private static final String TAG = TextSearchNodePeekPresenterDI.class.getSimpleName();
    /**
     * Animation durations in milliseconds, as ViewPropertyAnimator.setDuration expects: 666 for
     * both hero messages, 600 when the view slides up to show and 533 when it slides down to hide.
     */
    private static final int HERO_EXPAND_ANIMATION_DURATION = 666;
    private static final String ANIMATION_PROPERTY_TRANSLATION_Y = "translationY";
    private static final int NAV_SLIDE_UP_ANIMATION_DURATION = 600;
    private static final int NAV_SLIDE_DOWN_ANIMATION_DURATION = 533;

    private TextView mHintView;
    private TextSearchView mSearchView;
    private View mKeyboardContainerView;
    private AmazonKeyboardView mKeyboardView;
    /**
     * Target y positions in pixels, both set in setUpSearchPeek. The selected value comes from
     * getDimension, a float that is not rounded. The deselected value comes from
     * getDimensionPixelSize, a rounded int.
     */
    private float mSearchSelected;
    private float mSearchDeselected;
    private ScreenAnalyticsTracker mAnalyticsTracker;
    protected EventBus mEventBus;
    /**
     * One-shot flags for the Japan-locale layout. Each is cleared after the first time the
     * suggestion frame or the overflow list is moved, and this class never sets either flag back
     * to true.
     */
    private boolean mInitialSuggestionsAppearance = true;
    private boolean mInitialOverflowAppearance = true;
    private PlutoSearchFeature mPlutoSearchFeature;
    private FridaySearchFeature mFridaySearchFeature;
    private boolean mInForeGround;
    private IMetricsReporter mMetricsReporter;
    private PolishKeyboardSupportFeature mPolishKeyboardSupportFeature;
    private LogWrapper mLogWrapper;
    private RemoteSettings mRemoteSettings;
    private PresentationConfig mPresentationConfig;
    private RemoteVoiceIconFeature mRemoteVoiceIconFeature;
    private SearchController mSearchController;
    private ProviderMetadataController mMetadataController;
    private ServiceController mServiceController;
    private ResourceCachingSystem mVideoUrlCache;
    private Wcap2RefreshFeature mWcap2RefreshFeature;
    private DefaultLanguageEngine mDefaultLanguageEngine;
    /**
     * A raw Guava Function, passed through unchanged to TextSearchView as its language engine
     * factory.
     */
    private Function mLanguageEngineFactory;

    // --- Japanese Specific
    private View mJPCandidates;
    /**
     * The Japan-only views stay null unless initJPKeyboard ran. updateJPKeyboard is called only
     * under the same Locale.JAPAN check, which is why it can use them directly.
     */
    private ExtractEditText mJPExtractedText;
    private View mJPSeparator;
    private View mJPSplit;
    private View mOverflowList;
    /**
     * Kept so that each new run of initJPKeyboard, one per onCreateView, can remove the previous
     * listener before adding a new one. Without this, listeners would stack up on the container.
     */
    private View.OnLayoutChangeListener mJPLayoutChangeListener;

    /**
     * Built eagerly, and used only as a constructor argument for the GridLTSEventManager in
     * onCreate.
     */
    private final RowsFragment mRowsFragment = new RowsFragment();
    private GridLTSEventManager mGridLTSEventManager;
    /**
     * Stays null unless a bound node supplies the inherited "search_icon_view" property. It is
     * handed to the search view in setUpSearchPeek.
     */
    private View mSearchIconView = null;
    /**
     * Filled by field injection during AndroidSupportInjection.inject. Lombok generates its public
     * getter and setter.
     */
    @Inject
    @Getter
    @Setter
    protected SearchWithAlexaExperimentFeature mSearchWithAlexaExperimentFeature;
    @Inject
    @Getter
    @Setter
    protected SearchWithAlexaGatingFeature mSearchWithAlexaGatingFeature;

    @Override
    public void bind(SceneNode node, SceneNodePresenterStyles styles) {
        super.bind(node, styles);

        // The field is overwritten only when the property is present, so binding a node without it
        // keeps the earlier view. The cast throws ClassCastException if the property is not a
        // View.
        if (node.getInheritedAdditionalProperty("search_icon_view") != null)
            mSearchIconView = (View) node.getInheritedAdditionalProperty(
                    "search_icon_view");
    }

    /**
     * Dispatch the search intent to the {@link SearchResultsDeepLinkActivityDI}
     * @param internalQuery
     * @param refMarker
     */
    void launchSearchIntent(SearchQuery internalQuery, String refMarker) {
        // The query and ref marker travel as extras under the keys "internalQuery" and
        // "refMarker". getActivity() must not be null here, so this only works while the fragment
        // is attached.
        Intent intent = new Intent(getActivity(), SearchResultsDeepLinkActivityDI.class);
        intent.putExtra("internalQuery", internalQuery);
        intent.putExtra("refMarker", refMarker);
        getActivity().startActivity(intent);
    }

    @Override
    public boolean shouldFilterChild(SceneNode parent, SceneNode child) {
        // No child node is ever filtered out.
        return false;
    }

    /**
     * Called when the fragment is attached to the activity
     *
     * @param context
     */
    @Override
    public void onAttach(Activity context) {
        // Injection must come before super.onAttach and before the metric below, because the
        // injected setters are what assign mMetricsReporter and the other collaborators.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        SceneNode sceneNode = getNode();
        // Counts a NavFocusChange metric keyed by the node id after it is cleaned for metric
        // names. Nothing is recorded when the node or its id is null.
        if (sceneNode != null && sceneNode.getId() != null) {
            String nodeId = sceneNode.getId();
            nodeId = MetricsUtil.cleanStringForMetricName(nodeId);
            mMetricsReporter.recordCounterMetric(LauncherMetrics.Launcher.NavFocusChange.get(nodeId));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A manager is built only when none was supplied through setGridLTSEventManager. getNode()
        // must not be null at this point, because its context feeds the TriggerTypeObserver.
        if(mGridLTSEventManager == null)
            mGridLTSEventManager = new GridLTSEventManager(mEventBus,
                                            getNode(), mRowsFragment,
                                            new TriggerTypeObserver(getNode().getContext(),
                                                                    mEventBus, mLifecycleObservable),
                                                                    mWcap2RefreshFeature,
                                                                    mRemoteSettings, mMetricsReporter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The search view is created once and reused when the fragment's view is created again.
        // Its constructor needs all the injected collaborators, which onAttach has already set.
        if(mSearchView == null) {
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
                    RemoteVoiceIconHelper.createAsync(getActivity()),
                    this,
                    mPolishKeyboardSupportFeature,
                    mSearchController,
                    mServiceController);
        }

        // Focus is cleared here and handed back only through onFocusChanged(true), which runs from
        // onResume, search_expand or the Japan layout listener.
        mSearchView.clearFocus();
        applyViewStyles(mSearchView);
        mSearchView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        // Make sure we read the "up" orientation text as well...
        AmazonAccessibilityDelegate delegate = new AmazonAccessibilityDelegate()
                .withOrientationText(getString(R.string.hold_remote_vertically));

        // Only one feature state points the accessibility description at hero_background_view.
        // Every other state, MICROPHONE included, points it at hero_icon_view.
        if(mRemoteVoiceIconFeature.getState() == RemoteVoiceIconFeature.RemoteVoiceIconFeatureState.ALEXA) {
        delegate.withDescribedBy(R.id.hero_background_view);
        } else if(mRemoteVoiceIconFeature.getState() == RemoteVoiceIconFeature.RemoteVoiceIconFeatureState.MICROPHONE) {
            delegate.withDescribedBy(R.id.hero_icon_view);
        } else {
            delegate.withDescribedBy(R.id.hero_icon_view);
        }

        AccessibilityUtils.setAmazonAccessibilityDelegate(mSearchView, delegate);

        // Runs on every view creation, so the search view is placed back at the deselected y and
        // its hint, keyboard and Japan-specific views are set up again.
        setUpSearchPeek();

        return mSearchView;
    }

    /**
     * Called when the fragment is destroyed
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager's cleanup runs only if onCreate, or the setter, created it.
        if(mGridLTSEventManager != null){
            mGridLTSEventManager.cleanup();
        }
    }

    /**
     * Called when the fragment is paused
     */
    @Override
    public void onPause() {
        super.onPause();

        // Pairs with onScreenAppear in onResume, so the tracker sees one disappear for each
        // appear.
        mAnalyticsTracker.onScreenDisappear(this);

        // Only a selected node had its focus handed to the search view on resume, so only in that
        // case is the focus taken away.
        if(getNode().getState() == SceneNode.State.SELECTED) {
            mSearchView.onFocusChanged(false);
        }
    }

    /**
     * Handles hero, search and home button events by moving, showing or hiding the search view
     */
    @Override
    public void onReceiveMessage(String event, Object o1, Object o2) {
        // Events not listed below are ignored.
        switch (event) {
            case "home_button_pressed":
                // Only hides the view; its enabled state, position and focus are left as they
                // were.
                mSearchView.setVisibility(View.INVISIBLE);
                break;
            case "search_collapse":
                // Collapse search view
                playHideAnimation();
                // The view is disabled and loses focus while the slide-down animation, started
                // just above, runs.
                mSearchView.setEnabled(false);
                mSearchView.onFocusChanged(false);

                // On low-performance devices the container keeps the gray_500 background from
                // getInitialBackgroundColor. Elsewhere it turns transparent on collapse and
                // gray_500 on expand.
                if(!DeviceInfo.getInstance().isJarvisLowPerfDevice()) {
                    mKeyboardContainerView.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                break;
            case "search_expand":
                // Show search view
                playShowAnimation();
                mSearchView.setEnabled(true);
                mSearchView.onFocusChanged(true);

                if(!DeviceInfo.getInstance().isJarvisLowPerfDevice()) {
                    mKeyboardContainerView.setBackgroundColor(getResources().getColor(R.color.gray_500));
                }

                break;
            // Slides the view to browse_margin_top_with_active_nav over 666 ms.
            // ViewPropertyAnimator starts the animation on its own, so no start() call is needed.
            case "hero_expanded":
                // move the search view to its position for the expanded hero
                mSearchView.animate().translationY(getResources().getDimensionPixelSize(R.dimen.browse_margin_top_with_active_nav))
                        .setDuration(HERO_EXPAND_ANIMATION_DURATION)
                        .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
                break;
            // Both collapse messages share one handler. A selected node ignores them, so an
            // expanded search view stays where search_expand placed it.
            case "hero_collapsed_down":
            case "hero_collapsed_up":
                // if the current node is selected, just bypass this message
                if (getNode().getState() == SceneNode.State.SELECTED ) {
                    break;
                }
                mSearchView.animate().translationY(getResources().getDimensionPixelSize(R.dimen.browse_margin_top_without_active_nav))
                        .setDuration(HERO_EXPAND_ANIMATION_DURATION)
                        .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE));
                break;
        }
    }

    @Inject
    void setEventBus(EventBus eventBus) {
        // Setter injection for the event bus, which onCreate passes to both the
        // GridLTSEventManager and its TriggerTypeObserver.
        mEventBus = eventBus;
    }

    /**
     * Called when the fragment is resumed
     */
    @Override
    public void onResume() {
        super.onResume();

        mAnalyticsTracker.onScreenAppear(this, getNode(), null);

        // Reads mNode directly, not through getNode(). Focus is handed to the search view only
        // when the node is SELECTED, which mirrors onPause.
        if (mNode.getState() == SceneNode.State.SELECTED)
            mSearchView.onFocusChanged(true);
    }

    /**
     * Called when the fragment is Started
     */
    @Override
    public void onStart() {
        super.onStart();
        // Marks the fragment as in the foreground and posts the current snapshot. onStop undoes
        // both by clearing the flag and posting an empty snapshot.
        mInForeGround = true;
        if(mGridLTSEventManager != null)
            mGridLTSEventManager.postCurrentSnapshot();
    }

    /**
     * Called when the fragment is Stopped
     */
    @Override
    public void onStop() {
        super.onStop();
        mInForeGround = false;
        if(mGridLTSEventManager != null)
            mGridLTSEventManager.postEmptySnapShot();
    }

    @Override
    public boolean reset(boolean cleanState) {
        // Returns true only if the search view exists, its disambiguation list has focus, and the
        // keyboard view then accepts focus. Short-circuiting means the keyboard asks for focus
        // only in that case.
        return mSearchView != null && mSearchView.disambiguationHasFocus() && mSearchView.getKeyboardView().requestFocus();
    }

    @Inject
    void setDefaultLanguageEngine(DefaultLanguageEngine defaultLanguageEngine) {
        this.mDefaultLanguageEngine = defaultLanguageEngine;
    }

    /**
     * Receives the raw Function used as the language engine factory.
     */
    @Inject
    void setLanguageEngineFactory(Function function) {
        this.mLanguageEngineFactory = function;
    }

    @Inject
    void setProviderMetadataController(ProviderMetadataController metadataController) {
        this.mMetadataController = metadataController;
    }

    /**
     * Stores the injected ServiceController, which onCreateView passes to TextSearchView.
     */
    @Inject
    void setRefSearchController(ServiceController serviceController) {
        this.mServiceController = serviceController;
    }

    @Inject
    void setResourceCachingSystem(@Named("featuredVideoCache") ResourceCachingSystem videoUrlCache) {
        this.mVideoUrlCache = videoUrlCache;
    }

    @Inject
    void setLogWrapper(LogWrapper logWrapper) {
        this.mLogWrapper = logWrapper;
    }

    @Inject
    void setRemoteSettings(RemoteSettings remoteSettings) {
        this.mRemoteSettings = remoteSettings;
    }

    @Inject
    void setPresentationConfig(PresentationConfig presentationConfig) {
        this.mPresentationConfig = presentationConfig;
    }

    @Inject
    void setRemoteVoiceIconFeature(RemoteVoiceIconFeature remoteVoiceIconFeature) {
        this.mRemoteVoiceIconFeature = remoteVoiceIconFeature;
    }

    @Inject
    void setSearchController(SearchController searchController) {
        this.mSearchController = searchController;
    }

    @Inject
    void setWcap2RefreshFeature(Wcap2RefreshFeature wcap2RefreshFeature) {
        this.mWcap2RefreshFeature = wcap2RefreshFeature;
    }

    /**
     * The Pluto flag is read in onSuggestionClicked to choose where results open.
     */
    @Inject
    void setPlutoSearchFeature(PlutoSearchFeature plutoSearchFeature) {
        this.mPlutoSearchFeature = plutoSearchFeature;
    }

    @Inject
    void setFridaySearchFeature(FridaySearchFeature fridaySearchFeature) {
        this.mFridaySearchFeature = fridaySearchFeature;
    }

    @Inject
    void setScreenAnalyticsTracker(ScreenAnalyticsTracker screenAnalyticsTracker) {
        this.mAnalyticsTracker = screenAnalyticsTracker;
    }

    @Inject
    void setPolishKeyboardSupportFeature(PolishKeyboardSupportFeature polishKeyboardSupportFeature) {
        this.mPolishKeyboardSupportFeature = polishKeyboardSupportFeature;
    }

    @Inject
    void setMetricsReporter(IMetricsReporter metricsReporter) {
        this.mMetricsReporter = metricsReporter;
    }

    /**
     * Setting the view before onCreateView makes that method skip building its own.
     */
    void setTextSearchView(TextSearchView textSearchView) {
        mSearchView = textSearchView;
    }

    /**
     * Setting the manager before onCreate makes that method skip building its own.
     */
    void setGridLTSEventManager(GridLTSEventManager gridLTSEventManager) {
        mGridLTSEventManager = gridLTSEventManager;
    }

    /**
     * Must run after mSearchView exists. It fetches the hint, keyboard and container views that
     * the animation helpers use later.
     */
    private void setUpSearchPeek() {
        // Setup TextSearchView
        mSearchView.onShow();

        // Set the selected and deselected y values
        mSearchSelected = getResources().getDimension(R.dimen.hero_search_margin_top);
        // The view starts at the deselected y, so the peek begins collapsed until search_expand
        // animates it to mSearchSelected.
        mSearchDeselected = getResources().getDimensionPixelSize(R.dimen.browse_margin_top_without_active_nav);
        mSearchView.setY(mSearchDeselected);

        // Set the search widget values
        mHintView = mSearchView.getHintView();
        // The hint's y is fixed at its active-nav offset. After that, only the Japan path in
        // updateJPKeyboard moves it by y; the other locales change its margins instead.
        mHintView.setY(getResources().getDimensionPixelSize(R.dimen.hero_search_search_text_margin_top_with_active_nav));
        mKeyboardView = mSearchView.getKeyboardView();
        mKeyboardContainerView = mSearchView.getKeyBoardContainerView();
        // getInitialBackgroundColor returns a color resource id, and getColor resolves it here.
        mKeyboardContainerView.setBackgroundColor(getResources().getColor(getInitialBackgroundColor()));
        // May pass null if the bound node did not supply an icon view.
        mSearchView.setSearchIconView(mSearchIconView);

        // Initialize the japanese keyboard for jp
        if (Locale.JAPAN.equals(mSearchView.getLocale())) {
            initJPKeyboard();
        }
    }

    /**
     * Helper method to show the search error dialog
     *
     * @param activity activity being loaded into
     */
    private static void showSearchErrorDialog(Activity activity) {
        // The action label is upper-cased with Locale.US, so the case mapping does not depend on
        // the device locale.
        Resources res = activity.getResources();
        GenericError error = new GenericError(res.getString(R.string.search_error_title),
                res.getString(R.string.search_error_action).toUpperCase(Locale.US),
                res.getString(R.string.search_try_again));

        // Clicking the dialog's button cancels the dialog and then finishes the host activity.
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                activity.finish();
            }
        };

        // The cast requires the activity's application to be a BuellerApplication, because the
        // dialog creator is reached through it.
        BuellerApplication application = (BuellerApplication) activity.getApplication();
        application.getDialogCreator().showNewErrorDialog(activity, error, onClickListener);
    }

    /**
     * Slides down to mSearchDeselected over 533 ms. The margin or y changes below apply at once
     * rather than animating.
     */
    private void playHideAnimation() {
        mSearchView.animate().translationY(mSearchDeselected)
                .setDuration(NAV_SLIDE_DOWN_ANIMATION_DURATION)
                .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));

        if (Locale.JAPAN.equals(mSearchView.getLocale())) {
            updateJPKeyboard(false);
        } else {
            adjustKeyboardViewMargins(false);
            adjustHintViewMargins(false);
        }
    }

    /**
     * Slides up to mSearchSelected over 600 ms, then moves the keyboard and hint to their
     * active-nav layout.
     */
    private void playShowAnimation() {
        mSearchView.animate().translationY(mSearchSelected)
                .setDuration(NAV_SLIDE_UP_ANIMATION_DURATION)
                .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));

        if (Locale.JAPAN.equals(mSearchView.getLocale())) {
            updateJPKeyboard(true);
        } else {
            adjustKeyboardViewMargins(true);
            adjustHintViewMargins(true);
        }
    }

    /**
     * Japanese locale requires different keyboard layout and component positions
     * @param isVisible indicates keyboard visibility type for which japanese specific UI components position have to be updated
     */
    private void updateJPKeyboard(boolean isVisible) {
        // For example, isVisible=true shows the extracted text, candidates and separator and
        // leaves the split button unchanged, while isVisible=false hides all four.
        int visibility = isVisible ? View.VISIBLE : View.INVISIBLE;

        mJPExtractedText.setVisibility(visibility);
        mJPCandidates.setVisibility(visibility);
        mJPSeparator.setVisibility(visibility);
        // The split button is only ever hidden here and never shown, so it keeps whatever
        // visibility other code last gave it.
        if (visibility == View.INVISIBLE) {
            mJPSplit.setVisibility(visibility);
        }

        // Each y is picked from an active-nav Japan dimension when visible and from a plain Japan
        // dimension when hidden.
        mHintView.setY(getResources().getDimensionPixelSize(isVisible ?
                R.dimen.hero_text_banner_text_margin_top_with_active_nav_and_jp_keyboard :
                R.dimen.hero_text_banner_text_margin_top_with_jp_keyboard));
        mKeyboardView.setY(getResources().getDimensionPixelSize(isVisible ?
                R.dimen.hero_normal_keyboard_translation_y_with_active_nav_and_jp_keyboard :
                R.dimen.hero_normal_keyboard_translation_y_with_jp_keyboard));

        mSearchView.updateJapaneseKeyboardBackground(isVisible);
    }

    private void adjustHintViewMargins(boolean isAnimatingTowardsVisible) {
        // The cast assumes the hint's parent is a RelativeLayout. Calling setLayoutParams again
        // makes the changed margins trigger a relayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHintView.getLayoutParams();

        if (isAnimatingTowardsVisible) {
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.hero_text_banner_margin_top_active_nav);
            layoutParams.bottomMargin =
                    getResources().getDimensionPixelSize(R.dimen.hero_text_banner_margin_bottom_active_nav);
        } else {
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.hero_text_banner_margin_top_passive_nav);
            layoutParams.bottomMargin =
                    getResources().getDimensionPixelSize(R.dimen.hero_text_banner_margin_bottom_passive_nav);
        }

        mHintView.setLayoutParams(layoutParams);
    }

    private void adjustKeyboardViewMargins(boolean isAnimatingTowardsVisible) {
        // Same approach as the hint: the RelativeLayout params are changed in place, then set back
        // so the new margins take effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mKeyboardView.getLayoutParams();

        if (isAnimatingTowardsVisible) {
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.hero_keyboard_margin_top_active_nav);
            layoutParams.bottomMargin =
                    getResources().getDimensionPixelSize(R.dimen.hero_keyboard_margin_bottom_active_nav);
        } else {
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.hero_keyboard_margin_top_passive_nav);
            layoutParams.bottomMargin =
                    getResources().getDimensionPixelSize(R.dimen.hero_keyboard_margin_bottom_passive_nav);
        }

        mKeyboardView.setLayoutParams(layoutParams);
    }

    @Override
    public void onSuggestionClicked(SearchQuery internalQuery, String refMarker) {
        // A null query is reported through UnhandledException and nothing is launched or counted.
        if (internalQuery == null) {
            UnhandledException.onException(TAG,  new Throwable("query item null while focused on " +
                    "the disambiguation list. This shouldn't happen!"));
            return;
        }

        // Counted before the route is chosen, so every non-null click is recorded, including those
        // that end with nothing launched.
        mMetricsReporter.recordCounterMetric(LauncherMetrics.SuggestSearch.SuggestionSelectedCount);

        // if the Pluto search feature is enabled, the search results are displayed on the Pluto app
        if (mPlutoSearchFeature.isEnabled()) {
            Log.i(TAG, "Launching Pluto search results page");

            //  create the pluto feature intent
            Intent plutoIntent = PlutoFeatureUtils.getPlutoSearchIntent(
                    internalQuery.getSearchTerm());
            // A null Pluto intent ends the click without falling back to the deep-link activity.
            if (plutoIntent == null) {
                Log.i(TAG, "The pluto search intent is null, skip launching the search page");
                return;
            }

            try {
                // sending intent
                Log.i(TAG, "Sending intent to start pluto search activity");
                getActivity().startActivity(plutoIntent);
                // Returns only after a successful start, so the deep-link activity is not also
                // launched.
                return;
            }
            catch (ActivityNotFoundException e) {
                // The ActivityNotFoundException is swallowed on purpose, so control reaches the
                // deep-link launch below.
                Log.i(TAG, "The Activity is not found, is Pluto APK installed?" +
                        " Launch the search intent");
            }

        }

        launchSearchIntent(internalQuery, refMarker);
    }

    @Override
    public void onSuggestionsAppeared() {
        // Runs only once under Locale.JAPAN. Later appearances leave the suggestion frame wherever
        // it was put.
        if (Locale.JAPAN.equals(mSearchView.getLocale()) && mInitialSuggestionsAppearance) {
            View suggestionFrame = mSearchView.getDisambiguation().getDisambiguationFrame();
            suggestionFrame.setY(getResources().getDimensionPixelSize(R.dimen.hero_suggestion_margin_top_with_jp_keyboard));
            mInitialSuggestionsAppearance = false;
        }
    }

    /**
     * Returns a color resource id, not a color value.
     */
    private int getInitialBackgroundColor() {
        if (DeviceInfo.getInstance().isJarvisLowPerfDevice())
            return R.color.gray_500;

        return R.color.transparent;
    }

    /**
     * Needs mKeyboardView, which setUpSearchPeek sets before calling this method.
     */
    private void initJPKeyboard() {
        mJPExtractedText = mKeyboardView.getExtractEditText();
        // The candidates id comes from the keyboard library's R class, while the separator and
        // split ids come from this module's R class.
        mJPCandidates = mKeyboardView.findViewById(com.amazon.tv.keyboardlibrary.R.id.candidates_and_guillemet);
        mJPSeparator = mKeyboardView.findViewById(R.id.candidates_separator);
        mJPSplit = mKeyboardView.findViewById(R.id.split_mode_button);

        // All four Japan-specific parts start hidden, which matches the collapsed start position
        // set in setUpSearchPeek.
        mJPExtractedText.setVisibility(View.INVISIBLE);
        mJPCandidates.setVisibility(View.INVISIBLE);
        mJPSeparator.setVisibility(View.INVISIBLE);
        mJPSplit.setVisibility(View.INVISIBLE);
        mSearchView.updateJapaneseKeyboardBackground(false);

        // Uses the collapsed Japan offset hero_keyboard_translation_y_with_jp_keyboard.
        // updateJPKeyboard later switches to the hero_normal_* dimensions.
        mKeyboardView.setY(getResources().getDimensionPixelSize(R.dimen.hero_keyboard_translation_y_with_jp_keyboard));

        // Removes the listener from an earlier view setup so that only one is attached at a time.
        if (mJPLayoutChangeListener != null) {
            mKeyboardContainerView.removeOnLayoutChangeListener(mJPLayoutChangeListener);
        }
        mJPLayoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                // The overflow list is looked up again on every layout pass, because it may not
                // exist until later.
                mOverflowList = mKeyboardContainerView.findViewById(com.amazon.tv.launcher.R.id.overflow_list);
                // The first time the list is found, it is moved to its Japan offset and its left
                // and forward focus are pointed at the handwriting view.
                if (mOverflowList != null && mInitialOverflowAppearance) {
                    mOverflowList.setY(getResources().getDimensionPixelSize(
                            R.dimen.hero_overflow_list_margin_top_with_jp_keyboard));
                    mOverflowList.setNextFocusLeftId(com.amazon.tv.launcher.R.id.handwriting);
                    mOverflowList.setNextFocusForwardId(com.amazon.tv.launcher.R.id.handwriting);
                    mInitialOverflowAppearance = false;
                } else if (mOverflowList != null && !mOverflowList.hasFocus() && !mKeyboardView.hasFocus()
                        && (mSearchIconView == null || !mSearchIconView.hasFocus())) {
                    // On later layouts, if none of the overflow list, keyboard or search icon
                    // holds focus, focus is handed back to the search view.
                    mSearchView.onFocusChanged(true);
                }
            }
        };
        // The listener is registered on the container, so every layout of the container or its
        // children triggers it.
        mKeyboardContainerView.addOnLayoutChangeListener(mJPLayoutChangeListener);
    }
}
