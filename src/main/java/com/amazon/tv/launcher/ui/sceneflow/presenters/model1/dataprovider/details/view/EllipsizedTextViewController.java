/*
 * Shows styled text in an EllipsizedTextView, with a read-more text and title, all supplied by a
 * data provider. The constructor registers a layer controller on the initial scene node. Each
 * updateView applies that layer controller's leading, gravity and max lines, then sets the text,
 * content description and read-more fields. The static create factory forwards the three abstract
 * hooks to an IEllipsizedTextViewDataProvider, or returns an empty static view for other
 * providers.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view;

import android.content.Context;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleafsupportlibrary.utils.SceneViewUtils;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewProvider;
import com.amazon.tv.caltrain.cloverleaf.util.CloverleafUtils;
import com.amazon.tv.view.EllipsizedTextView;

public abstract class EllipsizedTextViewController<D> extends ViewProvider.ViewController {
    /**
     * Collects layout values from the scene node; updateView reads them on every call instead of
     * caching them.
     */
    private final CloverleafUtils.EllipsizedTextViewLayerController mLayerController = new CloverleafUtils.EllipsizedTextViewLayerController();

    /**
     * Receives the same event name, params and event data as updateView.
     */
    protected abstract String getReadMoreText(String str, int[] iArr, Node node);

    protected abstract String getReadMoreTitle();

    /**
     * The returned text is used both as the displayed text and as the content description.
     */
    protected abstract CharSequence getStyledSpannableText(String str, int[] iArr, Node node);

    public interface IEllipsizedTextViewDataProvider {
        String getReadMoreText(String str, int[] iArr, Node node);

        String getReadMoreTitle();

        CharSequence getStyledSpannableText(String str, int[] iArr, Node node);
    }

    public EllipsizedTextViewController(D dataProvider, Context context, Node initData) {
        super(createEllipsizedTextView(context), dataProvider);
        // Registering here, with the initial node, lets the layer controller supply leading,
        // gravity and max lines before the first updateView reads them.
        SceneViewUtils.AddLayerController(initData, this.mLayerController);
    }

    public static ViewProvider.ViewController create(Context context, ViewProvider.IViewDataProvider dataProvider, ViewFactory viewFactory, Node initData) {
        // Any other provider type gets a static empty view, so callers always receive a
        // controller.
        if (dataProvider instanceof IEllipsizedTextViewDataProvider) {
            return new EllipsizedTextViewController<IEllipsizedTextViewDataProvider>((IEllipsizedTextViewDataProvider) dataProvider, context, initData) {
                @Override
                protected CharSequence getStyledSpannableText(String eventName, int[] params, Node eventData) {
                    return ((IEllipsizedTextViewDataProvider) getDataSource()).getStyledSpannableText(eventName, params, eventData);
                }

                @Override
                protected String getReadMoreText(String eventName, int[] params, Node eventData) {
                    return ((IEllipsizedTextViewDataProvider) getDataSource()).getReadMoreText(eventName, params, eventData);
                }

                @Override
                protected String getReadMoreTitle() {
                    return ((IEllipsizedTextViewDataProvider) getDataSource()).getReadMoreTitle();
                }
            };
        }
        return new ViewProvider.StaticViewController(viewFactory.createView(context));
    }

    /**
     * Runs before the instance exists, because its result is the view passed to the super
     * constructor.
     */
    public static EllipsizedTextView createEllipsizedTextView(Context context) {
        return new EllipsizedTextView(context);
    }

    @Override
    public void updateView(String eventName, int[] params, Node eventData) {
        ((EllipsizedTextView) getView()).setLineSpacing(this.mLayerController.getLeading(), 1.0f);
        ((EllipsizedTextView) getView()).setGravity(this.mLayerController.getGravity());
        ((EllipsizedTextView) getView()).setMaxLines(this.mLayerController.getMaxLines());
        // Layout values are applied before the text is set, so the new text is laid out with the
        // current max lines.
        CharSequence spannableText = getStyledSpannableText(eventName, params, eventData);
        ((EllipsizedTextView) getView()).setText(spannableText);
        ((EllipsizedTextView) getView()).setContentDescription(spannableText);
        ((EllipsizedTextView) getView()).setReadMoreText(getReadMoreText(eventName, params, eventData));
        ((EllipsizedTextView) getView()).setReadMoreTitle(getReadMoreTitle());
    }
}
