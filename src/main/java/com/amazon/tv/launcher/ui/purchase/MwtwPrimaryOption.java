package com.amazon.tv.launcher.ui.purchase;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.content.Entitlement;
import com.amazon.tv.launcher.content.IComrade;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.content.ViewingOptionsController;
import com.amazon.tv.mediabrowse.model.ViewingOption;

import java.util.ArrayList;
import java.util.List;

/**
 * A standard option used in the MWTW purchase dialog. This will set up title graphics and track how
 * many buttons per row of viewing options we have so that the traversal routines can be
 * maintained. It will also display a viewing option button and a text view.
 */
public class MwtwPrimaryOption extends LinearLayout {

    private static final String TAG = MwtwPrimaryOption.class.getName();

    /**
     * Holds one list per row, in the order rows were added, and only for rows that had at least
     * one button. Rows are indexed by focus navigation.
     */
    private List<List<View>> mButtons;

    /**
     * A negative sentinel, so it can never collide with a real row or column index.
     */
    private static final int NON_ROW_COL = -100;

    private int mFocusedRow;

    private int mFocusedCol;


    public MwtwPrimaryOption(Context context) {
        super(context);
        init();
    }


    public MwtwPrimaryOption(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public MwtwPrimaryOption(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        mButtons = new ArrayList<>();
        // nothing is focused until a button gains focus
        mFocusedRow = mFocusedCol = NON_ROW_COL;
    }


    /**
     * Add a viewing option to display in the purchase dialog
     *
     * @param rowData            the HeaderOption that wraps the ViewingOption
     * @param optionHandler      the handler launched when this option is selected
     * @param defaultViewingOpt  the Viewing Option that should be focused on startup
     */
    void addOption(final PurchaseOptionsController.HeaderOption rowData,
                   final MwtwDialogFragment.IMwtwOptionHandler optionHandler,
                   ViewingOption defaultViewingOpt) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View viewRow = inflater.inflate(R.layout.mwtw_button_bar, null);

        final TextView header = (TextView) viewRow.findViewById(R.id.header);
        ViewGroup buttonHolder = (ViewGroup) viewRow.findViewById(R.id.btnHolder);

        // Title for the viewing option display
        header.setText(rowData.getName());

        // Our header row of buttons
        final List<View> buttonRow = new ArrayList<>();

        // This is read before the row is appended. Empty rows are never appended, so it always
        // equals the index this row will get in mButtons.
        final int rowNum = mButtons.size();

        for (int idx = 0; idx < rowData.getOptions().size(); idx++) {
            final int colNum = idx;
            final ViewingOption vOption = (ViewingOption) rowData.getOptions().get(idx);

            // The row size is passed so that purchased options can use smaller text when they
            // share a row.
            final View newButton = createButtonForViewingOption(vOption,
                rowData.getOptions().size());
            buttonRow.add(newButton);

            newButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Failures in the handler are reported and not rethrown out of the click
                    // callback.
                    try {
                        optionHandler.onOptionSelected(rowData.getItem(), vOption, false);
                    } catch (Throwable t) {
                        UnhandledException.onException(TAG, t);
                    }
                }
            });

            // Listener to mark the header of the active row and track the focused button
            OnFocusChangeListener headerUpdateListener = new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    header.setSelected(hasFocus);
                    if (hasFocus) {
                        mFocusedRow = rowNum;
                        mFocusedCol = colNum;
                    } else {
                        // Both fields are cleared together, so addFocusables sees either a full
                        // position or none.
                        mFocusedRow = mFocusedCol = NON_ROW_COL;
                    }
                }
            };
            newButton.setOnFocusChangeListener(headerUpdateListener);

            // add this view to the view holder for this option
            buttonHolder.addView(newButton);

            // set the default viewable option and request focus to that button
            if (null != defaultViewingOpt
                && ViewingOptionsController.isViewingOptionsPseudoEquals(defaultViewingOpt, vOption)) {
                // If several options match, each one requests focus in turn, so the last match
                // ends up focused.
                newButton.requestFocus();
            }
        }

        // The header row is still added to the layout below, but with no buttons it gets no entry
        // for navigation.
        if (buttonRow.size() > 0) {
            mButtons.add(buttonRow);
        }

        addView(viewRow);
    }


    /**
     * Returns a viewing option button for the purchase dialog
     *
     * @param vOption the ViewingOption to display in this button
     * @param numberOfItemsInRow the number of items in that group row. This will be used so we
     *                           know whether a smaller text size is needed
     * @return a viewing option button that displays the appropriate text according to the
     * viewing option
     */
    private View createButtonForViewingOption(ViewingOption vOption, int numberOfItemsInRow) {
        TextView viewingOptionButton = (TextView)LayoutInflater.from(getContext())
            .inflate(R.layout.mwtw_button, null);
        // A weight of 1 with MATCH_PARENT makes the buttons in a row share its width equally.
        viewingOptionButton.setLayoutParams(
            new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));

        IComrade comrade = UserAccountManager.getInstance().getComrade(vOption);
        String text;

        // Purchased options show a watch label. Unpurchased ones show the price, each prefixed by
        // quality when quality is present.
        if (comrade.getEntitled(vOption.getOptionType()) == Entitlement.AVAILABLE) {
            // The viewing option has been purchased, so we'll see if it has quality metadata

            if (null == vOption.getQuality()) {
                viewingOptionButton.setText(R.string.option_watch);
            } else {  // Quality metadata exists
                text = getContext().getResources().getString(R.string.option_watch_quality,
                    vOption.getQuality());
                viewingOptionButton.setText(text);
            }

            // This will ensure that long text labels fit inside their buttons
            if (1 < numberOfItemsInRow) {
                float smTextSize = getContext().getResources()
                    .getDimension(R.dimen.item_zero_button_text_size_sm);
                viewingOptionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, smTextSize);
            }
        } else {  // The viewing option has not been purchased
            if (null == vOption.getQuality()) {
                viewingOptionButton.setText(vOption.getPrice());
            } else {  // Quality metadata exists
                text = getContext().getResources().getString(R.string.quality_price,
                    vOption.getQuality(), vOption.getPrice());
                viewingOptionButton.setText(text);
            }
        }

        return viewingOptionButton;
    }


    /*
     * (non-Javadoc)
     *
     * @see android.view.ViewGroup#addFocusables(java.util.ArrayList, int, int) When the user
     * presses a directional key, we need to determine the correct button to select
     * based on the currently selected button's position, current key press, and the rows and columns
     * that exist in the dialog.
     */
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // if we've not selected a row, or column grab the last row and the first button (handles
        // that they clicked up with no previous selection)
        if (mFocusedRow == NON_ROW_COL || mFocusedCol == NON_ROW_COL) {
            // With nothing focused, only FOCUS_UP is special-cased. It lands on the first button
            // of the last row, and every other direction goes to super.
            if (direction == View.FOCUS_UP && mButtons.size() > 0) {
                List<View> lastRow = mButtons.get(mButtons.size() - 1);
                if (lastRow.size() > 0) {
                    views.add(lastRow.get(0));
                    return;
                }
            }
        } else {  // The user navigated here from an initially selected button
            // use the direction to determine where to go (if exists)
            int selectedRow = mFocusedRow  //
                + ((direction == View.FOCUS_DOWN) ? 1 : 0)  //
                + ((direction == View.FOCUS_UP) ? -1 : 0);
            int selectedCol = mFocusedCol  //
                + ((direction == View.FOCUS_RIGHT) ? 1 : 0)  //
                + ((direction == View.FOCUS_LEFT) ? -1 : 0);

            // if a valid row and col, get the associated view
            if (selectedRow >= 0 && selectedCol >= 0 && selectedRow < mButtons.size()) {

                List<View> rowOfButtons = mButtons.get(selectedRow);

                // if there are buttons in this row, take the column, or the max length of the
                // row (handles assigned header/ non button spaces)
                if (rowOfButtons.size() > 0) {
                    // The column is clamped to the row's length. For example, column 2 in a
                    // two-button row picks index 1, so FOCUS_RIGHT on a row's last button returns
                    // that same button.
                    View nextButton = rowOfButtons.get(Math.min(selectedCol, rowOfButtons.size() -
                        1));
                    views.add(nextButton);
                    return;
                }
            }
        }

        // fallback for super
        super.addFocusables(views, direction, focusableMode);
    }
}
