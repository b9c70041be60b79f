/*
 * Sets up a ChannelableObjectFragment2D for the TV screen: it reuses TvFragment's 1D id and names
 * a fixed media browse screen reference and screen type. Rows are built by the superclass, and
 * each row's adapter is then given a TV-specific default cover width. A fresh wrapper factory
 * policy is built on each call, with callbacks for viewing-options updates turned off.
 */
package com.amazon.tv.launcher.ui.carousel.fragment;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.ScreenType;
import com.amazon.tv.launcher.ui.carousel.adapter.MediaItemCarouselAdapter;
import com.amazon.tv.launcher.ui.carousel.view.ChannelableObjectCarouselRow2D;
import com.amazon.tv.launcher.util.WrapperFactoryPolicy;
import com.amazon.tv.mediabrowse.model.ChannelableObject;

public class TvFragment2D extends ChannelableObjectFragment2D {

    public TvFragment2D() {
        super(TvFragment.sFragId);
    }

    @Override
    protected ScreenType getScreenType() {
        return ScreenType.TV_FRAGMENT_2D;
    }

    @Override
    protected String getMediaBrowseRef() {
        return "[reftype=mb/screen,refid=tv_home]";
    }

    @Override
    public String getFragmentId() {
        return getString(R.string.menu_id_tv_2d);
    }

    @Override
    protected WrapperFactoryPolicy getWrapperFactoryPolicy() {
        return new WrapperFactoryPolicy.Builder()
                .setInvokeCallbackForViewingOptionsUpdates(false)
                .build();

    }

    @Override
    protected ChannelableObjectCarouselRow2D createRow(ChannelableObject section,
                                                       boolean lockRowSelection,
                                                       int pageSize,
                                                       int prefetchSize) {
        final ChannelableObjectCarouselRow2D row = super.createRow(section, lockRowSelection, pageSize, prefetchSize);

        // The cast assumes the superclass row carries a MediaItemCarouselAdapter; any other
        // adapter type throws ClassCastException here.
        final MediaItemCarouselAdapter adapter = (MediaItemCarouselAdapter) row.getAdapter();
        // getDimension returns pixels, so the default width scales with device density.
        adapter.setDefaultCoverWidth(getResources().getDimension(R.dimen.carousel_cover_default_tv_width));

        return row;
    }
}
