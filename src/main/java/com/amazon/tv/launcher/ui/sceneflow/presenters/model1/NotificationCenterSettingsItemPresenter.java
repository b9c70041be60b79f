/*
 * Shows a settings item with a notification count badge. The constructor resolves badge size, text
 * and margin values from resource defaults overridden by the node's style entries, then registers
 * a lifecycle observer. onCreateViewHolder inflates the badge layout and calls applyStyling, which
 * pushes those values onto the count TextView; onBindViewHolder subscribes each bound holder to
 * the NotificationManager and remembers it in mNotificationObservers. When notifications change, a
 * holder posts the badge update to the main thread, and when the scene node is destroyed the
 * observer removes every remembered holder from the manager and clears the set.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.widget.LinearLayoutWithFocusAndAnimation;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.notifications.INotificationObserver;
import com.amazon.tv.notifications.NotificationData;
import com.amazon.tv.notifications.NotificationManager;
import com.amazon.tv.sceneflow.scene.LayoutParser;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Presenter for modifying the default settings item presenter to
 * include a badge when unread notifications exist
 */
public class NotificationCenterSettingsItemPresenter extends SettingsItemPresenter {

    private static final String TAG = Logger.getTag(NotificationCenterSettingsItemPresenter.class.getSimpleName());

    /**
     * Source of the onDestroy callback that detaches the badge holders; the observer is registered
     * on it at the end of the constructor.
     */
    private final SceneNodeLifecycleObservable mSceneNodeLifecycleObservable;
    private final NotificationManager mNotificationManager;
    private final RemoteSettings mRemoteSettings;

    private static final String STYLE_NOTIFICATION_WIDTH = "notificationWidth";
    private static final String STYLE_NOTIFICATION_HEIGHT = "notificationHeight";
    private static final String STYLE_NOTIFICATION_TEXT_SIZE = "notificationTextSize";
    private static final String STYLE_NOTIFICATION_TEXT_COLOR = "notificationTextColor";
    private static final String STYLE_NOTIFICATION_TEXT_GRAVITY = "notificationTextGravity";
    private static final String STYLE_NOTIFICATION_FONT_FAMILY = "notificationFontFamily";
    private static final String STYLE_NOTIFICATION_RIGHT_MARGIN = "notificationRightMargin";
    private static final String STYLE_NOTIFICATION_TOP_MARGIN = "notificationTopMargin";

    private final Resources mResources;
    private int mNotificationWidth;
    private int mNotificationHeight;
    private int mNotificationTextSize;
    private final int mNotificationTextColor;
    private int mNotificationTextGravity = Gravity.CENTER;
    private String mNotificationFontFamily = "amazon-ember-regular";
    private int mNotificationRightMargin;
    private int mNotificationTopMargin;

    /**
     * Every holder subscribed in onBindViewHolder, kept so onDestroy can remove each one from the
     * NotificationManager; as a HashSet it keeps a holder once however often it is bound, under
     * the holder's equals.
     */
    private final Set<INotificationObserver> mNotificationObservers = new HashSet<>();

    /**
     * Set on each count TextView in onCreateViewHolder so the badge view can be looked up by this
     * tag.
     */
    public static final String NOTIFICATION_CENTER_BADGE_TAG = "notifBadge";

    /**
     * Created in a field initializer, which runs before the constructor body, so it exists when
     * the constructor registers it.
     */
    protected final SceneNodeLifecycleObserver mSceneNodeLifecycleObserver = new SceneNodeLifecycleObserver() {
        @Override
        public void onDestroy() {
            Logger.d(TAG, () -> "Settings node destroyed. Unregistering notification observers");

            // Unregistering first stops further lifecycle callbacks from reaching this presenter
            // once its holders are released.
            mSceneNodeLifecycleObservable.unregisterObserver(this);
            mNotificationObservers.forEach(mNotificationManager::removeObserver);
            // Clearing drops the references to the holders, so a later onBindViewHolder starts
            // from an empty set.
            mNotificationObservers.clear();
            super.onDestroy();
        }
    };

    /**
     * Override of {@link SettingsItemViewHolder} that adds notification count
     * support
     */
    protected static class NotificationCenterSettingsItemViewHolder
            extends SettingsItemPresenter.SettingsItemViewHolder
            implements INotificationObserver {

        final TextView mCountTextView;

        /**
         * Largest count shown as digits; above it the badge shows mCountCapString instead.
         */
        protected static final int COUNT_CAP = 99;
        protected String mCountCapString;

        protected NotificationCenterSettingsItemViewHolder(Resources resources, View view) {
            super(view);

            mCountTextView = (TextView) view.findViewById(R.id.settings_app_notification_count);
            // The capped text comes from a format string given COUNT_CAP as its argument.
            mCountCapString = resources.getString(R.string.notification_capped_count, COUNT_CAP);
        }

        private void updateBadge(int count) {
            // Zero or a negative count hides the badge with GONE so it takes no layout space; e.g.
            // 0 gives hidden, 7 gives "7", 150 gives the capped text.
            if (count <= 0) {
                mCountTextView.setVisibility(View.GONE);
            } else {
                if (count <= COUNT_CAP) {
                    mCountTextView.setText(String.valueOf(count));
                } else {
                    mCountTextView.setText(mCountCapString);
                }
                mCountTextView.setVisibility(View.VISIBLE);
            }
            mCountTextView.invalidate();
        }

        /**
         * Bound to the main looper so updateBadge runs on the UI thread whatever thread the
         * NotificationManager calls back on.
         */
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void onNotificationsUpdated(List<NotificationData> notifications) {
            // The list size is read when the posted runnable runs, not when the callback arrives,
            // and only the count is used.
            mainHandler.post(() -> updateBadge(notifications.size()));
        }
    }

    public NotificationCenterSettingsItemPresenter(Context context,
            SceneNodePresenterStyles sceneNodePresenterStyles,
            SceneNodeLifecycleObservable sceneNodeLifecycleObservable,
            RemoteSettings remoteSettings,
            NotificationManager notificationManager) {
        super(context, sceneNodePresenterStyles, remoteSettings);
        mRemoteSettings = remoteSettings;
        mNotificationManager = notificationManager;
        mResources = context.getResources();
        // Resource values serve only as fallbacks for the style lookups below;
        // getDimensionPixelSize converts them to whole pixels.
        final int defaultWidth =
                mResources.getDimensionPixelSize(R.dimen.badge_notification_width);
        final int defaultHeight =
                mResources.getDimensionPixelSize(R.dimen.badge_notification_height);
        final int defaultSize =
                mResources.getDimensionPixelSize(R.dimen.badge_text_size);
        final int defaultColor =
                mResources.getColor(R.color.quartz);
        final int defaultRightMargin =
                mResources.getDimensionPixelSize(R.dimen.side_bar_badge_margin_right);
        final int defaultTopMargin =
                mResources.getDimensionPixelSize(R.dimen.side_bar_badge_top_offset);
        // Styling on the item
        mNotificationWidth = sceneNodePresenterStyles.getLayoutDimension(
                STYLE_NOTIFICATION_WIDTH, context, defaultWidth);
        mNotificationHeight = sceneNodePresenterStyles.getLayoutDimension(
                STYLE_NOTIFICATION_HEIGHT, context, defaultHeight);
        mNotificationTextSize = sceneNodePresenterStyles.getDimension(
                STYLE_NOTIFICATION_TEXT_SIZE, context, defaultSize);

        final String color = sceneNodePresenterStyles.getString(
                STYLE_NOTIFICATION_TEXT_COLOR, null);
        // A style color string goes through Color.parseColor, which throws
        // IllegalArgumentException for a string it does not recognise; without the style the
        // quartz resource color is used.
        mNotificationTextColor = (color != null) ? Color.parseColor(color) : defaultColor;
        final String gravity = sceneNodePresenterStyles.getString(STYLE_NOTIFICATION_TEXT_GRAVITY, null);
        // Gravity keeps its CENTER default unless the style supplies a value for LayoutParser to
        // parse.
        mNotificationTextGravity = (gravity != null) ? LayoutParser.parseGravity(gravity) : mNotificationTextGravity;
        mNotificationFontFamily = sceneNodePresenterStyles.getString(STYLE_NOTIFICATION_FONT_FAMILY, mNotificationFontFamily);

        mNotificationRightMargin = sceneNodePresenterStyles.getDimension(
                STYLE_NOTIFICATION_RIGHT_MARGIN, context, defaultRightMargin);
        mNotificationTopMargin = sceneNodePresenterStyles.getDimension(
                STYLE_NOTIFICATION_TOP_MARGIN, context, defaultTopMargin);

        mSceneNodeLifecycleObservable = sceneNodeLifecycleObservable;
        // Registration comes last, after the observable and every styled field are set.
        mSceneNodeLifecycleObservable.registerObserver(mSceneNodeLifecycleObserver);
    }

    /**
     * Applying the styles to the view holder via method, to run both at view creation
     * and styling updates.
     *
     * @param holder {@link SettingsItemPresenter.SettingsItemViewHolder}
     */
    @Override
    protected void applyStyling(SettingsItemPresenter.SettingsItemViewHolder holder) {
        super.applyStyling(holder);
        // The cast requires each holder reaching here to be a
        // NotificationCenterSettingsItemViewHolder, as onCreateViewHolder produces; any other
        // holder throws ClassCastException.
        NotificationCenterSettingsItemViewHolder castHolder
                = (NotificationCenterSettingsItemViewHolder) holder;
        ViewGroup.MarginLayoutParams lp =
                (ViewGroup.MarginLayoutParams) castHolder.mCountTextView.getLayoutParams();
        // A view not yet given layout params gets fresh MarginLayoutParams; existing params must
        // already be MarginLayoutParams or the cast above throws.
        if (lp == null) {
            lp = new ViewGroup.MarginLayoutParams(mNotificationWidth, mNotificationHeight);
        }
        lp.width = mNotificationWidth;
        lp.height = mNotificationHeight;
        // Only the top and right margins come from styling; left and bottom are reset to 0 on
        // every call.
        lp.setMargins(0, mNotificationTopMargin, mNotificationRightMargin, 0);
        castHolder.mCountTextView.setLayoutParams(lp);
        // COMPLEX_UNIT_PX is needed because mNotificationTextSize is already in pixels; the
        // default unit would treat it as sp and scale it again.
        castHolder.mCountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                mNotificationTextSize);
        castHolder.mCountTextView.setTextColor(mNotificationTextColor);
        castHolder.mCountTextView.setGravity(mNotificationTextGravity);
        castHolder.mCountTextView.setTypeface(Typeface.create(mNotificationFontFamily, Typeface.NORMAL));
    }

    /**
     * Sets the view holders data and adds an observer for the
     * {@link NotificationManager} to get count updates and redraw
     * the badge fields accordingly.
     *
     * @param holder {@link Presenter.ViewHolder}
     * @param item   {@link Object}
     */
    @Override
    public void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        // Only badge holders are subscribed; any other holder goes straight to the superclass
        // binding.
        if (holder instanceof NotificationCenterSettingsItemViewHolder) {
            Logger.d(TAG, () -> "Registering Notification observer");
            mNotificationObservers.add((NotificationCenterSettingsItemViewHolder) holder);
            // The holder is recorded before it is added to the manager, so onDestroy will remove
            // it; rebinding the same holder calls addObserver again.
            mNotificationManager.addObserver((NotificationCenterSettingsItemViewHolder) holder);
        }
        super.onBindViewHolder(holder, item);
    }

    /**
     * Create our custom extended settings item view holder for the
     * the notification badge on create.
     *
     * @param parent {@link ViewGroup}
     * @return {@link Presenter.ViewHolder}
     */
    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.settings_app_item_badge, parent, false);

        // Only that layout class takes the remote settings; other root views skip this step.
        if (view instanceof LinearLayoutWithFocusAndAnimation) {
            ((LinearLayoutWithFocusAndAnimation) view).setRemoteSettings(mRemoteSettings);
        }

        // Tag the badge view so it can be looked up by tag
        NotificationCenterSettingsItemViewHolder holder =
                new NotificationCenterSettingsItemViewHolder(mResources, view);
        holder.mCountTextView.setTag(NOTIFICATION_CENTER_BADGE_TAG);

        // Styling here gives a new view the current badge values, and the cast in applyStyling
        // succeeds because this holder is the subclass.
        applyStyling(holder);
        return holder;
    }

    /**
     * Apply any dynamic style updates that are loaded after initialization
     *
     * @param resources {@link Resources}
     */
    @Override
    protected void updateStyle(Resources resources) {
        super.updateStyle(resources);
        // These resources replace the constructor's values, including any set by style entries;
        // color, gravity and font family stay as they are, and existing views change only when
        // applyStyling runs on them again.
        mNotificationWidth = resources.getDimensionPixelSize
                (R.dimen.notification_badge_width);
        mNotificationHeight = resources.getDimensionPixelSize(R.dimen.notification_badge_height);
        mNotificationTextSize = resources.getDimensionPixelSize(R.dimen.notification_badge_text_size);
        mNotificationRightMargin = resources.getDimensionPixelSize(R.dimen.notification_badge_margin_right);
        mNotificationTopMargin = resources.getDimensionPixelSize(R.dimen.notification_badge_top_offset);
    }
}
