/*
 * Wraps a music-video Item for the carousel: it plays the video directly when a viewing option is
 * entitled, and fills a mini-details panel with the title, artists and view count. For a click to
 * start playback, setViewingOptions must have run first. It drives a ViewingOptionsController
 * whose display callback stores the built view model in mViewModel. getEntitledComrade then picks
 * the best option from that model. With no model or no option, the click goes to the superclass
 * instead.
 */
package com.amazon.tv.launcher.ui.list;

import com.amazon.tv.activity.ActivityBase;
import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.minidetails.IMiniDetailsProvider;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.content.IViewingOptionDisplay;
import com.amazon.tv.launcher.content.PlaybackContext;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.content.ViewingOptionViewModel;
import com.amazon.tv.launcher.content.ViewingOptionsController;
import com.amazon.tv.launcher.ui.carousel.adapter.ItemCarouselCallback;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.MusicVideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.view.DynamicMiniDetailsView;
import com.amazon.tv.view.FontableTextView;

import java.text.NumberFormat;

public class MusicVideoItemWrapper extends ItemWrapper {
    private static final String TAG = MusicVideoItemWrapper.class.getName();

    /**
     * Written only by the bind callback in setViewingOptions, so it stays null until a model has
     * been bound.
     */
    private ViewingOptionViewModel mViewModel;
    private final ItemCarouselCallback mCarouselCallback;
    private final UserAccountManager mUserAccountManager;

    public MusicVideoItemWrapper(Item item, ItemCarouselCallback carouselCallback) {
        super(item);
        mCarouselCallback = carouselCallback;
        mUserAccountManager = UserAccountManager.getInstance();
    }

    public void setViewingOptions(ViewingOptions viewingOptions) {
        // The anonymous display only captures the model. If buildViewModel never calls bind,
        // mViewModel keeps its earlier value, which may be null.
        final ViewingOptionsController controller = new ViewingOptionsController(new IViewingOptionDisplay() {
            @Override
            public void bind(ViewingOptionViewModel item) {
                mViewModel = item;
            }
        }, mUserAccountManager);

        controller.buildViewModel(viewingOptions);
    }

    protected ViewingOptionsController.ComradeViewingOptionEntitlement getEntitledComrade() {
        // No model means a null option, which onItemClick treats as nothing entitled.
        return mViewModel != null ? ViewingOptionsController.getBestOption(mViewModel, mUserAccountManager) : null;
    }

    @Override
    public boolean onItemClick(CarouselView carousel) {
        // The carousel's context must be an ActivityBase and the item a MusicVideoItem, or the
        // casts throw.
        final ActivityBase activity = (ActivityBase) carousel.getContext();
        final ViewingOptionsController.ComradeViewingOptionEntitlement option = getEntitledComrade();

        if (option != null && option.mViewingOption != null && getItem() != null) {
            // start playback with the best entitled viewing option
            final MusicVideoItem musicVideoItem = (MusicVideoItem) getItem();
            // Location, ref marker and page type all come from the carousel callback given to the
            // constructor, along with the chosen viewing option.
            final PlaybackContext playbackContext = new PlaybackContext(activity, musicVideoItem, null,
                    mCarouselCallback.getMetricPlaybackLocation(),
                    mCarouselCallback.generateRefMarker(getItem().getRef(), false),
                    mCarouselCallback.getClickStreamPageType(), option.mViewingOption, false);

            final PlaybackManager manager = PlaybackManager.getInstance();
            manager.playItem(playbackContext);
            return true;
        } else {
            // Without an entitled option or an item, the default click handling applies.
            return super.onItemClick(carousel);
        }
    }

    @Override
    protected DynamicMiniDetailsView.LayoutSpec getMiniDetailsLayoutSpec(DynamicMiniDetailsView view) {
        return LauncherMiniDetailsLayoutSpecs.getMusicVideoLayoutSpec();
    }

    @Override
    public IMiniDetailsProvider.ConfigureResult configureMiniDetailsImpl(
            DynamicMiniDetailsView detailsView, boolean isFocused) {
        // A null item returns NO_MINI_DETAILS before any view is touched.
        final MusicVideoItem musicVideoItem = (MusicVideoItem) getItem();
        if (musicVideoItem == null) {
            return IMiniDetailsProvider.ConfigureResult.NO_MINI_DETAILS;
        }

        final int friendlyViewCount = musicVideoItem.getViewCount();
        // A count of -1 skips the view-count labels entirely, so they are never made visible.
        if (friendlyViewCount != -1) {
            setMusicVideoViews(detailsView, friendlyViewCount);
        }

        final String assetTitle = musicVideoItem.getTitle();
        // A null or empty title or artist string leaves the matching view as the layout set it.
        if (assetTitle != null && !assetTitle.isEmpty()) {
            detailsView.setText((FontableTextView) detailsView.getView(R.id.title_text), assetTitle);
        }

        final String artistInfo = musicVideoItem.getArtists();
        if (artistInfo != null && !artistInfo.isEmpty()) {
            detailsView.setEllipsizedText(detailsView.getDescriptionView(), artistInfo);
        }

        return IMiniDetailsProvider.ConfigureResult.SUCCESS;
    }

    private void setMusicVideoViews(DynamicMiniDetailsView detailsView, int friendlyViewCount) {
        final FontableTextView musicVideoViewCountTextView = (FontableTextView) detailsView.getView(R.id.view_count);
        final FontableTextView musicVideoWatchOnVevoTextView = (FontableTextView) detailsView.getView(R.id.watch_on_vevo);
        final FontableTextView musicVideoViewTextView = (FontableTextView) detailsView.getView(R.id.views);

        // The integer formatter uses the default locale's grouping. For example, 1234567 renders
        // as "1,234,567" under US English.
        detailsView.setText(musicVideoViewCountTextView, NumberFormat.getIntegerInstance().format(friendlyViewCount));
        detailsView.setViewVisibility(musicVideoWatchOnVevoTextView, true);
        detailsView.setViewVisibility(musicVideoViewTextView, true);
    }
}
