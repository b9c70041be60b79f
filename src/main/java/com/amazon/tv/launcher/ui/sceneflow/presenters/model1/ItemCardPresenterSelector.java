/*
 * Chooses the presenter for an item in a leanback-style list. ItemCards are matched by the class
 * of their template data to one of six card presenters. Everything else, including cards with
 * unmatched or null templates, goes to the wrapped ClassPresenterSelector. getPresenter then
 * stamps the configured screen tab onto whichever presenter was picked. Presenters for matched
 * cards are created anew on every lookup and share this selector's lifecycle observable, remote
 * settings and view factory, while the image loader is fetched from Dependencies at the moment a
 * presenter is built.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.firecard.template.TvAppItemTemplate;
import com.amazon.firecard.template.TvButtonItemTemplate;
import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.firecard.template.TvLiveProgramItemTemplate;
import com.amazon.firecard.template.TvMiniDetailsAppTemplate;
import com.amazon.firecard.template.TvMyRecordingsItemTemplate;
import com.amazon.firecard.template.TvSkillItemTemplate;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.harmfulapps.HarmfulAppChecker;
import com.amazon.tv.launcher.ui.live.CardProgressBarRefreshManager;
import com.amazon.tv.launcher.ui.live.CardProgressBarWrapperFactory;
import com.amazon.tv.launcher.ui.live.ProgressBarData;
import com.amazon.tv.launcher.ui.live.ProgressBarDataAdapter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.AppItemPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.ButtonItemPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveProgramItemPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MyRecordingsItemPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.TvMiniDetailsAppItemPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.TvSkillItemPresenter;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

public class ItemCardPresenterSelector extends ClassPresenterSelector {
    /**
     * Fallback selector for every object not handled by a template check; also exposed through
     * getClassPresenterSelector.
     */
    private final ClassPresenterSelector mClassPresenterSelector;
    private final HarmfulAppChecker mHarmfulAppChecker;
    private final RemoteSettings mRemoteSettings;
    /**
     * Tab identifier pushed onto each returned presenter. It stays null when the five-argument
     * constructor is used, and setScreenTab(null) is still called in that case.
     */
    private final String mScreenTab;
    private final SceneNodeLifecycleObservable mSceneNodeLifecycleObservable;
    private final ViewFactory mViewFactory;

    public ItemCardPresenterSelector(ClassPresenterSelector classPresenterSelector, SceneNodeLifecycleObservable sceneNodeLifecycleObservable, ViewFactory viewFactory, RemoteSettings remoteSettings, HarmfulAppChecker harmfulAppChecker) {
        this.mClassPresenterSelector = classPresenterSelector;
        this.mSceneNodeLifecycleObservable = sceneNodeLifecycleObservable;
        this.mViewFactory = viewFactory;
        this.mRemoteSettings = remoteSettings;
        this.mHarmfulAppChecker = harmfulAppChecker;
        this.mScreenTab = null;
    }

    public ItemCardPresenterSelector(ClassPresenterSelector classPresenterSelector, SceneNodeLifecycleObservable sceneNodeLifecycleObservable, ViewFactory viewFactory, RemoteSettings remoteSettings, HarmfulAppChecker harmfulAppChecker, String screenTab) {
        this.mClassPresenterSelector = classPresenterSelector;
        this.mSceneNodeLifecycleObservable = sceneNodeLifecycleObservable;
        this.mViewFactory = viewFactory;
        this.mRemoteSettings = remoteSettings;
        this.mHarmfulAppChecker = harmfulAppChecker;
        this.mScreenTab = screenTab;
    }

    /**
     * Checks run in order and the first matching instanceof wins. A null obj or a null template
     * fails every check and falls through to the delegate.
     */
    private Presenter getPresenterInternal(Object obj) {
        if (obj instanceof ItemCard) {
            ItemCard itemCard = (ItemCard) obj;
            TvItemTemplate templateData = itemCard.getTemplateData();
            if (templateData instanceof TvMyRecordingsItemTemplate) {
                return new MyRecordingsItemPresenter(this.mViewFactory, this.mSceneNodeLifecycleObservable, this.mRemoteSettings);
            }
            if (templateData instanceof TvButtonItemTemplate) {
                return new ButtonItemPresenter(this.mSceneNodeLifecycleObservable, this.mRemoteSettings);
            }
            if (templateData instanceof TvLiveProgramItemTemplate) {
                // Live program cards get a progress bar refresh manager whose adapter turns a card
                // into ProgressBarData from the template's start and end times in milliseconds.
                return new LiveProgramItemPresenter(this.mViewFactory, this.mSceneNodeLifecycleObservable, new CardProgressBarRefreshManager(new ProgressBarDataAdapter() {
                    public ProgressBarData convert(ItemCard card) {
                        // The cast assumes the card's template is a TvLiveProgramItemTemplate; any
                        // other card handed to this adapter throws ClassCastException.
                        TvLiveProgramItemTemplate tvLiveProgramItemTemplate = (TvLiveProgramItemTemplate) card.getTemplateData();
                        return new ProgressBarData(tvLiveProgramItemTemplate.getStartTimeMillSec(), tvLiveProgramItemTemplate.getEndTimeMillSec());
                    }

                    @Override
                    public ProgressBarData convert(Object o) {
                        return convert((ItemCard) o);
                    }
                }, new CardProgressBarWrapperFactory(), this.mSceneNodeLifecycleObservable), this.mRemoteSettings);
            }
            if (templateData instanceof TvAppItemTemplate) {
                // The app presenter carries this card's own tile style, so two app cards with
                // different styles get differently configured presenters.
                return new AppItemPresenter(this.mSceneNodeLifecycleObservable, Dependencies.get().getImageLoader(), this.mRemoteSettings, this.mHarmfulAppChecker, itemCard.getTileStyle());
            }
            if (templateData instanceof TvSkillItemTemplate) {
                return new TvSkillItemPresenter(this.mSceneNodeLifecycleObservable, Dependencies.get().getImageLoader(), this.mRemoteSettings);
            }
            if (templateData instanceof TvMiniDetailsAppTemplate) {
                return new TvMiniDetailsAppItemPresenter(this.mSceneNodeLifecycleObservable, Dependencies.get().getImageLoader(), this.mRemoteSettings);
            }
        }
        return this.mClassPresenterSelector.getPresenter(obj);
    }

    public ClassPresenterSelector getClassPresenterSelector() {
        return this.mClassPresenterSelector;
    }

    @Override // com.amazon.tv.leanback.widget.ClassPresenterSelector, com.amazon.tv.leanback.widget.PresenterSelector
    public Presenter getPresenter(Object obj) {
        Presenter presenterInternal = getPresenterInternal(obj);
        if (presenterInternal != null) {
            presenterInternal.setScreenTab(this.mScreenTab);
        }
        return presenterInternal;
    }
}
