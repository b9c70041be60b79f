/*
 * Builds far-field tiles with tags. A FarFieldWithTagsRelativeLayout created in code carries
 * image, title, position, tags and entitlement sub-holders, all fed from the one extractor given
 * at construction. The constructor fixes the default image value and builds a URL lookup that
 * picks carousel or scaled carousel parameters from the item's wide-screen flag.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amazon.cloverleaf.fos.R;
import com.amazon.tv.caltrain.images.ImageLoaderUrlParams;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.EntitlementSubViewHolder;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.ImageSubViewHolder;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.PositionSubViewHolder;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.TagsSubViewHolder;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.TitleSubViewHolder;
import com.amazon.tv.launcher.ui.view.FarFieldWithTagsRelativeLayout;
import com.amazon.tv.launcher.ui.viewdataextractor.IEntitlementViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.IImageInfoViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.ITagsViewDataAsyncExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.ITitleViewDataExtractor;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

public class FarFieldWithTagsViewCreator implements IViewCreator {
    /**
     * Also cast to IImageInfoViewDataExtractor, ITagsViewDataAsyncExtractor and
     * IEntitlementViewDataExtractor, so it must implement all of them. A missing one throws
     * ClassCastException in createSubViewHolders, or inside the lookup for the image interface.
     */
    private final ITitleViewDataExtractor mViewDataExtractor;
    private final int mDefaultImageResourceId;
    private final Context mContext;
    private final Function<Object, ImageLoaderUrlParams> mUrlParamsLookup;

    public FarFieldWithTagsViewCreator(Context context, ITitleViewDataExtractor titleViewDataExtractor) {
        this.mContext = context;
        this.mViewDataExtractor = titleViewDataExtractor;
        this.mDefaultImageResourceId = 2131231375;
        this.mUrlParamsLookup = new Function<Object, ImageLoaderUrlParams>() {
            @Override
            public ImageLoaderUrlParams apply(Object openParams) {
                // Evaluated per item. For example, an item whose image info reports wide-screen
                // gets FOR_FARFIELD_CAROUSEL; any other gets FOR_FARFIELD_CAROUSEL_SCALED.
                return ((IImageInfoViewDataExtractor) titleViewDataExtractor).getImageInfo(openParams).isWideScreen() ? ImageLoaderUrlParams.FOR_FARFIELD_CAROUSEL : ImageLoaderUrlParams.FOR_FARFIELD_CAROUSEL_SCALED;
            }
        };
    }

    @Override
    public List createSubViewHolders(Presenter.ViewHolder viewHolder, SceneNodeLifecycleObservable owner) {
        List subViewHolderList = new ArrayList(5);
        // Finds R.id.image inside the tile's view and casts it to ImageView. This constructor form
        // takes no background value, only the default image and the URL lookup.
        subViewHolderList.add(new ImageSubViewHolder(owner, viewHolder, (ImageView) viewHolder.view.findViewById(R.id
                .image), mDefaultImageResourceId, (IImageInfoViewDataExtractor) mViewDataExtractor, null, true, mUrlParamsLookup, null, true));
        subViewHolderList.add(new TitleSubViewHolder(viewHolder, R.id.title, mViewDataExtractor));
        subViewHolderList.add(new PositionSubViewHolder(viewHolder, R.id.position));
        // Besides the view holder, the tags sub-holder needs the context held by this creator and
        // the lifecycle owner.
        subViewHolderList.add(new TagsSubViewHolder(mContext, owner, viewHolder, R.id.tags, (ITagsViewDataAsyncExtractor) mViewDataExtractor));
        subViewHolderList.add(new EntitlementSubViewHolder(viewHolder, R.id.entitlement, (IEntitlementViewDataExtractor) mViewDataExtractor));
        return subViewHolderList;
    }

    @Override
    public View createView(ViewGroup parent) {
        return new FarFieldWithTagsRelativeLayout(parent.getContext());
    }
}
