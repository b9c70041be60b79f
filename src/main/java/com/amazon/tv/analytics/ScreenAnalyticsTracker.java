/*
 * Reports screen appear and disappear events to Analytics, choosing how to describe each screen by
 * the class of its presenter. The constructor registers one factory per presenter or fragment
 * class in an AnalyticsFactorySelector. onScreenAppear looks up the factory for the presenter,
 * builds or reuses the screen's AnalyticElement, builds props from the scene node and data, and
 * tracks the appear. The matched factory and element stay in fields, so onScreenDisappear, which
 * receives only the presenter, reports against the same element. Other trackers read the current
 * element through getAnalyticElement to decide whether a screen is being tracked.
 */
package com.amazon.tv.analytics;

import android.util.Log;

import com.amazon.tv.launcher.find.ui.FindPageFragment;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CdaGridNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSearchGridNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSearchListNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FrozenGridNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.LandingScreenTwoDNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.NavMenuScreenNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.RecentRowNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SearchResultsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SettingsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.TextSearchNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.VideoDetailsGridNodePresenterDI;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.util.Utils;

public class ScreenAnalyticsTracker {

    private static final String TAG = Utils.safeTag(ScreenAnalyticsTracker.class.getSimpleName());

    private final Analytics mAnalytics;
    private final AnalyticsFactorySelector mScreenSelector;
    /**
     * Factory matched on the most recent appear. It is null until an appear finds one, and each
     * later appear overwrites it, possibly with null.
     */
    private ScreenAnalyticsFactory mAnalyticsFactory;
    /**
     * Element reported for both appear and disappear. The nav-menu path replaces it on each
     * appear. For other factories it is created on the first appear and then kept.
     */
    private AnalyticElement mAnalyticElement;

    public ScreenAnalyticsTracker(Analytics analytics) {
        mAnalytics = analytics;
        // Two presenter classes get their own SearchResultsScreenAnalyticsFactory instances:
        // search results and the far-field search grid. Both therefore report under the same
        // "SearchResults" element name.
        mScreenSelector = new AnalyticsFactorySelector();
        mScreenSelector.addFactory(
                SearchResultsNodePresenterDI.class, new SearchResultsScreenAnalyticsFactory());
        mScreenSelector.addFactory(
                FarFieldSearchGridNodePresenterDI.class, new SearchResultsScreenAnalyticsFactory());
        mScreenSelector.addFactory(
                NavMenuScreenNodePresenterDI.class, new NavMenuScreenAnalyticsFactory());
        mScreenSelector.addFactory(
                CdaGridNodePresenterDI.class, new CdaScreenAnalyticsFactory());
        mScreenSelector.addFactory(
                TextSearchNodePresenterDI.class, new TextSearchNodePresenterAnalyticsFactory());
        mScreenSelector.addFactory(
                LandingScreenTwoDNodePresenterDI.class, new LandingPageAnalyticsFactory());
        mScreenSelector.addFactory(
                VideoDetailsGridNodePresenterDI.class, new VideoDetailsScreenAnalyticsFactory());
        mScreenSelector.addFactory(
                FarFieldSearchListNodePresenterDI.class, new FarfieldSearchListScreenAnalyticsFactory());
        mScreenSelector.addFactory(
                SettingsNodePresenterDI.class, new SettingsScreenAnalyticsFactory());
        mScreenSelector.addFactory(
                RecentRowNodePresenterDI.class, new RecentsOverlayScreenAnalyticsFactory());
        mScreenSelector.addFactory(
                FrozenGridNodePresenterDI.class, new FrozenGridNodePresenterAnalyticsFactory());
        mScreenSelector.addFactory(FindPageFragment.class, new FindPageFragmentAnalyticsFactory());
    }

    /**
     * Returns the element from the last matched appear, or null if no appear has matched a factory
     * yet. Disappear does not clear it.
     */
    public AnalyticElement getAnalyticElement() {
        return mAnalyticElement;
    }

    public void onScreenAppear(SceneNodePresenter sceneNodePresenter, SceneNode sceneNode,
            CacheableObject data) {

        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "onScreenAppear: "
                    + sceneNodePresenter + ", "
                    + "sceneNode=" + sceneNode + ", "
                    + "data=" + data);
        }

        // The cast assumes every registered factory implements ScreenAnalyticsFactory. A presenter
        // whose class is not registered yields null here.
        mAnalyticsFactory = (ScreenAnalyticsFactory) mScreenSelector.getFactory(sceneNodePresenter);

        // On no match the factory field has already been set to null. A following
        // onScreenDisappear is therefore ignored as well.
        if (mAnalyticsFactory == null) {
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onScreenAppear: Ignoring appear because there is no analytics factory"
                        + " for presenter: " + sceneNodePresenter);
            }
            return;
        }

        // The nav-menu factory also takes the data and builds a fresh element on every appear.
        // Other factories build an element only when none exists yet. Otherwise the existing
        // element is kept, whichever factory matched now.
        if (mAnalyticsFactory instanceof NavMenuScreenAnalyticsFactory) {
            NavMenuScreenAnalyticsFactory navMenuScreenAnalyticsFactory =
                    ((NavMenuScreenAnalyticsFactory) mAnalyticsFactory);
            mAnalyticElement = navMenuScreenAnalyticsFactory.createAnalyticElement(sceneNode, data);
        } else if (mAnalyticElement == null) {
            mAnalyticElement = mAnalyticsFactory.createAnalyticElement(sceneNode);
        }

        // Props always come from the factory matched on this appear, even when the element was
        // kept from an earlier one.
        Props props = mAnalyticsFactory.createProps(sceneNode, data);

        mAnalytics.trackAppear(mAnalyticElement, props);
    }

    public void onScreenDisappear(SceneNodePresenter sceneNodePresenter) {

        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "onScreenDisappear: " + sceneNodePresenter);
        }

        // Both checks matter. The factory is null after an unmatched appear, and the element is
        // null before any matched appear. The presenter argument is only logged; the disappear
        // always goes to the last stored element.
        if (mAnalyticsFactory == null || mAnalyticElement == null) {
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onScreenDisappear: Ignoring disappear because there is no factory or "
                        + "analytic element for presenter: " + sceneNodePresenter);
            }
            return;
        }

        // Disappear events carry empty props.
        mAnalytics.trackDisappear(mAnalyticElement, new Props());
    }

}
