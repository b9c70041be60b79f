/*
 * Presents live items as focusable BadgedView cards sized by the inherited card width and height
 * helpers. Binding is left to DefaultCoverPresenter, and unbinding also clears the card's main
 * image.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.view.ViewGroup;

import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.jarvisuilibrary.cards.BadgedView;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.VisibilityAwarePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

class LiveItemPresenter extends DefaultCoverPresenter {
  private final ViewFactory mViewFactory;

  LiveItemPresenter(ViewFactory viewFactory,
                    SceneNodeLifecycleObservable sceneNodeLifecycleObservable,
                    RemoteSettings remoteSettings) {
    super(sceneNodeLifecycleObservable, remoteSettings);
    mViewFactory = viewFactory;
  }

  @Override
  public final VisibilityAwarePresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
    Context context = parent.getContext();
    BadgedView view = new BadgedView(context);
    view.setFocusable(true);
    view.setFocusableInTouchMode(true);
    // Fixed layout params make every live card the same size, whatever its image.
    int cardWidth = getCardWidth(parent.getContext());
    int cardHeight = getCardHeight(parent.getContext());
    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(cardWidth, cardHeight);
    view.setLayoutParams(lp);
    VisibilityAwarePresenter.ViewHolder viewHolder = new VisibilityAwarePresenter.ViewHolder(view);
    return viewHolder;
  }

  @Override
  public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    // The superclass unbind runs first, then both the image view's drawable and the badged view's
    // main image are cleared, so a recycled card does not show the previous item's picture.
    super.onUnbindViewHolder(viewHolder);
    BadgedView badgedView = (BadgedView) viewHolder.view;
    badgedView.getMainImageView().setImageDrawable(null);
    badgedView.setMainImage(null);
  }

  @Override
  public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
    // Adds nothing beyond the superclass bind.
    super.onBindViewHolder(viewHolder, item);

  }
}
