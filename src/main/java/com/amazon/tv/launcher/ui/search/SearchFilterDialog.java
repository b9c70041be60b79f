/*
 * Shows search filters and sort options in a full-screen dialog and reports the user's choices as
 * local broadcasts. onViewCreated reads the filters, sort options and target from the fragment
 * arguments and builds a SearchFilterController. The controller calls back into updateDisplay to
 * fill the title, list and messages, and into onRefinementSelected and onDone as the user acts.
 * Selections go out as ACTION_FILTER_REF_SELECTED broadcasts, and an updating dialog stays open
 * until updateSearchFilters brings new results or the dialog is dismissed.
 */
package com.amazon.tv.launcher.ui.search;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.recyclerview.LauncherRecyclerList;
import com.amazon.tv.launcher.util.UIUtils;
import com.amazon.tv.mediabrowse.model.search.RefinementFilter;
import com.amazon.tv.mediabrowse.model.search.SearchFilters;

import org.apache.commons.lang.Validate;

/**
 * Dialog which lets user see and use {@link SearchFilters}
 *
 */
public class SearchFilterDialog extends DialogFragment implements SearchFilterController.IRefinementDisplay {

    public static final String ACTION_FILTER_DIALOG_DISMISSED = "com.amazon.tv.launcher.action.ACTION_FILTER_DIALOG_DISMISSED";
    public static final String ACTION_FILTER_REF_SELECTED = "com.amazon.tv.launcher.action.ACTION_FILTER_REF_SELECTED";
    public static final String SELECTED_REF = "ref";
    public static final String SHOW_UPDATE = "show_updating_message";

    private static final String FILTER_KEY = "searchFilters";
    private static final String SORT_KEY = "sortFilters";
    private static final String TARGET_KEY = "target";
    /**
     * Static, so the key listener uses whichever controller any instance set last; onDestroyView
     * clears it only while it still holds this instance's own controller.
     */
    private static SearchFilterController mController;

    private SearchFilterController mOwnController;

    private LauncherRecyclerList mContainer;
    private TextView mTitle;
    private View mDone;
    private View mClearAllView;
    private View mSortMessage;
    private AlertDialog mUpdatingDialog;

    private final DialogInterface.OnKeyListener mOnKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            boolean eventConsumed = false;

            // Only the back button consumes the event.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.hasNoModifiers() && event.getAction() == KeyEvent.ACTION_UP) {
                // In REFINEMENT_FILTER mode the controller returns to the root filter list; in
                // FILTER_LIST mode it calls onDone, which closes the dialog.
                eventConsumed = mController.onBackButton();
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND && event.hasNoModifiers()) {
                // Clear all filters and close the dialog when the request was accepted.
                boolean cleared = mController.clearAllFilters();
                if(cleared) {
                    onDone();
                }
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE && event.hasNoModifiers()) {
                onDone();
            }

            // The rewind and play/pause branches leave this false, so those keys are reported as
            // not consumed.
            return eventConsumed;
        }
    };

    /**
     * The arguments live in a Bundle so they survive fragment recreation. A null target opens on
     * the root list; otherwise it opens on that category's refinements.
     */
    public static SearchFilterDialog newInstance(SearchFilters searchFilters, RefinementFilter sortingOptions, String target) {
        SearchFilterDialog dialog = new SearchFilterDialog();

        Bundle args = new Bundle();
        args.putParcelable(FILTER_KEY, searchFilters);
        args.putParcelable(SORT_KEY, sortingOptions);
        args.putString(TARGET_KEY, target);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_filter_dialog, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        mClearAllView = view.findViewById(R.id.clearAll);
        mTitle = (TextView) view.findViewById(R.id.title);
        mDone = view.findViewById(R.id.done);
        mContainer = (LauncherRecyclerList) view.findViewById(R.id.recycler_view);
        mSortMessage = view.findViewById(R.id.sort_message);

        SearchFilters filters = (SearchFilters) getArguments().getParcelable(FILTER_KEY);
        RefinementFilter sortingOptions = (RefinementFilter) getArguments().getParcelable(SORT_KEY);
        String target = getArguments().getString(TARGET_KEY);
        Validate.notNull(filters, "SearchFilters must not be null");
        // The controller constructor already calls updateDisplay on this dialog, so the views
        // above must be found first. The listener is null, so only broadcasts report selections.
        mController = mOwnController = new SearchFilterController(getActivity(), this, filters, sortingOptions, target, null);
    }

    @Override
    public void onDestroyView() {
        // Clearing the static field only when it is ours keeps a newer instance's controller in
        // place.
        if (mController == mOwnController) {
            mController = null;
        }
        mOwnController = null;
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // show() creates the window, whose attributes are then stretched to the display's full
        // pixel size.
        Dialog dialog = builder.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;

        WindowManager wm = (WindowManager) window.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        wlp.width = point.x;
        wlp.height = point.y;
        window.setAttributes(wlp);
        dialog.setOnKeyListener(mOnKeyListener);
        return dialog;
    }

    @Override
    public void updateDisplay(SearchFilterDataModel dataModel) {
        mTitle.setText(dataModel.mTitle);
        // A null title hides the view rather than leaving an empty line.
        mTitle.setVisibility((dataModel.mTitle != null) ? View.VISIBLE : View.GONE);
        // mShowClearAllMsg is a Boolean that is unboxed here; the controller sets it in both
        // modes.
        mClearAllView.setVisibility(dataModel.mShowClearAllMsg ? View.VISIBLE : View.GONE);
        mSortMessage.setVisibility(dataModel.showSortMessage ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams params = mContainer.getLayoutParams();
        // The controller sets showSortMessage only when there are no sorting options. The list
        // then loses one item height to make room for the message; for example, a 500 px list with
        // 100 px items becomes 400 px.
        if (dataModel.showSortMessage) {
          params.height = getResources().getDimensionPixelSize(R.dimen.search_filter_item_list_height) -
                          getResources().getDimensionPixelSize(R.dimen.search_filter_item_height);
        } else {
          params.height = getResources().getDimensionPixelSize(R.dimen.search_filter_item_list_height);
        }
        mContainer.setLayoutParams(params);
        // The selected position is -1 when nothing should be focused, as in the root filter list.
        mContainer.setAdapter(dataModel.mDataAdapter, dataModel.mSelectedPos);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });
    }

    public void updateSearchFilters(SearchFilters searchFilters, RefinementFilter sortingOptions, String target) {
        // The current controller's target wins over the argument, so the user stays on the
        // category they were viewing. If that category is gone from the new results, the
        // controller falls back to the root list.
        String targetParam = (mController != null) ? mController.getTarget() : target;
        Validate.notNull(searchFilters, "SearchFilters must not be null");
        mController = mOwnController = new SearchFilterController(getActivity(), this, searchFilters, sortingOptions, targetParam, null);

        // New results have arrived, so the progress shown after a selection is no longer needed.
        if(mUpdatingDialog != null && mUpdatingDialog.isShowing()) {
            mUpdatingDialog.dismiss();
        }
    }

    @Override
    public void onDone() {
        // The broadcast goes out before dismiss, while getActivity is still available for
        // LocalBroadcastManager.
        sendBroadcastForDismiss();
        dismiss();
    }

    /**
     * Filtering failed. Dialog needs to be closed.
     */
    public void onFilterFailed() {
        sendBroadcastForDismiss();
        dismiss();
    }

    @Override
    public void dismiss() {
        // The updating dialog is closed first so it does not outlive this fragment.
        if(mUpdatingDialog != null && mUpdatingDialog.isShowing()) {
            mUpdatingDialog.dismiss();
        }

        super.dismiss();
    }

    private void sendBroadcastForDismiss() {
        Intent refSelectedIntent = new Intent(ACTION_FILTER_DIALOG_DISMISSED);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(SearchFilterDialog.this.getActivity());
        localBroadcastManager.sendBroadcast(refSelectedIntent);
    }

    @Override
    public void onRefinementSelected(String refinementRef, boolean showUpdateDialog) {
        Intent refSelectedIntent = new Intent(ACTION_FILTER_REF_SELECTED);
        refSelectedIntent.putExtra(SELECTED_REF, refinementRef);
        // The extra is the inverse of showUpdateDialog. The clear-all path passes false, so the
        // extra is true. A normal selection passes true, so the extra is false and this dialog
        // shows its own progress below.
        refSelectedIntent.putExtra(SHOW_UPDATE, !showUpdateDialog);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(SearchFilterDialog.this.getActivity());
        localBroadcastManager.sendBroadcast(refSelectedIntent);

        // This check keeps more than one updating dialog from being stacked when several
        // selections arrive before results come back.
        if(showUpdateDialog && (mUpdatingDialog == null || !mUpdatingDialog.isShowing())) {
            mUpdatingDialog = UIUtils.createInfoDialog(getActivity(), getString(R.string.search_filter_updating), "", true, true);
            mUpdatingDialog.show();
        }
    }
}
