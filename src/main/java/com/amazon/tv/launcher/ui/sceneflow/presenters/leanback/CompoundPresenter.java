/*
 * Presents an item as a compound view built by an injected view creator, with one sub view holder
 * per part, and resizes the root image view from a height and an aspect ratio when the creator is
 * one of two known types. createView records the parent's context, which binding later uses for
 * resources and sizes, so a holder must be created before any bind. Binding forwards the item to
 * every sub view holder and, when enabled, counts their render callbacks so that lifecycle
 * tracking starts only after all of them have rendered. Unbinding unbinds each sub holder, drops
 * its listener, stops tracking and resets the count.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amazon.tv.launcher.events.util.LTSUtil;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.SubViewHolder;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.CaltrainBadgedViewCreator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.CaltrainViewCreator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.IViewCreator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AdFeaturedItem;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.VisibilityAwarePresenter;
import com.amazon.tv.mediabrowse.model.FeaturedItem;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.util.Iterator;
import java.util.List;

public class CompoundPresenter extends VisibilityAwarePresenter
{
    /**
     * Scale type applied to every bound image view before it is resized.
     */
    protected static final ImageView.ScaleType DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;
    private final View.AccessibilityDelegate mAccessibilityDelegate;
    /**
     * Set from the most recent parent in createView and read during binding for resources and
     * creator sizes.
     */
    private Context mContext;
    private final SceneNodeLifecycleObservable mLifecycleObservable;
    private final IViewCreator mViewCreator;

    public CompoundPresenter(SceneNodeLifecycleObservable lifecycleObservable, IViewCreator viewCreator, View.AccessibilityDelegate accessibilityDelegate)
    {
        mLifecycleObservable = lifecycleObservable;
        mViewCreator = viewCreator;
        mAccessibilityDelegate = accessibilityDelegate;
    }

    /**
     * Besides creating the view, records the parent's context; onBindViewHolder reads it when
     * sizing image views.
     */
    protected View createView(ViewGroup parent)
    {
        View view = mViewCreator.createView(parent);
        mContext = parent.getContext();
        return view;
    }

    protected SceneNodeLifecycleObservable getLifecycleObservable()
    {
        return mLifecycleObservable;
    }

    protected IViewCreator getViewCreator()
    {
        return mViewCreator;
    }

    public void onBindViewHolder(Presenter.ViewHolder viewholder, Object obj)
    {
        super.onBindViewHolder(viewholder, obj);
        if (obj instanceof Item)
        {
            Item item = (Item)obj;
            // Sizing only runs when the holder's root view is itself an ImageView; other views go
            // straight to sub view binding.
            if (viewholder.view instanceof ImageView)
            {
                Resources resources = mContext.getResources();
                float defaultWidth = resources.getDimension(0x7f070254);
                float defaultHeight = resources.getDimension(0x7f070253);
                // Fallback ratio from two dimension resources, used when the creator has no
                // override and the item has no display aspect ratio.
                float defaultAspectRatio = defaultWidth / defaultHeight;
                ImageView imageview = (ImageView)viewholder.view;
                imageview.setScaleType(DEFAULT_SCALE_TYPE);
                if (mViewCreator instanceof CaltrainViewCreator)
                {
                    CaltrainViewCreator caltrainviewcreator = (CaltrainViewCreator)mViewCreator;
                    int height = caltrainviewcreator.getHeight(mContext);
                    int imageWidth;
                    // -1 means no override. The ratio is chosen as override first, then the item's
                    // own ratio, then the default; width is height times that ratio, truncated,
                    // e.g. height 300 with ratio 1.5 gives 450.
                    if (caltrainviewcreator.getAspectRatioOverride() != -1F)
                    {
                        imageWidth = (int)((float)height * caltrainviewcreator.getAspectRatioOverride());
                    } else
                    if (item.getDisplayAspectRatio() == null)
                    {
                        imageWidth = (int)((float)height * defaultAspectRatio);
                    } else
                    {
                        imageWidth = (int)((float)height * item.getDisplayAspectRatio().floatValue());
                    }
                    // The computed width goes to the creator; the layout width is then read from
                    // the creator's getWidth rather than from imageWidth directly.
                    caltrainviewcreator.setImageWidth(imageWidth);
                    // Layout params are only changed when already present, and requestLayout makes
                    // the new size take effect.
                    if (imageview.getLayoutParams() != null)
                    {
                        int width = caltrainviewcreator.getWidth(mContext);
                        imageview.getLayoutParams().width = width;
                        imageview.getLayoutParams().height = height;
                        imageview.requestLayout();
                    }
                } else
                if (mViewCreator instanceof CaltrainBadgedViewCreator)
                {
                    CaltrainBadgedViewCreator caltrainbadgedviewcreator = (CaltrainBadgedViewCreator)mViewCreator;
                    // Same ratio order as above, but the height is the creator's image height and
                    // the layout width is read back through getImageWidth after setImageWidth.
                    int height = caltrainbadgedviewcreator.getImageHeight();
                    int width;
                    int imageWidth;
                    if (caltrainbadgedviewcreator.getAspectRatioOverride() != -1F)
                    {
                        imageWidth = (int)((float)height * caltrainbadgedviewcreator.getAspectRatioOverride());
                    } else
                    if (item.getDisplayAspectRatio() == null)
                    {
                        imageWidth = (int)((float)height * defaultAspectRatio);
                    } else
                    {
                        imageWidth = (int)((float)height * item.getDisplayAspectRatio().floatValue());
                    }
                    caltrainbadgedviewcreator.setImageWidth(imageWidth);
                    if (imageview.getLayoutParams() != null)
                    {
                        width = caltrainbadgedviewcreator.getImageWidth();
                        imageview.getLayoutParams().width = width;
                        imageview.getLayoutParams().height = height;
                        imageview.requestLayout();
                    }
                }
            }
        }
        // Holders created by onCreateViewHolder are this ViewHolder type, which bind and unbind
        // rely on.
        ViewHolder compoundViewHolder = (ViewHolder)viewholder;
        compoundViewHolder.bind(obj);
        // The delegate is optional; when it is null the view's current delegate is left as is.
        View.AccessibilityDelegate accessibilitydelegate = mAccessibilityDelegate;
        if (accessibilitydelegate != null)
        {
            viewholder.view.setAccessibilityDelegate(accessibilitydelegate);
        }
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent)
    {
        View view = createView(parent);
        return new ViewHolder(view, mLifecycleObservable);
    }

    public void onUnbindViewHolder(Presenter.ViewHolder viewholder)
    {
        super.onUnbindViewHolder(viewholder);
        ((ViewHolder)viewholder).unbind();
    }

    /**
     * Lifecycle-aware holder that owns the sub view holders from the view creator and counts how
     * many have reported rendering.
     */
    protected class ViewHolder extends LifecycleAwareViewHolder
    {
        private ViewHolder mThisViewHolder;
        private final List mSubViewHolders;
        private int mSubViewHoldersRenderedCount;
        /**
         * Advances the count on each render callback and starts tracking when it equals the number
         * of sub holders, e.g. with three sub holders the third callback starts it.
         */
        private final com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.SubViewHolder.SubviewHolderRenderedListener mSubviewHolderRenderedListener = new com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.SubViewHolder.SubviewHolderRenderedListener() {

            public void onSubViewHolderRendered(SubViewHolder subviewholder)
            {
                // Start lifecycle tracking once every sub view holder has rendered
                if (mSubViewHolders.size() == ++mSubViewHoldersRenderedCount)
                {
                    mThisViewHolder.startTrackingLifecycle();
                }
            }

        };

        /**
         * The listener is set before each sub holder's bind, which runs in the loop's update
         * clause, only for items that are neither FeaturedItem nor AdFeaturedItem and only when
         * LTSUtil.isLTSEnabled returns true; otherwise the count never advances and tracking is
         * not started here.
         */
        protected void bind(Object item)
        {
            SubViewHolder subviewholder;
            for (Iterator iterator = mSubViewHolders.iterator(); iterator.hasNext(); subviewholder.bind(item))
            {
                subviewholder = (SubViewHolder)iterator.next();
                if (!(item instanceof FeaturedItem) && !(item instanceof AdFeaturedItem) && LTSUtil.isLTSEnabled())
                {
                    subviewholder.setSubViewHolderRenderedListener(mSubviewHolderRenderedListener);
                }
            }

        }

        /**
         * Each sub holder is unbound and then loses its listener; stopping tracking and zeroing
         * the count let the next bind count from zero.
         */
        protected void unbind()
        {
            for (Iterator iterator = mSubViewHolders.iterator(); iterator.hasNext();)
            {
                SubViewHolder subviewholder = (SubViewHolder)iterator.next();
                subviewholder.unbind();
                subviewholder.setSubViewHolderRenderedListener(null);
            }

            mThisViewHolder.stopTrackingLifecycle();
            mSubViewHoldersRenderedCount = 0;
        }

        public ViewHolder(View view, SceneNodeLifecycleObservable lifecycleObservable)
        {
            super(view, lifecycleObservable);
            mSubViewHoldersRenderedCount = 0;
            // Sub holders are created once per holder and reused across binds; the list's size
            // sets how many render callbacks start tracking.
            mSubViewHolders = CompoundPresenter.this.getViewCreator().createSubViewHolders(this, CompoundPresenter.this.getLifecycleObservable());
            mThisViewHolder = this;
        }
    }

}
