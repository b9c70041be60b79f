/*
 * Supplies data for a live-program mini-details scene: air date, airing-time range, up-next text
 * and label, and extra badges. Setters turn Dates into localized strings, store them and notify
 * the scene by name, and text getters fall back to "" when unset. The constructor also builds an
 * up-next scene that uses this same provider as its data source, so one set of name lookups serves
 * both the main scene and that embedded view. getBadges appends an HD drawable and the up-next
 * view as a layout badge after the inherited badges. getUpNextViewBadge builds that badge once and
 * recomputes its start margin on every call.
 */
package com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider;

import android.content.Context;
import android.database.Observable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amazon.cloverleaf.generated.scene.detailsview.LiveMiniDetailsScene;
import com.amazon.cloverleaf.generated.scene.detailsview.LiveUpNextScene;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.cloverleafsupportlibrary.utils.SceneViewUtils;
import com.amazon.tv.caltrain.cloverleaf.R;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.util.CloverleafUtils;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.model.VideoItemContentRating;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.Validate;

public class LiveMiniDetailsDataProvider extends VideoItemMiniDetailsDataProvider {
    /**
     * The locale is read once, when the class is initialized, so all instances share one long
     * "month day, year" format. Later locale changes don't affect it.
     */
    private static final SimpleDateFormat LIVE_AIR_DATE_FORMAT = new SimpleDateFormat("MMMM d, yyyy",
            Locale.getDefault());

    /**
     * Created once per instance. setAiringTime swaps its pattern before each format call, so the
     * starting pattern only matters until the first airing time is set.
     */
    private final SimpleDateFormat mLiveMinidetailAirTimeFormat;

    private String mAirDate;

    private String mAiringTime;

    private boolean mHasHDSupport;

    private boolean mHasUpNext;

    /**
     * null or -1 means none, and getNumOfNewRecordings then returns "". clearData leaves this
     * field as it is.
     */
    private Integer mNumOfNewRecordings;

    private String mUpNext;

    /**
     * Both fields stay null unless the up-next scene has an "upNextLabel" layer. In that case
     * getUpNextViewBadge skips its margin step.
     */
    private LinearLayout.LayoutParams mUpNextLayoutParams;

    private CloverleafUtils.LinearLayoutLayerController mUpNextLayerController;

    private SceneView mUpNextView;

    private BadgeController.LayoutBadge mUpNextViewBadge;

    public LiveMiniDetailsDataProvider(Context context, ImageLoader imageLoader, Observable observable) {
        super(context, LiveMiniDetailsScene.FromContext(context).getView(), imageLoader, observable);
        mLiveMinidetailAirTimeFormat = createAirTimeFormat();
        // Builds the up-next scene during construction, so the view already exists the first time
        // getUpNextViewBadge runs.
        createUpNextView();
    }

    private SimpleDateFormat createAirTimeFormat() {
        String formatString = DateFormat.getBestDateTimePattern(Locale.getDefault(), "hmm");
        return new SimpleDateFormat(formatString, Locale.getDefault());
    }

    private void createUpNextView() {
        mUpNextView = LiveUpNextScene.FromContext(getContext()).getView();
        // The embedded scene queries this provider, so its "upNext" and "upNextLabel" bindings
        // read the same fields through getTextSpan.
        mUpNextView.setDataSource(this);
    }

    @Override
    public void clearData() {
        mAiringTime = "";
        mAirDate = "";
        mUpNext = "";
        mHasUpNext = false;
        mHasHDSupport = false;
        super.clearData();
    }

    protected String getAirDate() {
        if (!TextUtils.isEmpty(mAirDate)) {
            return mAirDate;
        }
        return "";
    }

    public String getAirDateLabel() {
        return getContext().getString(R.string.live_mini_detail_air_date_label);
    }

    protected String getAiringTime() {
        if (!TextUtils.isEmpty(mAiringTime)) {
            return mAiringTime;
        }
        return "";
    }

    @Override
    public List getBadges(String dataName, int[] context) {
        // Appends to the superclass list, so that list must be mutable. The resulting order is the
        // inherited badges, then HD, then up-next.
        List badges = super.getBadges(dataName, context);

        if (getHasHDSupport()) {
            badges.add(new BadgeController.DrawableBadge(R.drawable.ic_metadata_hd, ""));
        }

        if (getHasUpNext()) {
            badges.add(getUpNextViewBadge());
        }

        return badges;
    }

    @Override
    public CharSequence getDescription(String dataName, int[] context, Node node) {
        switch (dataName) {
            case "airDate":
                return getAirDate();
            case "airDateLabel":
                return getAirDateLabel();
            case "airingTime":
                return getAiringTime();
            case "upNext":
                return getUpNext();
            case "upNextLabel":
                return getUpNextLabel();
            default:
                return super.getDescription(dataName, context, node);
        }
    }

    public boolean getHasHDSupport() {
        return mHasHDSupport;
    }

    protected boolean getHasUpNext() {
        return mHasUpNext;
    }

    public String getNumOfNewRecordings() {
        // Same null and -1 sentinel check as the other Integer fields. A value of 3 fills the
        // localized new-recordings pattern with 3.
        if (mNumOfNewRecordings != null && mNumOfNewRecordings != -1) {
            return String.format(getContext().getString(R.string.mini_detail_new_recording_number),
                    mNumOfNewRecordings);
        }
        return "";
    }

    @Override
    public CharSequence getTextSpan(String dataName, int[] context, Node node) {
        Validate.notNull(dataName, "Cannot get text when data name is null");

        switch (dataName) {
            case "airDate":
                return getAirDate();
            case "airDateLabel":
                return getAirDateLabel();
            case "airingTime":
                return getAiringTime();
            case "upNext":
                return getUpNext();
            case "upNextLabel":
                return getUpNextLabel();
            default:
                return super.getTextSpan(dataName, context, node);
        }
    }

    protected String getUpNext() {
        if (!TextUtils.isEmpty(mUpNext)) {
            return mUpNext;
        }
        return "";
    }

    protected String getUpNextLabel() {
        // The label text appears only while up-next is flagged available. Otherwise the label
        // binding is "", just like an unset up-next title.
        if (getHasUpNext()) {
            return getContext().getString(R.string.live_mini_detail_up_next_label);
        }

        return "";
    }

    protected BadgeController.LayoutBadge getUpNextViewBadge() {
        // Built once and then reused. If mUpNextView is null, no badge is made and the method
        // returns null.
        if (mUpNextViewBadge == null) {
            if (mUpNextView != null) {
                Node upNextNode = mUpNextView.findLayer("upNextLabel");
                // The linear-layout controller is attached only when the layer exists. Without it
                // the badge is created with no layout params, and the margin step below is
                // skipped.
                if (upNextNode != null) {
                    mUpNextLayoutParams
                            = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    mUpNextLayerController = new CloverleafUtils.LinearLayoutLayerController();
                    SceneViewUtils.AddLayerController(upNextNode, mUpNextLayerController);
                }
                mUpNextViewBadge = new BadgeController.LayoutBadge(mUpNextView, "");
            }
        }

        // Runs on every call, not only the first, so the margin follows the current flags. With HD
        // shown, or with content badges, the start margin is the controller's left margin. With
        // neither, it is 0, so the up-next badge sits flush when it is first in the row.
        if (mUpNextLayoutParams != null && mUpNextLayerController != null) {
            // If there's a preceding badge, set a margin between the badges
            boolean needPreceedingLeftMargin = hasContentBadgesAsBoolean() || getHasHDSupport();
            mUpNextLayoutParams.setMarginStart(needPreceedingLeftMargin ? mUpNextLayerController.getLeftMargin() : 0);
            mUpNextViewBadge.setLayoutParams(mUpNextLayoutParams);
        }

        return mUpNextViewBadge;
    }

    @Override
    public String hasContentBadges() {
        // Reports "true" or "false" as a string, and also counts the HD and up-next badges added
        // in getBadges.
        boolean hasBadges = hasContentBadgesAsBoolean() || getHasHDSupport() || getHasUpNext();
        return Boolean.toString(hasBadges);
    }

    public void setAirDate(Date date) {
        String airDate = "";
        if (date != null) {
            // A null date clears the field to "" and still notifies.
            airDate = LIVE_AIR_DATE_FORMAT.format(date);
        }
        mAirDate = airDate;
        notifyDataChanged("airDate");
    }

    public void setAiringTime(Date startDate, Date endDate) {
        String airingTime = "";
        if (startDate != null && endDate != null) {
            // The 24-hour setting picks "Hm" for both ends. In 12-hour mode the start uses "hm"
            // with no AM/PM marker and the end uses "hma", so only the end time carries the
            // marker. If either date is null, the field becomes "".
            boolean is24HoursFormat = DateFormat.is24HourFormat(getContext());
            String formatString = DateFormat.getBestDateTimePattern(Locale.getDefault(),
                    is24HoursFormat ? "Hm" : "hm");
            // applyPattern changes the shared instance formatter, so the matching pattern must be
            // applied right before each format call.
            mLiveMinidetailAirTimeFormat.applyPattern(formatString);
            String startTime = mLiveMinidetailAirTimeFormat.format(startDate);
            formatString = DateFormat.getBestDateTimePattern(Locale.getDefault(),
                    is24HoursFormat ? "Hm" : "hma");
            mLiveMinidetailAirTimeFormat.applyPattern(formatString);
            String endTime = mLiveMinidetailAirTimeFormat.format(endDate);
            airingTime = getContext().getString(R.string.live_mini_detail_airing_time, startTime, endTime);
        }
        mAiringTime = airingTime;
        notifyDataChanged("airingTime");
    }

    public void setContentBadgeValues(VideoItemContentRating contentRating, boolean showCCBadge,
            boolean showDolbyAudioBadge, boolean showDolbyVisionBadge, boolean showHDBadge, boolean upNextAvailaility,
            boolean showD3DBadge, boolean showVOD) {
        // HD is hidden whenever Dolby Vision is shown. showHDBadge true with showDolbyVisionBadge
        // true gives false. The HD and up-next flags are kept here and are not passed to the
        // superclass call.
        mHasHDSupport = showHDBadge && !showDolbyVisionBadge;
        mHasUpNext = upNextAvailaility;
        notifyDataChanged("upNextLabel");
        super.setContentBadgeValues(contentRating, showCCBadge, showDolbyAudioBadge, showDolbyVisionBadge, showD3DBadge,
                showVOD);
    }

    @Override
    public void setHasDolbyVisionSupport(boolean hasDolbyVisionSupport) {
        super.setHasDolbyVisionSupport(hasDolbyVisionSupport);
    }

    public void setNewRecordingNumber(Integer newRecordingNumber) {
        mNumOfNewRecordings = newRecordingNumber;
    }

    public void setUpNext(String upNext) {
        mUpNext = upNext;
        // A null up-next title is stored as "".
        if (TextUtils.isEmpty(mUpNext)) {
            mUpNext = "";
        }
        notifyDataChanged("upNext");
    }
}
