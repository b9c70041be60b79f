/*
 * Builds far-field tiles with the widest set of sub-holders: image, title, position, caption,
 * tags, description, entitlement and progress bar. All of them read from the one extractor given
 * at construction. The view is a FarFieldWithTagsCaptionsRelativeLayout created in code rather
 * than inflated. Image URLs go through the supplied IUrlTransformer instead of a lookup function.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amazon.cloverleaf.fos.R;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.CaptionSubViewHolder;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.DescriptionSubViewHolder;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.EntitlementSubViewHolder;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.IUrlTransformer;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.ImageSubViewHolder;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.PositionSubViewHolder;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.ProgressBarSubViewHolder;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.TagsSubViewHolder;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.TitleSubViewHolder;
import com.amazon.tv.launcher.ui.view.FarFieldWithTagsCaptionsRelativeLayout;
import com.amazon.tv.launcher.ui.viewdataextractor.ICaptionViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.IDescriptionViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.IEntitlementViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.IImageInfoViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.IProgressViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.ITagsViewDataAsyncExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.ITitleViewDataExtractor;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.util.ArrayList;
import java.util.List;

public class FarFieldWithCaptionDescriptionAndTagsViewCreator implements IViewCreator {
    /**
     * createSubViewHolders casts this to each of these interfaces, so it must also implement them:
     * IImageInfoViewDataExtractor, ICaptionViewDataExtractor, ITagsViewDataAsyncExtractor,
     * IDescriptionViewDataExtractor, IEntitlementViewDataExtractor and IProgressViewDataExtractor.
     * A missing one throws ClassCastException there.
     */
    private final ITitleViewDataExtractor mViewDataExtractor;
    private final int mDefaultImageResourceId;
    private final IUrlTransformer mUrlTransformer;
    /**
     * Held only for the tags sub-holder; createView takes its context from the parent instead.
     */
    private final Context mContext;

    public FarFieldWithCaptionDescriptionAndTagsViewCreator(Context context, ITitleViewDataExtractor viewDataExtractor, int defaultImageResourceId, IUrlTransformer urlTransformer) {
        this.mViewDataExtractor = viewDataExtractor;
        this.mDefaultImageResourceId = defaultImageResourceId;
        this.mUrlTransformer = urlTransformer;
        this.mContext = context;
    }

    @Override
    public List createSubViewHolders(Presenter.ViewHolder viewHolder, SceneNodeLifecycleObservable owner) {
        List subViewHolderList = new ArrayList(7);
        // Unlike the plain far-field creator, this image sub-holder gets no background value and a
        // null lookup function. The URL transformer is passed in their place.
        subViewHolderList.add(new ImageSubViewHolder(owner, viewHolder, (ImageView) viewHolder.view.findViewById(R.id
                .image), mDefaultImageResourceId, (IImageInfoViewDataExtractor) mViewDataExtractor, null, true, null, mUrlTransformer, true));
        subViewHolderList.add(new TitleSubViewHolder(viewHolder, R.id.title, mViewDataExtractor));
        subViewHolderList.add(new PositionSubViewHolder(viewHolder, R.id.position));
        subViewHolderList.add(new CaptionSubViewHolder(viewHolder, R.id.caption, (ICaptionViewDataExtractor) mViewDataExtractor));
        // Besides the view holder, the tags sub-holder needs the stored context and the lifecycle
        // owner. Its data comes through the async extractor interface.
        subViewHolderList.add(new TagsSubViewHolder(mContext, owner, viewHolder, R.id.tags, (ITagsViewDataAsyncExtractor) mViewDataExtractor));
        subViewHolderList.add(new DescriptionSubViewHolder(viewHolder, R.id.description, (IDescriptionViewDataExtractor) mViewDataExtractor));
        subViewHolderList.add(new EntitlementSubViewHolder(viewHolder, R.id.entitlement, (IEntitlementViewDataExtractor) mViewDataExtractor));
        // Unlike the other sub-holders, this one is given the tile's root view rather than the
        // view holder.
        subViewHolderList.add(new ProgressBarSubViewHolder(viewHolder.view, R.id.progress, (IProgressViewDataExtractor) mViewDataExtractor));
        return subViewHolderList;
    }

    @Override
    public View createView(ViewGroup parent) {
        // Built in code, so the parent only supplies the context, and the view is returned without
        // being added to it.
        return new FarFieldWithTagsCaptionsRelativeLayout(parent.getContext());
    }
}
