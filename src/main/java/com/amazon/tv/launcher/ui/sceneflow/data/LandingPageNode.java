/*
 * Scene node for a subscription landing page whose children come from a media-browse request. When
 * accessed with the subscription tag, onAccess calls addLandingScreenNodes, which asks the
 * ServiceController for the cacheable object at this node's ref. On success, the ref is repointed
 * to the returned LandingScreen's ref, and mini-details, background, two-D screen and optional
 * hero or logo children are added. Only one callback is kept in mMbCallback, and an earlier one is
 * removed before each new request. The copy constructor attaches a subscription signup event, so
 * the new node records which event it was made for.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import android.util.Log;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.eventbus.SubscriptionSignupEvent;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.LandingScreen;
import com.amazon.tv.sceneflow.scene.SceneNode;

import org.apache.commons.lang3.StringUtils;

public class LandingPageNode extends SceneNode {
    private static final String NODE_TAG_HERO_LANDING_PAGE = "landing_page_hero";
    private static final String NODE_TAG_LOGO_BREAD_CRUMB = "logo_breadcrumb";
    private static final String NODE_TAG_SUBSCRIPTION_LANDING_PAGE = "landing_page_subscription";
    private static final String TAG = "LandingPageNode";
    private static final String TAG_LANDING_PAGE_2D_NO_HEADER = "landing_screen_2d_no_header";
    private static final String TAG_LANDING_PAGE_2D_WITH_HEADER = "landing_screen_2d_with_header";
    private RedirectAwareCallback mMbCallback;
    /**
     * Null unless the node was created through the copy constructor;
     * getSubscriptionSignupEventHandled returns it.
     */
    private final SubscriptionSignupEvent mSignupEventHandled;

    public LandingPageNode() {
        this.mSignupEventHandled = null;
    }

    /**
     * Copies id, label, tag and ref from the given node and pairs them with the signup event.
     */
    public LandingPageNode(LandingPageNode landingPageNode, SubscriptionSignupEvent subscriptionSignupEvent) {
        super(landingPageNode.getId(), landingPageNode.getLabel(), landingPageNode.getTag(), landingPageNode.getRef());
        this.mSignupEventHandled = subscriptionSignupEvent;
    }

    public LandingPageNode(String id, String label, String tag, String ref) {
        super(id, label, tag, ref);
        this.mSignupEventHandled = null;
    }

    private void addLandingScreenNodes() {
        ServiceController mediaBrowse = Dependencies.get().getMediaBrowse();
        // Deregisters the callback from an earlier access before a new one replaces it in
        // mMbCallback.
        RedirectAwareCallback previousCallback = this.mMbCallback;
        if (previousCallback != null) {
            mediaBrowse.removeCallback(previousCallback);
        }
        this.mMbCallback = new RedirectAwareCallback(mediaBrowse) {
            @Override
            protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String responseId, String message) {
                Log.e(LandingPageNode.TAG, "Failed to get a LandingScreen for Subscription Landing Page");
            }

            @Override
            protected void onReceiveSuccessResult(String responseId, CacheableObject cacheableObject) {
                // Narrows the generic result to LandingScreen; any other CacheableObject type here
                // throws ClassCastException.
                onReceiveSuccessResult(responseId, (LandingScreen) cacheableObject);
            }

            protected void onReceiveSuccessResult(String responseId, LandingScreen landingScreen) {
                // The ref is replaced first, so the hero node created below takes the landing
                // screen's ref rather than the one used for the request.
                LandingPageNode.this.setRef(landingScreen.getRef());
                LandingPageNode.this.addChild(new SceneNode("landing_page_subscription_minidetails", "label", "landing_page_subscription_minidetails", null));
                LandingPageNode.this.addChild(new SceneNode("landing_page_subscription_minidetails_backgroundImage", "label", "backgroundimage", null));
                // The two-D node reuses this node's id and label and gets a tag chosen by
                // getScreenTag from the header URI.
                SceneNode landingScreenNode = new MultiChannelScreenTwoDNode(LandingPageNode.this.getId(), LandingPageNode.this.getLabel(), landingScreen, LandingPageNode.getScreenTag(landingScreen));
                landingScreenNode.addAdditionalProperties(LandingPageNode.this.getAdditionalProperties());
                LandingPageNode.this.addChild(landingScreenNode);
                SceneNode heroNode = null;
                // A header URI takes precedence over the logo, and no hero child is added when
                // both are null. If the header URI is an empty string, getScreenTag picks the
                // no-header tag, yet this check still adds a hero node, because getScreenTag tests
                // for empty while this line tests only for null.
                if (landingScreen.getHeaderUri() != null) {
                    heroNode = new SceneNode(LandingPageNode.NODE_TAG_HERO_LANDING_PAGE, LandingPageNode.NODE_TAG_HERO_LANDING_PAGE, LandingPageNode.NODE_TAG_HERO_LANDING_PAGE, LandingPageNode.this.getRef());
                    heroNode.addAdditionalProperties(LandingPageNode.this.getAdditionalProperties());
                } else if (landingScreen.getLogoImage() != null) {
                    // The logo node has a null id and label and carries the logo's qualified image
                    // URL as its ref.
                    heroNode = new SceneNode((String) null, (String) null, LandingPageNode.NODE_TAG_LOGO_BREAD_CRUMB, landingScreen.getLogoImage().getQualifiedImageUrl());
                }
                if (heroNode != null) {
                    LandingPageNode.this.addChild(heroNode);
                }
            }
        };
        // The request uses the ref as it stands before the success callback rewrites it.
        mediaBrowse.requestCacheableObject(getRef(), this.mMbCallback);
    }

    private static String getScreenTag(LandingScreen landingScreen) {
        // StringUtils.isEmpty treats both null and an empty string as no header.
        if (StringUtils.isEmpty(landingScreen.getHeaderUri())) {
            return TAG_LANDING_PAGE_2D_NO_HEADER;
        }
        return TAG_LANDING_PAGE_2D_WITH_HEADER;
    }

    public SubscriptionSignupEvent getSubscriptionSignupEventHandled() {
        return this.mSignupEventHandled;
    }

    @Override
    public void onAccess() {
        super.onAccess();
        String tag = getTag();
        // Only the subscription tag triggers loading; any other tag, or a null one, is only logged
        // after super.onAccess has run.
        if (tag != null) {
            if (tag.equals(NODE_TAG_SUBSCRIPTION_LANDING_PAGE)) {
                addLandingScreenNodes();
                return;
            }
            Log.e(TAG, "Unknown tag " + getTag());
            return;
        }
        Log.e(TAG, "Null tag");
    }
}
