/*
 * Wraps a movie item to configure its mini details, choosing the caw spec or the movie spec from
 * the view's style. After the base video configuration succeeds, it checks the first buy box
 * winner in the view model. If that winner is available and of a kind that allows playback, it
 * shows a play button with a label based on viewing progress; otherwise it may show the trailer
 * button instead.
 */
package com.amazon.tv.launcher.ui.list;

import com.amazon.tv.carousel.minidetails.IMiniDetailsProvider.ConfigureResult;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.content.ContentUtil;
import com.amazon.tv.launcher.content.Entitlement;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.content.ViewingOptionsController;
import com.amazon.tv.launcher.content.ViewingOptionsController.ComradeViewingOptionEntitlement;
import com.amazon.tv.launcher.ui.carousel.adapter.ItemCarouselCallback;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOption.OptionType;
import com.amazon.tv.view.DynamicMiniDetailsView;
import com.amazon.tv.view.DynamicMiniDetailsView.LayoutSpec;

import java.util.ArrayList;

public class MovieItemWrapper extends VideoItemWrapper {
    private static final String TAG = MovieItemWrapper.class.getSimpleName();

    public MovieItemWrapper(final Item item, final ItemCarouselCallback callback) {
        super(item, callback);
    }

    @Override
    protected LayoutSpec getMiniDetailsLayoutSpec(final DynamicMiniDetailsView view) {
        return LauncherMiniDetailsLayoutSpecs.STYLE_TV_DETAILS_CAW.equals(
                view.getStyle()) ? LauncherMiniDetailsLayoutSpecs.getTvDetailsCawLayoutSpec() :
                LauncherMiniDetailsLayoutSpecs.getMovieLayoutSpec();
    }

    @Override
    public ConfigureResult configureMiniDetailsImpl(final DynamicMiniDetailsView detailsView,
            final boolean forceUpdate) {
        // Button changes run only when the base configuration returns SUCCESS; any other result is
        // passed back untouched.
        ConfigureResult result = super.configureMiniDetailsImpl(detailsView, forceUpdate);
        if (result == ConfigureResult.SUCCESS) {
            ComradeViewingOptionEntitlement playMovieVOO = null;
            if (mViewModel != null) {
                ArrayList<ComradeViewingOptionEntitlement> buyBoxWinners =
                        mViewModel.mBuyBoxWinners;
                if ((buyBoxWinners != null) && !buyBoxWinners.isEmpty()) {
                    ComradeViewingOptionEntitlement firstEntitlement =
                            buyBoxWinners.get(0);
                    // Only the first winner is checked, and only when its entitlement is AVAILABLE
                    // and it has a viewing option.
                    if ((firstEntitlement != null)
                            && (firstEntitlement.mViewingOption != null)
                            && firstEntitlement.mEntitlement.equals(Entitlement.AVAILABLE)) {
                        // Subscription and advertisement winners give a play button only when they
                        // are the sole winner. Owned falls through to rented, and either gives one
                        // whatever the count. For example, winners [subscription, rental] have
                        // size 2, so no play button is chosen.
                        switch (firstEntitlement.mViewingOption.getOptionType()) {
                        case SUBSCRIPTION:
                            if (buyBoxWinners.size() == 1) {
                                playMovieVOO = firstEntitlement;
                            }
                            break;
                        case OWNED:
                            // okay for any number of entries
                        case RENTED:
                            // okay for any number of entries
                            playMovieVOO = firstEntitlement;
                            break;
                        case ADVERTISEMENT:
                            if (buyBoxWinners.size() == 1) {
                                playMovieVOO = firstEntitlement;
                            }
                            break;
                        default:
                            break;
                        }
                    }
                }
            }

            if (playMovieVOO != null) {
                // Buttons - Play Movie
                final ViewingOption voo = playMovieVOO.mViewingOption;
                detailsView.setButtonIsVisible(R.id.play_trailer_button, false);
                detailsView.setButtonIsVisible(R.id.play_movie_button, true);

                // The label checks run in order: currently watching gives resume, an advertisement
                // option from provider aiv gives the free label, a completed watch gives watch
                // again, and anything else gives watch now.
                final String buttonLabel;
                if (voo != null &&
                        ViewingOptionsController.currentlyWatching(voo, false, UserAccountManager.getInstance())) {
                    buttonLabel = detailsView.getContext().getString(
                            R.string.resume_movie);
                } else if ((voo != null) &&
                        (voo.getOptionType().equals(OptionType.ADVERTISEMENT)) &&
                        (voo.getProvider().equals("aiv"))) {
                    buttonLabel = detailsView.getContext().getString(
                            R.string.option_watch_free_movie);
                } else if ((voo != null) && ViewingOptionsController.watchCompleted(voo)) {
                    buttonLabel = detailsView.getContext().getString(
                            R.string.watch_again);
                } else {
                    buttonLabel = detailsView.getContext().getString(
                            R.string.watch_now);
                }
                detailsView.setButtonText(R.id.play_movie_button, buttonLabel);
            } else {
                // Buttons - Trailer
                final String trailerId = ContentUtil.getTrailerId((VideoItem) getItem());
                // With no chosen option, the trailer button replaces the play button only when a
                // trailer ID exists and getPlayTrailerOnPlayButtonClick is true. Otherwise the
                // buttons keep what the base configuration set.
                if (trailerId != null && getPlayTrailerOnPlayButtonClick()) {
                    // There was no voo, we want to show play trailer
                    detailsView.setButtonIsVisible(R.id.play_movie_button, false);
                    detailsView.setButtonIsVisible(R.id.play_trailer_button, true);
                }
            }
            result = ConfigureResult.SUCCESS;
        }
        return result;
    }
}
