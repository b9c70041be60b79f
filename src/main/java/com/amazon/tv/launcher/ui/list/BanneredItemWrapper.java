package com.amazon.tv.launcher.ui.list;

import com.amazon.tv.carousel.decorations.BannerDecoration;
import com.amazon.tv.carousel.decorations.ViewDecorator;
import com.amazon.tv.carousel.view.DecoratedCoverView;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.cmsmodel.CmsItem;
import com.amazon.tv.launcher.ui.smartlist.CachedChannel;
import com.amazon.tv.mediabrowse.model.Item;

/**
 * Custom AbstractItemWrapper for handling details around Items objects which are bannered
 */
public abstract class BanneredItemWrapper extends ItemWrapper {
    /**
     * {@inheritDoc}
     */
    public BanneredItemWrapper(Item item) {
        super(item);
    }

    /**
     * {@inheritDoc}
     */
    public BanneredItemWrapper(CmsItem item) {
        super(item);
    }

    protected BanneredItemWrapper(CachedChannel cachedChannel) {
        super(cachedChannel);
    }

    @Override
    public void removeViewDecorations(DecoratedCoverView coverView) {
        // Expects the banner that updateViewDecorations added to sit at index 0. Any other
        // decoration type there makes this cast throw.
        BannerDecoration bd = (BannerDecoration) coverView.getDecorator()
                .getDecorations().get(0);
        // Released before clearing, pairing with the acquire in updateViewDecorations.
        bd.release();
        coverView.getDecorator().clear();
    }

    @Override
    public void updateViewDecorations(DecoratedCoverView coverView, boolean bringToFront) {
        BannerDecoration bd = null;
        ViewDecorator decorator = coverView.getDecorator();

        // A banner is acquired only when the cover has no decorations. Otherwise the existing one
        // is reused, so repeated updates add no extra banners.
        if (decorator.getDecorations().size() == 0) {
            bd = BannerDecoration.acquire(BuellerApplication.getApplication());
            decorator.addDecoration(bd);
        } else {
            bd = (BannerDecoration) decorator.getDecorations().get(0);
        }
        // Runs on every update, so subclasses must set the full banner state each time.
        updateBannerDecoration(bd, coverView);
    }

    /**
     * Hook for classes extending this class to update the banner decoration on the cover
     * @param bd banner decoration
     * @param coverView cover view on which the decoration belongs
     */
    protected abstract void updateBannerDecoration(BannerDecoration bd, DecoratedCoverView coverView);
}
