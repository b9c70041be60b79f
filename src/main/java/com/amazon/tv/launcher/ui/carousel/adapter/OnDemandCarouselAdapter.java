/*
 * Abstract image-carousel adapter over media-browse models that builds each model's wrapper lazily
 * through the subclass's createWrapper. getItem(model) creates a missing wrapper, stores it and
 * sends an update for its id. getView reuses or creates a DecoratedCoverView, applies the current
 * mode, and binds it through onCarouselItemUpdate. Clicks in an entered carousel go to the wrapper
 * with a ref marker built from the stored marker and the position; other clicks go to the
 * superclass.
 */
package com.amazon.tv.launcher.ui.carousel.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.ImageCarouselAdapter;
import com.amazon.tv.carousel.view.DecoratedCoverView;
import com.amazon.tv.launcher.ui.list.adapter.ClickableCoverItemProvider;
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;
import com.amazon.tv.metrics.ClickStreamReporter;
import com.amazon.tv.sics.ImageManager;

import java.util.List;

public abstract class OnDemandCarouselAdapter<T extends BaseMediaBrowseModel, W extends ClickableCoverItemProvider<T>>
        extends ImageCarouselAdapter<T, W, DecoratedCoverView>
{

    private final Context mContext;
    /**
     * Base ref marker; each click combines it with the item's position to make the clickstream ref
     * marker.
     */
    private final String mRefMarker;

    public OnDemandCarouselAdapter(Context c, List<T> data, ImageManager imageManager, String refMarker)
    {
        super(data, imageManager);

        mContext = c;
        mRefMarker = refMarker;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        T model = getIdentifier(position);
        // Looking up by model creates and stores the wrapper if it is missing, so a new cover view
        // has a provider.
        W provider = getItem(model);

        DecoratedCoverView view;
        if (convertView != null)
        {
            view = (DecoratedCoverView) convertView;
        }
        else
        {
            view = new DecoratedCoverView(mContext, getImageManager(), provider, null,
                                          getImageUrlParams());
        }

        view.setMode(mMode);
        // New and recycled views are both bound through onCarouselItemUpdate, so they share one
        // binding path; parent must be a CarouselView for the cast to succeed.
        onCarouselItemUpdate((CarouselView)parent, view, position);

        return view;
    }

    @Override
    public void onCarouselItemUpdate(CarouselView<?> carouselView, final View view, int position)
    {
        super.onCarouselItemUpdate(carouselView, view, position);

        W modelWrapper = getItem(position);
        final DecoratedCoverView coverView = (DecoratedCoverView) view;
        coverView.setItem(modelWrapper, position);
    }

    @Override
    public boolean onCarouselItemClicked(CarouselView<?> carouselView, View clickedView, int position)
    {
        W modelWrapper = getItem(position);
        boolean handled = true;
        // A click is handled by the wrapper only if the wrapper exists and the carousel is
        // entered; otherwise the superclass decides what the method returns.
        if (modelWrapper != null && carouselView.isEntered())
        {
            String refMarker = ClickStreamReporter.generateRefMarker(mRefMarker, position);
            modelWrapper.onItemClick(carouselView, refMarker);
        }
        else
        {
            handled = super.onCarouselItemClicked(carouselView, clickedView, position);
        }

        return handled;
    }

    @Override
    public W getItem(T model)
    {
        W itemWrapper = super.getItem(model);
        if (itemWrapper == null)
        {
            itemWrapper = createWrapper(model);

            // The new wrapper is stored before the update is sent, so the redraw for its id finds
            // it.
            setData(model, itemWrapper);
            notifyItemUpdated(itemWrapper.getId());
        }

        return itemWrapper;
    }

    @Override
    public Rect getViewPadding(int width, int height)
    {
        CarouselView<?> carouselView = getFirstCarousel();
        // Padding comes from DecoratedCoverView using the first carousel's context; if there is no
        // carousel yet, the superclass padding is used.
        return carouselView != null ? DecoratedCoverView.getViewPadding(carouselView.getContext(), width, height) :
               super.getViewPadding(width, height);
    }

    public abstract W createWrapper(T model);
}
