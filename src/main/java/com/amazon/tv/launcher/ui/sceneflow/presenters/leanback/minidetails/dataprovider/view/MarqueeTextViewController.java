/*
 * Drives a marquee text view from a scene-graph text layer. The constructor creates the view and
 * attaches a layer controller to the layer. Each updateView then copies that controller's width,
 * scrolling, fade, repeat and easing settings onto the view, and its text style if present, before
 * setting the text. The text comes from getTextSpan, which the create factory implements by
 * delegating to a data source that supports IMarqueeTextViewDataProvider. Other data sources get a
 * static view from the view factory instead.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.dataprovider.view;

import android.content.Context;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.scene.TextNode;
import com.amazon.cloverleafsupportlibrary.utils.SceneViewUtils;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewProvider;
import com.amazon.tv.caltrain.cloverleaf.util.CloverleafUtils;
import com.amazon.tv.util.FontUtils;
import com.amazon.tv.view.MarqueeTextView;

/**
 * A view controller that builds and updates a mini details text view.
 */
public abstract class MarqueeTextViewController extends ViewProvider.ViewController {

    /**
     * A data provider with the default ability to pass text data sources from a layer.
     */
    public interface IMarqueeTextViewDataProvider {
        /**
         * Builds the displayed text for a layer; updateView passes the annotations array through
         * unchanged.
         */
        CharSequence getTextSpan(String textDataSource, int[] annotations, Node layer);
    }

    /**
     * Attached to the text layer in the constructor; updateView reads its values on every call, so
     * it holds the settings the view is synced to.
     */
    private final CloverleafUtils.MarqueeTextViewLayerController mMarqueeTextViewLayerController =
            new CloverleafUtils.MarqueeTextViewLayerController();

    public MarqueeTextViewController(Object dataSource, Context context, Node textLayer) {
        super(createMarqueeTextView(context), dataSource);
        SceneViewUtils.AddLayerController(textLayer, mMarqueeTextViewLayerController);
    }

    /**
     * Static factory to help create a controller for a view from a data source
     *
     * @param context         the context
     * @param viewDataSource  the data source
     * @param viewFactory     the view factory
     * @param textLayer       the text layer
     * @return a view controller
     */
    public static ViewProvider.ViewController create(Context context,
                                                     ViewProvider.IViewDataProvider viewDataSource,
                                                     ViewFactory viewFactory,
                                                     Node textLayer) {
        // Only providers of this interface can supply text spans, so only they get a marquee
        // controller; the anonymous subclass's cast of getDataSource back to the interface cannot
        // fail, since the same object passed this instanceof check.
        if (viewDataSource instanceof IMarqueeTextViewDataProvider) {
            return new MarqueeTextViewController(viewDataSource, context, textLayer) {
                @Override
                protected CharSequence getTextSpan(String textDataSource, int[] annotations,
                                                   Node layer) {
                    return ((IMarqueeTextViewDataProvider) getDataSource()).getTextSpan(
                            textDataSource, annotations, layer);
                }

                @Override
                public MarqueeTextView getView() {
                    return super.getView();
                }
            };
        } else {
            // default to a static view
            return new ViewProvider.StaticViewController(viewFactory.createView(context));
        }
    }

    public static MarqueeTextView createMarqueeTextView(Context context) {
        return new MarqueeTextView(context);
    }

    @Override
    public MarqueeTextView getView() {
        return (MarqueeTextView) super.getView();
    }

    @Override
    public void updateView(String textDataSource, int[] annotations, Node layer) {
        // Width and max width are both set to the layer width, so the view takes the layer's width
        // exactly; the marquee settings below are copied one to one in the same way.
        getView().setMaxWidth(mMarqueeTextViewLayerController.getWidth());
        getView().setWidth(mMarqueeTextViewLayerController.getWidth());
        getView().setPixelsPerSec(mMarqueeTextViewLayerController.getPixelsPerSec());
        getView().setScrollSpacing(mMarqueeTextViewLayerController.getScrollSpacing());
        getView().setLeftEdgeFadeWidth(mMarqueeTextViewLayerController.getLeftEdgeFadeWidth());
        getView().setRightEdgeFadeWidth(mMarqueeTextViewLayerController.getRightEdgeFadeWidth());
        getView().setRepeatLimit(mMarqueeTextViewLayerController.getRepeatLimit());
        getView().setScrollPauseTime(mMarqueeTextViewLayerController.getScrollPauseTime());
        getView().setEaseOutWidth(mMarqueeTextViewLayerController.getEaseOutWidth());

        // Styling is applied only when the layer has both a text style controller and a text node;
        // otherwise the view keeps its previous font, size and colour.
        if (mMarqueeTextViewLayerController.getTextStyleController() != null) {
            TextNode textNode = mMarqueeTextViewLayerController.getTextStyleController().getTextNode();
            if (textNode != null) {
                FontUtils.setFont(getView(), textNode.getTypeface());
                // The node's font size is halved before it is set, so a node size of 48 gives a
                // text size of 24.
                getView().setTextSize(textNode.getFontSize() / 2.0f);
                getView().setTextColor(mMarqueeTextViewLayerController.getTextStyleController().getColorWithAlpha());
            }
        }

        // The span is requested with the layer controller's text data source, not the
        // textDataSource argument, together with the given annotations and layer.
        CharSequence textSpan = getTextSpan(
                mMarqueeTextViewLayerController.getTextDataSource(), annotations, layer);
        getView().setText(textSpan);
    }

    /**
     * Override this to change the styling of the text views.
     */
    protected abstract CharSequence getTextSpan(String textDataSource, int[] annotations, Node layer);
}
