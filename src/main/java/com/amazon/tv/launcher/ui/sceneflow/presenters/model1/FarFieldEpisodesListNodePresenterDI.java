/*
 * Builds the presenter setup for a far-field list of TV episodes. Dagger fills four collaborators
 * through the @Inject setter methods, and createPresenterSelector later reads them, so injection
 * must happen before the selector is created. The selector routes TvEpisode items to a card that
 * shows a caption, description and tags with a rewritten cover image URL, and routes String items
 * to a blank view. The nested EpisodeCoverImageUrlTransformer rewrites that URL from the episode's
 * image metadata and the card size held in resources.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.content.Context;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.autoplay.AutoPlaybackUtils;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CompoundPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.IUrlTransformer;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.FarFieldBlankViewCreator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.FarFieldWithCaptionDescriptionAndTagsViewCreator;
import com.amazon.tv.launcher.ui.viewdataextractor.EpisodeBrowseListItemViewDataExtractor;
import com.amazon.tv.launcher.util.IUrlInstructionBuilder;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.TvEpisode;

import javax.inject.Inject;

public class FarFieldEpisodesListNodePresenterDI extends FarFieldHorizontalGridViewNodePresenterDI {

    /**
     * Fallback element id used when the node has no ref, so getElementId never passes null to the
     * truncation step.
     */
    private static String EMPTY_ELEMENT_ID = "emptyElementId";

    private ComradeManager mComradeManager;
    private ServiceController mServiceController;
    private AutoPlaybackUtils mAutoPlaybackUtils;
    private IUrlInstructionBuilder mInstructionBuilder;

    /**
     * Each setter only stores its argument; createPresenterSelector is the only reader of these
     * fields in this class.
     */
    @Inject
    void setAutoPlaybackUtils(final AutoPlaybackUtils autoPlaybackUtils) {
        mAutoPlaybackUtils = autoPlaybackUtils;
    }

    @Inject
    void setComradeManager(final ComradeManager comradeManager) {
        mComradeManager = comradeManager;
    }

    @Inject
    void setInstructionBuilder(final IUrlInstructionBuilder instructionBuilder) {
        mInstructionBuilder = instructionBuilder;
    }

    @Inject
    void setServiceController(final ServiceController serviceController) {
        mServiceController = serviceController;
    }

    /**
     * Example: a node whose getRef() returns null yields
     * Util.truncateLongElementId("emptyElementId"), while a non-null ref goes through the same
     * truncation unchanged.
     */
    @Override
    protected String getElementId(){
        String ref = getNode().getRef();
        if(ref == null){
            ref = EMPTY_ELEMENT_ID;
        }
        return Util.truncateLongElementId(ref);
    }

    @Override
    protected PresenterSelector createPresenterSelector() {
        // The data extractor and view creator are built anew on every call and read the injected
        // fields, which are still null if injection has not yet happened.
        EpisodeBrowseListItemViewDataExtractor dataExtractor = new EpisodeBrowseListItemViewDataExtractor(
                mServiceController,
                mAutoPlaybackUtils,
                mComradeManager,
                getNode().getContext().getResources());
        FarFieldWithCaptionDescriptionAndTagsViewCreator viewCreator = new FarFieldWithCaptionDescriptionAndTagsViewCreator(
                getNode().getContext(),
                dataExtractor,
                R.layout.view_leanback_card_subview_holder_generic_with_caption_description_and_tags,
                new EpisodeCoverImageUrlTransformer(mInstructionBuilder, getNode().getContext()));
        FarFieldBlankViewCreator blankViewCreator = new FarFieldBlankViewCreator();
        ClassPresenterSelector classPresenterSelector = new ClassPresenterSelector();
        // Lookup is by the item's class: TvEpisode items get the captioned card and String items
        // get the blank view creator, and both presenters share the inherited
        // mLifecycleObservable.
        classPresenterSelector.addClassPresenter(TvEpisode.class, new CompoundPresenter(mLifecycleObservable, viewCreator, null));
        classPresenterSelector.addClassPresenter(String.class, new CompoundPresenter(mLifecycleObservable, blankViewCreator, null));
        return classPresenterSelector;
    }

    /**
     * Turns a raw image URL into one sized for the episode card; the source image's width and
     * height decide between cropping and scaling.
     */
    static class EpisodeCoverImageUrlTransformer implements IUrlTransformer {
        private final IUrlInstructionBuilder mInstructionBuilder;
        private final Context mContext;

        public EpisodeCoverImageUrlTransformer(final IUrlInstructionBuilder instructionBuilder,
                                               final Context context) {
            mInstructionBuilder = instructionBuilder;
            mContext = context;
        }

        /**
         * Source dimensions come from the episode image when it is non-null and getIsMsa() is
         * true, otherwise from the qualified image under the same test; if neither qualifies, the
         * URL comes back unchanged with no card sizing.
         */
        public String apply(String url, final TvEpisode episode) {
            // Check if the image is an MSA and pull out the width and height.
            int imageWidth;
            int imageHeight;

            if ((episode.getEpisodeImage() != null) && (episode.getEpisodeImage().getIsMsa())) {
                imageWidth = episode.getEpisodeImage().getWidth();
                imageHeight = episode.getEpisodeImage().getHeight();
            } else if ((episode.getQualifiedImage() != null)
                    && (episode.getQualifiedImage().getIsMsa())) {
                imageWidth = episode.getQualifiedImage().getWidth();
                imageHeight = episode.getQualifiedImage().getHeight();
            } else {
                // Returning here also skips the resource lookups and the builder entirely.
                return url;
            }

            // Start the URL build...
            int effectiveWidth = mContext.getResources()
                    .getDimensionPixelSize(R.dimen.episode_card_image_width);
            int effectiveHeight = mContext.getResources()
                    .getDimensionPixelSize(R.dimen.episode_card_image_height);
            IUrlInstructionBuilder built;

            // Crop to the card size when the image dimensions are known, otherwise just scale up.
            if ((imageWidth > 0) && (imageHeight > 0)) {
                // Example: a qualifying image that reports 0 for its width takes the scale-up
                // branch even though it passed the getIsMsa test. Only when both values are above
                // zero is the image center-cropped to the card's pixel size and given the
                // scrim-episode gradient sticker.
                built = mInstructionBuilder.generateCenteredCroppedUrlInstruction(
                        imageWidth,
                        imageHeight,
                        effectiveWidth,
                        effectiveHeight)
                        .addGradientSticker("scrim-episode");
            } else {
                built = mInstructionBuilder
                        .scaleUpX(effectiveWidth)
                        .scaleUpY(effectiveHeight);
            }

            // Finish the URL based upon the final url.
            return built.build(url);
        }

        /**
         * Entry point through IUrlTransformer; the cast throws ClassCastException for anything but
         * a TvEpisode, and a null item reaches the typed overload and fails at getEpisodeImage().
         */
        @Override
        public String apply(String url, final Object item) {
            return apply(url, (TvEpisode) item);
        }
    }
}
