/*
 * Presents the landing page node and swaps it for a new LandingPageNode when a subscription signup
 * event arrives. The presenter is registered with the default EventBus only between onStart and
 * onStop. The node is replaced only when the event differs by identity from the one the current
 * node already recorded as handled.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.util.Log;

import com.amazon.tv.launcher.eventbus.SubscriptionSignupEvent;
import com.amazon.tv.launcher.ui.sceneflow.data.LandingPageNode;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LandingPageNodePresenter extends SceneNodePresenter {
    private static final String TAG = Utils.safeTag(LandingPageNodePresenter.class.getSimpleName());

    public LandingPageNodePresenter() {
        this.mLayoutId = 2131624072;
        this.mFocusable = false;
    }

    @Override
    public boolean shouldFilterChild(SceneNode parent, SceneNode child) {
        return false;
    }

    @Override // com.amazon.tv.sceneflow.scene.SceneNodePresenter
    public void onStart() {
        super.onStart();
        // Because the subscription is sticky, registering here delivers the last posted
        // SubscriptionSignupEvent at once, so each restart sees it again. The identity check in
        // the handler keeps that from replacing the node repeatedly.
        EventBus.getDefault().register(this);
    }

    @Override // com.amazon.tv.sceneflow.scene.SceneNodePresenter
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSubscriptionSignup(SubscriptionSignupEvent event) {
        Log.i(TAG, "Got subscription signup event");
        LandingPageNode node = (LandingPageNode) getNode();
        if (node != null && event != node.getSubscriptionSignupEventHandled()) {
            Log.i(TAG, "Replacing Landing Page Node in response to subscription signup event");
            getNavigator().replaceNode(node, new LandingPageNode(node, event), false);
        }
    }
}
