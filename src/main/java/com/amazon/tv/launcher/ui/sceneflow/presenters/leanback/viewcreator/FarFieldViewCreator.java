/*
 * Builds plain far-field tiles by inflating a layout and attaching image, title, position and
 * entitlement sub-holders, all fed from the one extractor held at construction. The public
 * constructors fill in fixed layout, image and background values, plus a lookup that picks
 * carousel or scaled carousel URL parameters from the item's wide-screen flag. Subclasses can
 * supply their own layout and lookup through the protected constructor.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amazon.cloverleaf.fos.R;
import com.amazon.tv.caltrain.images.ImageLoaderUrlParams;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.EntitlementSubViewHolder;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.ImageSubViewHolder;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.PositionSubViewHolder;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.TitleSubViewHolder;
import com.amazon.tv.launcher.ui.viewdataextractor.IEntitlementViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.IImageInfoViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.ITitleViewDataExtractor;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

public class FarFieldViewCreator implements IViewCreator {
    private final int mLayoutResourceId;
    private final int mDefaultImageResourceId;
    private final Function<Object, ImageLoaderUrlParams> mUrlParamsLookup;
    /**
     * Typed as ITitleViewDataExtractor, but also cast to IImageInfoViewDataExtractor and
     * IEntitlementViewDataExtractor. The object passed in must implement all three, or those casts
     * throw ClassCastException.
     */
    private final ITitleViewDataExtractor mViewDataExtractor;
    private final int mImageBackgroundResource;

    public FarFieldViewCreator(ITitleViewDataExtractor titleViewDataExtractor) {
        this(titleViewDataExtractor, 2131231375, 2131100009);
    }

    public FarFieldViewCreator(ITitleViewDataExtractor titleViewDataExtractor, int defaultImageResourceId, int imageBackgroundResource) {
        this(titleViewDataExtractor, 2131624049, defaultImageResourceId, imageBackgroundResource, new Function<Object, ImageLoaderUrlParams>() {
            @Override
            public ImageLoaderUrlParams apply(Object openParams) {
                // For example, a wide-screen image gives FOR_FARFIELD_CAROUSEL and any other gives
                // FOR_FARFIELD_CAROUSEL_SCALED. The cast runs on every call, not once at
                // construction.
                return ((IImageInfoViewDataExtractor) titleViewDataExtractor).getImageInfo(openParams).isWideScreen() ? ImageLoaderUrlParams.FOR_FARFIELD_CAROUSEL : ImageLoaderUrlParams.FOR_FARFIELD_CAROUSEL_SCALED;
            }
        });
    }

    protected FarFieldViewCreator(ITitleViewDataExtractor titleViewDataExtractor, int layoutResourceId, int defaultImageResourceId, int imageBackgroundResource, Function<Object, ImageLoaderUrlParams> urlParamsLookupFunction) {
        this.mViewDataExtractor = titleViewDataExtractor;
        this.mLayoutResourceId = layoutResourceId;
        this.mDefaultImageResourceId = defaultImageResourceId;
        this.mImageBackgroundResource = imageBackgroundResource;
        this.mUrlParamsLookup = urlParamsLookupFunction;
    }

    @Override
    public List createSubViewHolders(Presenter.ViewHolder viewHolder, SceneNodeLifecycleObservable owner) {
        List subViewHolderList = new ArrayList(4);
        // Casts whatever is found under R.id.image in the tile to ImageView, so the layout must
        // use an ImageView there. The image sub-holder also gets the lifecycle owner, the default
        // image, the background and the URL lookup.
        subViewHolderList.add(new ImageSubViewHolder(owner, viewHolder, (ImageView) viewHolder.view.findViewById(R.id
                .image), mDefaultImageResourceId, mImageBackgroundResource, (IImageInfoViewDataExtractor) mViewDataExtractor, null, true, mUrlParamsLookup, null, false));
        subViewHolderList.add(new TitleSubViewHolder(viewHolder, R.id.title, mViewDataExtractor));
        subViewHolderList.add(new PositionSubViewHolder(viewHolder, R.id.position));
        subViewHolderList.add(new EntitlementSubViewHolder(viewHolder, R.id.entitlement, (IEntitlementViewDataExtractor) mViewDataExtractor));
        return subViewHolderList;
    }

    @Override
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(mLayoutResourceId, parent, false);
    }
}
