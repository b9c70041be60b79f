/*
 * Wraps a media item for TV carousel cards and mini-details views, adding TV-specific behaviour on
 * top of VideoItemWrapper. setViewingOptions builds a view model through ViewingOptionsController,
 * and its bind callback stores that model. configureMiniDetailsImpl reads the model to choose the
 * play button label for episodes. Button clicks are routed by id either to purchase and playback
 * through PlaybackManager or to a DialogsOnShownHandler; the handler must be set beforehand, or
 * dialog requests are dropped. For episode items, the episode's own image and a season-level
 * watchlist identifier replace what the base class provides.
 */
package com.amazon.tv.launcher.ui.list;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.amazon.tv.carousel.minidetails.IMiniDetailsProvider;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.content.Entitlement;
import com.amazon.tv.launcher.content.IComrade;
import com.amazon.tv.launcher.content.IUserVideoActionHandler;
import com.amazon.tv.launcher.content.IViewingOptionDisplay;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.content.ViewingOptionViewModel;
import com.amazon.tv.launcher.content.ViewingOptionsController;
import com.amazon.tv.launcher.ui.ScreenType;
import com.amazon.tv.launcher.ui.carousel.adapter.ItemCarouselCallback;
import com.amazon.tv.launcher.ui.details.tvzero.TvZeroDetailsActivity;
import com.amazon.tv.launcher.ui.details.tvzero.TvZeroUserVideoAction;
import com.amazon.tv.launcher.util.MgrFactory;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.view.DynamicMiniDetailsView;

public class TvItemWrapper extends VideoItemWrapper {

    /**
     * Click-stream suffixes appended to the carousel ref marker plus "_" in
     * onMiniDetailsButtonClick, so a marker "m1" with the buy-episode button yields "m1_buy_ep".
     */
    protected static final String CS_BUY_EPISODE_BUTTON_REF = "buy_ep";
    protected static final String CS_BUY_SEASON_BUTTON_REF = "buy_seas";
    protected static final String CS_MWTW_BUTTON_REF = "mwtw";
    protected static final String CS_WATCH_FROM_START_BUTTON_REF = "wst";
    private static final String TAG = TvItemWrapper.class.getSimpleName();
    final StringBuilder mStringBuilder;
    /**
     * When true, getImageUrl and showMissingImage look at the episode's own image for episode
     * items instead of the base image.
     */
    private final boolean mUseEpisodeImage;
    private final UserAccountManager mUserAccountManager;
    /**
     * The buy and play options and the season to buy are only set to null in this class; until
     * something assigns them, the matching buttons reach the error log in buyAndPlayVideoItem.
     */
    protected ViewingOption mEpisodeBuyViewingOption;
    protected ViewingOption mEpisodePlayViewingOption;
    protected ViewingOption mSeasonBuyViewingOption;
    protected TvSeason mSeasonToBuy;
    /**
     * Starts as the base identifier and is replaced or cleared for episodes by
     * setSeasonSmartlistIdentifier; it also backs the watchlist button.
     */
    private SmartlistIdentifier mSeasonSmartlistIdentifier;
    /**
     * Null until setDialogsOnShownHandler is called; every path that uses it checks for null and
     * skips the dialog.
     */
    private DialogsOnShownHandler mDialogsOnShownHandler;

    /**
     * Receives requests to open dialogs; the wrapper passes itself so the handler can read its
     * viewing options and identifiers.
     */
    public interface DialogsOnShownHandler {
        void onClickMoreWaysToWatch(TvItemWrapper tvItemWrapper, ViewingOption preSelectedViewingOption, String clickstreamRef);

        void onClickReadMoreDialog(TvItemWrapper tvItemWrapper);
    }

    public TvItemWrapper(Item item, ItemCarouselCallback carouselCallback) {
        this(item, carouselCallback, false);
    }

    /**
     * The season identifier defaults to the item's own smartlist identifier taken from the base
     * class here, until setSeasonSmartlistIdentifier replaces it.
     */
    public TvItemWrapper(Item item, ItemCarouselCallback carouselCallback, boolean useEpisodeImage) {
        super(item, carouselCallback);
        this.mStringBuilder = new StringBuilder();
        this.mSeasonToBuy = null;
        this.mSeasonBuyViewingOption = null;
        this.mEpisodeBuyViewingOption = null;
        this.mEpisodePlayViewingOption = null;
        this.mDialogsOnShownHandler = null;
        this.mSeasonSmartlistIdentifier = super.getSmartlistIdentifier();
        this.mUseEpisodeImage = useEpisodeImage;
        this.mUserAccountManager = UserAccountManager.getInstance();
    }

    public void setDialogsOnShownHandler(DialogsOnShownHandler dialogsOnShownHandler) {
        this.mDialogsOnShownHandler = dialogsOnShownHandler;
    }

    /**
     * The watchlist button follows the season identifier rather than the base item identifier,
     * including null after it has been cleared.
     */
    public SmartlistIdentifier getWatchlistButtonIdentifier() {
        return getSeasonSmartlistIdentifier();
    }

    /**
     * The model arrives through the bind callback, not a return value; if mini details are already
     * attached they are reconfigured at once so the play button reflects the new options.
     */
    public void setViewingOptions(ServiceController serviceRegistry, ViewingOptions viewingOptions) {
        new ViewingOptionsController(new IViewingOptionDisplay() {
            public void bind(ViewingOptionViewModel viewModel) {
                TvItemWrapper.this.mViewModel = viewModel;
                if (TvItemWrapper.this.mMiniDetails != null) {
                    TvItemWrapper.this.configureMiniDetails(TvItemWrapper.this.mMiniDetails);
                }
            }
        }, this.mUserAccountManager).buildViewModel(viewingOptions);
    }

    public ViewingOptionViewModel getViewingOptions() {
        return this.mViewModel;
    }

    /**
     * The "tvDetailsCaw" style gets its own layout; any other style, including null, uses the
     * general TV layout.
     */
    protected DynamicMiniDetailsView.LayoutSpec getMiniDetailsLayoutSpec(DynamicMiniDetailsView miniDetails) {
        return "tvDetailsCaw".equals(miniDetails.getStyle()) ? LauncherMiniDetailsLayoutSpecs.getTvDetailsCawLayoutSpec() : LauncherMiniDetailsLayoutSpecs.getTvLayoutSpec();
    }

    /**
     * Changes the play button only when the base configuration succeeded and only for episode
     * items; other types keep the buttons as the base class set them.
     */
    public IMiniDetailsProvider.ConfigureResult configureMiniDetailsImpl(DynamicMiniDetailsView miniDetails, boolean synchronous) {
        IMiniDetailsProvider.ConfigureResult configureResult = super.configureMiniDetailsImpl(miniDetails, synchronous);
        if (configureResult == IMiniDetailsProvider.ConfigureResult.SUCCESS) {
            String buttonText = null;
            if (getType().equals("com.amazon.mediabrowse.tvepisode@1")) {
                TvEpisode tvEpisode = (TvEpisode) getItem();
                Context context = miniDetails.getContext();
                ViewingOption viewingOption;
                ViewingOptionsController.ComradeViewingOptionEntitlement bestOption;
                // With no model or no buy-box winners, buttonText stays null and the play button
                // is hidden.
                if (getViewingOptions() == null || getViewingOptions().mBuyBoxWinners.isEmpty()) {
                    buttonText = null;
                } else if (getViewingOptions().mBuyBoxWinners.size() != 1 && getViewingOptions().mBuyBoxWinners.get(0).mIComrade.isThirdParty()) {
                    // several winners with a third-party one first: no play button
                    buttonText = null;
                } else {
                    // The order of checks decides the label: resume beats free-with-ads from
                    // provider "aiv", then recently watched, then watch now if entitled, and
                    // otherwise next episode available. For example, season 2 episode 5, entitled
                    // and not started, gets the watch-now string formatted with 2 and 5.
                    bestOption = ViewingOptionsController.getBestOption(getViewingOptions(), UserAccountManager.getInstance());
                    // A missing best option or option leaves buttonText null, which hides the
                    // button below.
                    if (!(bestOption == null || bestOption.mViewingOption == null)) {
                        viewingOption = bestOption.mViewingOption;
                        if (ViewingOptionsController.currentlyWatching(viewingOption, false, UserAccountManager.getInstance())) {
                            buttonText = context.getString(R.string.resume_watching_season_episode_button, new Object[]{Integer.valueOf(tvEpisode.getSeasonNumber()), Integer.valueOf(tvEpisode.getEpisodeNumberInSeason())});
                        } else if (viewingOption.getOptionType().equals(ViewingOption.OptionType.ADVERTISEMENT) && viewingOption.getProvider().equals("aiv")) {
                            buttonText = context.getString(R.string.option_watch_free_episode);
                        } else if (ViewingOptionsController.watchCompleted(viewingOption)) {
                            buttonText = context.getString(R.string.recently_watched_season_episode, new Object[]{Integer.valueOf(tvEpisode.getSeasonNumber()), Integer.valueOf(tvEpisode.getEpisodeNumberInSeason())});
                        } else if (Entitlement.AVAILABLE.equals(bestOption.mEntitlement)) {
                            buttonText = context.getString(R.string.watch_now_season_episode_button, new Object[]{Integer.valueOf(tvEpisode.getSeasonNumber()), Integer.valueOf(tvEpisode.getEpisodeNumberInSeason())});
                        } else {
                            buttonText = context.getString(R.string.next_episode_available_button);
                        }
                    }
                }
                if (buttonText != null) {
                    miniDetails.setButtonIsVisible(R.id.play_movie_button, true);
                    miniDetails.setButtonText(R.id.play_movie_button, buttonText);
                    // The config manager receives the button only after its visibility and text
                    // have been set.
                    MgrFactory.getInstance().getSimpleConfigMgr().updateButtonForConfig(miniDetails, R.id.play_movie_button);
                } else {
                    miniDetails.setButtonIsVisible(R.id.play_movie_button, false);
                }
            }
            configureResult = IMiniDetailsProvider.ConfigureResult.SUCCESS;
        }
        return configureResult;
    }

    /**
     * The ref marker and page type are built only when a carousel callback exists; each case
     * appends its own suffix to the ref.
     */
    public void onMiniDetailsButtonClick(DynamicMiniDetailsView miniDetails, int buttonType, View button) {
        String clickStreamRef = null;
        String clickStreamPageType = null;
        if (this.mCarouselCallback != null) {
            clickStreamRef = this.mCarouselCallback.generateRefMarker(getId(), false) + "_";
            clickStreamPageType = this.mCarouselCallback.getClickStreamPageType();
        }
        switch (buttonType) {
            case R.id.buy_episode_button:
                // The mini details view must live in a TvZeroDetailsActivity, because the cast
                // throws for any other context.
                buyAndPlayVideoItem((TvZeroDetailsActivity) miniDetails.getContext(), (VideoItem) getItem(), this.mEpisodeBuyViewingOption, false, clickStreamRef + CS_BUY_EPISODE_BUTTON_REF, clickStreamPageType);
                return;
            case R.id.buy_season_button:
                // Buys the season held in mSeasonToBuy, not the wrapped episode.
                buyAndPlayVideoItem((TvZeroDetailsActivity) miniDetails.getContext(), this.mSeasonToBuy, this.mSeasonBuyViewingOption, false, clickStreamRef + CS_BUY_SEASON_BUTTON_REF, clickStreamPageType);
                return;
            case R.id.more_ways_to_watch_button:
                clickMoreWaysToWatch(null, clickStreamRef + CS_MWTW_BUTTON_REF);
                return;
            case R.id.watch_from_start_button:
                // playImmediate is true here, so this option starts playback as well as handling
                // the purchase.
                buyAndPlayVideoItem((TvZeroDetailsActivity) miniDetails.getContext(), (VideoItem) getItem(), this.mEpisodePlayViewingOption, true, clickStreamRef + CS_WATCH_FROM_START_BUTTON_REF, clickStreamPageType);
                return;
            case R.id.ellipsized_description_text:
                // The base class handles the description click first, then the handler is told so
                // it can show its read-more dialog.
                super.onMiniDetailsButtonClick(miniDetails, buttonType, button);
                onReadMoreDialogShown();
                return;
            default:
                super.onMiniDetailsButtonClick(miniDetails, buttonType, button);
                return;
        }
    }

    /**
     * The icon is hidden on the HOME_FRAGMENT_2D screen; elsewhere it shows only when an entitled
     * comrade exists.
     */
    protected boolean shouldShowIcon() {
        return ScreenType.HOME_FRAGMENT_2D != getScreenType() ? getEntitledComrade() != null : false;
    }

    /**
     * A null viewingOption means nothing is preselected, which is what the more-ways button
     * passes.
     */
    public void clickMoreWaysToWatch(ViewingOption viewingOption, String clickstreamRef) {
        if (this.mDialogsOnShownHandler != null) {
            this.mDialogsOnShownHandler.onClickMoreWaysToWatch(this, viewingOption, clickstreamRef);
        }
    }

    public void onReadMoreDialogShown() {
        if (this.mDialogsOnShownHandler != null) {
            this.mDialogsOnShownHandler.onClickReadMoreDialog(this);
        }
    }

    /**
     * Requires both the item and the option, or it only logs an error. For the "aivprime" partner
     * with SIGNUP entitlement, it opens the more-ways dialog with this option preselected instead
     * of buying. Otherwise, it hands off to PlaybackManager when the application context is
     * available.
     */
    protected void buyAndPlayVideoItem(TvZeroDetailsActivity tvZeroDetailsActivity, VideoItem videoItem, ViewingOption viewingOption, boolean playImmediate, String clickStreamRef, String clickStreamPageType) {
        if (!(videoItem == null || viewingOption == null)) {
            IUserVideoActionHandler videoActionHandler = new TvZeroUserVideoAction(tvZeroDetailsActivity);
            BuellerApplication application = (BuellerApplication) tvZeroDetailsActivity.getApplicationContext();
            IComrade provider = this.mUserAccountManager.getComrade(viewingOption);
            // Without a handler, the signup case falls through to the normal purchase path.
            if (provider.getPartnerId().equals("aivprime") && provider.getEntitled(viewingOption.getOptionType()).equals(Entitlement.SIGNUP) && this.mDialogsOnShownHandler != null) {
                this.mDialogsOnShownHandler.onClickMoreWaysToWatch(this, viewingOption, clickStreamRef);
                return;
            } else if (application != null) {
                // The playback location is null when there is no carousel callback.
                VideoActionContext context = new VideoActionContext(tvZeroDetailsActivity, videoItem, videoActionHandler, this.mCarouselCallback != null ? this.mCarouselCallback.getMetricPlaybackLocation() : null, clickStreamRef, clickStreamPageType);
                PlaybackManager.getInstance().purchaseAndPlayImmediate(context, viewingOption, playImmediate);
                return;
            } else {
                return;
            }
        }
        Log.e(TAG, "calling buyTvVideoItem without required options");
    }

    /**
     * The episode image is used only when the flag is set and the item is an episode.
     */
    public String getImageUrl() {
        String imageUrl = null;
        if (this.mUseEpisodeImage && getItem() != null && getItem().getType().equals("com.amazon.mediabrowse.tvepisode@1")) {
            TvEpisode tvEpisode = (TvEpisode) getItem();
            if (tvEpisode.getEpisodeImage() != null) {
                imageUrl = tvEpisode.getEpisodeImage().getQualifiedImageUrl();
            }
        }
        // A null or empty episode URL, for example "", falls back to the base class image.
        return (imageUrl == null || imageUrl.isEmpty()) ? super.getImageUrl() : imageUrl;
    }

    /**
     * Checks only whether the image object is missing, not its URL, so an image with an empty URL
     * counts as present even though getImageUrl falls back.
     */
    public boolean showMissingImage() {
        if (this.mUseEpisodeImage && getItem() != null && getItem().getType().equals("com.amazon.mediabrowse.tvepisode@1")) {
            return ((TvEpisode) getItem()).getEpisodeImage() == null;
        } else {
            return super.showMissingImage();
        }
    }

    /**
     * Applies only to episodes: it pairs the episode's season reference with the given list id,
     * and null clears it, so the watchlist identifier becomes null. For other item types, the call
     * does nothing.
     */
    public void setSeasonSmartlistIdentifier(String seasonSmartlistId) {
        if (getType().equals("com.amazon.mediabrowse.tvepisode@1")) {
            if (seasonSmartlistId != null) {
                this.mSeasonSmartlistIdentifier = new SmartlistIdentifier(((TvEpisode) super.getItem()).getSeasonRef(), seasonSmartlistId);
            } else {
                this.mSeasonSmartlistIdentifier = null;
            }
        }
    }

    public SmartlistIdentifier getSeasonSmartlistIdentifier() {
        return this.mSeasonSmartlistIdentifier;
    }

    /**
     * Returns false, so the play button on this wrapper does not play a trailer.
     */
    protected boolean getPlayTrailerOnPlayButtonClick() {
        return false;
    }
}
