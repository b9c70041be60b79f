package com.amazon.tv.launcher.content;

import android.content.DialogInterface;

import com.amazon.tv.launcher.ui.error.PurchaseError;
import com.amazon.tv.launcher.ui.purchase.PurchaseContext;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;

import java.util.List;

/**
 * Interface for handling user actions on videos, used by the providers to customize behavior
 */
public interface IUserVideoActionHandler {

    /**
     * Called whenever the user chooses a viewing option on an item to play.
     * If something needs to be done before the selected viewing option is played or even if the
     * viewing option should be allowed for playback do it here.
     * @param videoItem the item being played
     * @param chosenViewingOption the viewing option that will be played
     * @return true if this viewing option can be played and the player should be started with this
     * item; false will have no further affect
     */
    boolean onItemPlayed(Item videoItem, ViewingOption chosenViewingOption);

    /**
     * Called if an item should be purchased instead of playing.
     * @param purchaseContext item and viewing option that will be purchased.
     * @param recommendedOption the viewing option that is recommended
     */
    void onUserPurchasedItem(PurchaseContext purchaseContext, ViewingOption recommendedOption);


    /**
     * If the viewing option actions have been updated, this provides a hook to listen to the updated viewing options.
     * This is called after a purchase has been made.
     * @param videoItem already updated video item
     * @param updatedViewingOptions viewing options provided by the service.
     */
    default void onUpdatedViewingOption(VideoItem videoItem, ViewingOptions updatedViewingOptions) {
    }

    /**
     * If additional items should be considered for updating the viewing options on completion of
     * a new purchase dictate what else should be updated here.  Warning if you are updating
     * hundreds of items this could take a long time.
     *
     * Really awful movie and tv service example:
     *   - user buys a season pass or bundle
     *   - return the first item from each season
     *   - effect: quick update on tv show cards shows the user purchased
     *
     * Better example:
     *   - user buys 4K upgrade
     *   - return the 4K preferred cards from movies on deals, staff picks, top movies
     * @param purchasedItem the item that was purchased
     * @param chosenOption the viewing option that was purchased
     * @return items to update on purchase; null means that only the purchased items should be
     * refreshed.
     */
    default List<VideoItem> additionalItemsToUpdateOnPurchase(VideoItem purchasedItem,
            ViewingOption chosenOption) {
        return null;
    }

    /**
     * Called if the user cancels the purchase or backs out of the flow.
     * @param videoItem the item that the user started a purchase for
     */
    void onUserCancel(VideoItem videoItem);

    /**
     * Return from playback
     *
     * @param item the item that was played.
     * @param viewingOption the chosen viewing option.
     */
    default void onPlaybackReturn(Item item, ViewingOption viewingOption) {
    }

    /**
     * Called if an item is selected but an error occurs.
     * @param videoItem the item being accessed.
     * @param chosenOption the option the user is interested in.
     * @param purchaseError the error that occurs.
     */
    default void onPurchaseError(VideoItem videoItem, ViewingOption chosenOption,
            PurchaseError purchaseError) {
    }

    /**
     * The click handler for displaying the error dialog.
     * @return The dialog on click listener or null if no action wants to be done.
     */
    DialogInterface.OnClickListener getErrorDialogClickListener();
}
