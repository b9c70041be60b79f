/*
 * Presents row headers that show an icon as a compound drawable on the header text. Channel rows
 * load their header's icon URL through the image loader into a per-holder target, and clear the
 * target when the URL is empty. Data rows with an icon header set the drawable directly, with no
 * loader request. On unbind, the loader is cleared for the holder's target only when the holder
 * reports a header icon.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.caltrain.images.CompoundDrawableTextViewTarget;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelHeaderItem;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.leanback.widget.HeaderItem;
import com.amazon.tv.leanback.widget.IconHeaderItem;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.leanback.widget.RowHeaderIconPresenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class RowHeaderChannelPresenter extends RowHeaderIconPresenter {
    private static final String TAG;
    /**
     * Passed to every load so that icon requests follow the scene node's lifecycle.
     */
    protected SceneNodeLifecycleObservable mLifecycleObservable;
    /**
     * Set by the constructor; injection through setImageLoader can replace it later.
     */
    private ImageLoader mImageLoader;

    public static class ViewHolder extends com.amazon.tv.leanback.widget.RowHeaderIconPresenter.ViewHolder {
        /**
         * One target per holder, built around the header text view, so each load and clear for a
         * holder goes through the same target.
         */
        private final CompoundDrawableTextViewTarget mTarget = new CompoundDrawableTextViewTarget(getHeaderText());

        public ViewHolder(View view) {
            super(view);
        }

        public CompoundDrawableTextViewTarget getTarget() {
            return this.mTarget;
        }
    }

    public RowHeaderChannelPresenter(SceneNodeLifecycleObservable sceneLifecycle, ImageLoader imageLoader) {
        this.mLifecycleObservable = sceneLifecycle;
        this.mImageLoader = imageLoader;
    }

    static {
        TAG = Logger.getTag(RowHeaderChannelPresenter.class.getSimpleName());
    }

    @Inject
    void setImageLoader(ImageLoader imageLoader) {
        this.mImageLoader = imageLoader;
    }

    protected void loadImage(Context context, ViewHolder holder, String iconUrl) {
        // Loads into the holder's target, so a later clearImage on the same holder reaches this
        // request.
        this.mImageLoader.with(context).load(iconUrl).usingLifecycleObservable(this.mLifecycleObservable).into(holder.getTarget());
    }

    protected void clearImage(ViewHolder holder) {
        this.mImageLoader.clear(holder.getTarget());
    }

    public void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        super.onBindViewHolder(holder, item);
        ViewHolder vh = (ViewHolder) holder;
        Context context = holder.view.getContext();
        if (item instanceof ChannelListRow) {
            HeaderItem header = ((Row) item).getHeaderItem();
            if (header instanceof ChannelHeaderItem) {
                String imageUrl = ((ChannelHeaderItem) header).getIconUrl();
                // The URL is stored on the target even when it is empty, before deciding whether
                // to load.
                vh.mTarget.setUrl(imageUrl);
                // A null or empty URL clears the icon, so a recycled header does not keep the
                // previous channel's icon.
                if (StringUtils.isEmpty(imageUrl)) {
                    vh.mTarget.onClear();
                } else {
                    loadImage(context, vh, imageUrl);
                }
            }
        } else if (item instanceof DataListRow) {
            HeaderItem header = ((Row) item).getHeaderItem();
            if (header instanceof IconHeaderItem) {
                // The drawable comes straight from the header, so no loader request is made and
                // nothing is queued for clearImage.
                vh.getTarget().onResourceReady(((IconHeaderItem) header).getIconDrawable(context));
            }
        }
    }

    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(createView(parent));
    }

    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        super.onUnbindViewHolder(viewHolder);
        viewHolder.view.getContext();
        ViewHolder vh = (ViewHolder) viewHolder;
        // The target is cleared only when getHeaderIcon returns a value; otherwise it is left as
        // it is.
        if (vh.getHeaderIcon() != null) {
            clearImage(vh);
        }
    }
}
