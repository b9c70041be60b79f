/*
 * Wraps a shopping item in the launcher carousel. It fills the mini details panel with rating,
 * title, price and Prime logo. On click it opens a shopping detail content URI built from the
 * item's asin and a ref marker from the carousel callback. It also attaches one pooled
 * ShoppingBannerDecoration per cover. That decoration is stored as a tag on the cover under
 * shopping_decorator_id: updateViewDecorations creates it on first use and rebinds it afterwards,
 * and removeViewDecorations releases it back to its pool. Every path that reads the item casts it
 * to ShoppingItem, so the wrapped item is expected to be of that type.
 */
package com.amazon.tv.shopping.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.amazon.tv.carousel.decorations.ViewDecoration;
import com.amazon.tv.carousel.decorations.ViewDecorator;
import com.amazon.tv.carousel.minidetails.IMiniDetailsProvider;
import com.amazon.tv.carousel.view.DecoratedCoverView;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.carousel.adapter.ItemCarouselCallback;
import com.amazon.tv.launcher.ui.list.ItemWrapper;
import com.amazon.tv.launcher.ui.list.LauncherMiniDetailsLayoutSpecs;
import com.amazon.tv.launcher.ui.view.StyledTextView;
import com.amazon.tv.launcher.util.UIUtils;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.ShoppingItem;
import com.amazon.tv.view.DynamicMiniDetailsView;
import com.amazon.tv.view.ImageViewLTR;

public class ShoppingItemWrapper extends ItemWrapper {

    /**
     * The first placeholder takes the asin and the second takes the ref marker, both inserted by
     * String.format in that order.
     */
    private static final String SHOPPING_URI_TEMPLATE = "content://com.amazon.mshop.detail?asin=%s&ref=%s";

    private final ItemCarouselCallback mCarouselCallback;

    /**
     * Constructor.
     *
     * @param item Item to wrap
     */
    public ShoppingItemWrapper(final Item item, final ItemCarouselCallback carouselCallback) {
        super(item);
        mCarouselCallback = carouselCallback;
    }

    /**
     * @see ItemWrapper#configureMiniDetailsImpl(com.amazon.tv.view.DynamicMiniDetailsView, boolean)
     */
    @Override
    protected IMiniDetailsProvider.ConfigureResult configureMiniDetailsImpl(final DynamicMiniDetailsView miniDetails,
                                                       final boolean itemTagsMatch) {
        final ShoppingItem item = (ShoppingItem) getItem();
        IMiniDetailsProvider.ConfigureResult result;

        if (null == item) {
            // With no item the panel is not configured and the caller is told there are no mini
            // details.
            result = IMiniDetailsProvider.ConfigureResult.NO_MINI_DETAILS;
        } else {
            UIUtils.setAmazonRating(miniDetails, item.getRating(), item.getRatingCount());
            miniDetails.setText((TextView) miniDetails.getView(R.id.title_text), item.getText());

            final StyledTextView priceTextView = (StyledTextView) miniDetails.getView(R.id.price_text);
            // The price view is only made visible when there is a price; otherwise its visibility
            // is left as it was.
            if (priceTextView != null && item.getPrice() != null) {
                priceTextView.setText(item.getPrice());
                miniDetails.setViewVisibility(priceTextView, true);
            }

            final ImageViewLTR primeLogo =
                    (ImageViewLTR) miniDetails.getView(R.id.prime_logo);
            // Unlike the price, the Prime logo is set visible or hidden on every call, according
            // to eligibility.
            miniDetails.setViewVisibility(primeLogo, item.getIsPrimeEligible());

            result = IMiniDetailsProvider.ConfigureResult.SUCCESS;
        }

        return result;
    }

    @Override
    protected DynamicMiniDetailsView.LayoutSpec getMiniDetailsLayoutSpec(DynamicMiniDetailsView miniDetails) {
        return LauncherMiniDetailsLayoutSpecs.getShoppingLayoutSpec();
    }

    @Override
    public void onItemClick(final View view) {
        final ShoppingItem item = ((ShoppingItem)getItem());
        // The callback turns the item's ref into the marker placed in the URI.
        String mMarker = mCarouselCallback.generateRefMarker(item.getRef(), false);

        final String uriString = String.format(SHOPPING_URI_TEMPLATE, item.getAsin(), mMarker);
        final Uri uri = Uri.parse(uriString);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The activity is started only if some activity resolves the intent; otherwise the click
        // does nothing.
        if(null != view.getContext().getPackageManager()
                && null != intent.resolveActivity(view.getContext().getPackageManager())) {
            view.getContext().startActivity(intent);
        }
    }

    protected void updateBannerDecoration(final ShoppingBannerDecoration bannerDecoration) {
        // Rebinds a possibly reused decoration to the current item's price and Prime state.
        bannerDecoration.setupBanner((ShoppingItem)getItem());
    }

    /**
     * Remove view decorations associated with the item.
     *
     * @param cover Cover containing decorations. Should not be null.
     */
    @Override
    public void removeViewDecorations(final DecoratedCoverView cover) {
        final ViewDecoration bannerDecoration =
                (ViewDecoration) cover.getTag(R.id.shopping_decorator_id);

        if (null != bannerDecoration) {
            // Releasing returns the decoration and its wrapped banner to their pools; clearing the
            // tag makes the next update acquire a new one instead of reusing the released object.
            bannerDecoration.release();
            cover.setTag(R.id.shopping_decorator_id, null);
        }

        // Also removes every decoration from the cover's decorator, including the one released
        // above.
        cover.getDecorator().clear();
    }

    /**
     * Update any ViewDecorations associated with the item to match the item's metadata.
     *
     * @param cover      Cover containing decorations
     * @param isSelected whether the cover is selected
     */
    @Override
    public void updateViewDecorations(final DecoratedCoverView cover, final boolean isSelected) {
        final ViewDecorator decorations = cover.getDecorator();
        ShoppingBannerDecoration bannerDecoration =
                (ShoppingBannerDecoration) cover.getTag(R.id.shopping_decorator_id);

        // A decoration is acquired and added to the decorator only on the first update for a
        // cover; later updates reuse the tagged one, so it is not added twice.
        if (null == bannerDecoration) {
            bannerDecoration =
                    ShoppingBannerDecoration.acquire(BuellerApplication.getApplication());

            cover.setTag(R.id.shopping_decorator_id, bannerDecoration);
            decorations.addDecoration(bannerDecoration);
        }

        updateBannerDecoration(bannerDecoration);
    }

}
