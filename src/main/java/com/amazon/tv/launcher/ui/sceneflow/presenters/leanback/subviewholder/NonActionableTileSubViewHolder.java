/*
 * Fills a text-only tile. bind takes a NonActionableTileData, inflates the tile layout into the
 * parent view holder's view, sets the primary StyledTextView from the processed styled text, and
 * applies the accessibility description. The nested data class is built through its Lombok builder
 * and read through the generated getters.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder;

import android.content.Context;
import android.database.Observable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.view.StyledTextView;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.model.StyledText;

import java.util.Objects;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * NonActionableTileSubViewHolder inflates the non actionable tile template and
 * uses data that is received to populate the view elements.
 */
public class NonActionableTileSubViewHolder extends SubViewHolder {
    /**
     * Its view is both the inflation parent and the source of the Context.
     */
    private final Presenter.ViewHolder mParentViewHolder;
    private NonActionableTileData mViewData;
    private View mViewContainer;
    private final StyledTextProcessor mStyledTextProcessor;
    protected final Observable mLifecycleObservable;

    public NonActionableTileSubViewHolder(Presenter.ViewHolder viewHolder,
                                          Observable lifecycleObservable,
                                          StyledTextProcessor styledTextProcessor) {
        mParentViewHolder = viewHolder;
        mLifecycleObservable = lifecycleObservable;
        mStyledTextProcessor = styledTextProcessor;
    }

    @Override
    public void bind(final Object item) {
        // An item of another type throws ClassCastException here, while null passes the cast and
        // is ignored by the overload.
        bind((NonActionableTileData) item);
    }

    public void bind(NonActionableTileData nonActionableTileData) {
        // For null data the method returns early, so the previous data and views stay as they
        // were.
        if (Objects.isNull(nonActionableTileData))
            return;
        mViewData = nonActionableTileData;
        Context parentContext = mParentViewHolder.view.getContext();
        // With attachToRoot true, inflate returns the parent view itself, so mViewContainer and
        // the content description below refer to the parent view.
        mViewContainer = LayoutInflater.from(parentContext)
                                       .inflate(2131624161, (ViewGroup) mParentViewHolder.view, true);
        // The id is looked up from the parent, so it finds the first matching view in that
        // hierarchy.
        StyledTextView styledTextView = mViewContainer.findViewById(R.id.nonActionableTilePrimaryText);
        styledTextView.setText(mStyledTextProcessor.getText(mViewData.getText()));
        mViewContainer.setContentDescription(mViewData.getAccessibilityDescription());
    }

    /**
     * Describes the data that is being set to the StyledTextView
     */
    @Builder
    @ToString
    @Getter
    @EqualsAndHashCode
    @Accessors(prefix = "m")
    public static class NonActionableTileData {
        /**
         * Filled through the builder, because the constructor is package-private; the Accessors
         * prefix makes the getters getText and getAccessibilityDescription.
         */
        private StyledText mText;
        private String mAccessibilityDescription;

        NonActionableTileData(StyledText text, String accessibilityDescription) {
            mText = text;
            mAccessibilityDescription = accessibilityDescription;
        }

    }
}
