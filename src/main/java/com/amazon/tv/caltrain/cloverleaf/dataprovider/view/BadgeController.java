/*
 * Shows a list of badges in a LinearLayout inside a Cloverleaf scene. create picks a badge
 * controller when the data provider can supply badges, and otherwise a static blank view. The
 * badge controller registers a layer controller on the scene node. On every update it clears the
 * layout, applies that layer's margins, orientation and gravity, then asks the data source for
 * badges and adds one child view per badge. A badge is either a layout view or a drawable shown in
 * an ImageView, and each carries a content description.
 */
package com.amazon.tv.caltrain.cloverleaf.dataprovider.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleafsupportlibrary.utils.SceneViewUtils;
import com.amazon.tv.caltrain.cloverleaf.util.CloverleafUtils;

import java.util.List;

import org.apache.commons.lang3.Validate;

public abstract class BadgeController extends ViewProvider.ViewController {
    private final ViewFactory mViewFactory;
    private final LinearLayout.LayoutParams mBadgeLayoutParams;
    private final CloverleafUtils.LinearLayoutLayerController mLayerController;
    private final Context mContext;

    /**
     * Checks the provider type at runtime, so a provider without badges still gets a view, just a
     * blank one that never updates.
     */
    public static ViewProvider.ViewController create(
            Context context,
            ViewProvider.IViewDataProvider dataProvider,
            ViewFactory viewFactory,
            Node node) {
        ViewProvider.ViewController controller;
        if (dataProvider instanceof IBadgesViewDataProvider) {
            // The anonymous subclass reads badges from the data source given here, cast to
            // IBadgesViewDataProvider.
            controller = new BadgeController(viewFactory, (IBadgesViewDataProvider) dataProvider, context, node) {
                @Override
                protected List getBadges(String dataName, int[] indices) {
                    return ((IBadgesViewDataProvider)getDataSource()).getBadges(dataName, indices);
                }
            };
        } else {
            controller = new ViewProvider.StaticViewController(viewFactory.createView(context));
        }

        return controller;
    }

    public BadgeController(
            ViewFactory viewFactory,
            Object dataSource,
            Context context,
            Node node) {
        super(viewFactory.createLinearLayout(context), dataSource);
        mViewFactory = viewFactory;
        mContext = context;
        mLayerController = new CloverleafUtils.LinearLayoutLayerController();
        mBadgeLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // With a null node the layer controller is never added to a scene, yet updateView still
        // reads its margins, orientation and gravity.
        if(node != null) {
            SceneViewUtils.AddLayerController(node, mLayerController);
        }
    }

    /**
     * Must return IBadge elements, because updateView casts the list to List<IBadge>.
     */
    protected abstract List getBadges(String dataName, int[] indices);

    @Override
    public void updateView(String dataName, int[] indices, Node node) {
        ((LinearLayout)getView()).removeAllViews();

        // Old children are removed and all badges are rebuilt on each update. The shared default
        // params take the layer margins every time, so badges without their own params all use the
        // current margins.
        mBadgeLayoutParams.setMargins(
                mLayerController.getLeftMargin(),
                mLayerController.getTopMargin(),
                mLayerController.getRightMargin(),
                mLayerController.getBottomMargin());
        // Any orientation string other than "vertical" gives a horizontal layout.
        if(mLayerController.getOrientation().equals("vertical")) {
            ((LinearLayout) getView()).setOrientation(LinearLayout.VERTICAL);
        } else {
            ((LinearLayout) getView()).setOrientation(LinearLayout.HORIZONTAL);
        }
        ((LinearLayout)getView()).setGravity(mLayerController.getGravity());

        for(IBadge badge : (List<IBadge>)getBadges(dataName, indices)) {
            View badgeView = badge.getView(mContext, mViewFactory);

            // Badges that produce no view, such as a drawable badge created with a null drawable,
            // are skipped.
            if(badgeView == null) {
                continue;
            }

            // A badge's own layout params win; otherwise all such badges share the one default
            // params object.
            LinearLayout.LayoutParams layoutParams = badge.getLayoutParams() != null ?
                    badge.getLayoutParams() : mBadgeLayoutParams;
            badgeView.setLayoutParams(layoutParams);
            ((LinearLayout)getView()).addView(badgeView);
        }
    }

    public interface IBadgesViewDataProvider {
        List getBadges(String dataName, int[] indices);
    }

    /**
     * One badge: a view built on demand, plus optional layout params, where null means the
     * controller's defaults are used.
     */
    public interface IBadge {
        View getView(Context context, ViewFactory viewFactory);
        LinearLayout.LayoutParams getLayoutParams();
    }

    /**
     * Holds the optional layout params common to both badge kinds; they stay null until
     * setLayoutParams is called.
     */
    private static abstract class Badge implements IBadge {
        private LinearLayout.LayoutParams mLayoutParams;

        public Badge() {
        }

        public LinearLayout.LayoutParams getLayoutParams() {
            return mLayoutParams;
        }

        public void setLayoutParams(LinearLayout.LayoutParams layoutParams) {
            mLayoutParams = layoutParams;
        }
    }

    public static class LayoutBadge extends Badge {
        private final CharSequence mContentDescription;
        /**
         * -1 marks that no layout id was given, as with the View constructor.
         */
        private int mLayoutId = -1;
        private View mView;

        public LayoutBadge(int layoutId, CharSequence contentDescription) {
            Validate.notNull(contentDescription, "Cannot create a layout badge with a null contentDescription");
            mLayoutId = layoutId;
            mContentDescription = contentDescription;
        }

        public LayoutBadge(View view, CharSequence contentDescription) {
            Validate.notNull(contentDescription, "Cannot create a layout badge with a null contentDescription");
            mView = view;
            mContentDescription = contentDescription;
        }

        public View getView(Context context, ViewFactory viewFactory) {
            // Inflates at most once and then reuses the view, so the same instance is returned on
            // later updates.
            if(mView == null && mLayoutId != -1) {
                mView = viewFactory.inflateView(context, mLayoutId);
            }

            mView.setContentDescription(mContentDescription);
            return mView;
        }
    }

    /**
     * Turns a drawable, given directly or by resource id, into a fresh ImageView on every call.
     */
    public static class DrawableBadge extends Badge {
        private final CharSequence mContentDescription;
        private int mDrawableId = -1;
        private Drawable mDrawable;

        public DrawableBadge(int drawableId, CharSequence contentDescription) {
            Validate.notNull(contentDescription, "Cannot create a drawable badge with a null contentDescription");
            mDrawableId = drawableId;
            mContentDescription = contentDescription;
        }

        public DrawableBadge(Drawable drawable, CharSequence contentDescription) {
            Validate.notNull(contentDescription, "Cannot create a drawable badge with a null contentDescription");
            mDrawable = drawable;
            mContentDescription = contentDescription;
        }

        public View getView(Context context, ViewFactory viewFactory) {
            if(mDrawable == null && mDrawableId != -1) {
                // Resolved once from the id, then cached for later calls.
                mDrawable = context.getDrawable(mDrawableId);
            }

            if(mDrawable != null) {
                ImageView imgView = viewFactory.createImageView(context);
                imgView.setAdjustViewBounds(true); // size the view to the drawable's aspect ratio
                imgView.setImageDrawable(mDrawable);
                imgView.setContentDescription(mContentDescription);
                return imgView;
            }
            // Null tells updateView to skip this badge.
            return null;
        }
    }
}
