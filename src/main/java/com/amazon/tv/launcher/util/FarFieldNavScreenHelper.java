/*
 * Connects Alexa voice directives to whichever far-field navigation screen is currently visible.
 * navScreenAdded stores the screen and registers scroll and show-more listeners with the
 * DirectiveNotificationManager. When the screen advertises its views to Alexa, it also registers
 * two select-by-ordinal listeners. Each listener reads the current screen when a directive arrives
 * and forwards scrolls, row lookups and launches to it; rejected directives are reported back
 * through AlexaClient. navScreenRemoved unregisters everything for that same screen. When the
 * list-view feature is enabled, the helper also subscribes to a sticky EventBus event that can
 * switch off show-more handling on the video details grid.
 */
package com.amazon.tv.launcher.util;

import static com.amazon.tv.launcher.weblab.FarfieldListViewFeature.FarfieldListViewState.FARFIELD_LISTVIEW_DISABLED;
import static com.amazon.tv.launcher.weblab.FarfieldListViewFeature.FarfieldListViewState.FARFIELD_LISTVIEW_ENABLED;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import com.amazon.superbowltypes.directives.IDirective;
import com.amazon.superbowltypes.directives.alexauicontroller.ActionOnUIElementDirective;
import com.amazon.superbowltypes.directives.alexauicontroller.UIAction;
import com.amazon.superbowltypes.directives.localvoiceui.ScrollDirective;
import com.amazon.superbowltypes.directives.localvoiceui.ShowMoreDirective;
import com.amazon.tv.analytics.VoiceBrowseAnalyticsTracker;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.csm.directives.ActionOnUIElementDirectiveListener;
import com.amazon.tv.csm.directives.ActionOnViewDirective;
import com.amazon.tv.csm.directives.BaseActionOnViewDirectiveListener;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.csm.directives.IDirectiveListener;
import com.amazon.tv.csm.directives.IReceiveDirectiveCallback;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.ReferenceItemExecutor;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.action.metadata.RequestSource;
import com.amazon.tv.launcher.eventbus.EllipsizedViewEvent;
import com.amazon.tv.launcher.ui.sceneflow.farfield.data.FarFieldListMetadata;
import com.amazon.tv.launcher.ui.sceneflow.observable.RowPositionVisibility;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MBItemLaunchExecutorSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.VideoDetailsGridNodePresenterDI;
import com.amazon.tv.launcher.ui.view.ListState;
import com.amazon.tv.launcher.util.csm.CsmUtils;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.FarfieldListViewFeature;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.Range;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FarFieldNavScreenHelper {

    private static final String TAG = Utils.safeTag(FarFieldNavScreenHelper.class.getSimpleName());

    /**
     * Maps Alexa scroll directions to local ones. Only UP and DOWN have entries, so looking up
     * LEFT, RIGHT or null returns null; isDirectionSupported rejects those before this map is
     * read.
     */
    private static final ImmutableMap<ScrollDirective.DirectionType, ScrollDirection> scrollDirection_scrollDirective =
        ImmutableMap.of(ScrollDirective.DirectionType.UP, ScrollDirection.UP,
            ScrollDirective.DirectionType.DOWN, ScrollDirection.DOWN);
    /**
     * SCROLL_FORWARD is treated as DOWN. Any other UIAction has no entry and returns null from
     * get.
     */
    private static final ImmutableMap<UIAction, ScrollDirection> scrollDirection_uiAction =
        ImmutableMap.of(UIAction.SCROLL_UP, ScrollDirection.UP,
            UIAction.SCROLL_DOWN, ScrollDirection.DOWN,
            UIAction.SCROLL_FORWARD, ScrollDirection.DOWN);

    private final DirectiveNotificationManager mDirectiveNotificationManager;
    private final AlexaClient mAlexaClient;
    private final IMetricsReporter mMetricsReporter;
    private final VizziniClient mVizziniClient;
    private final UIControllerManagerClient mUiControllerManagerClient;

    private final EventBus mEventBus;

    /**
     * Its state decides whether show-more scrolls the video details grid and whether the helper
     * subscribes to the EventBus.
     */
    private final FarfieldListViewFeature mFarfieldListViewFeature;

    private VoiceBrowseAnalyticsTracker mVoiceBrowseAnalyticsTracker;

    /**
     * The scroll and show-more listeners are created once and reused for every later screen. The
     * two action listeners are rebuilt for each screen because they capture that screen's data
     * extractor selector.
     */
    private IDirectiveListener mScrollDirectiveListener;
    private IDirectiveListener mShowMoreDirectiveListener;
    private IDirectiveListener mActionOnViewDirectiveListener;
    private IDirectiveListener mActionOnUIElementDirectiveListener;

    /**
     * Null when no screen is shown. Listeners read this field each time a directive arrives, not
     * when they are created, so they always act on the latest screen.
     */
    private IFarFieldNavScreen mNavScreenCurrentlyVisible;
    private ReferenceItemExecutorHelper mReferenceItemExecutorHelper;
    private MBItemLaunchExecutorSelectorFactory mMBItemLaunchExecutorSelectorFactory;
    /**
     * Builds a new selector for each tile launch and adds a ReferenceItem executor to it. It uses
     * setter-injected fields, so those setters must run before the first tile select.
     */
    private MBItemLaunchExecutorSelector getItemLaunchExecutor(SceneNode node) {
        MBItemLaunchExecutorSelector executorSelector = mMBItemLaunchExecutorSelectorFactory.createFor(node, false);
        executorSelector.addActionExecutor(ReferenceItem.class,
                        new ReferenceItemExecutor(node, mReferenceItemExecutorHelper, mPvChannelDeeplinkFeature));
        return executorSelector;
    }

    private PvChannelDeeplinkFeature mPvChannelDeeplinkFeature;

    @Inject
    public FarFieldNavScreenHelper(final DirectiveNotificationManager directiveNotificationManager,
                                   final AlexaClient alexaClient,
                                   final IMetricsReporter metricsReporter,
                                   final VoiceBrowseAnalyticsTracker voiceBrowseAnalyticsTracker,
                                   final VizziniClient vizziniClient,
                                   final UIControllerManagerClient uiControllerManagerClient,
                                   final EventBus eventBus,
                                   final FarfieldListViewFeature farfieldListViewFeature) {
        mDirectiveNotificationManager = directiveNotificationManager;
        mAlexaClient = alexaClient;
        mMetricsReporter = metricsReporter;
        mVoiceBrowseAnalyticsTracker = voiceBrowseAnalyticsTracker;
        mVizziniClient = vizziniClient;
        mUiControllerManagerClient = uiControllerManagerClient;
        mEventBus = eventBus;
        mFarfieldListViewFeature = farfieldListViewFeature;
    }

    /**
     * Scroll over CSM
     */
    public enum ScrollDirection {
        /**
         * Only UP and DOWN are produced by the two maps in this class.
         */
        UP,
        DOWN,
        LEFT,
        RIGHT
    }

    /**
     * Assumes a current screen exists. The null view argument means the scroll is not tied to any
     * particular text view.
     */
    private void handleScrollInDirection(ScrollDirection scrollDirection) {
        mNavScreenCurrentlyVisible.onScrollRequest(scrollDirection, /* View */ null);
    }

    /**
     * The contract a screen must meet to be driven by voice. Row indices passed to it are
     * zero-based, while Alexa ordinals are one-based.
     */
    public interface IFarFieldNavScreen {

        /**
         * A raw list; the UI element listener reads its entries as RowPositionVisibility.
         */
        List getVisibleItems ();

        /**
         * The metadata's actionable range is checked against zero-based ordinals.
         */
        FarFieldListMetadata getFarFieldListMetadata();

        /**
         * Checked twice in registerDirectives; false means neither select listener is built.
         */
        boolean shouldAdvertiseCurrentViewsToAlexa();

        /**
         * UNDEFINED makes the screen invalid for every directive. TOPMOST and BOTTOMMOST block
         * scrolling up and down.
         */
        ListState getNavScreenState();
        void onScrollRequest(ScrollDirection scrollDirection, TextView view);
        void onRowLaunched(Object row, int indexInGrid, IExecutorCallback selectionCallback);
        Object getRow(int indexInGrid);
        /**
         * May return null. The tile launch path treats null as an invalid directive.
         */
        Activity getActivityForNode();
        SceneNode getNode();

        String getNavScreenSceneId();

        ISimClientDataExtractorSelector getSimClientDataExtractorSelector();

    }

    /**
     * Sends the error to Alexa, so the request is answered as a failure rather than left
     * unanswered.
     */
    private void handleInvalidDirective(final AlexaClient.ErrorType errorType, String errorReason) {
        mAlexaClient.sendError(errorType, errorReason);
    }

    /**
     * A screen counts as valid only if it is set and its state is not UNDEFINED. Every directive
     * path checks this first.
     */
    private boolean isNavScreenValid() {
        return mNavScreenCurrentlyVisible != null && mNavScreenCurrentlyVisible.getNavScreenState() != ListState.UNDEFINED;
    }

    /**
     * Requires mNavScreenCurrentlyVisible to be non-null, because it is read directly below.
     * Action listeners from the previous screen are unregistered before replacements are built.
     */
    private void registerDirectives(final boolean isVoiceBrowseAnalyticsSupported) {

        if (mShowMoreDirectiveListener == null) {

            mShowMoreDirectiveListener = new IDirectiveListener<ShowMoreDirective>() {
                @Override
                public void onReceiveDirective(final ShowMoreDirective showMoreDirective, final IReceiveDirectiveCallback receiveDirectiveCallback) {
                    if (!isNavScreenValid()) {
                        handleInvalidDirective(AlexaClient.ErrorType.INVALID_DIRECTIVE,
                                "Show more directive received on an invalid nav screen.");
                        return;
                    }

                    // Scrolls down unless the screen is the video details grid and the feature is
                    // DISABLED. In that one case the directive is dropped and no error is sent.
                    // For example, the grid with the feature ENABLED scrolls, and any other screen
                    // scrolls whatever the feature state.
                    if (!(mNavScreenCurrentlyVisible instanceof VideoDetailsGridNodePresenterDI)
                            || mFarfieldListViewFeature.getState() != FARFIELD_LISTVIEW_DISABLED) {
                        handleScrollInDirection(scrollDirection_scrollDirective.get(ScrollDirective.DirectionType.DOWN));
                    }
                }
            };
        }

        if (mScrollDirectiveListener == null) {
            mScrollDirectiveListener = new IDirectiveListener<ScrollDirective>() {

                // The list contains null, so a directive with no direction is rejected before the
                // map lookup could return null.
                private boolean isDirectionSupported(final ScrollDirective.DirectionType directionType) {
                    final List<ScrollDirective.DirectionType> unsupportedDirections = Arrays.asList(null,
                            ScrollDirective.DirectionType.LEFT, ScrollDirective.DirectionType.RIGHT);

                    if (unsupportedDirections.contains(directionType)) {
                        return false;
                    }

                    // Scrolling past either end is refused, so the caller answers with
                    // INVALID_VALUE instead of a scroll that cannot happen.
                    if (directionType == ScrollDirective.DirectionType.UP &&
                            mNavScreenCurrentlyVisible.getNavScreenState() == ListState.TOPMOST) {
                        return false;
                    }

                    if (directionType == ScrollDirective.DirectionType.DOWN  &&
                            mNavScreenCurrentlyVisible.getNavScreenState() == ListState.BOTTOMMOST) {
                        return false;
                    }
                    return true;
                }

                @Override
                public void onReceiveDirective(final ScrollDirective scrollDirective, final IReceiveDirectiveCallback receiveDirectiveCallback) {

                    if (!isNavScreenValid()) {
                        handleInvalidDirective(AlexaClient.ErrorType.INVALID_DIRECTIVE, "Scroll directive received on an invalid nav screen.");
                        return;
                    }

                    if (!isDirectionSupported(scrollDirective.getDirection())) {
                        handleInvalidDirective(AlexaClient.ErrorType.INVALID_VALUE, "Scroll direction " + scrollDirective.getDirection() +
                                " is not supported.");
                    } else {
                        // The direction already passed isDirectionSupported, so this lookup always
                        // finds UP or DOWN.
                        handleScrollInDirection(scrollDirection_scrollDirective.get(scrollDirective.getDirection()));
                    }
                }
            };
        }

        // Removes the previous screen's listeners so that directives do not reach selectors built
        // for a screen that has been replaced.
        if (mActionOnViewDirectiveListener != null) {
            mDirectiveNotificationManager.unregisterDirectiveListener(mActionOnViewDirectiveListener, ActionOnViewDirective.class);
        }

        if (mActionOnUIElementDirectiveListener != null) {
            mDirectiveNotificationManager.unregisterDirectiveListener(mActionOnUIElementDirectiveListener, ActionOnUIElementDirective.class);
        }

        if (mNavScreenCurrentlyVisible.shouldAdvertiseCurrentViewsToAlexa()) {
            mActionOnViewDirectiveListener = new BaseActionOnViewDirectiveListener(mNavScreenCurrentlyVisible.getSimClientDataExtractorSelector(),
                                                                                    mMetricsReporter,  mAlexaClient) {
                @Override
                protected void onSelectAction(ActionOnViewDirective directive, Object dataSource, int ordinal) {
                    if (!isNavScreenValid()) {
                        Log.e(TAG, "Nav screen invalid, trigger select.");
                        handleInvalidDirective();
                    } else {
                        // Alexa ordinals start at 1, so ordinal 3 launches the row at index 2. The
                        // callback reports success or an internal error once the launch finishes.
                        mNavScreenCurrentlyVisible.onRowLaunched(dataSource,
                                ordinal - 1,
                                new IExecutorCallback() {
                                    public void onSuccess(Object consumer) {
                                        handleValidDirective();
                                    }

                                    public void onFailure(Object consumer) {
                                        handleInternalError();
                                    }
                                });
                        // Tracked with the original one-based ordinal, right after the launch call
                        // and before its outcome is known.
                        if (isVoiceBrowseAnalyticsSupported) {
                            mVoiceBrowseAnalyticsTracker.trackSelectRow(dataSource, ordinal);
                        }
                    }
                }

                @Override
                protected Object getObjectAtPosition(ActionOnViewDirective directive, int ordinal) {
                    if (!isNavScreenValid()) {
                        Log.e(TAG, "Nav screen invalid, cannot get object at position: " + ordinal);
                        return null;
                    } else {
                        return mNavScreenCurrentlyVisible.getRow(ordinal - 1);
                    }
                }

                @Override
                protected boolean isViewValid() {
                    return isNavScreenValid();
                }

                @Override
                protected boolean isInActionableRange(ActionOnViewDirective directive, int ordinal) {
                    // Logs and falls through to the final return false.
                    if (!isNavScreenValid()) {
                        Log.e(TAG, "Nav screen invalid, pos not in actionable range.");
                    } else {
                        // For example, with a range of 0 to 4, ordinal 5 becomes index 4 and is
                        // accepted. Ordinal 0 becomes -1 and is refused before contains is called.
                        // A null range is logged and refused.
                        Range actionableRange = mNavScreenCurrentlyVisible.getFarFieldListMetadata().getActionableRange();
                        if (actionableRange != null) {
                            ordinal = ordinal - 1;
                            if (ordinal < 0) {
                                return false;
                            } else {
                                return actionableRange.contains(ordinal);
                            }
                        } else {
                            Log.e(TAG, "Actionable range from nav screen was null, pos not in actionable range.");
                        }
                    }

                    return false;
                }
            };
            mDirectiveNotificationManager.registerDirectiveListener(mActionOnViewDirectiveListener, ActionOnViewDirective.class);
        } else {
            // Cleared so that a screen that does not advertise keeps no select listener from an
            // earlier screen.
            mActionOnViewDirectiveListener = null;
        }

        // Scroll and show-more are registered for every screen, whether or not it advertises its
        // views.
        mDirectiveNotificationManager.registerDirectiveListener(mScrollDirectiveListener, ScrollDirective.class);
        mDirectiveNotificationManager.registerDirectiveListener(mShowMoreDirectiveListener, ShowMoreDirective.class);

        // greenrobot EventBus throws if an object registers twice, hence the check. Because the
        // subscriber is sticky, registering delivers any pending EllipsizedViewEvent at once.
        if (!mEventBus.isRegistered(this)
                && (mFarfieldListViewFeature.getState() == FARFIELD_LISTVIEW_ENABLED)) {
            mEventBus.register(this);
        }

        if (mNavScreenCurrentlyVisible.shouldAdvertiseCurrentViewsToAlexa()) {
            mActionOnUIElementDirectiveListener = new ActionOnUIElementDirectiveListener(mNavScreenCurrentlyVisible.getSimClientDataExtractorSelector(),
                                                                                          mVizziniClient, mUiControllerManagerClient) {
                @Override
                protected void onScrollAction(UIAction uiAction) {
                    // Maps the action to UP or DOWN through the UIAction table; SCROLL_FORWARD
                    // also scrolls down.
                    handleScrollInDirection(scrollDirection_uiAction.get(uiAction));
                }

                @Override
                protected void onSelectAction(ActionOnUIElementDirective directive, Object dataSource, int ordinal) {
                    if (isNavScreenValid()) {
                        IExecutorCallback selectionCallback = new IExecutorCallback() {
                                public void onSuccess(Object consumer) {
                                    handleValidDirective();
                                }

                                public void onFailure(Object consumer) {
                                    handleInternalError();
                                }
                            };

                        // row ordinal handling
                        if (CsmUtils.isRowOrdinal(ordinal)) {
                            // Ordinals that CsmUtils classifies as row ordinals launch the whole
                            // row at index ordinal - 1.
                            mNavScreenCurrentlyVisible.onRowLaunched(dataSource, ordinal - 1, selectionCallback);
                        } else {
                            // tile ordinal handling
                            SceneNode node = mNavScreenCurrentlyVisible.getNode();
                            // Any other ordinal is a tile. The tile is launched through a fresh
                            // executor selector for the screen's node, with VOICE as the request
                            // source.
                            Activity context = mNavScreenCurrentlyVisible.getActivityForNode();
                            if (null != context) {
                                getItemLaunchExecutor(node).findAndExecute(context, dataSource,
                                        selectionCallback,
                                        null,
                                        BaseMetadata.builder().requestSource(RequestSource.VOICE).build());
                            } else {
                                Log.e(TAG, "Context is null.");
                                handleInvalidDirective();
                                // Returning here skips the analytics call below, so a failed tile
                                // launch is not tracked.
                                return;
                            }
                        }

                        if (isVoiceBrowseAnalyticsSupported) {
                            mVoiceBrowseAnalyticsTracker.trackSelectRow(dataSource, ordinal);
                        }
                    } else {
                        Log.e(TAG, "Nav screen invalid, trigger select.");
                        handleInvalidDirective();
                    }
                }

                @Override
                protected Object getObjectAtPosition(ActionOnUIElementDirective directive, int ordinal) {
                    if (!isNavScreenValid()) {
                        Log.e(TAG, "Nav screen invalid, cannot get object at position: " + ordinal);
                        return null;
                    } else {
                        // Decodes the row part first and fetches that row at the zero-based index.
                        // For a tile ordinal, it takes the column-th item from the row's adapter,
                        // again minus one. A row that is not a ListRow yields null.
                        int rowOrdinal = CsmUtils.decodeRowOrdinal(ordinal);
                        Object dataSource = mNavScreenCurrentlyVisible.getRow(rowOrdinal - 1);
                        if (CsmUtils.isRowOrdinal(ordinal)) {
                            return dataSource;
                        } else {
                            int tileOrdinal = CsmUtils.decodeColumnOrdinal(ordinal);
                            return dataSource instanceof ListRow ? ((ListRow) dataSource).getAdapter().get(tileOrdinal - 1) : null;
                        }
                    }
                }

                @Override
                protected boolean isViewValid() {
                    return isNavScreenValid();
                }

                @Override
                protected boolean isDirectionSupported(UIAction uiAction) {
                    // Same rules as the ScrollDirective listener: no sideways scrolling, and no
                    // scrolling past either end of the list.
                    final List<UIAction> unsupportedDirections = Arrays.asList(null,
                            UIAction.SCROLL_LEFT, UIAction.SCROLL_RIGHT);

                    if (unsupportedDirections.contains(uiAction)) {
                        return false;
                    }

                    if (uiAction == UIAction.SCROLL_UP &&
                            mNavScreenCurrentlyVisible.getNavScreenState() == ListState.TOPMOST) {
                        return false;
                    }

                    if (uiAction == UIAction.SCROLL_DOWN  &&
                            mNavScreenCurrentlyVisible.getNavScreenState() == ListState.BOTTOMMOST) {
                        return false;
                    }
                    return true;
                }

                // Unlike the view listener, this ignores the metadata's actionable range. It
                // accepts only rows that are currently on screen.
                @Override
                protected boolean isInActionableRange(ActionOnUIElementDirective directive, int ordinal) {
                    if (!isNavScreenValid()) {
                        Log.e(TAG, "Nav screen invalid, pos not in actionable range.");
                        return false;
                    } else {
                        List<RowPositionVisibility> list = mNavScreenCurrentlyVisible.getVisibleItems();
                        // A row counts as on screen when at least half of it is visible. For
                        // example, position 2 at 0.6 matches decoded row 3, since 3 == 2 + 1; at
                        // 0.4 it would not match.
                        double constraint = 0.5;

                        int rowOrdinal = CsmUtils.decodeRowOrdinal(ordinal);
                        for (int i = 0; i < list.size(); i++) {
                            RowPositionVisibility positionVisibility = list.get(i);
                            if ((positionVisibility.getVisibility() >= constraint) &&
                                    (rowOrdinal == positionVisibility.getPosition() + 1)) {
                                // rows ordinal indexed from 1
                                return true;
                            }
                        }
                        // Reached when no visible row matches, including when the visible list is
                        // empty.
                        return false;
                    }
                }

                @Override
                protected String getSceneId() {
                    // Read from the current screen when called, so a replaced screen's scene id is
                    // never returned.
                    return mNavScreenCurrentlyVisible.getNavScreenSceneId();
                }
            };
            mDirectiveNotificationManager.registerDirectiveListener(mActionOnUIElementDirectiveListener, ActionOnUIElementDirective.class);
        }
    }

    /**
     * Removes all four listeners and the EventBus subscription but keeps the listener objects. The
     * scroll and show-more listeners are reused at the next registration.
     */
    private void unregisterDirectives() {
        mDirectiveNotificationManager.unregisterDirectiveListener(mScrollDirectiveListener, ScrollDirective.class);
        mDirectiveNotificationManager.unregisterDirectiveListener(mShowMoreDirectiveListener, ShowMoreDirective.class);
        mDirectiveNotificationManager.unregisterDirectiveListener(mActionOnViewDirectiveListener, ActionOnViewDirective.class);
        mDirectiveNotificationManager.unregisterDirectiveListener(mActionOnUIElementDirectiveListener, ActionOnUIElementDirective.class);

        // The sticky event handler may already have unregistered this helper.
        if (mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
    }
    
    /**
     * A null screen throws NullPointerException. Adding the screen that is already shown is
     * ignored, so its listeners are not rebuilt. Adding a different screen without removing the
     * old one replaces it.
     */
    public void navScreenAdded(final IFarFieldNavScreen navScreen, final boolean isVoiceBrowseAnalyticsSupported) {
        Preconditions.checkNotNull(navScreen);

        if (navScreen == mNavScreenCurrentlyVisible) {
            Log.e(TAG, "Asked to add the same nav screen which is already visible.");
            return;
        }

        // Must be set before registerDirectives, which reads it to build the listeners.
        mNavScreenCurrentlyVisible = navScreen;
        registerDirectives(isVoiceBrowseAnalyticsSupported);
    }

    /**
     * Only the current screen can be removed. For example, if screen A is replaced by B and A is
     * then removed, B keeps its listeners.
     */
    public void navScreenRemoved(final IFarFieldNavScreen navScreen) {
        Preconditions.checkNotNull(navScreen);

        if (navScreen != mNavScreenCurrentlyVisible) {
            Log.i(TAG, "Asked to remove a nav screen not currently visible. Ignoring.");
            return;
        }

        // Unregisters while the current screen is still set, and only then clears it.
        unregisterDirectives();
        mNavScreenCurrentlyVisible = null;
    }

    /**
     * A sticky subscriber also receives an event posted before registration. When it applies, it
     * stops show-more for the grid, consumes the sticky event so it is not delivered again, and
     * unsubscribes. Show-more is registered again on the next registerDirectives call, since the
     * listener object is kept. In any other case the event stays pending.
     */
    @Subscribe(sticky = true)
    public void onReceiveEllipsizedView(final EllipsizedViewEvent event) {
        if ((mFarfieldListViewFeature.getState() == FARFIELD_LISTVIEW_ENABLED)
                && mNavScreenCurrentlyVisible instanceof VideoDetailsGridNodePresenterDI) {
            mDirectiveNotificationManager.unregisterDirectiveListener(mShowMoreDirectiveListener, ShowMoreDirective.class);
            mEventBus.removeStickyEvent(event);

            if (mEventBus.isRegistered(this)) {
                mEventBus.unregister(this);
            }
        }
    }

    /**
     * Needed before the first tile launch, because getItemLaunchExecutor reads this factory.
     */
    @Inject
    void setItemSelectorFactory(final MBItemLaunchExecutorSelectorFactory mBItemLaunchExecutorSelectorFactory) {
        mMBItemLaunchExecutorSelectorFactory = mBItemLaunchExecutorSelectorFactory;
    }

    /**
     * Passed to each ReferenceItemExecutor built for a tile launch.
     */
    @Inject
    void setPvChannelDeeplinkFeature(PvChannelDeeplinkFeature deeplinkFeature) {
        mPvChannelDeeplinkFeature = deeplinkFeature;
    }

   /**
    * Passed to each ReferenceItemExecutor built for a tile launch.
    */
   @Inject
   void setReferenceItemExecutorHelper(final ReferenceItemExecutorHelper referenceItemExecutorHelper) {
      mReferenceItemExecutorHelper = referenceItemExecutorHelper;
   }
}
