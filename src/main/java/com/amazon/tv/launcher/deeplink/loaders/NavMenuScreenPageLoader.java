/*
 * Loads a navigation-menu screen page from the media-browse service for a ref taken from the
 * intent, and builds a SceneNode tree for it. If the first result is a BrowseMenu, the single
 * remote screen ref inside it is requested again with the same callback. A NavMenuScreen then
 * either triggers a second request for its featured rotator ref or has its tree built at once in
 * generateRootNode. A failed or invalid rotator request still succeeds, only without the rotator.
 * mText and both callback fields are shared between startLoading, the callbacks and stopLoading.
 * Subclasses change the ref and metric name by overriding the protected getters.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.ui.sceneflow.data.NavMenuScreenSceneNode;
import com.amazon.tv.launcher.util.FastUUIDGenerator;
import com.amazon.tv.launcher.util.MenuUtils;
import com.amazon.tv.launcher.util.SceneflowTagSelector;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.BaseCallback;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.BrowseMenu;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Invalid;
import com.amazon.tv.mediabrowse.model.NavMenuScreen;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NavMenuScreenPageLoader implements IDeepLinkLoader
{
    private final static String TAG = Utils.safeTag(NavMenuScreenPageLoader.class.getSimpleName());
    private final ServiceController mServiceController;
    private final IMetricsReporter mMetricsReporter;
    private final SceneflowTagSelector mSceneflowTagSelector;
    private BaseCallback mCallback;
    private BaseCallback mFeaturedRotatorCallback;
    private final Context mContext;
    /**
     * Page title: taken from the intent in startLoading and, when blank there, filled from the
     * screen text once the screen arrives. generateRootNode uses it as the id and label of the
     * page_title node.
     */
    String mText;

    private SceneShim mSceneShim = new SceneShim();

    /**
     * Returns a node tagged "page", labelled with the screen text. Its children are, in order: the
     * content subtree, the page_title node, minidetails and background. The content nests the page
     * inside an optional pills row, inside an optional featured rotator. With both it is rotator >
     * pills > page, with pills only pills > page, with the rotator only rotator > page, and with
     * neither just page. The rotator's data is "MB//" plus the screen's featured rotator ref, so
     * hasFR should be true only when that ref exists.
     */
    private SceneNode generateRootNode(NavMenuScreen screen, boolean hasFR)
    {
        List<SceneNode> children = new ArrayList<>();
        // Only null is checked, so an empty pill list still counts as having pills.
        final boolean hasPills = (screen.getPills() != null);
        SceneNode rootNode = new SceneNode(mText, mText, "page_title", null);

        SceneNode minidetails = new SceneNode("navmenu_minidetails",
                "Nav Menu Minidetails",
                "minidetails", null);
        minidetails.setAdditionalProperty("hasNavBar", false);
        SceneNode background = new SceneNode("navmenu_minidetails_bgimage",
                "Nav Menu Minidetails BackgroundImage",
                "backgroundimage", null);
        background.setAdditionalProperty("hasNavBar", false);

        SceneNode featuredRotator = null;
        if (hasFR)
        {
            featuredRotator = new SceneNode("navmenu_FR",
                    "Nav Menu FR",
                    "hero",
                    "MB//" + screen.getFeaturedRotatorRef());
        }


        String pillsTag = mSceneflowTagSelector.selectNavMenuPillsTag();

        SceneNode page = new NavMenuScreenSceneNode(screen, pillsTag, hasFR);
        page.setAdditionalProperty("hasPills", hasPills);
        page.setAdditionalProperty("hasNavBar", false);
        page.setAdditionalProperty("is_full_screen", true);

        // A fresh id for every build. The page stores it as analyticElementId, and the pills
        // holder and rotator store it as parent_analytic_id, linking them to this page.
        String pageUuid = FastUUIDGenerator.generate();
        page.setAdditionalProperty("analyticElementId", pageUuid);

        SceneNode pillsToLinkPage = null;
        // With the compose pills tag, the pills sit on the page node itself and no pills row is
        // built. The layout below then falls into the rotator > page or page-only case.
        if (hasPills && "navmenu_screen_compose".equals(pillsTag))
        {
            page.setAdditionalProperty("pills", screen.getPills());
            page.setAdditionalProperty("parent_analytic_id", pageUuid);
            // Whichever node holds the pills asks for focus only when there is no featured
            // rotator.
            if (featuredRotator == null)
            {
                page.setAdditionalProperty("should_request_focus", true);
            }
        }
        else if (hasPills)
        {
            pillsToLinkPage = new SceneNode("pills_row",
                    "pills row",
                    "pills",
                    null);
            pillsToLinkPage.setAdditionalProperty("pills", screen.getPills());
            pillsToLinkPage.setAdditionalProperty(
                    "parent_analytic_id",
                    pageUuid);

            if (featuredRotator == null)
            {
                pillsToLinkPage.setAdditionalProperty("should_request_focus", true);
            }
        }

        SceneNode pageTitle = new SceneNode(screen.getText(), screen.getText(), "page", null);

        if (pillsToLinkPage != null && featuredRotator != null)
        {
            pillsToLinkPage.addChild(page);
            featuredRotator.addChild(pillsToLinkPage);
            children.add(featuredRotator);
        }
        else if (featuredRotator == null)
        {
            if (pillsToLinkPage != null)
            {
                pillsToLinkPage.addChild(page);
                children.add(pillsToLinkPage);
            }
            else
            {
                children.add(page);
            }
        }
        else
        {
            featuredRotator.addChild(page);
            children.add(featuredRotator);
        }

        if (featuredRotator != null)
        {
            featuredRotator.setAdditionalProperty("parent_analytic_id", pageUuid);
        }


        // These three siblings always follow the content subtree, so the content is always the
        // first child.
        children.add(rootNode);
        children.add(minidetails);
        children.add(background);

        pageTitle.addChildren(children);
        return pageTitle;
    }

    public NavMenuScreenPageLoader(Context context,
                                   ServiceController serviceController,
                                   IMetricsReporter metricsReporter,
                                   SceneflowTagSelector sceneflowTagSelector)
    {
        mContext = context;
        mServiceController = serviceController;
        mMetricsReporter = metricsReporter;
        mSceneflowTagSelector = sceneflowTagSelector;
    }

    /**
     * Returns null when the intent has no data URI; otherwise delegates the lookup to
     * Util.getParamFromIntentData.
     */
    private String getParamFromIntent(Intent intent, String key)
    {
        Uri data = intent.getData();
        if (data == null)
        {
            return null;
        }
        return Util.getParamFromIntentData(data, key);
    }

    /**
     * Prefers a non-blank "metricsParam" extra, then the URI parameter of the same name. When both
     * are blank it returns "UnspecifiedNavMenuScreen".
     */
    protected String getMetricName(Intent intent)
    {
        String metricName = intent.getStringExtra("metricsParam");
        if (StringUtils.isBlank(metricName))
        {
            metricName = getParamFromIntent(intent, "metricsParam");
        }
        return StringUtils.isBlank(metricName) ? "UnspecifiedNavMenuScreen" : metricName;
    }

    /**
     * Tries the "ref" extra first and the URI parameter second. The result may still be null or
     * blank, which startLoading treats as a failure.
     */
    protected String getRef(Intent intent)
    {
        String refString = intent.getStringExtra("ref");
        if (StringUtils.isBlank(refString))
        {
            refString = getParamFromIntent(intent, "ref");
        }
        return refString;
    }

    /**
     * Extra first, then URI parameter; null when neither has a value, in which case the screen
     * text can fill it in later.
     */
    protected String getText(Intent intent)
    {
        String textString = intent.getStringExtra("text");
        if (StringUtils.isBlank(textString))
        {
            textString = getParamFromIntent(intent, "text");
        }

        return textString;
    }

    public void startLoading(Intent intent, final ISceneNodeLoaderListener sceneNodeLoaderListener)
    {
        final String ref = getRef(intent);
        if (StringUtils.isBlank(ref))
        {
            sceneNodeLoaderListener.onFailure();
            return;
        }
        mText = getText(intent);

        getMetricName(intent);

        // Raw RedirectAwareCallback type, so results arrive as CacheableObject and are sorted by
        // the instanceof checks below.
        mCallback = new RedirectAwareCallback(mServiceController) {
            @Override
            protected void onReceiveSuccessResult(String requestedRef, CacheableObject cacheableObject)
            {
                if (cacheableObject instanceof BrowseMenu)
                {
                    Log.d(TAG, "Receiving a BrowseMenu for ref: " + requestedRef + ", will need to extract screen reference and request for the actual screen");
                    List<String> screenRefs = MenuUtils.getRemoteScreenRefs(((BrowseMenu) cacheableObject).getData());
                    // A BrowseMenu is accepted only when it yields exactly one remote screen ref.
                    // Zero or several refs, or one empty ref, end in onFailure. With one ref, the
                    // screen is requested with this same mCallback, so its result re-enters this
                    // method and takes the NavMenuScreen branch.
                    if (screenRefs.size() != 1)
                    {
                        Log.e(TAG, "Exact one screen should be returned for ref:" + requestedRef +
                                ",but it returned " + screenRefs.size() + " instead");
                    }
                    else
                    {
                        String remoteScreenRef = screenRefs.get(0);
                        if (!StringUtils.isEmpty(remoteScreenRef))
                        {
                            // Reusing mCallback keeps the follow-up request cancellable by
                            // stopLoading.
                            mServiceController.requestCacheableObject(remoteScreenRef, mCallback);
                            return;
                        }
                        else
                        {
                            Log.e(TAG, "screen ref is null for browse menu element represented by original ref:" + requestedRef);
                        }
                    }
                    sceneNodeLoaderListener.onFailure();
                    return;
                }

                if (cacheableObject instanceof NavMenuScreen)
                {
                    Log.d(TAG, "Receiving a NavMenuScreen for ref:" + requestedRef);
                    final NavMenuScreen screen = (NavMenuScreen) cacheableObject;

                    // The intent's text wins; the screen text is used only when the intent gave
                    // none.
                    if (StringUtils.isBlank(mText) && null != screen && screen.getText() != null)
                    {
                        mText = screen.getText();
                    }

                    String featuredRotatorRef = screen.getFeaturedRotatorRef();
                    // A null or empty rotator ref skips the second request and builds the tree
                    // without a rotator.
                    if (!TextUtils.isEmpty(featuredRotatorRef))
                    {
                        mFeaturedRotatorCallback = new RedirectAwareCallback(mServiceController)
                        {
                            @Override
                            protected void onReceiveSuccessResult(String requestedRef, CacheableObject cacheableObject)
                            {
                                // The fetched rotator object is not inspected; success only
                                // decides that the rotator node is included.
                                sceneNodeLoaderListener.onSuccess(generateRootNode(screen, true));
                            }

                            @Override
                            protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String requestedRef, String reason) {
                                Log.e(TAG, "Receive failure result with code" + resultCode + " for FR ref:" + featuredRotatorRef);
                                // Go on without FR.
                                sceneNodeLoaderListener.onSuccess(generateRootNode(screen, false));
                            }

                            @Override
                            protected void onReceiveInvalidResult(Invalid invalidObject)
                            {
                                // Calls the base class's handling of invalid results before
                                // falling back to building without the rotator.
                                super.onReceiveInvalidResult(invalidObject);
                                Log.e(TAG, "Receive invalid result with ref" + invalidObject.getRef() + " for FR ref:" + featuredRotatorRef);
                                // Go on without FR.
                                sceneNodeLoaderListener.onSuccess(generateRootNode(screen, false));
                            }
                        };
                        // Held in mFeaturedRotatorCallback so stopLoading can remove it.
                        mServiceController.requestCacheableObject(featuredRotatorRef, mFeaturedRotatorCallback); 
                    }
                    else
                    {
                         sceneNodeLoaderListener.onSuccess(generateRootNode(screen, false));
                    }
                    return;
                }
                // Any object that is neither a BrowseMenu nor a NavMenuScreen fails the load.
                Log.e(TAG, "Unexpected object type received for ref:" + requestedRef);
                sceneNodeLoaderListener.onFailure();
            }

            @Override
            protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String requestedRef, String reason)
            {
                // Logs the original ref from startLoading, not requestedRef, which may be the
                // follow-up screen ref.
                Log.w(TAG, "Unable to load NavmenuScreen Page for ref:" + ref);
                sceneNodeLoaderListener.onFailure();
            }
        };

        mServiceController.requestCacheableObject(ref, mCallback);
    }

    /**
     * Start loading.
     * @param input Input according to loader's type. It can be different for different loaders.
     * @param callback Listener to be called when SceneNode is ready.
     */
    @Override
    public void startLoading(Object input, ISceneNodeLoaderListener callback)
    {
        // Unchecked cast: a non-Intent input raises ClassCastException.
        startLoading((Intent)input, callback);
    }

    /**
     * Stop startLoading().
     */
    @Override
    public void stopLoading()
    {
        Log.i(TAG, "Stopped loading NavmenuScreen Page");
        // Both callbacks are removed because a stop can arrive during either the screen request or
        // the rotator request.
        mServiceController.removeCallback(mCallback);
        mServiceController.removeCallback(mFeaturedRotatorCallback);
    }

    class SceneShim
    {
    }
}
