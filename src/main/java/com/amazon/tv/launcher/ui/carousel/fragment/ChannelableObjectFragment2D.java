/*
 * Builds and refreshes the two-dimensional carousel rows for channels. Each row is backed by a
 * media-item adapter switched into 2D mode and has a tombstone controller titled with the channel
 * text. createRow wires the adapter back to the row through a RowListener and can inflate the view
 * right away. updateRow reuses the row's existing adapter, applies the new paging values and then
 * hands the channel to the row. Subclasses supply the screen type and may supply an image wrapper
 * policy, while the 1D id given at construction supplies both the metric location and the row's
 * label string.
 */
package com.amazon.tv.launcher.ui.carousel.fragment;

import com.amazon.tv.carousel.adapter.CarouselAdapter1DMode;
import com.amazon.tv.carousel.adapter.TombstoneController;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.ScreenType;
import com.amazon.tv.launcher.ui.carousel.adapter.MediaItemCarouselAdapter;
import com.amazon.tv.launcher.ui.carousel.view.ChannelableObjectCarouselRow2D;
import com.amazon.tv.launcher.util.WrapperFactoryPolicy;
import com.amazon.tv.mediabrowse.model.ChannelableObject;

public abstract class ChannelableObjectFragment2D
        extends MediaFragment2D<ChannelableObject, ChannelableObjectCarouselRow2D> {

    private final MediaFragment1D.MediaFragment1DId mFragment1DId;

    ChannelableObjectFragment2D(final MediaFragment1D.MediaFragment1DId mediaFrag1DId) {
        mFragment1DId = mediaFrag1DId;
    }

    @Override
    protected final boolean isEmpty(final ChannelableObject channel) {
        // Emptiness is judged only by the item reference list, so a channel that has text but no
        // items counts as empty.
        return channel.getItemRefs().isEmpty();
    }

    /**
     * Override this method to define your own wrapper policy for images served by the carousel.
     */
    protected WrapperFactoryPolicy getWrapperFactoryPolicy() {
        return null;
    }

    @Override
    protected ChannelableObjectCarouselRow2D createRow(final ChannelableObject channel,
    final boolean inflateView, final int initialPageSize, final int initialPagePrefetchCount) {
        // The adapter gets the application context rather than the activity, and the image manager
        // is read from the application object, so the cast requires the app's application class to
        // be BuellerApplication.
        final MediaItemCarouselAdapter adapter = new MediaItemCarouselAdapter(getActivity().getApplicationContext(),
                channel, channel.getItemRefs(),
                ((BuellerApplication) getActivity().getApplicationContext()).getImageManager(),
                null, getWrapperFactoryPolicy(), getScreenType(), mFragment1DId.get1DLocation(), initialPageSize,
                initialPagePrefetchCount, getClickStreamId());
        adapter.setMode(CarouselAdapter1DMode.TWO_D);
        final String title = channel.getText();
        final int tombHeight = getResources().getDimensionPixelSize(R.dimen.tombstone_height);
        final ChannelableObjectCarouselRow2D row = new ChannelableObjectCarouselRow2D(getActivity(),
                adapter, channel, new TombstoneController(title), getString(mFragment1DId.getFragmentId()), tombHeight);
        // The view is built only when inflateView is set, and it is passed whether the carousel is
        // currently shown.
        if (inflateView) {
            row.createView(null, getCarousel().isShown());
        }
        // The listener is added after any inflation and links adapter events back to this row.
        adapter.addListener(new RowListener(row));
        return row;
    }

    @Override
    protected boolean updateRow(final ChannelableObjectCarouselRow2D row, final ChannelableObject channel,
            final int updatedPageSize, final int updatedPagePrefetchCount) {
        // The cast relies on the row having been built by createRow, which gives each row a
        // MediaItemCarouselAdapter.
        final MediaItemCarouselAdapter adapter = ((MediaItemCarouselAdapter) row.getAdapter());
        adapter.setPageSize(updatedPageSize);
        adapter.setPagePrefetchCount(updatedPagePrefetchCount);
        // Paging values go to the adapter first so the row update runs with them, and the row's
        // own result becomes this method's answer.
        return row.update(channel, channel.getText());
    }

    @Deprecated
    protected abstract ScreenType getScreenType();

}
