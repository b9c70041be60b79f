/*
 * Binds a row header icon for two kinds of rows: channel rows whose header carries an icon URL,
 * and data rows whose header supplies a local Drawable. Both paths draw through the view holder's
 * CompoundDrawableTextViewTarget, which puts the image into the header text view. Subclasses
 * decide how a URL image is loaded and cleared by implementing loadImage and clearImage. Unbinding
 * calls clearImage when the holder has a header icon.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.caltrain.images.CompoundDrawableTextViewTarget;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelHeaderItem;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.leanback.widget.HeaderItem;
import com.amazon.tv.leanback.widget.IconHeaderItem;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.leanback.widget.RowHeaderIconPresenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import org.apache.commons.lang3.StringUtils;

/*
 * A class that presents the channel icon in a row header.
 */
public abstract class RowHeaderChannelPresenterBase extends RowHeaderIconPresenter {
    private static final String TAG = Utils.safeTag(RowHeaderChannelPresenter.class.getSimpleName());

    protected SceneNodeLifecycleObservable mLifecycleObservable;

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);

        final ViewHolder rowHeaderChannelViewHolder = (ViewHolder) viewHolder;
        Context context = viewHolder.view.getContext();

        // Rows of any other type, or rows whose header is not of the expected kind, get only the
        // superclass binding.
        if (item instanceof ChannelListRow) {
            Row row = (Row) item;
            HeaderItem headerItem = row.getHeaderItem();
            if(headerItem instanceof ChannelHeaderItem){
                final String url = ((ChannelHeaderItem)headerItem).getIconUrl();
                // The URL is set on the target before loading, even when it is empty, so the
                // target records the URL of this bind. An empty or null URL clears the icon
                // instead of loading one.
                rowHeaderChannelViewHolder.getTarget().setUrl(url);

                if (StringUtils.isEmpty(url)) {
                    rowHeaderChannelViewHolder.getTarget().onClear();
                } else {
                    loadImage(context, rowHeaderChannelViewHolder, url);
                }
            }
        }
        else if (item instanceof DataListRow) {
            Row row = (Row) item;
            HeaderItem headerItem = row.getHeaderItem();
            if(headerItem instanceof IconHeaderItem) {
                IconHeaderItem iconHeaderItem = (IconHeaderItem) headerItem;
                Drawable iconDrawable = iconHeaderItem.getIconDrawable(context);
                // The drawable is handed straight to the target, with no URL set and no loading
                // through loadImage.
                rowHeaderChannelViewHolder.getTarget().onResourceReady(iconDrawable);
            }
        }
    }

    protected abstract void clearImage(ViewHolder holder);

    protected abstract void loadImage(Context context, ViewHolder holder, String url);

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Wrapping the view from createView in this ViewHolder creates the image target for its
        // header text.
        View view = createView(parent);
        final ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder holder) {
        super.onUnbindViewHolder(holder);
        Context context = holder.view.getContext();
        final ViewHolder rowHeaderViewHolder = (ViewHolder) holder;
        // Holders without a header icon view are left as they are.
        if (rowHeaderViewHolder.getHeaderIcon() != null) {
            clearImage(rowHeaderViewHolder);
        }
    }

    /**
     * The ViewHolder keeps the image target that draws the icon into the header text view.
     */
    public static class ViewHolder extends RowHeaderIconPresenter.ViewHolder {
        private final CompoundDrawableTextViewTarget mTarget;

        public ViewHolder(View view) {
            super(view);
            // The target is bound to the header text view once per holder and reused on every
            // bind.
            mTarget = new CompoundDrawableTextViewTarget(getHeaderText());
        }

        public CompoundDrawableTextViewTarget getTarget(){
            return mTarget;
        }
    }
}
