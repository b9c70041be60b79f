/*
 * Lays out purchase options as a grid: each addOption call adds one row of price buttons under its
 * own header, and records those buttons in mButtons. Focus listeners store the focused row and
 * column. addFocusables uses them to steer D-pad moves within the grid: the column is kept when
 * moving between rows and clamped to the target row's length. Clicks report the row's item and the
 * option to the handler.
 */
package com.amazon.tv.launcher.ui.purchase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.content.ViewingOptionsController;
import com.amazon.tv.launcher.util.MgrFactory;
import com.amazon.tv.launcher.util.config.SimpleConfigMgr;
import com.amazon.tv.mediabrowse.model.ViewingOption;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout holding purchase options by quality.
 * 
 */
public class MwtwPurchaseOption extends LinearLayout {
    private static final String TAG = MwtwPurchaseOption.class.getName();
    /**
     * A negative marker meaning no button in this grid has focus. It can never be a valid index.
     */
    private static final int NON_ROW_COL = -100;

    /**
     * rowNum is taken from mButtons.size() before a row is added, and empty rows are not stored,
     * so each button's row number is its index here.
     */
    private List<List<View>> mButtons;

    /**
     * Top padding placed between rows after the first.
     */
    private int mPurchaseSectionPadding;
    private int mFocusedRow = NON_ROW_COL;
    private int mFocusedCol = NON_ROW_COL;

    public MwtwPurchaseOption(Context context) {
        super(context);
        init(context);
    }

    public MwtwPurchaseOption(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MwtwPurchaseOption(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mButtons = new ArrayList<List<View>>();
        mPurchaseSectionPadding = (int) context.getResources().getDimension(
                R.dimen.ux_leading_Medium);
    }

    void addOption(final PurchaseOptionsController.HeaderOption rowData,
            final IMwtwOptionHandler optionHandler, ViewingOption defaultSelection) {
        View viewRow = LayoutInflater.
                from(getContext()).inflate(R.layout.mwtw_button_bar, null);
        final TextView header = (TextView) viewRow.findViewById(R.id.header);
        ViewGroup buttonHolder = (ViewGroup) viewRow.findViewById(R.id.btnHolder);

        header.setText(rowData.getName());
        List<View> buttonRow = new ArrayList<>();
        final int rowNum = mButtons.size();
        for (int idx = 0; idx < rowData.getOptions().size(); ++idx) {
            final int colNum = idx;
            // Each option is cast to ViewingOption, so any other element type throws
            // ClassCastException.
            final ViewingOption vOption = (ViewingOption) rowData.getOptions().get(idx);

            View newButton = createButtonForViewingOption(vOption);
            buttonRow.add(newButton);

            newButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    optionHandler.onOptionSelected(rowData.getItem(), vOption);
                }
            });

            // Gaining focus records this button's position. Losing it resets both values to
            // NON_ROW_COL, so the stored position is cleared when a button loses focus.
            View.OnFocusChangeListener headerUpdateListener = new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    header.setSelected(hasFocus);
                    if (hasFocus) {
                        mFocusedRow = rowNum;
                        mFocusedCol = colNum;
                    } else {
                        mFocusedRow = NON_ROW_COL;
                        mFocusedCol = NON_ROW_COL;
                    }
                }
            };
            newButton.setOnFocusChangeListener(headerUpdateListener);
            buttonHolder.addView(newButton);

            if (defaultSelection != null &&
                    ViewingOptionsController.
                    isViewingOptionsPseudoEquals(defaultSelection, vOption)) {
                newButton.requestFocus();
            }
            SimpleConfigMgr config = MgrFactory.getInstance().getSimpleConfigMgr();
            config.updateButtonForConfig(newButton);
        }
        if (buttonRow.size() > 0) {
            mButtons.add(buttonRow);
        }

        // Rows after the first get mPurchaseSectionPadding as their top padding.
        if (getChildCount() > 0) {
            viewRow.setPadding(viewRow.getPaddingLeft(),
                    mPurchaseSectionPadding,
                    viewRow.getPaddingRight(),
                    viewRow.getPaddingBottom());
        }
        addView(viewRow);
    }

    private View createButtonForViewingOption(ViewingOption vOption) {
        TextView viewingOptionButton =
                (TextView) LayoutInflater.
                from(getContext()).inflate(R.layout.mwtw_button, null);
        viewingOptionButton.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
        // With no quality only the price is shown. Otherwise the quality_price string formats the
        // quality and the price together.
        if (vOption.getQuality() == null) {
            viewingOptionButton.setText(vOption.getPrice());
        } else {
            String text = getContext()
                    .getResources()
                    .getString(R.string.quality_price, vOption.getQuality(), vOption.getPrice());
            viewingOptionButton.setText(text);
        }

        return viewingOptionButton;
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        if (mFocusedRow != NON_ROW_COL && mFocusedCol != NON_ROW_COL) {
            // Moves one step from the focused cell: from row 1, column 2, FOCUS_UP targets row 0,
            // column 2. If row 0 has two buttons, the column clamps to 1.
            int row = mFocusedRow + (direction == View.FOCUS_DOWN ? 1 : 0) +
                    (direction == View.FOCUS_UP ? -1 : 0);
            int col = mFocusedCol + (direction == View.FOCUS_RIGHT ? 1 : 0) +
                    (direction == View.FOCUS_LEFT ? -1 : 0);
            if (row >= 0 && col >= 0 && row < mButtons.size()) {
                List<View> rowOfButtons = mButtons.get(row);
                if (rowOfButtons.size() > 0) {
                    View nextButton = rowOfButtons.get(Math.min(col, rowOfButtons.size() - 1));
                    // Only this button is offered, so the focus search can land nowhere else. A
                    // target row outside the grid, or a negative column, falls through to the
                    // default search.
                    views.add(nextButton);
                    return;
                }
            }
        } else if (direction == View.FOCUS_UP && mButtons.size() > 0) {
            List<View> lastRow = mButtons.get(mButtons.size() - 1);
            if (lastRow.size() > 0) {
                views.add(lastRow.get(0));
                return;
            }
        } else if (direction == View.FOCUS_DOWN && mButtons.size() > 0) {
            List<View> firstRow = mButtons.get(0);
            if (firstRow.size() > 0) {
                views.add(firstRow.get(0));
                return;
            }
        }
        // For other directions, or an empty grid, the default LinearLayout behavior applies.
        super.addFocusables(views, direction, focusableMode);
    }
}
