/*
 * Builds one group of viewing-option tiles under a styled header each time bind is called. It
 * inflates a group layout, sets the header from the group's label, then for each action takes the
 * presentation action, chooses a tile holder by its type and binds it into the group's container,
 * and finally appends the group to the parent view. Actions that yield no presentation action are
 * skipped. App tiles send focus, click and key events to the focus manager and the button action
 * provider, and each non-actionable tile reports load completion to the primary-actions presenter
 * right after it is bound.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder;

import android.database.Observable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.keyboardlibrary.R;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.ViewingOptionPrimaryActionsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.GlobalSmartlistToggleAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActionBase;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.ViewingOptionActionGroup;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing.ToBrowseAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.focusmanager.ViewingOptionsFocusManager;
import com.amazon.tv.launcher.ui.view.StyledTextView;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.model.StyledText;

import java.util.List;
import java.util.Objects;

public class ViewingOptionGroupSubviewHolder extends SubViewHolder {

    /**
     * Used for the warning logged when a group has no actions.
     */
    private static final String TAG = Logger.getTag(ViewingOptionGroupSubviewHolder.class.getSimpleName());

    /**
     * Its view is cast to ViewGroup: inflated groups are attached under it, and each bind adds
     * another group.
     */
    private final Presenter.ViewHolder mParentViewHolder;
    private final ImageLoader mImageLoader;
    private final ViewingOptionPrimaryActionsPresenter.IButtonActionProvider mButtonActionProvider;
    private final ViewingOptionsFocusManager mViewingOptionsFocusManager;
    private final Observable mLifecycleObservable;
    private final IMetricsReporter mMetricsReporter;
    private final StyledTextProcessor mStyledTextProcessor;
    /**
     * Told when a non-actionable tile finishes binding, and also passed to every app tile holder.
     */
    private final ViewingOptionPrimaryActionsPresenter mViewingOptionPrimaryActionsPresenter;

    public ViewingOptionGroupSubviewHolder(final Presenter.ViewHolder parentViewHolder, final ImageLoader imageLoader,
                                           final ViewingOptionPrimaryActionsPresenter.IButtonActionProvider buttonActionProvider,
                                           final ViewingOptionsFocusManager viewingOptionsFocusManager,
                                           final Observable lifecycleObservable,
                                           final IMetricsReporter metricsReporter,
                                           final StyledTextProcessor styledTextProcessor,
                                           final ViewingOptionPrimaryActionsPresenter viewingOptionPrimaryActionsPresenter){
        mParentViewHolder = parentViewHolder;
        mViewingOptionsFocusManager = viewingOptionsFocusManager;
        mImageLoader = imageLoader;
        mButtonActionProvider = buttonActionProvider;
        mLifecycleObservable = lifecycleObservable;
        mStyledTextProcessor = styledTextProcessor;
        mMetricsReporter = metricsReporter;
        mViewingOptionPrimaryActionsPresenter = viewingOptionPrimaryActionsPresenter;
    }

    /**
     * A null label leaves the header as the layout provides it. Otherwise the plain styled text is
     * shown at once and replaced when the inline images have been prefetched.
     */
    private void bindHeader(final TextView headerView, final StyledText header) {
        if (Objects.isNull(header)) {
            return;
        }

        headerView.setText(mStyledTextProcessor.getText(header));
        // The callback rebuilds the text from the same header together with the fetched image map,
        // so the final text contains the images.
        mStyledTextProcessor.prefetchInlineImages(header, headerView.getContext(), imageMap ->
                headerView.setText(mStyledTextProcessor.getTextWithPrefetchedImages(header, imageMap)));
    }

    private void bindSubViewHolderForAppTile(final Action action,
                                             final com.amazon.tv.mediabrowse.model.presentation.Action mbAction,
                                             final Presenter.ViewHolder viewHolder) {
        // With no image the URL is empty. The primary text is given as the fallback for the image
        // and the secondary text as the subtext.
        final String uri = !Objects.isNull(mbAction.getImage()) ? mbAction.getImage().getQualifiedImageUrl() : "";
        getImageWithSubtextSubViewHolder(action, viewHolder)
                .bind(AppTileWithTextFallbackSubViewHolder.ImageWithSubtextData.builder()
                        .accessibilityDescription(mbAction.getAccessibilityDescription())
                        .text(mbAction.getSecondaryText())
                        .imageFallbackText(mbAction.getPrimaryText())
                        .imageUrl(uri)
                        .action(action)
                        .build());
    }

    private void bindSubViewHolderForNoneAction(final com.amazon.tv.mediabrowse.model.presentation.Action mbAction,
                                                final Presenter.ViewHolder viewHolder,
                                                final Observable lifecycleObservable,
                                                final StyledTextProcessor styledTextProcessor) {
        // A new holder for each action, bound at once with the primary text and the accessibility
        // description.
        final NonActionableTileSubViewHolder nonActionableTileSubViewHolder = new NonActionableTileSubViewHolder(
                viewHolder, lifecycleObservable, styledTextProcessor);

        nonActionableTileSubViewHolder.bind(NonActionableTileSubViewHolder.NonActionableTileData.builder()
                .accessibilityDescription(mbAction.getAccessibilityDescription())
                .text(mbAction.getPrimaryText())
                .build());
    }

    /**
     * Resolves the presentation action first; if there is none, the action adds no tile.
     */
    private void bindViewHolderBasedOnActionType(final Action action, final Presenter.ViewHolder viewHolder) {
        final com.amazon.tv.mediabrowse.model.presentation.Action mbAction = getMBAction(action);
        if (Objects.isNull(mbAction)) {
            return;
        }
        // NONE gets a non-actionable tile; every other action type gets an image tile with focus,
        // click and key handlers.
        switch (mbAction.getActionType()) {
            case NONE:
                bindSubViewHolderForNoneAction(mbAction, viewHolder, mLifecycleObservable,
                        mStyledTextProcessor);
                mViewingOptionPrimaryActionsPresenter.onViewingOptionTileLoadComplete();
                break;
            default:
                bindSubViewHolderForAppTile(action, mbAction, viewHolder);
                break;
        }
    }

    /**
     * One Presenter.ViewHolder wrapping the container is shared by every tile in the list. If the
     * list is null or empty, a warning is logged and the container stays empty, but bind still
     * adds the group.
     */
    private void bindViewingOptionList(final LinearLayout container, final List<Action> imageWithSubtextList) {
        if(imageWithSubtextList!=null && !imageWithSubtextList.isEmpty()) {
            final Presenter.ViewHolder viewHolder = new Presenter.ViewHolder(container);
            for (final Action action : imageWithSubtextList) {
                bindViewHolderBasedOnActionType(action, viewHolder);
            }
        } else {
            Logger.w(TAG, () -> "ViewingOptionGroupSubviewHolder::imageWithSubtextList data is empty");
        }
    }

    /**
     * Each listener captures the action, so the focus manager and the provider receive the action
     * the tile belongs to.
     */
    private AppTileWithTextFallbackSubViewHolder getImageWithSubtextSubViewHolder(final Action action, final Presenter.ViewHolder viewHolder) {
        View.OnFocusChangeListener onFocusChangeListener = (View view, boolean hasFocus) -> mViewingOptionsFocusManager.onViewItemFocusChange(view, action);
        View.OnClickListener onClickListener = (View view) -> mButtonActionProvider.onViewItemClicked(view, action);
        View.OnKeyListener onKeyListener = (view, keyCode, event) -> {
            // Only the first DPAD_CENTER press counts. For a held key, the event with repeat count
            // 0 triggers onViewItemPressed, and repeats 1, 2 and so on skip it.
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN &&
                    event.getRepeatCount() == 0) {
                mButtonActionProvider.onViewItemPressed(view);
            }
            // Every key event, including the center press, is still passed to the focus manager,
            // and its return value decides whether the event is consumed.
            return mViewingOptionsFocusManager.onKeyListener(view, keyCode, event);
        };
        return new AppTileWithTextFallbackSubViewHolder(viewHolder, mLifecycleObservable,
                mImageLoader, mStyledTextProcessor, onFocusChangeListener, onClickListener, onKeyListener, mMetricsReporter,
                mViewingOptionPrimaryActionsPresenter);
    }

    /**
     * Checked in this order and the first match wins; any other Action type returns null, which
     * makes the caller skip it.
     */
    private com.amazon.tv.mediabrowse.model.presentation.Action getMBAction(Action action) {
        if(action instanceof ToBrowseAction) {
            return ((ToBrowseAction) action).getPresentationAction();
        } else if (action instanceof GlobalSmartlistToggleAction) {
            return ((GlobalSmartlistToggleAction) action).getPresentationAction();
        }else if (action instanceof VideoItemActionBase) {
            return ((VideoItemActionBase) action).getPresentationAction();
        } else {
            return null;
        }
    }

    /**
     * Null data adds nothing. The group is inflated with attachToRoot false, filled with its
     * header and tiles, and only then added to the parent view.
     */
    public void bind(final ViewingOptionActionGroup data) {
        if (Objects.isNull(data)) {
            return;
        }
        final LayoutInflater layoutInflater = LayoutInflater.from(mParentViewHolder.view.getContext());
        final ViewGroup viewingOptionGroupView =
                (ViewGroup) layoutInflater.inflate(2131623995, (ViewGroup) mParentViewHolder.view, false);
        final StyledTextView header = (StyledTextView) viewingOptionGroupView.findViewById(R.id.header);
        final LinearLayout container = (LinearLayout) viewingOptionGroupView.findViewById(2131428457);

        bindHeader(header, data.getLabel());
        bindViewingOptionList(container, data.getViewingOptionActionList());
        ((ViewGroup)mParentViewHolder.view).addView(viewingOptionGroupView);

    }

    @Override
    public void bind(Object data) {
        // A null passes the cast and returns early inside bind; data of any other type throws
        // ClassCastException.
        bind((ViewingOptionActionGroup) data);
    }
}
