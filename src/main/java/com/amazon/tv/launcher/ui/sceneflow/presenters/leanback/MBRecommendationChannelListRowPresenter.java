/*
 * Row presenter for recommendation channel rows that adds no behaviour of its own. Every
 * constructor argument is forwarded unchanged to RecommendationListRowPresenter, so all of this
 * presenter's behaviour comes from that parent.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.view.View;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import org.greenrobot.eventbus.EventBus;

public class MBRecommendationChannelListRowPresenter extends RecommendationListRowPresenter {
    /**
     * Takes exactly the parent's parameters in the same order, so any change to the parent
     * constructor's signature must be mirrored here.
     */
    public MBRecommendationChannelListRowPresenter(SceneNodePresenterStyles sceneNodePresenterStyles, RowHeaderPresenter rowHeaderPresenter, SceneNodeLifecycleObservable sceneNodeLifecycleObservable, EventBus eventBus, View.OnKeyListener stackedPresenterDpadListener, AdultContentManager adultContentManager, RemoteSettings remoteSettings, ItemKeyListener itemKeyListener) {
        super(sceneNodePresenterStyles, rowHeaderPresenter, sceneNodeLifecycleObservable, eventBus, stackedPresenterDpadListener, adultContentManager, remoteSettings, itemKeyListener);
    }
}
