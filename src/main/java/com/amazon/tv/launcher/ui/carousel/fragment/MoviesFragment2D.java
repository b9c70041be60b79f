/*
 * Sets up the movies home screen as a 2D carousel of channel rows, loaded from the movies_home
 * media-browse screen reference and sharing MoviesFragment's 1D id object. Each row it creates has
 * its adapter given the movie default cover width. Its wrapper policy turns off callbacks for
 * viewing-option updates.
 */
package com.amazon.tv.launcher.ui.carousel.fragment;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.ScreenType;
import com.amazon.tv.launcher.ui.carousel.adapter.MediaItemCarouselAdapter;
import com.amazon.tv.launcher.ui.carousel.view.ChannelableObjectCarouselRow2D;
import com.amazon.tv.launcher.util.WrapperFactoryPolicy;
import com.amazon.tv.mediabrowse.model.ChannelableObject;

public class MoviesFragment2D extends ChannelableObjectFragment2D {
    public MoviesFragment2D() {
        super(MoviesFragment.sFragId);
    }

    @Override
    protected ScreenType getScreenType() {
        return ScreenType.MOVIES_FRAGMENT_2D;
    }

    @Override
    protected String getMediaBrowseRef() {
        return "[reftype=mb/screen,refid=movies_home]";
    }

    @Override
    public String getFragmentId() {
        return getString(R.string.menu_id_movies_2d);
    }

    @Override
    protected WrapperFactoryPolicy getWrapperFactoryPolicy() {
        return new WrapperFactoryPolicy.Builder().setInvokeCallbackForViewingOptionsUpdates(false).build();
    }

    /**
     * Lets the parent build the row first, then adjusts its adapter; the cast requires the
     * parent's row adapter to be a MediaItemCarouselAdapter, or a ClassCastException is thrown.
     */
    @Override
    protected ChannelableObjectCarouselRow2D createRow(ChannelableObject channel, boolean inflateView,
            int initialPageSize, int initialPagePrefetchCount) {
        ChannelableObjectCarouselRow2D row = super.createRow(channel, inflateView, initialPageSize,
                initialPagePrefetchCount);
        ((MediaItemCarouselAdapter) row.getAdapter()).setDefaultCoverWidth(
                getResources().getDimension(R.dimen.carousel_cover_default_movie_width));
        return row;
    }
}
