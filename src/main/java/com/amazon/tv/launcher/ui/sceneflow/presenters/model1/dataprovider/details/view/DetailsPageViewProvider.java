/*
 * Builds the view controllers for a details page by matching each scene event name to a controller
 * type: text, badges, background image, hints, and the primary and secondary action buttons. The
 * constructor stores the shared context, factories, image loader, metrics reporter and remote
 * settings, and loads a background tint color once. createViewController is the single entry
 * point; it hands those shared objects to each controller and returns null for any event name it
 * doesn't handle.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ImageController;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewProvider;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.details.DetailsPageItemTypeToAHSTranslator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CloverleafDetailButtonPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.dataprovider.view.MarqueeTextViewController;
import com.amazon.tv.launcher.util.BuyboxLayoutUtils;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.google.common.base.Preconditions;

public abstract class DetailsPageViewProvider extends ViewProvider {
    protected final Context mContext;
    /**
     * A color resource read once in the constructor and used as a multiply tint on the background
     * when the high-quality background is off.
     */
    private final int mBackgroundColorModifier;
    private final IHintFetcherFactory mHintFetcherFactory;
    protected final ImageLoader mImageLoader;
    private final IMetricsReporter mMetricsReporter;
    /**
     * Must be non-null. It is passed to every controller, and each controller's create factory
     * decides whether the provider implements the interface it needs.
     */
    protected final ViewProvider.IViewDataProvider mViewDataProvider;
    private final PrimaryViewingOptionActionControllerFactory mViewingOptionActionControllerFactory;
    protected final ViewFactory mViewFactory;
    private final RemoteSettings mRemoteSettings;

    public DetailsPageViewProvider(Context context, ViewProvider.IViewDataProvider viewDataProvider, ImageLoader imageLoader, ViewFactory viewFactory, SceneNodeLifecycleObservable lifecycleObservable, IHintFetcherFactory hintFetcherFactory, IMetricsReporter metricsReporter, RemoteSettings remoteSettings, PrimaryViewingOptionActionControllerFactory viewingOptionActionControllerFactory) {
        super(lifecycleObservable);
        Preconditions.checkNotNull(context, "Context cannot be null for data provider");
        Preconditions.checkNotNull(viewDataProvider, "View data provider cannot be null for data provider");
        this.mContext = context;
        this.mViewDataProvider = viewDataProvider;
        this.mImageLoader = imageLoader;
        this.mViewFactory = viewFactory;
        this.mBackgroundColorModifier = this.mContext.getResources().getColor(2131099740);
        this.mHintFetcherFactory = hintFetcherFactory;
        this.mMetricsReporter = metricsReporter;
        this.mRemoteSettings = remoteSettings;
        this.mViewingOptionActionControllerFactory = viewingOptionActionControllerFactory;
    }

    private ViewProvider.ViewController createViewForPrimaryActions() {
        // The two trailing boolean flags are passed as true and false for the details page, and
        // the returned controller is used as-is after its layout listener is attached.
        ViewProvider.ViewController viewingOptionController = this.mViewingOptionActionControllerFactory.getViewingOptionPrimaryActionController(this.mContext, this.mViewFactory, this.mImageLoader, this.mViewDataProvider, this.mLifecycleObservable, this.mMetricsReporter, this.mRemoteSettings, true, false);
        // Layout changes of the primary action view are reported for the details-page buybox
        // through the metrics reporter.
        BuyboxLayoutUtils.listenToLayoutChanges(viewingOptionController.getView(), BuyboxLayoutUtils.BuyboxScreen.DETAIL_PAGE, this.mMetricsReporter);
        return viewingOptionController;
    }

    protected ViewProvider.ViewController createBackgroundViewController() {
        ImageView backgroundImageView = this.mViewFactory.createImageView(this.mContext);
        // Center-crop fills the whole background area, cropping the image instead of letting it
        // letterbox.
        backgroundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageController backgroundImageController = (ImageController) ImageController.create(this.mContext, this.mViewDataProvider, this.mViewFactory, backgroundImageView, this.mImageLoader, this.mLifecycleObservable);
        // Without the high-quality background, the image is darkened with a multiply tint and its
        // animation is turned off. With it, the image is shown untinted and keeps the controller's
        // default animation setting.
        if (!Dependencies.get().getPresentationConfig().isHighQualityBackgroundEnabled()) {
            backgroundImageView.setColorFilter(this.mBackgroundColorModifier, PorterDuff.Mode.MULTIPLY);
            backgroundImageController.setAnimate(false);
        }
        return backgroundImageController;
    }

    @Override
    protected ViewProvider.ViewController createViewController(String eventName, int[] params, Node eventData) {
        // Event names without a case fall to default and get a null controller.
        switch (eventName) {
            case "ellipsizedTextView":
                return EllipsizedTextViewController.create(this.mContext, this.mViewDataProvider, this.mViewFactory, eventData);
            case "backgroundImage":
                return createBackgroundViewController();
            case "viewingBadges":
                return BadgeController.create(this.mContext, this.mViewDataProvider, this.mViewFactory, eventData);
            case "contentBadges":
                // Content badges use the same BadgeController factory as viewing badges; only the
                // event data differs.
                return BadgeController.create(this.mContext, this.mViewDataProvider, this.mViewFactory, eventData);
            case "loadingDots":
                // The loading-dots slot gets a plain empty view that never updates.
                return new ViewProvider.StaticViewController(getNullView());
            case "airingBadges":
                return AiringBadgeViewController.create(this.mContext, this.mViewDataProvider, this.mViewFactory, eventData);
            case "secondaryActions":
                // The secondary action row gets its button styling from the provider's
                // usePrimaryEntitledStyling, and passes false for shouldRequestFocus so these
                // buttons never take initial focus.
                return ButtonRecyclerViewController.create(this.mContext, this.mViewDataProvider, this.mViewFactory, new CloverleafDetailButtonPresenterSelector(((ButtonRecyclerViewController.IActionButtonsViewDataProvider) this.mViewDataProvider) != null && ((ButtonRecyclerViewController.IActionButtonsViewDataProvider) this.mViewDataProvider).usePrimaryEntitledStyling(), this.mLifecycleObservable), false, this.mRemoteSettings);
            case "hintsView":
                return new HintViewController(this.mContext, this.mViewFactory, this.mViewDataProvider, new DetailsPageItemTypeToAHSTranslator(), this.mHintFetcherFactory, (SceneNodeLifecycleObservable) this.mLifecycleObservable);
            case "primaryActions":
                return createViewForPrimaryActions();
            case "marqueeTextView":
                return MarqueeTextViewController.create(this.mContext, this.mViewDataProvider, this.mViewFactory, eventData);
            default:
                return null;
        }
    }

    /**
     * Creates a new empty view on every call rather than reusing one.
     */
    public View getNullView() {
        return this.mViewFactory.createView(this.mContext);
    }
}
