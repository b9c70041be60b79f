/*
 * Adds a notification count badge to the profile page card. The badge is a text view, sized,
 * placed and styled from scene style keys, and filled on each bind from an integer scene node
 * property. The constructor resolves every badge style once, falling back to resource defaults.
 * onCreateViewHolder applies the base card styling and then the badge styling to each new holder.
 * onBindViewHolder lets the base class set the title and icon, then reads the count and passes it
 * to updateBadge; onUnbindViewHolder calls updateBadge with zero so a recycled holder starts with
 * the badge hidden.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.cloverleaf.fos.R;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.NotificationCenterSettingsItemPresenter;
import com.amazon.tv.launcher.widget.LinearLayoutWithFocusAndAnimation;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.LayoutParser;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

/**
 * Presenter for Profile Page items that show a notification count badge.
 * */
public class NotificationCenterProfilePageItemPresenter extends ProfilePageItemPresenter {
    private static final String TAG =
            Utils.safeTag(NotificationCenterSettingsItemPresenter.class.getSimpleName());
    /**
     * Key of the scene node property holding the number of notifications.
     * */
    public static final String NOTIFICATION_COUNT_KEY = "count";
    /**
     * Tag for notification center badge
     * */
    public static final String NOTIFICATION_CENTER_BADGE_TAG = "notifBadge";

    // Caps the number to be displayed: counts above it show the cap string instead
    private static final int COUNT_CAP = 99;

    /**
     * Keys into SceneNodePresenterStyles. Width and height are read with getLayoutDimension,
     * margins and text size with getDimension, and color, gravity and font family as strings.
     */
    private static final String STYLE_NOTIFICATION_HEIGHT = "notificationHeight";
    private static final String STYLE_NOTIFICATION_WIDTH = "notificationWidth";
    private static final String STYLE_NOTIFICATION_RIGHT_MARGIN = "notificationRightMargin";
    private static final String STYLE_NOTIFICATION_TOP_MARGIN = "notificationTopMargin";
    private static final String STYLE_NOTIFICATION_TEXT_SIZE = "notificationTextSize";
    private static final String STYLE_NOTIFICATION_TEXT_COLOR = "notificationTextColor";
    private static final String STYLE_NOTIFICATION_TEXT_GRAVITY = "notificationTextGravity";
    private static final String STYLE_NOTIFICATION_FONT_FAMILY = "notificationFontFamily";


    /**
     * Handed to the inflated layout in onCreateViewHolder only when non-null. The base class keeps
     * its own reference to the same object for its own layout.
     */
    private final SceneNodeLifecycleObservable mSceneNodeLifecycleObservable;
    /**
     * Text shown in place of the number once the count exceeds COUNT_CAP. It is formatted once in
     * the constructor, not on every bind.
     */
    private final String mCountCapString;

    private final int mNotificationTopMargin;
    private final int mNotificationRightMargin;
    private final int mNotificationTextColor;
    private final int mNotificationTextSize;
    private final int mNotificationHeight;
    private final int mNotificationWidth;

    /**
     * Default gravity and font family, used when the styles give no value. The constructor
     * replaces them only when the style string is present.
     */
    private int mNotificationTextGravity = Gravity.CENTER;
    private String mNotificationFontFamily = "amazon-ember-regular";
    private final RemoteSettings mRemoteSettings;

    /**
     * Custom ViewHolder for items with notifications
     * */
    protected static class NotificationCenterProfilePageItemViewHolder extends ProfilePageItemViewHolder {
        /**
         * Looked up by id, so the layout inflated in onCreateViewHolder must contain count_text as
         * well as the ids the base holder looks up.
         */
        final TextView mCountTextView;

        protected NotificationCenterProfilePageItemViewHolder(View view) {
            super(view);
            mCountTextView = (TextView) view.findViewById(R.id.count_text);
        }
    }

    public NotificationCenterProfilePageItemPresenter(Context context, SceneNodePresenterStyles styles,
                                                      SceneNodeLifecycleObservable jsLifecycleObservable, RemoteSettings remoteSettings) {
        super(context, styles, jsLifecycleObservable, remoteSettings);
        Resources resources = context.getResources();
        // The cap is passed as the format argument, so the cap string carries the same limit that
        // updateBadge compares against.
        mCountCapString = resources.getString(2131821270, COUNT_CAP);
        mRemoteSettings = remoteSettings;

        // Resource defaults, used only when the matching style key is absent.
        int notificationWidthDef = resources.getDimensionPixelSize(2131166274);
        int notificationHeightDef = resources.getDimensionPixelSize(2131166259);
        int notificationTextSizeDef = resources.getDimensionPixelSize(2131166270);
        int notificationTextColorDef = resources.getColor(2131099955);
        int notificationRightMarginDef = resources.getDimensionPixelSize(2131166265);
        int notificationTopMarginDef = resources.getDimensionPixelSize(2131166271);

        mNotificationWidth = styles.getLayoutDimension(STYLE_NOTIFICATION_WIDTH, context, notificationWidthDef);
        mNotificationHeight = styles.getLayoutDimension(STYLE_NOTIFICATION_HEIGHT, context, notificationHeightDef);
        mNotificationTextSize = styles.getDimension(STYLE_NOTIFICATION_TEXT_SIZE, context, notificationTextSizeDef);

        String textColor = styles.getString(STYLE_NOTIFICATION_TEXT_COLOR, null);
        // A present color string goes through Color.parseColor, which throws
        // IllegalArgumentException for a value it cannot parse; that exception escapes the
        // constructor.
        mNotificationTextColor = textColor != null ? Color.parseColor(textColor) : notificationTextColorDef;

        String textGravity = styles.getString(STYLE_NOTIFICATION_TEXT_GRAVITY, null);
        // LayoutParser parses the gravity only when the key is present; otherwise the
        // initializer's centered gravity stays.
        mNotificationTextGravity = textGravity != null ? LayoutParser.parseGravity(textGravity) : mNotificationTextGravity;

        mNotificationFontFamily = styles.getString(STYLE_NOTIFICATION_FONT_FAMILY, mNotificationFontFamily);

        mNotificationRightMargin = styles.getDimension(STYLE_NOTIFICATION_RIGHT_MARGIN, context, notificationRightMarginDef);
        mNotificationTopMargin = styles.getDimension(STYLE_NOTIFICATION_TOP_MARGIN, context, notificationTopMarginDef);

        mSceneNodeLifecycleObservable = jsLifecycleObservable;
    }

    /**
     * Shows or hides the badge from a count. Zero or less hides it. 1 to 99 shows the digits, so 7
     * shows "7". Above 99, for example 150, the cap string is shown instead. A negative count is
     * hidden and reported through UnhandledException rather than thrown, so binding carries on.
     */
    private void updateBadge(NotificationCenterProfilePageItemViewHolder holder, int count) {
        if (count <= 0) {
            holder.mCountTextView.setVisibility(View.GONE);
        }

        if (count < 0) {
            UnhandledException.onException(TAG, new RuntimeException("notification count should never be negative"));
        } else if (count > 0 && count <= COUNT_CAP) {
            holder.mCountTextView.setText(String.valueOf(count));
            holder.mCountTextView.setVisibility(View.VISIBLE);
        } else if (count > COUNT_CAP) {
            holder.mCountTextView.setText(mCountCapString);
            holder.mCountTextView.setVisibility(View.VISIBLE);
        }
        // Requests a redraw whichever branch ran, including the hide-only branch.
        holder.mCountTextView.invalidate();
    }

    @Override
    protected void applyStyling(ProfilePageItemViewHolder holder) {
        super.applyStyling(holder);

        // The cast holds only for holders built by this presenter's onCreateViewHolder; a plain
        // base holder would throw ClassCastException.
        final NotificationCenterProfilePageItemViewHolder vh = (NotificationCenterProfilePageItemViewHolder) holder;

        ViewGroup.MarginLayoutParams cp =
                (ViewGroup.MarginLayoutParams) vh.mCountTextView.getLayoutParams();
        // Falls back to new params when the badge has none, so the size and margins below still
        // take effect.
        if (cp == null) {
            cp = new ViewGroup.MarginLayoutParams(mNotificationWidth, mNotificationHeight);
        }
        cp.width = mNotificationWidth;
        cp.height = mNotificationHeight;
        // Only the top and right margins come from styles; the left and bottom margins are forced
        // to zero.
        cp.setMargins(0, mNotificationTopMargin, mNotificationRightMargin, 0);
        vh.mCountTextView.setLayoutParams(cp);
        // COMPLEX_UNIT_PX matches the pixel default from getDimensionPixelSize. Without it,
        // setTextSize would read the value as scaled pixels and enlarge it.
        vh.mCountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNotificationTextSize);
        vh.mCountTextView.setTextColor(mNotificationTextColor);
        vh.mCountTextView.setGravity(mNotificationTextGravity);
        Typeface typeface = Typeface.create(mNotificationFontFamily, Typeface.NORMAL);
        vh.mCountTextView.setTypeface(typeface);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // The base bind runs first and sets the title and icon. It also casts the item to
        // SceneNode, so items must be scene nodes.
        super.onBindViewHolder(viewHolder, item);
        final NotificationCenterProfilePageItemViewHolder vh =
                (NotificationCenterProfilePageItemViewHolder) viewHolder;
        SceneNode sceneNode = (SceneNode) item;
        int notificationCount = 0;
        // A missing property or a non-Integer value, such as a Long or a String, leaves the count
        // at 0.
        Object count = sceneNode.getAdditionalProperty(NOTIFICATION_COUNT_KEY);
        if (count instanceof Integer) {
            notificationCount = (Integer) count;
        }
        updateBadge(vh, notificationCount);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        final Context context = parent.getContext();
        // Inflates this presenter's own layout, not the base one. It must still hold main_image,
        // space and title_text, because the base holder and applyStyling dereference them.
        final View view = LayoutInflater.from(context)
                .inflate(2131624204, parent, false);
        // The lifecycle observable and remote settings are wired only when the root is that layout
        // type and an observable was supplied.
        if (view instanceof LinearLayoutWithFocusAndAnimation) {
            if (mSceneNodeLifecycleObservable != null) {
                final LinearLayoutWithFocusAndAnimation focusAndAnimationImageView =
                        (LinearLayoutWithFocusAndAnimation) view;
                focusAndAnimationImageView.setLifecycleObservable(mSceneNodeLifecycleObservable);
                focusAndAnimationImageView.setRemoteSettings(mRemoteSettings);
            }
        }

        final NotificationCenterProfilePageItemViewHolder vh =
                new NotificationCenterProfilePageItemViewHolder(view);
        vh.mCountTextView.setTag(NOTIFICATION_CENTER_BADGE_TAG);
        // Runs once per created holder, not per bind, so style values stay fixed for the holder's
        // lifetime.
        applyStyling(vh);
        return vh;
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // The base unbind clears the title and image; a count of 0 then hides the badge before
        // reuse.
        super.onUnbindViewHolder(viewHolder);
        final NotificationCenterProfilePageItemViewHolder vh =
                (NotificationCenterProfilePageItemViewHolder) viewHolder;
        updateBadge(vh, 0);
    }
}
