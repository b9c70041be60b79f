/*
 * Season list presenter that shows TvSeason items as tagged views and String items as blank
 * placeholders, and derives its element id from the node's ref. Its three data services arrive
 * through the @Inject setters and are read only when createPresenterSelector builds the view-data
 * extractor, so injection has to finish before the selector is created.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.launcher.autoplay.AutoPlaybackUtils;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CompoundPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.FarFieldBlankViewCreator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.FarFieldWithTagsViewCreator;
import com.amazon.tv.launcher.ui.viewdataextractor.SeasonBrowseListItemViewDataExtractor;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.TvSeason;

import javax.inject.Inject;

public class FarFieldSeasonsListNodePresenterDI extends FarFieldHorizontalGridViewNodePresenterDI {
    /**
     * Fallback that getElementId uses when the node has no ref.
     */
    private static String EMPTY_ELEMENT_ID = "emptyElementId";
    private AutoPlaybackUtils mAutoPlaybackUtils;
    private ComradeManager mComradeManager;
    private ServiceController mServiceController;

    @Override
    protected PresenterSelector createPresenterSelector() {
        // The three fields stay null until their @Inject setters have run, so a selector built
        // before injection would give null services to the extractor.
        SeasonBrowseListItemViewDataExtractor mSeasonBrowseListItemViewDataExtractor = new SeasonBrowseListItemViewDataExtractor(this.mServiceController, this.mAutoPlaybackUtils, this.mComradeManager);
        FarFieldWithTagsViewCreator creator = new FarFieldWithTagsViewCreator(getNode().getContext(), mSeasonBrowseListItemViewDataExtractor);
        FarFieldBlankViewCreator creatorBlank = new FarFieldBlankViewCreator();
        ClassPresenterSelector selector = new ClassPresenterSelector();
        // ClassPresenterSelector picks a presenter by the item's class: TvSeason rows get the tag
        // view creator and String entries get the blank creator. Both presenters share the
        // inherited mLifecycleObservable and pass null as the third argument.
        selector.addClassPresenter(TvSeason.class, new CompoundPresenter(this.mLifecycleObservable, creator, null));
        selector.addClassPresenter(String.class, new CompoundPresenter(this.mLifecycleObservable, creatorBlank, null));
        return selector;
    }

    @Override
    protected String getElementId() {
        // Example: a node whose ref is null yields truncateLongElementId("emptyElementId"), so
        // every ref-less node ends up with the same id; a non-null ref goes through the same
        // truncation.
        String ref = getNode().getRef();
        if (ref == null) {
            ref = EMPTY_ELEMENT_ID;
        }
        return Util.truncateLongElementId(ref);
    }

    @Inject
    void setAutoPlaybackUtils(AutoPlaybackUtils autoPlaybackUtils) {
        this.mAutoPlaybackUtils = autoPlaybackUtils;
    }

    @Inject
    void setComradeManager(ComradeManager comradeManager) {
        this.mComradeManager = comradeManager;
    }

    @Inject
    void setServiceController(ServiceController serviceController) {
        this.mServiceController = serviceController;
    }
}
