/*
 * Base presenter for rows of recommendation cards. Its selector sends each RecommendationItem to a
 * CompoundPresenter, which builds views with CaltrainViewCreator from data pulled out by
 * RecommendationItemViewDataExtractor. Subclasses supply the rest of the row behaviour.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.view.View;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.sale.RecommendationItem;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.CaltrainViewCreator;
import com.amazon.tv.launcher.ui.viewdataextractor.RecommendationItemViewDataExtractor;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import org.greenrobot.eventbus.EventBus;

public abstract class RecommendationListRowPresenter extends BaseListRowPresenter {
    /**
     * Kept so each selector built here can pass the same settings to its view creator.
     */
    private final RemoteSettings mRemoteSettings;

    public RecommendationListRowPresenter(SceneNodePresenterStyles sceneNodePresenterStyles, RowHeaderPresenter headerPresenter, SceneNodeLifecycleObservable lifecycleObservable, EventBus eventBus, View.OnKeyListener onKeyListener, AdultContentManager adultContentManager, RemoteSettings remoteSettings, ItemKeyListener itemKeyListener) {
        super(sceneNodePresenterStyles, headerPresenter, lifecycleObservable, eventBus, onKeyListener, adultContentManager, remoteSettings, itemKeyListener);
        this.mRemoteSettings = remoteSettings;
    }

    /**
     * Builds a new selector on each call, using the lifecycle observable inherited from the
     * superclass. Only the RecommendationItem class is registered, so this selector offers no
     * presenter for items of any other class.
     */
    public PresenterSelector createRowAdapterPresenterSelector() {
        CompoundPresenter recI = new CompoundPresenter(this.mLifecycleObservable, new CaltrainViewCreator(new RecommendationItemViewDataExtractor(), this.mLifecycleObservable, this.mRemoteSettings), null);
        ClassPresenterSelector selector = new ClassPresenterSelector();
        selector.addClassPresenter(RecommendationItem.class, recI);
        return selector;
    }
}
