/*
 * Shows a grid of installed activities in the launcher category, sorted by display name, and
 * starts the one the user clicks. onActivityCreated builds the backing list and adapter, registers
 * a receiver for package added, removed and changed broadcasts, and starts the first AppsLoader.
 * Each broadcast cancels the current loader and starts a new one. A loader queries PackageManager
 * in the background into its own list, then on the UI thread copies that list into mData, which
 * backs the adapter. The receiver is unregistered in onDestroy.
 */
package com.amazon.tv.launcher.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.tv.launcher.LauncherMenuFragment;
import com.amazon.tv.launcher.R;
import com.amazon.tv.util.AnimationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment for displaying applications.
 */
public final class AppsFragment extends LauncherMenuFragment
    implements AdapterView.OnItemClickListener {

    private GridView mGrid;
    /**
     * The adapter's backing list; it is changed only in AppsLoader.onPostExecute, on the UI
     * thread.
     */
    private ArrayList<ApplicationData> mData;
    private ApplicationAdapter mAdapter;
    private AppsLoader mAppsLoader;
    /**
     * Tracks registration of mPMReceiver so that registering and unregistering each happen at most
     * once. It is set true once the registration step is passed.
     */
    private boolean mReceiverRegistered = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_apps, container, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mGrid = (GridView) getView().findViewById(R.id.apps_grid);
        mData = new ArrayList<AppsFragment.ApplicationData>();
        mAdapter = new ApplicationAdapter(getActivity(), mData);

        mGrid.setAdapter(mAdapter);
        mGrid.setOnItemClickListener(this);

        final IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a package: data URI, and an IntentFilter with actions but no
        // data scheme does not match intents that have data.
        filter.addDataScheme("package");

        if (!mReceiverRegistered) {
            if (isAdded()) {
                getActivity().registerReceiver(mPMReceiver, filter);
            }
            mReceiverRegistered = true;
        }

        mAppsLoader = new AppsLoader();
        // First load. Later loads come only from package broadcasts.
        mAppsLoader.execute();
    }

    /**
     * Reloads the app list whenever a package is added, removed or changed.
     */
    private final BroadcastReceiver mPMReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (mAppsLoader != null && !mAppsLoader.isCancelled()) {
                // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so an older,
                // slower load cannot overwrite the newer result.
                mAppsLoader.cancel(true);
            }

            mAppsLoader = new AppsLoader();
            mAppsLoader.execute();
        }
    };

    @Override
    public void onDestroy() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // flag gates this call.
        if (mReceiverRegistered) {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(mPMReceiver);
            }
            mReceiverRegistered = false;
        }

        super.onDestroy();
    }

    @Override
    public String getFragmentId() {
        return getString(R.string.menu_id_apps);
    }

    @Override
    public void onFragmentHide() {
        // Apps just stays the same.
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
        final long id) {

        // The item is the ApplicationData built by the loader, so the click needs no further
        // lookup and uses its prepared launch intent.
        ApplicationData data = (ApplicationData) parent.getItemAtPosition(position);
        if (isAdded()) {
            getActivity().startActivity(data.intent);
        }
        // The launch animation is applied after the start request whether or not the fragment was
        // still added.
        AnimationUtils.applyLaunchIntoContentAnimation(getActivity());
    }

    private class ApplicationAdapter extends ArrayAdapter<ApplicationData> {

        public ApplicationAdapter(final Context context, final List<ApplicationData> data) {
            // Resource id 0 is passed because getView inflates its own layout and never relies on
            // ArrayAdapter's default view creation.
            super(context, 0, data);
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            // A recycled row from the grid is reused; a new one is inflated only when there is
            // none.
            View view = convertView;
            if (view == null && isAdded()) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.apps_icon, null);
            }
            TextView text = (TextView) view.findViewById(android.R.id.text1);
            ImageView icon = (ImageView) view.findViewById(android.R.id.icon);
            text.setText(getItem(position).name);
            icon.setImageDrawable(getItem(position).drawable);

            return view;
        }
    }

    /**
     * One grid entry: the label, launch intent and icon captured when the app list was loaded.
     */
    private class ApplicationData {
        public String name;
        public Intent intent;
        public Drawable drawable;
    }

    private class AppsLoader extends AsyncTask<Void, Void, Void> {

        /**
         * Each loader fills its own list, so a cancelled loader still running in the background
         * never touches mData.
         */
        private final ArrayList<ApplicationData> mLoaded = new ArrayList<ApplicationData>();

        @Override
        protected Void doInBackground(final Void... params) {
            if (isAdded()) {
                PackageManager pkgMan = getActivity().getPackageManager();
                Intent query = new Intent(Intent.ACTION_MAIN, null);
                query.addCategory(Intent.CATEGORY_LAUNCHER);

                List<ResolveInfo> infos = pkgMan.queryIntentActivities(query, 0);
                // Sorted by the label PackageManager resolves for each activity, which gives the
                // grid its alphabetical order.
                Collections.sort(infos, new ResolveInfo.DisplayNameComparator(pkgMan));
                // The list is rebuilt from scratch on every load, so repeated broadcasts never
                // leave duplicate entries. The grid's list is replaced on the UI thread afterwards.
                mLoaded.clear();

                for (ResolveInfo info : infos) {
                    ApplicationData appdata = new ApplicationData();
                    appdata.name = info.loadLabel(pkgMan).toString();
                    appdata.drawable = info.loadIcon(pkgMan);
                    // The launch intent names the exact package and activity, so the click opens
                    // that activity and not a chooser.
                    appdata.intent = new Intent(Intent.ACTION_MAIN);
                    appdata.intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    appdata.intent.setComponent(new ComponentName(
                        info.activityInfo.applicationInfo.packageName, info.activityInfo.name));
                    // NEW_TASK together with RESET_TASK_IF_NEEDED starts the app in its own task
                    // and brings an existing task forward, as a home launcher does.
                    appdata.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                    mLoaded.add(appdata);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            // The list is cleared and refilled in place because the adapter holds this same list
            // object; notifyDataSetChanged then redraws the grid.
            mData.clear();
            mData.addAll(mLoaded);
            mAdapter.notifyDataSetChanged();
        }
    }
}
