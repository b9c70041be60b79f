/*
 * A horizontal grid row that highlights and dims its cards through one compound transform, built
 * for a page size read from the itemsPerPage attribute. The border and dimming children share a
 * CaltrainLayoutState, and onCommandModeChanged forwards the mode to the compound, which stores it
 * in that state for both children.
 */
package com.amazon.tv.caltrain.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.amazon.tv.caltrain.R;
import com.amazon.tv.leanback.scrolling.LayoutTransform;
import com.amazon.tv.leanback.widget.HorizontalGridView;

import java.util.ArrayList;
import java.util.List;

public class FFLinearView extends HorizontalGridView implements ICommandModeChangedListener, IVisibleItemsChangeable {

    private static List<LayoutTransform> createChildrenLayoutTransforms(CaltrainLayoutState layoutState,
                                                                        int itemsPerPage) {

        CaltrainBorderTransform borderTransform = new CaltrainBorderTransform(layoutState);
        borderTransform.setAffectsDescendants(true);
        // The page size lets the dimming transform tell fully visible items from partly visible
        // ones beyond the page.
        CaltrainDimmingLayoutTransform dimmingTransform = new CaltrainDimmingLayoutTransform(layoutState, itemsPerPage);

        List<LayoutTransform> result = new ArrayList<>();

        result.add(borderTransform);
        result.add(dimmingTransform);

        return result;
    }

    private static CaltrainCompoundTransform createLayoutTransform(int itemsPerPage) {

        CaltrainLayoutState layoutState = new CaltrainLayoutState();
        layoutState.setCommandMode(1);

        List<LayoutTransform> children = createChildrenLayoutTransforms(layoutState, itemsPerPage);

        return new CaltrainCompoundTransform(layoutState, children);
    }

    private int mItemsPerPage;
    private CaltrainCompoundTransform mLayoutTransform;

    private void init(Context context, AttributeSet attrs, CaltrainCompoundTransform layoutTransform) {
        final Resources res = getResources();

        styleAsRow(false);
        setRowHeight(0);
        // The row wraps its cards' height, so it is measured again as its cards come in.
        setHasFixedSize(false);
        setWindowAlignmentOffset((int) res.getDimension(R.dimen.Caltrain_Dimens_FFLinearView_WindowAlignmentOffset));
        setItemMargin((int) res.getDimension(R.dimen.Caltrain_Dimens_FFLinearView_ItemMargin));

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Caltrain_FFLinearView);

        // Falls back to 3 when the attribute has no value; recycle must come only after all values
        // are read.
        mItemsPerPage = ta.getInt(R.styleable.Caltrain_FFLinearView_itemsPerPage, 3);
        ta.recycle();

        // The only constructor passes null here, so the row always builds its own transform from
        // mItemsPerPage.
        if (layoutTransform != null) {
            mLayoutTransform = layoutTransform;
        } else {
            mLayoutTransform = createLayoutTransform(mItemsPerPage);
        }

        // onCommandModeChanged dereferences mLayoutTransform, so init must run before any mode
        // change arrives.
        setLayoutTransform(mLayoutTransform);
    }

    public int getPageSize() {
        return mItemsPerPage;
    }

    public FFLinearView(Context context) {
        super(context);
        init(context, null, null);
    }

    @Override
    public void onCommandModeChanged(int mode) {
        mLayoutTransform.onCommandModeChanged(mode);
    }
}
