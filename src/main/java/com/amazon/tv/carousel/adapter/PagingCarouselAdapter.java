package com.amazon.tv.carousel.adapter;

import android.content.Context;
import android.view.View;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.sics.ImageManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Image carousel that asks for its items' data a page at a time: the page of the selected position
 * and pagePrefetchCount pages on each side of it, each page once until the requested pages are
 * reset.
 */
public abstract class PagingCarouselAdapter<IdentifierType, ItemType, ViewType>
        extends ImageCarouselAdapter<IdentifierType, ItemType, ViewType> {
    protected final Context mContext;
    private int mPageSize;
    private int mPagePrefetchCount;
    /**
     * When true, every show asks for the pages again.
     */
    private boolean mReloadItemsOnShow = true;
    private final Set<Integer> mRequestedPages = new HashSet<Integer>();

    public PagingCarouselAdapter(final Context context, final List<IdentifierType> identifiers,
            final ImageManager imageManager, final int pageSize, final int pagePrefetchCount) {
        super(identifiers, imageManager);
        mContext = context;
        mPageSize = pageSize;
        mPagePrefetchCount = pagePrefetchCount;
    }

    /**
     * Asks for the data of these identifiers; the subclass stores it with setData when it comes.
     */
    protected abstract void requestItemDataImpl(List<IdentifierType> identifiers);

    public int getPageSize() {
        return mPageSize;
    }

    /**
     * Pages are numbered by their size, so a new size forgets the pages asked for.
     */
    public void setPageSize(final int pageSize) {
        mPageSize = pageSize;
        resetRequestedPages();
    }

    public int getPagePrefetchCount() {
        return mPagePrefetchCount;
    }

    public void setPagePrefetchCount(final int pagePrefetchCount) {
        mPagePrefetchCount = pagePrefetchCount;
    }

    public void setReloadItemsOnShow(final boolean reloadItemsOnShow) {
        mReloadItemsOnShow = reloadItemsOnShow;
    }

    public void resetRequestedPages() {
        mRequestedPages.clear();
    }

    /**
     * Asks for the pages around a position.
     */
    @Override
    public void setPosition(final int position) {
        if (mPageSize <= 0 || getCount() == 0) {
            return;
        }
        final int page = Math.max(0, position) / mPageSize;
        requestPage(page);
        for (int i = 1; i <= mPagePrefetchCount; i++) {
            requestPage(page + i);
            requestPage(page - i);
        }
    }

    @Override
    public void onShow(final CarouselView<?> carouselView) {
        super.onShow(carouselView);
        if (mReloadItemsOnShow) {
            resetRequestedPages();
        }
        setPosition(carouselView.getSelectedItemPosition());
    }

    @Override
    public void onCarouselItemSelected(final CarouselView<?> view, final View itemView, final int index) {
        super.onCarouselItemSelected(view, itemView, index);
        setPosition(index);
    }

    private void requestPage(final int page) {
        if (page < 0 || page * mPageSize >= getCount() || !mRequestedPages.add(page)) {
            return;
        }
        requestItemDataImpl(getPageIdentifiers(page, new ArrayList<IdentifierType>()));
    }

    /**
     * Adds the identifiers of a page (each once) to the list.
     */
    private List<IdentifierType> getPageIdentifiers(final int page, final List<IdentifierType> identifiers) {
        final int start = page * mPageSize;
        final int end = Math.min(start + mPageSize, getCount());
        for (int position = Math.max(0, start); position < end; position++) {
            final IdentifierType id = getIdentifier(position);
            if (!identifiers.contains(id)) {
                identifiers.add(id);
            }
        }
        return identifiers;
    }

    /**
     * The identifiers of the page of a position, and of the pages prefetched around it when asked.
     */
    protected List<IdentifierType> getPageIdentifiersForPosition(final int position, final boolean withPrefetchPages) {
        final List<IdentifierType> identifiers = new ArrayList<IdentifierType>();
        if (mPageSize <= 0) {
            return identifiers;
        }
        final int page = Math.max(0, position) / mPageSize;
        final int prefetch = withPrefetchPages ? mPagePrefetchCount : 0;
        for (int p = page - prefetch; p <= page + prefetch; p++) {
            getPageIdentifiers(p, identifiers);
        }
        return identifiers;
    }

    /**
     * Asks again for the data of these identifiers.
     */
    protected void requestItemData(final List<IdentifierType> identifiers) {
        if (!identifiers.isEmpty()) {
            requestItemDataImpl(identifiers);
        }
    }
}
