/*
 * Shows a read-only dialog with details of a station's current live program. execute takes the
 * current LiveItem, builds a ReadDialogFragment whose content comes from an anonymous
 * SingleViewProvider, sizes it through argument extras, and adds it through the activity's
 * fragment manager. When the dialog creates its view, the provider fills in the title, subtitle,
 * air date, subtitle-support icon, rating icon and description from the captured item. The two
 * static date formats are shared by every instance and are set up inside execute before the
 * transaction is committed, so the view-building code that reads them depends on execute having
 * run first.
 */
package com.amazon.tv.launcher.action;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.tv.caltrain.util.UIUtils;
import com.amazon.tv.fragment.ReadDialogFragment;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.ui.sceneflow.data.LiveProgramStationData;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.LiveItem;
import com.amazon.tv.mediabrowse.util.ContentRatingUtil;
import com.amazon.tv.util.Utils;
import com.amazon.tv.view.ImageViewLTR;
import com.amazon.tv.view.SingleViewProvider;
import com.google.common.base.Preconditions;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LiveProgramMoreInfoExecutor
implements IExecutor<LiveProgramStationData> {
    /**
     * Null until the first execute; used for programs that are not tagged as episodes.
     */
    private static SimpleDateFormat LIVE_MORE_INFO_AIR_DATE_FORMAT = null;
    /**
     * Null until the first execute; used for episode programs, with a resource string placed
     * before the formatted date.
     */
    private static SimpleDateFormat LIVE_MORE_INFO_EPISODE_AIR_DATE_FORMAT = null;
    private static final String TAG = Utils.safeTag(LiveProgramMoreInfoExecutor.class.getSimpleName());
    /**
     * Pixel size loaded from a dimension resource on each execute and passed to the fragment as
     * DIALOG_HEIGHT, as the width field is passed as DIALOG_WIDTH.
     */
    private int mReadDialogHeight = 0;
    private int mReadDialogWidth = 0;

    /**
     * Only captures liveItem; nothing is inflated until the dialog asks the provider for its view.
     */
    private SingleViewProvider getMoreInfoContentProvider(final LiveItem liveItem) {
        return new SingleViewProvider(){

            @Override
            public View getView(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
                View view = layoutInflater.inflate(2131624140, viewGroup, false);
                TextView titleView = (TextView)view.findViewById(2131428041);
                TextView subtitleView = (TextView)view.findViewById(2131428039);
                TextView airDateView = (TextView)view.findViewById(2131428034);
                ImageViewLTR subtitleSupportView = (ImageViewLTR)view.findViewById(2131428040);
                ImageViewLTR ratingView = (ImageViewLTR)view.findViewById(2131428038);
                TextView descriptionView = (TextView)view.findViewById(2131428037);
                // With no item, every field view is hidden, including the description.
                if (liveItem != null) {
                    // The description's visibility is not changed in this branch, so it keeps its
                    // inflated visibility even when the text is empty.
                    descriptionView.setText(liveItem.getDescription());
                    String text = liveItem.getText();
                    titleView.setText(text);
                    // 8 and 0 are View.GONE and View.VISIBLE, so an empty or null title hides the
                    // view; the subtitle below follows the same rule.
                    titleView.setVisibility(TextUtils.isEmpty(text) ? 8 : 0);
                    String subtitle = liveItem.getSubtitle();
                    subtitleView.setText(subtitle);
                    subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? 8 : 0);
                    String airDate = null;
                    // With no release date the air-date view is neither filled nor hidden and
                    // keeps the visibility it has in the inflated layout.
                    if (liveItem.getReleaseDate() != null) {
                        // A null treatment list counts as not an episode and takes the plain-date
                        // path.
                        if (liveItem.getTreatments() != null && liveItem.getTreatments().contains(Item.Treatment.EPISODE)) {
                            // For episodes the shown text is the resource prefix followed by the
                            // date, while airDate keeps only the date, so the emptiness check
                            // below looks at the date part alone.
                            StringBuilder stringBuilder = new StringBuilder(view.getResources().getString(2131821155));
                            // Reads the static format, which is non-null only once execute has
                            // initialized it.
                            String episodeAirDate = LiveProgramMoreInfoExecutor.LIVE_MORE_INFO_EPISODE_AIR_DATE_FORMAT.format(liveItem.getReleaseDate());
                            stringBuilder.append(episodeAirDate);
                            airDateView.setText(stringBuilder);
                            airDate = episodeAirDate;
                        } else {
                            String formattedAirDate = LiveProgramMoreInfoExecutor.LIVE_MORE_INFO_AIR_DATE_FORMAT.format(liveItem.getReleaseDate());
                            airDateView.setText(formattedAirDate);
                            airDate = formattedAirDate;
                        }
                        // The date view is shown only when the formatted date text is non-empty.
                        boolean airDateEmpty = TextUtils.isEmpty(airDate);
                        boolean showAirDate = false;
                        if (!airDateEmpty) {
                            showAirDate = true;
                        }
                        airDateView.setVisibility(showAirDate ? 0 : 8);
                    }
                    subtitleSupportView.setVisibility(UIUtils.hasSubtitleSupport(liveItem.getSubtitleLanguages()) ? 0 : 8);
                    // The raw rating is first mapped to a video content rating and then to an
                    // icon; when no icon is found (null) the rating view is hidden.
                    Drawable drawable = UIUtils.getDrawableForRating(ContentRatingUtil.getVideoItemContentRating(liveItem.getContentRating()), ratingView.getResources());
                    ratingView.setImageDrawable(drawable);
                    ratingView.setVisibility(drawable == null ? 8 : 0);
                } else {
                    titleView.setVisibility(View.GONE);
                    subtitleView.setVisibility(View.GONE);
                    airDateView.setVisibility(View.GONE);
                    subtitleSupportView.setVisibility(View.GONE);
                    ratingView.setVisibility(View.GONE);
                    descriptionView.setVisibility(View.GONE);
                }
                return view;
            }

        };
    }

    @Override
    public void execute(Context context, LiveProgramStationData liveProgramStationData, IExecutorCallback iExecutorCallback, MetricObjectsMap metricObjectsMap, BaseMetadata baseMetadata) {
        // checkNotNull throws NullPointerException with the given message, so both arguments are
        // required.
        Preconditions.checkNotNull(context, "context must not be null");
        Preconditions.checkNotNull(liveProgramStationData, "liveProgram must not be null");
        // The station model itself is dereferenced without a null check.
        LiveItem liveItem = liveProgramStationData.getLiveProgramStationModel().getCurrentLiveItem();
        // Without a current item nothing is shown and the callback is not called at all, neither
        // success nor failure.
        if (liveItem == null) {
            Log.e(TAG, "No current live item to show more info for");
            return;
        }
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "show info for live item: " + Util.getItemLogString(liveItem));
        }
        ReadDialogFragment readDialogFragment = new ReadDialogFragment();
        readDialogFragment.setContentViewProvider(this.getMoreInfoContentProvider(liveItem));
        // The date formats are built once, from the strings of the first context used.
        if (LIVE_MORE_INFO_EPISODE_AIR_DATE_FORMAT == null && LIVE_MORE_INFO_AIR_DATE_FORMAT == null) {
            LIVE_MORE_INFO_EPISODE_AIR_DATE_FORMAT = new SimpleDateFormat(context.getString(2131821154), Locale.getDefault());
            LIVE_MORE_INFO_AIR_DATE_FORMAT = new SimpleDateFormat(context.getString(2131821153), Locale.getDefault());
        }
        // Both size fields are overwritten on every call from the current context's resources.
        this.mReadDialogWidth = context.getResources().getDimensionPixelSize(2131166138);
        this.mReadDialogHeight = context.getResources().getDimensionPixelSize(2131166137);
        Bundle bundle = new Bundle();
        bundle.putInt("DIALOG_WIDTH", this.mReadDialogWidth);
        bundle.putInt("DIALOG_HEIGHT", this.mReadDialogHeight);
        readDialogFragment.setArguments(bundle);
        // The cast requires the context to be an Activity; any other context type throws
        // ClassCastException here.
        FragmentTransaction transaction = ((Activity)context).getFragmentManager().beginTransaction();
        // Keeps the dialog off the back stack, so Back does not replay this transaction.
        transaction.disallowAddToBackStack();
        transaction.add(readDialogFragment, "read text");
        // Commits even if the activity's state has already been saved; the commit runs
        // asynchronously, so onSuccess below is reported before the dialog is actually on screen.
        transaction.commitAllowingStateLoss();
        if (iExecutorCallback != null) {
            iExecutorCallback.onSuccess(liveProgramStationData);
        }
    }
}
