package com.amazon.tv.launcher.ui.details;

import android.content.DialogInterface;

import com.amazon.tv.launcher.content.IUserVideoActionHandler;
import com.amazon.tv.launcher.metrics.search.PurchaseAction;
import com.amazon.tv.launcher.ui.carousel.ItemUpdateManager;
import com.amazon.tv.launcher.ui.details.movie.DetailsMovieOverviewFragment;
import com.amazon.tv.launcher.ui.error.PurchaseError;
import com.amazon.tv.launcher.ui.purchase.PurchaseContext;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.metrics.EventBasedAttributionReporter;

import java.util.List;

/**
 * An implementation of {@link IUserVideoActionHandler} for movie detail pages.
 * See {@link IUserVideoActionHandler} for more details.
 */
public class MovieDetailUserPurchaseHandler implements IUserVideoActionHandler {
  private final ItemUpdateManager mItemUpdateManager;
  private final DetailsMovieOverviewFragment mBaseFragment;
  private final ItemDetailsActivity mBaseActivity;

  /**
   * Both the fragment and the activity are expected to stay live for as long as this handler is
   * used.
   */
  public MovieDetailUserPurchaseHandler(
      DetailsMovieOverviewFragment baseFragment, ItemDetailsActivity baseActivity) {
    mBaseFragment = baseFragment;
    mBaseActivity = baseActivity;
    mItemUpdateManager = ItemUpdateManager.getInstance();
  }

  /**
   * Movie pages take no action on updated viewing options.
   */
  @Override
  public void onUpdatedViewingOption(VideoItem originalItem, ViewingOptions newViewingOptions) {

  }

  @Override
  public List<VideoItem> additionalItemsToUpdateOnPurchase(VideoItem item, ViewingOption viewingOption) {
    // Returns null, so a purchase supplies no additional items to update.
    return null;
  }

  @Override
  public boolean onItemPlayed(Item item, ViewingOption viewingOption){
    // The item must be a VideoItem for the cast below. Playback is always reported as handled.
    mItemUpdateManager.updateItem(item.getRef());
    mBaseFragment.onVideoItemPlayed((VideoItem) item, viewingOption);
    return true;
  }

  @Override
  public void onPlaybackReturn(Item item, ViewingOption viewingOption) {
    // Buttons are refreshed first, so they reflect the state after playback.
    mBaseFragment.refreshButtons();
    // If the user pressed back in the middle of a video, we need
    // to update the progress bar if the user had consumed enough of the movie to update the watched progress bar
    mBaseFragment.populateBanners();
    mBaseFragment.onPlaybackReturn();
  }

  @Override
  public void onUserPurchasedItem(PurchaseContext context, ViewingOption viewingOption) {
    VideoItem item = context.getItem();
    // The item is queued for update before the page buttons and banners are redrawn.
    mItemUpdateManager.updateItem(item.getRef());

    // Take action on the page
    mBaseFragment.refreshButtons();

    mBaseFragment.populateBanners();

    // Log the stream event
    PurchaseAction.logClickStreamEvent(
        mBaseActivity.getSearchQid(),
        mBaseActivity.getSearchPos(),
        item.getClickStreamId(),
        context.getChosenOption().getPrice());

    // Report the purchase for attribution.
    EventBasedAttributionReporter.getInstance().reportTransactionEvent(
        item, context.getPageType(), context.getRefMarker(), context.getChosenOption());
  }

  /**
   * A cancelled purchase needs no action on this page.
   */
  @Override
  public void onUserCancel(VideoItem videoItem){}

  /**
   * Purchase errors are not handled on this page.
   */
  @Override
  public void onPurchaseError(VideoItem videoItem, ViewingOption viewingOption, PurchaseError error){}

  @Override
  public DialogInterface.OnClickListener getErrorDialogClickListener(){
    // Returns null, so no click listener is supplied for error dialogs.
    return null;
  }
}
