/*
 * Debug screen that lists the weblabs reported active by the injected MobileWeblabClientManager
 * and shows each one's current treatment, with an asterisk when a local override is set. Tapping a
 * row opens a treatment selector dialog, and the chosen value comes back through onDialogClick,
 * which adds or removes a local override for the selected row's weblab. The activity registers
 * itself as an update listener for all features, so a changed treatment redraws just that row. The
 * list is rebuilt from the manager in onResume. The clear button drops every local override at
 * once.
 */
package com.amazon.tv.launcher.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.featureconfiguration.ITreatmentUpdateListener;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.fragments.FeatureTreatmentSelectorDialogFragment;
import com.amazon.tv.launcher.weblab.MobileWeblabClientManager;
import com.amazon.tv.util.Utils;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Activity to view and edit all the available Weblabs
 */
public class FeatureFlagDebugActivity
        extends Activity implements FeatureTreatmentSelectorDialogFragment.FeatureTreatmentSelectorDialogListener,
        ITreatmentUpdateListener {

    /**
     * List of weblabs; onDialogClick reads its selected position to decide which weblab to change.
     */
    private ListView mListView;
    /**
     * Adapter that owns the mutable list of weblab names; refreshAdapter and onTreatmentUpdated
     * edit it in place.
     */
    private FeatureFlagAdapter mArrayAdapter;

    private final String TAG = Utils.safeTag(FeatureFlagDebugActivity.class.getSimpleName());

    @Inject
    MobileWeblabClientManager mMobileWeblabClientManager;

    protected void onCreate(Bundle savedInstanceState) {
        // Injection has to run before super.onCreate so that mMobileWeblabClientManager is set
        // before anything below uses it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_debug_feature_flags);

        mListView = findViewById(R.id.featuretreatmentlist);

        // The names are copied into a new ArrayList because the adapter later clears, removes and
        // inserts items in this same list, so it must be mutable and owned here.
        ArrayList<String> entryList = new ArrayList<>(mMobileWeblabClientManager.getActiveWeblabs());

        mArrayAdapter = new FeatureFlagAdapter(this, entryList);
        mListView.setAdapter(mArrayAdapter);

        // Registration here is paired with the removal in onDestroy, so callbacks stop once the
        // activity is gone.
        mMobileWeblabClientManager.addUpdateListenerForAllFeatures(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The dialog is shown with no arguments; the value the user picks is delivered to
                // onDialogClick on this activity.
                FeatureTreatmentSelectorDialogFragment dialog = new FeatureTreatmentSelectorDialogFragment();
                dialog.show(getFragmentManager(), "treatments");
            }
        });

        Button clearButton = findViewById(R.id.clearbutton);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMobileWeblabClientManager.clearAllLocalOverrrides();
            }
        });
    }

    protected void onDestroy() {
        super.onDestroy();

        mMobileWeblabClientManager.removeUpdateListenerForAllFeatures(this);
    }

    @Override
    public void onDialogClick(DialogFragment dialog, Object value) {
        // Without a selected row there is no weblab to change, so the choice is dropped.
        if (mListView.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
            return;
        }
        // The literal "Clear override" removes the override. Any other value is taken as a
        // FeatureTreatment name and converted with valueOf.
        if (value.equals("Clear override")) {
            mMobileWeblabClientManager.removeLocalOverride((String) mArrayAdapter.getItem(mListView.getSelectedItemPosition()));
            return;
        }
        mMobileWeblabClientManager.addLocalOverride((String) mArrayAdapter.getItem(mListView.getSelectedItemPosition()), FeatureTreatment.valueOf((String) value));
    }

    private void refreshAdapter() {
        // ArrayAdapter notifies its list on each change by default, so clear followed by addAll
        // redraws the list with the manager's current weblabs.
        mArrayAdapter.clear();
        mArrayAdapter.addAll(new ArrayList<>(mMobileWeblabClientManager.getActiveWeblabs()));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilding on each resume picks up weblabs and overrides that changed while the screen
        // was not in front.
        refreshAdapter();
    }

    @Override
    public void onTreatmentUpdated(final String featureName) {
        // getPosition returns -1 for a name that is not in the list, so updates for features that
        // are not shown are ignored. For a feature at position 3, the remove and insert put it
        // back at 3, and the change notification makes that row call getView again to show the new
        // treatment.
        int position = mArrayAdapter.getPosition(featureName);
        if (position >= 0) {
            mArrayAdapter.remove(featureName);
            mArrayAdapter.insert(featureName, position);
        }
    }

    private class FeatureFlagAdapter extends ArrayAdapter {
        private final List mFeatures;
        private final Context mContext;

        FeatureFlagAdapter(Context context, List objects) {
            // The resource id is -1 because getView inflates its own row layout and never uses the
            // base class's one.
            super(context, -1, objects);

            // This is the same list instance the base adapter edits, so getView reads exactly what
            // clear, addAll, remove and insert left.
            mFeatures = objects;
            mContext = context;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View rowView = inflater.inflate(R.layout.debug_feature_flag_cell, parent, false);

            String weblab = (String) mFeatures.get(position);

            TextView weblabTextView = rowView.findViewById(R.id.weblabText);
            weblabTextView.setText(weblab);

            TextView treatmentTextView = rowView.findViewById(R.id.treatmentTextView);
            // A treatment whose text is "T1" is shown as "T1*" when the weblab has a local
            // override, and as "T1" otherwise.
            String marker = mMobileWeblabClientManager.hasLocalOverride(weblab) ? "*" : "";
            treatmentTextView.setText(String.format("%s%s", mMobileWeblabClientManager.getFeatureTreatment(weblab).toString(), marker));
            return rowView;
        }
    }
}
