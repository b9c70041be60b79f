/*
 * Turns navigation-bar UI events into appear, focus, click and disappear calls on the injected
 * Analytics object, each paired with an AnalyticElement and a Props payload. The constructor
 * generates one id for the bar and one for each fixed icon, and builds an element for each icon
 * whose parent is the bar id, so events from one tracker instance share a single hierarchy.
 * Browse-grid entries and carousel app cards get their elements lazily, cached in two maps keyed
 * by content id. The bar's own element is rebuilt on every appear or disappear from the scene
 * node's parent. The Set-taking appear method fans out to the icon and grid trackers after the bar
 * itself.
 */
package com.amazon.tv.analytics;

import android.util.Log;

import com.amazon.tv.launcher.util.FastUUIDGenerator;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class NavBarAnalyticsTracker {
    private static final String TAG = Utils.safeTag(NavBarAnalyticsTracker.class.getSimpleName());
    /**
     * The id fields are generated once in initializeEventIds and stay fixed for the life of this
     * tracker, so repeated events for the same icon carry the same id.
     */
    String mAppOverflowAnalyticElementId;
    private AnalyticElement mAppOverFlowAnalyticElement;
    /**
     * Maps a carousel card's content id to its current element; an entry is replaced whenever the
     * card is reported at a different position.
     */
    private final Map mAppItemAnalyticElements;
    private Analytics mAnalytics;
    /**
     * Overwritten by each trackNavBarAppear and trackNavBarDisappear; the id stays the bar id
     * while the parent follows the scene node passed in.
     */
    private AnalyticElement mAnalyticElement;
    String mNavbarAnalyticElementId;
    private final AnalyticElement mNavBarAppCarouselAnalyticElement;
    private final Props mNavBarAppCarouselProps;

    private final Props mOverflowAppCarouselProps;
    private final AnalyticElement mOverflowAppCarouselAnalyticElement;

    /**
     * Maps a browse-grid content id to its element; entries are added once and never replaced, so
     * a grid item keeps one id across appear and focus events.
     */
    private final Map mBrowseGridAnalyticsElementsMap;
    String mProfileAnalyticElementId;
    private AnalyticElement mProfileAnalyticElement;
    String mInputsAnalyticElementId;
    private AnalyticElement mInputsAnalyticElement;
    String mSearchAnalyticElementId;
    private AnalyticElement mSearchAnalyticElement;
    String mSettingsAnalyticElementId;
    private AnalyticElement mSettingsAnalyticElement;
    String mSettingsProfileAnalyticElementId;
    private AnalyticElement mSettingsProfileAnalyticElement;

    /**
     * Reuses the cached element or creates one with a newly generated id, type "NavBarItem", the
     * bar id as parent and position -1. Appear and focus for the same id therefore report the same
     * element.
     */
    private AnalyticElement conditionallyPutBrowseGridAnalyticElementForId(String id) {
        if (!this.mBrowseGridAnalyticsElementsMap.containsKey(id)) {
            this.mBrowseGridAnalyticsElementsMap.put(id, new AnalyticElement(FastUUIDGenerator.generate(), "NavBarItem", this.mNavbarAnalyticElementId, -1));
        }
        return (AnalyticElement) this.mBrowseGridAnalyticsElementsMap.get(id);
    }

    /**
     * Reuses the cached element only when its position matches; otherwise it builds a new one that
     * carries the old element's id, or a null id when none was cached. Example: card "a" first
     * reported at position 2 is cached at 2; reported at 3 it is rebuilt at 3 with the id from the
     * first element. A change in isOverflow alone, at the same position, returns the cached
     * element with its earlier parent.
     */
    private AnalyticElement getAnalyticElementForCardId(String carouselItemCsId, int position, boolean isOverflow) {
        AnalyticElement analyticElement = this.mAppItemAnalyticElements.containsKey(carouselItemCsId) ? (AnalyticElement) this.mAppItemAnalyticElements.get(carouselItemCsId) : null;
        if (analyticElement == null || analyticElement.getPositionInParent() != position) {
            // The parent is the overflow carousel's id or the bar carousel's id, chosen by
            // isOverflow.
            analyticElement = new AnalyticElement(analyticElement != null ? analyticElement.getId() : null, "CarouselItem", isOverflow ? this.mOverflowAppCarouselAnalyticElement.getId() : this.mNavBarAppCarouselAnalyticElement.getId(), position);
            this.mAppItemAnalyticElements.put(carouselItemCsId, analyticElement);
        }
        return analyticElement;
    }

    private Props getPropsForNavBaritem(String gridItemCsId) {
        Props props = new Props();
        props.put("navName", gridItemCsId);
        return props;
    }

    /**
     * Must run before the constructor builds the icon elements, because those use these ids both
     * as their own ids and as the bar parent id.
     */
    private void initializeEventIds() {
        this.mNavbarAnalyticElementId = FastUUIDGenerator.generate();
        this.mProfileAnalyticElementId = FastUUIDGenerator.generate();
        this.mSettingsAnalyticElementId = FastUUIDGenerator.generate();
        this.mInputsAnalyticElementId = FastUUIDGenerator.generate();
        this.mSearchAnalyticElementId = FastUUIDGenerator.generate();
        this.mSettingsProfileAnalyticElementId = FastUUIDGenerator.generate();
        this.mAppOverflowAnalyticElementId = FastUUIDGenerator.generate();
    }

    /**
     * Shared by the appear, click and focus card trackers, so all three send the same three keys
     * for a card.
     */
    protected Props createAppItemProps(String appItemId, String producerId) {
        Props props = new Props();
        props.put("itemCardId", appItemId);
        props.put("itemCardProducerId", producerId);
        props.put("rawName", "NavAppCarouselItem");
        return props;
    }

    @Inject
    public NavBarAnalyticsTracker(Analytics analytics) {
        this.mAppItemAnalyticElements = new HashMap();
        this.mBrowseGridAnalyticsElementsMap = new HashMap();
        // Called before any AnalyticElement is built; moving it later would hand null ids to every
        // icon element.
        initializeEventIds();
        this.mAnalytics = analytics;
        this.mProfileAnalyticElement = new AnalyticElement(this.mProfileAnalyticElementId, "NavBarItem", this.mNavbarAnalyticElementId, -1);
        this.mAppOverFlowAnalyticElement = new AnalyticElement(this.mAppOverflowAnalyticElementId, "NavBarItem", this.mNavbarAnalyticElementId, -1);
        this.mSettingsAnalyticElement = new AnalyticElement(this.mSettingsAnalyticElementId, "NavBarItem", this.mNavbarAnalyticElementId, -1);
        this.mInputsAnalyticElement = new AnalyticElement(this.mInputsAnalyticElementId, "NavBarItem", this.mNavbarAnalyticElementId, -1);
        this.mSearchAnalyticElement = new AnalyticElement(this.mSearchAnalyticElementId, "NavBarItem", this.mNavbarAnalyticElementId, -1);
        this.mSettingsProfileAnalyticElement = new AnalyticElement(this.mSettingsProfileAnalyticElementId, "NavBarItem", this.mNavbarAnalyticElementId, -1);
        // The two carousels use the three-argument constructor with no explicit id and differ only
        // by position, 0 for the bar carousel and 1 for the overflow carousel.
        this.mNavBarAppCarouselAnalyticElement = new AnalyticElement("Carousel", this.mNavbarAnalyticElementId, 0);
        this.mOverflowAppCarouselAnalyticElement = new AnalyticElement("Carousel", this.mNavbarAnalyticElementId, 1);
        // The carousel props are built once and reused for every carousel appear event.
        this.mNavBarAppCarouselProps = new Props();
        this.mNavBarAppCarouselProps.put("nodeId", "NavCarousel");
        this.mOverflowAppCarouselProps = new Props();
        this.mOverflowAppCarouselProps.put("isOverflow", Boolean.TRUE);
    }

    public void trackBrowseGridItemAppear(String gridItemCsId) {
        this.mAnalytics.trackAppear(conditionallyPutBrowseGridAnalyticElementForId(gridItemCsId), getPropsForNavBaritem(gridItemCsId));
    }

    public void trackBrowseGridItemFocus(String gridItemCsId) {
        this.mAnalytics.trackFocus(conditionallyPutBrowseGridAnalyticElementForId(gridItemCsId), getPropsForNavBaritem(gridItemCsId));
    }

    public void trackNavBarAppCarouselAppear() {
        this.mAnalytics.trackAppear(this.mNavBarAppCarouselAnalyticElement, this.mNavBarAppCarouselProps);
    }

    public void trackOverflowAppCarouselAppear() {
        this.mAnalytics.trackAppear(this.mOverflowAppCarouselAnalyticElement, this.mOverflowAppCarouselProps);
    }

    /**
     * The card-element lookup can replace the cached entry before the event is sent, so the event
     * always reports the position passed in.
     */
    public void trackNavBarAppCarouselItemAppear(int positionInCarousel, String carouselItemCsId, String carouselItemProducerId, boolean isOverflow) {
        AnalyticElement analyticElement = getAnalyticElementForCardId(carouselItemCsId, positionInCarousel, isOverflow);
        Props props = createAppItemProps(carouselItemCsId, carouselItemProducerId);
        this.mAnalytics.trackAppear(analyticElement, props);
    }

    public void trackNavBarAppCarouselItemClick(int positionInCarousel, String carouselItemCsId, String carouselItemProducerId, boolean isOverflow) {
        AnalyticElement analyticElement = getAnalyticElementForCardId(carouselItemCsId, positionInCarousel, isOverflow);
        Props props = createAppItemProps(carouselItemCsId, carouselItemProducerId);
        this.mAnalytics.trackClick(analyticElement, props);
    }

    public void trackNavBarAppCarouselItemFocus(int positionInCarousel, String carouselItemCsId, String carouselItemProducerId, boolean isOverflow) {
        AnalyticElement analyticElement = getAnalyticElementForCardId(carouselItemCsId, positionInCarousel, isOverflow);
        Props props = createAppItemProps(carouselItemCsId, carouselItemProducerId);
        this.mAnalytics.trackFocus(analyticElement, props);
    }

    public void trackNavBarAppear(SceneNode node) {
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "trackNavBarAppear: node=" + node);
        }
        // With no parent the method returns without an event; both branches return, the debug
        // check only decides whether the reason is logged.
        SceneNode parent = node.getParent();
        if (parent == null) {
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Ignoring trackNavBarAppear because parent node is null");
                return;
            }
            return;
        }
        // The cast assumes the parent's "analyticElementId" property is a String or absent; the
        // bar element is then parented under that container id.
        String parentContainerId = (String) parent.getAdditionalProperty("analyticElementId");
        this.mAnalyticElement = new AnalyticElement(this.mNavbarAnalyticElementId, "NavBar", parentContainerId, -1);
        this.mAnalytics.trackAppear(this.mAnalyticElement, new Props());
    }

    public void trackNavBarAppear(boolean overflowEnabled, boolean inputsEnabled, boolean searchEnabled, boolean profileEnabled, boolean moreSettingsEnabled, SceneNode sceneNode, Set set) {
        // The bar is tracked first so its element is rebuilt before the icon and grid events that
        // name the bar id as parent.
        trackNavBarAppear(sceneNode);
        if (overflowEnabled) {
            trackNavBarItemAppear(NavbarItem.APPS_OVERFLOW_ICON);
        }
        if (inputsEnabled) {
            trackNavBarItemAppear(NavbarItem.INPUTS_ICON);
        }
        if (searchEnabled) {
            trackNavBarItemAppear(NavbarItem.SEARCH_ICON);
        }
        if (profileEnabled) {
            trackNavBarItemAppear(NavbarItem.PROFILE_ICON);
        }
        // A settings icon is always tracked: the settings-profile variant when moreSettingsEnabled
        // is true, otherwise plain settings.
        trackNavBarItemAppear(moreSettingsEnabled ? NavbarItem.SETTINGS_PROFILE_ICON : NavbarItem.SETTINGS_ICON);
        // Every set entry is cast to String and treated as a browse-grid content id.
        Iterator it = set.iterator();
        while (it.hasNext()) {
            trackBrowseGridItemAppear((String) it.next());
        }
    }

    public void trackNavBarDisappear(SceneNode node) {
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "trackNavBarDisappear: node=" + node);
        }
        // Same parent lookup as trackNavBarAppear; a null parent drops the disappear event.
        SceneNode parent = node.getParent();
        if (parent == null) {
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Ignoring trackNavBarDisappear because parent node is null");
                return;
            }
            return;
        }
        String parentContainerId = (String) parent.getAdditionalProperty("analyticElementId");
        this.mAnalyticElement = new AnalyticElement(this.mNavbarAnalyticElementId, "NavBar", parentContainerId, -1);
        this.mAnalytics.trackDisappear(this.mAnalyticElement, new Props());
    }

    /**
     * Each constant maps to its fixed element and a "navName" value; a null argument makes the
     * switch throw NullPointerException.
     */
    public void trackNavBarItemAppear(NavbarItem primaryItem) {
        Props props = new Props();
        AnalyticElement analyticElement;
        switch (primaryItem) {
            case PROFILE_ICON:
                props.put("navName", "profile");
                analyticElement = this.mProfileAnalyticElement;
                break;
            case SETTINGS_ICON:
                props.put("navName", "settings");
                analyticElement = this.mSettingsAnalyticElement;
                break;
            case INPUTS_ICON:
                props.put("navName", "inputs");
                analyticElement = this.mInputsAnalyticElement;
                break;
            case SEARCH_ICON:
                props.put("navName", "search");
                analyticElement = this.mSearchAnalyticElement;
                break;
            case SETTINGS_PROFILE_ICON:
                props.put("navName", "settings_profile");
                analyticElement = this.mSettingsProfileAnalyticElement;
                break;
            case APPS_OVERFLOW_ICON:
                props.put("navName", "app_overflow");
                analyticElement = this.mAppOverFlowAnalyticElement;
                break;
            // All six current constants have a case, so the default only returns for constants
            // added later.
            default:
                return;
        }
        this.mAnalytics.trackAppear(analyticElement, props);
    }

    /**
     * Only the app-overflow icon produces a click event; every other constant returns without
     * calling Analytics.
     */
    public void trackNavBarItemClick(NavbarItem primaryItem) {
        Props props = new Props();
        AnalyticElement analyticElement;
        switch (primaryItem) {
            case APPS_OVERFLOW_ICON:
                props.put("navName", "app_overflow");
                analyticElement = this.mAppOverFlowAnalyticElement;
                break;
            default:
                return;
        }
        this.mAnalytics.trackClick(analyticElement, props);
    }

    public void trackNavBarItemFocus(NavbarItem primaryItem) {
        Props props = new Props();
        AnalyticElement analyticElement;
        switch (primaryItem) {
            case PROFILE_ICON:
                props.put("navName", "profile");
                analyticElement = this.mProfileAnalyticElement;
                break;
            case SETTINGS_ICON:
                props.put("navName", "settings");
                analyticElement = this.mSettingsAnalyticElement;
                break;
            case APPS_OVERFLOW_ICON:
                props.put("navName", "app_overflow");
                analyticElement = this.mAppOverFlowAnalyticElement;
                break;
            case INPUTS_ICON:
                props.put("navName", "inputs");
                analyticElement = this.mInputsAnalyticElement;
                break;
            case SEARCH_ICON:
                props.put("navName", "search");
                analyticElement = this.mSearchAnalyticElement;
                break;
            case SETTINGS_PROFILE_ICON:
                props.put("navName", "settings_profile");
                analyticElement = this.mSettingsProfileAnalyticElement;
                break;
            default:
                return;
        }
        this.mAnalytics.trackFocus(analyticElement, props);
    }

    /**
     * The constants selected in the switches above, each tied to one element built in the
     * constructor.
     */
    public enum NavbarItem {
        PROFILE_ICON,
        APPS_OVERFLOW_ICON,
        SETTINGS_ICON,
        INPUTS_ICON,
        SEARCH_ICON,
        SETTINGS_PROFILE_ICON
    }

}
