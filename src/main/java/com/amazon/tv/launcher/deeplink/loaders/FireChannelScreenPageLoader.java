/*
 * Loads a channel page as a tree of scene nodes from a NavMenuScreen. startLoading reads the
 * screen ref, starts a session with ad and locale context, and requests the screen. On success,
 * handleFeaturedRotator either builds the tree at once or first requests the screen's featured
 * rotator ref. Whether that rotator request succeeds or fails, it decides only whether the tree
 * gets a rotator node, and the listener still receives onSuccess. Both callbacks are kept in
 * fields so stopLoading can remove them. mText carries the page title from startLoading into
 * generateRootNode.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.podium.session.SessionManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.ads.AdsContextHelper;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.sceneflow.data.NavMenuScreenSceneNode;
import com.amazon.tv.launcher.util.FastUUIDGenerator;
import com.amazon.tv.launcher.util.SceneflowTagSelector;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.BaseCallback;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Invalid;
import com.amazon.tv.mediabrowse.model.NavMenuScreen;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class FireChannelScreenPageLoader extends NavMenuScreenPageLoader {
    private static final String TAG = Utils.safeTag(FireChannelScreenPageLoader.class.getSimpleName());
    private final AdsContextHelper mAdsContextHelper;
    /**
     * Screen request callback, kept so stopLoading can unregister it.
     */
    private BaseCallback mCallback;
    private final Context mContext;
    /**
     * Rotator request callback; it is set only when the screen has a non-empty rotator ref.
     */
    private BaseCallback mFeaturedRotatorCallback;
    private final IMetricsReporter mMetricsReporter;
    private final ServiceController mServiceController;
    private final SessionManager mSessionManager;

    public FireChannelScreenPageLoader(Context context, ServiceController serviceController, IMetricsReporter metricsReporter, SessionManager sessionManager, AdsContextHelper adsContextHelper, SceneflowTagSelector sceneflowTagSelector) {
        super(context, serviceController, metricsReporter, sceneflowTagSelector);
        this.mContext = context;
        this.mServiceController = serviceController;
        this.mMetricsReporter = metricsReporter;
        this.mSessionManager = sessionManager;
        this.mAdsContextHelper = adsContextHelper;
    }

    @Override
    protected String getRef(Intent intent) {
        // The ref extra takes priority; a blank one falls back to a parameter of the same name
        // read by Util.getParamFromIntent.
        String ref = intent.getStringExtra("ref");
        if (StringUtils.isBlank(ref)) {
            return Util.getParamFromIntent(intent, "ref");
        }
        return ref;
    }

    @Override
    public void startLoading(Intent intent, final ISceneNodeLoaderListener sceneNodeLoaderListener) {
        final String ref = getRef(intent);
        // A blank ref fails at once, before any session is started or request made.
        if (StringUtils.isBlank(ref)) {
            sceneNodeLoaderListener.onFailure();
            return;
        }
        SessionManager sessionManager = this.mSessionManager;
        String experienceId = Util.getParamFromIntent(intent, "experienceId");
        String advertisingID = this.mAdsContextHelper.getAdvertisingID(this.mContext);
        boolean limitAdTracking = this.mAdsContextHelper.getLimitAdTracking(this.mContext);
        String locale = Locale.getDefault().toString();
        String ingressType = Util.getParamFromIntent(intent, "ingressType");
        // The session is started before the screen request, using the intent's experienceId and
        // ingressType, the ad ID, the limit-ad-tracking flag and the default locale.
        sessionManager.startSession(experienceId, advertisingID, limitAdTracking, locale, null, ingressType, null);
        // The title from the intent may be blank; handleScreenSuccess then replaces it with the
        // screen's own text.
        this.mText = getText(intent);
        final String metricName = getMetricName(intent);
        ServiceController serviceController = this.mServiceController;
        RedirectAwareCallback callback = new RedirectAwareCallback(serviceController) {
            @Override
            protected void onReceiveSuccessResult(String ref, CacheableObject cacheableObject) {
                FireChannelScreenPageLoader.this.handleScreenSuccess(ref, cacheableObject, metricName, sceneNodeLoaderListener);
            }

            @Override
            protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String failedRef, String requestDetails) {
                // The ref this load started with is logged and reported, not the ref given to the
                // callback.
                FireChannelScreenPageLoader.this.handleScreenFailure(ref, metricName, sceneNodeLoaderListener);
            }
        };
        this.mCallback = callback;
        this.mServiceController.requestCacheableObject(ref, callback);
    }

    @Override
    public void startLoading(Object obj, ISceneNodeLoaderListener sceneNodeLoaderListener) {
        startLoading((Intent) obj, sceneNodeLoaderListener);
    }

    @Override
    public void stopLoading() {
        Log.i(TAG, "Stopped loading FireChannel Page");
        // Both callbacks are removed, so results arriving after a stop are not delivered to this
        // loader's handlers.
        this.mServiceController.removeCallback(this.mCallback);
        this.mServiceController.removeCallback(this.mFeaturedRotatorCallback);
    }

    private void handleScreenSuccess(String ref, CacheableObject cacheableObject, String metricName, ISceneNodeLoaderListener sceneNodeLoaderListener) {
        // A null metric name skips only the counter; the screen is still handled.
        if (metricName != null) {
            this.mMetricsReporter.recordCounterMetric(LauncherMetrics.FireChannelScreenPage.FireChannelScreenPageLoaded.get(metricName));
        }
        Log.d(TAG, "Receiving a NavMenuScreen for ref:" + ref);
        // Any result other than a NavMenuScreen is logged and reported to the listener as a
        // failure.
        if (cacheableObject instanceof NavMenuScreen) {
            NavMenuScreen screen = (NavMenuScreen) cacheableObject;
            if (StringUtils.isBlank(this.mText) && screen != null && screen.getText() != null) {
                this.mText = screen.getText();
            }
            handleFeaturedRotator(screen, screen.getFeaturedRotatorRef(), sceneNodeLoaderListener);
            return;
        }
        Log.e(TAG, "Invalid object type.  Was expecting object of type NavMenuScreen");
        sceneNodeLoaderListener.onFailure();
    }

    private void handleScreenFailure(String ref, String metricName, ISceneNodeLoaderListener sceneNodeLoaderListener) {
        Log.w(TAG, "Unable to load NavMenuScreen Page for ref:" + ref);
        if (metricName != null) {
            this.mMetricsReporter.recordCounterMetric(LauncherMetrics.FireChannelScreenPage.FireChannelScreenPageLoadFailed.get(metricName));
        }
        sceneNodeLoaderListener.onFailure();
    }

    /**
     * Without a rotator ref, the tree is built immediately with no rotator node. Otherwise,
     * building waits for the rotator request.
     */
    private void handleFeaturedRotator(final NavMenuScreen navMenuScreen, final String featuredRotatorRef, final ISceneNodeLoaderListener sceneNodeLoaderListener) {
        if (StringUtils.isEmpty(featuredRotatorRef)) {
            sceneNodeLoaderListener.onSuccess(generateRootNode(navMenuScreen, false));
        } else {
            RedirectAwareCallback featuredRotatorCallback = new RedirectAwareCallback(this.mServiceController) {
                @Override
                protected void onReceiveSuccessResult(String ref, CacheableObject cacheableObject) {
                    // The rotator object itself is not read; success only adds a rotator node,
                    // which points at the ref as MB// plus that ref.
                    sceneNodeLoaderListener.onSuccess(FireChannelScreenPageLoader.this.generateRootNode(navMenuScreen, true));
                }

                @Override
                protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String requestDetails, String resultMessage) {
                    Log.e(FireChannelScreenPageLoader.TAG, "Receive failure result with code" + resultCode + " for FR ref:" + featuredRotatorRef);
                    // Rotator failure still delivers the page, just without the rotator node.
                    sceneNodeLoaderListener.onSuccess(FireChannelScreenPageLoader.this.generateRootNode(navMenuScreen, false));
                }

                @Override
                protected void onReceiveInvalidResult(Invalid invalid) {
                    super.onReceiveInvalidResult(invalid);
                    Log.e(FireChannelScreenPageLoader.TAG, "Receive invalid result with ref" + invalid.getRef() + " for FR ref:" + featuredRotatorRef);
                    // An invalid rotator result is treated like a failure: the page is delivered
                    // without the rotator.
                    sceneNodeLoaderListener.onSuccess(FireChannelScreenPageLoader.this.generateRootNode(navMenuScreen, false));
                }
            };
            this.mFeaturedRotatorCallback = featuredRotatorCallback;
            this.mServiceController.requestCacheableObject(featuredRotatorRef, featuredRotatorCallback);
        }
    }

    /**
     * Tree shapes under the page node: rotator and pills give rotator > pills > rows; rotator only
     * gives rotator > rows; pills only gives pills > rows; neither gives rows alone. The title
     * node is always the last child. A single generated id links the analytic parent of the
     * rotator and pills nodes to the rows node's analyticElementId.
     */
    private SceneNode generateRootNode(NavMenuScreen navMenuScreen, boolean isFRLoadSuccess) {
        List<SceneNode> children = new ArrayList<>();
        // Pills count as present whenever the list is non-null, even if it is empty.
        boolean hasPills = navMenuScreen.getPills() != null;
        SceneNode pageTitle = new SceneNode(this.mText, this.mText, "page_title", null);
        SceneNode pillsRow = null;
        // A rotator node is created only after a successful rotator load.
        SceneNode frRoot = isFRLoadSuccess ? generateFeaturedRotatorNode(navMenuScreen) : null;
        String parentElementId = FastUUIDGenerator.generate();
        NavMenuScreenSceneNode rowsRoot = generateRowsNode(navMenuScreen, isFRLoadSuccess, hasPills, parentElementId);
        if (hasPills) {
            pillsRow = generatePillsNode(navMenuScreen, frRoot, parentElementId);
        }
        SceneNode root = new SceneNode(navMenuScreen.getText(), navMenuScreen.getText(), "page", null);
        if (pillsRow == null || frRoot == null) {
            if (frRoot == null) {
                if (pillsRow != null) {
                    pillsRow.addChild(rowsRoot);
                    children.add(pillsRow);
                } else {
                    children.add(rowsRoot);
                }
            } else {
                frRoot.addChild(rowsRoot);
                children.add(frRoot);
            }
        } else {
            pillsRow.addChild(rowsRoot);
            frRoot.addChild(pillsRow);
            children.add(frRoot);
        }
        if (frRoot != null) {
            frRoot.setAdditionalProperty("parent_analytic_id", parentElementId);
        }
        children.add(pageTitle);
        root.addChildren(children);
        return root;
    }

    private SceneNode generateFeaturedRotatorNode(NavMenuScreen navMenuScreen) {
        String featuredRotatorRef = navMenuScreen.getFeaturedRotatorRef();
        // The node's source is the rotator ref with an MB// prefix, and it takes focus as a
        // full-screen hero.
        SceneNode frRoot = new SceneNode("navmenu_FR", "Nav Menu FR", "fire_channel_hero", "MB//" + featuredRotatorRef);
        frRoot.setAdditionalProperty("should_request_focus", Boolean.valueOf(true));
        frRoot.setAdditionalProperty("is_full_screen", Boolean.valueOf(true));
        return frRoot;
    }

    private SceneNode generatePillsNode(NavMenuScreen navMenuScreen, SceneNode frNode, String parentAnalyticElementId) {
        SceneNode pillsRow = new SceneNode("pills_row", "pills row", "pills", null);
        pillsRow.setAdditionalProperty("pills", navMenuScreen.getPills());
        pillsRow.setAdditionalProperty("parent_analytic_id", parentAnalyticElementId);
        // Pills take focus only when there is no rotator node, because the rotator node already
        // requests focus.
        if (frNode == null) {
            pillsRow.setAdditionalProperty("should_request_focus", Boolean.valueOf(true));
        }
        return pillsRow;
    }

    private NavMenuScreenSceneNode generateRowsNode(NavMenuScreen navMenuScreen, boolean isFRLoadSuccess, boolean hasPills, String analyticElementId) {
        // The rows node is told whether the rotator loaded and whether pills exist, with no nav
        // bar, shown full screen, under the shared analytic id.
        NavMenuScreenSceneNode rowsRootNodes = new NavMenuScreenSceneNode(navMenuScreen, "fire_channel_screen", isFRLoadSuccess);
        rowsRootNodes.setAdditionalProperty("hasPills", Boolean.valueOf(hasPills));
        rowsRootNodes.setAdditionalProperty("hasNavBar", Boolean.valueOf(false));
        rowsRootNodes.setAdditionalProperty("is_full_screen", Boolean.valueOf(true));
        rowsRootNodes.setAdditionalProperty("analyticElementId", analyticElementId);
        return rowsRootNodes;
    }
}
