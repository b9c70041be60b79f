package com.amazon.tv.launcher.ui;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.activity.ActivityBase;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.Navigator;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.search.SearchView;
import com.amazon.tv.launcher.util.VoiceRemoteHelper;
import com.amazon.tv.util.Utils;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang.mutable.MutableBoolean;

/**
 * A transparent dialog that hosts a SearchView shared by every SearchActivity instance.
 */
public class SearchActivity extends ActivityBase {
    private static final String TAG = SearchActivity.class.getSimpleName();

    private static final String SEARCH_ACTION = "searchAction";
    private static final String SEARCH_SOLID_BACKGROUND = "searchSolidBackground";
    private static final String EXTRA_INPUT_DEVICE = "inputDevice";
    private static final String EXTRA_TIME = "keyDownTime";
    private static final int ACTION_SEARCH_START = 0;
    private static final int CLEAR_FOCUS_DELAY_MS = 150;

    private static SearchView sSearchView;
    private static final MutableBoolean sIsDeviceVoiceEnabled = new MutableBoolean(false);
    /**
     * Set by a simulated stop. When the next real stop comes, it only clears this flag, so the
     * teardown runs once per pair.
     */
    private static boolean sSimulatedStopEvent = false;
    /**
     * Counts instances that have started and not yet stopped. onDestroy releases the shared view
     * only when this count is zero or below.
     */
    private static int sSearchViewCreated = 0;
    /**
     * Marks the voice button is pressed
     * Checking only for voice type inputDevice is done at various places in the class.
     * This sSearchActive is added to check only when voice button is pressed.
     */
    private static boolean sSearchActive = false;
    private AudioManager mAudioManager;
    private final AtomicBoolean mAudioFocusReqGranted = new AtomicBoolean(false);

    private static String SEARCH_ACTIVITY_CLASS_NAME = SearchActivity.class.getName();

    private Dialog mDialog;
    private Runnable mClearFocus;
    private Handler mHandler;

    /**
     * A full gain marks focus as held and a full loss clears the flag. A transient loss keeps the
     * request in the focus stack, so the flag stays and focus is still abandoned on stop.
     */
    private final AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(final int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    mAudioFocusReqGranted.set(false);
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    mAudioFocusReqGranted.set(true);
                    break;
                default:
                    Log.w(TAG, " Unexpected focusChange on AudioFocusChangeListener with focusChange: " + focusChange);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BuellerApplication.getApplication();
        if (BuellerApplication.isLaunchedFromFreeTime()) {
            Log.wtf(TAG, "Search launched from a process that thinks it is FreeTime");
            finish();
        } else {
            sSearchView = new SearchView(this);
            mWindowBackgroundManager.setPageBackground(null, new ColorDrawable(0), false, false, false);
            // Both cancelling and dismissing the dialog finish the activity. Dismissing it during
            // teardown therefore closes the activity too.
            mDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            mDialog.setContentView(sSearchView);
            mDialog.show();
            sSearchView.onShow();
            sSearchView.setEnabled(true);
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(final DialogInterface arg0) {
                    finish();
                }
            });
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(final DialogInterface paramDialogInterface) {
                    finish();
                }
            });

            if (getIntent().getIntExtra(SEARCH_ACTION, -1) == ACTION_SEARCH_START) {
                sSearchView.onSearchKeyDown(
                        getIntent().getLongExtra(EXTRA_TIME, -1),
                        (InputDevice) getIntent().getParcelableExtra(EXTRA_INPUT_DEVICE));

                // The key may already have been released before this activity was created. In that
                // case the press is ended straight away.
                if (!sSearchActive) {
                    // The search key is no longer held, so end the key press right away
                    sSearchView.onSearchKeyUp();
                }
            }
            mHandler = new Handler();
            mClearFocus = new Runnable() {
                @Override
                public void run() {
                    // Posted from onResume and removed again in onPause.
                    Navigator.clearFocus(SearchActivity.this);
                }
            };
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (sSearchView != null && intent.getIntExtra(SEARCH_ACTION, -1) == ACTION_SEARCH_START) {
            sSearchView.onSearchKeyDown(
                    intent.getLongExtra(EXTRA_TIME, -1),
                    (InputDevice) intent.getParcelableExtra(EXTRA_INPUT_DEVICE));
        } else {
            Log.e(TAG, "onNewIntent found null search view or no action was passed!");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        sSearchView.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        sSearchView.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        return sSearchView != null && sSearchView.onKeyUp(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sSearchViewCreated++;
        if (mAudioManager != null) {
            // Transient focus that may duck, so background music is lowered only while search is
            // showing. The flag records a grant so that focus is abandoned only if it was
            // obtained.
            final int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mAudioFocusReqGranted.set(true);
            }
        } else {
            Log.w(TAG, " Audio Manager is null. Not Pausing any background audio in Voice Search");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        decrementSearchViewCount(false);
    }

    public void decrementSearchViewCount(boolean simulatedOnStopCall) {
        if (sSearchView != null) {
            // A simulated stop has already torn down, so this call only records the new flag
            // value.
            if (sSimulatedStopEvent) {
                sSimulatedStopEvent = simulatedOnStopCall;
            } else {
                sSimulatedStopEvent = simulatedOnStopCall;
                sSearchView.onHide();
                sSearchView.resetSearchView();
                // Keeps the counter from dropping below zero through this path.
                if (sSearchViewCreated != 0) {
                    sSearchViewCreated--;
                }
                mDialog.dismiss();
                if (mAudioManager != null) {
                    // compareAndSet makes sure focus is abandoned at most once, and only while it
                    // is still held.
                    if (mAudioFocusReqGranted.compareAndSet(true, false)) {
                        mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Prevents the delayed focus clearing from running after the activity has paused.
        mHandler.removeCallbacks(mClearFocus);
        if (sSearchView != null && !sSearchView.isShowingResultsActivity()) {
            // Refresh the navigator only when the search results activity is not shown
            Navigator.refresh(this);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Use an active-bg for the search activity when launched over
            // 3p apps
            if (getIntent().getBooleanExtra(SEARCH_SOLID_BACKGROUND, false)) {
                getWindow().setBackgroundDrawableResource(R.drawable.home_bg);
                overridePendingTransition(R.anim.search_bg_fade_in, R.anim.search_bg_fade_out);
            }

            // Removing first leaves only one pending clear, 150 ms after the latest resume.
            mHandler.removeCallbacks(mClearFocus);
            mHandler.postDelayed(mClearFocus, CLEAR_FOCUS_DELAY_MS);
            sSearchView.onResume();
        } catch (Throwable t) {
            UnhandledException.onException(TAG, t);
            // A failed resume reports the error and closes search instead of staying half set up.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ensure'search view that acts like a singleton between search and
        // search results is hidden only after all SearchActivities have been
        // destroyed. If SearchActivities are in disarray due to some rare
        // interleaving of OnStop and OnDestroy, temporarily ignore onDestroy
        // that may come out of order so that's don't null the search view.
        if (sSearchViewCreated > 0) {
            // Nothing to do
        } else {
            // A negative count means the stop and destroy calls came in an unusual order. The
            // count is reset, and the view is then released.
            if (sSearchViewCreated < 0) {
                Log.e(TAG, "sSearchViewCreated = " + sSearchViewCreated
                        + ". SearchActivity life cycle called in unexpected order. "
                        + "Setting to 0 and setting view to null.");
                sSearchViewCreated = 0;
            }
            if (sSearchView != null) {
                sSearchView.onHide();
                sSearchView = null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        sSearchView.onActivityResult(resultCode);
    }

    private static boolean is3pPackage(String packageName) {
        // Case-insensitive prefix check using Locale.US so lowercasing does not depend on the
        // device locale. For example, "com.example.player" gives true and "Com.Amazon.tv" gives
        // false.
        return !packageName.toLowerCase(Locale.US).startsWith("com.amazon.");
    }

    public static void onSearchKeyDown(Context context, long keyDownTime, InputDevice inputDevice) {
        // Set before the activity is started so that onCreate can tell the key is still held.
        sSearchActive = true;
        ActivityManager.RunningTaskInfo existingTask = getExistingTaskInfo(context);

        // If not using a voice remote, directly show text search activity
        sIsDeviceVoiceEnabled.setValue(VoiceRemoteHelper.checkIfInputDeviceSupportsVoice(inputDevice));
        if (sIsDeviceVoiceEnabled.booleanValue()) {
            // Because sSearchView must be non-null, this holds only when existingTask is null, a
            // started view exists, and the view is updated in place.
            if ((existingTask == null || sSearchView == null)
                    && sSearchViewCreated > 0 && sSearchView != null) {
                // just update the view
                sSearchView.onSearchKeyDown(keyDownTime, inputDevice);
            } else {
                sendIntent(context, existingTask, ACTION_SEARCH_START, keyDownTime, inputDevice);
            }
        } else {
            // Input devices without voice support go straight to text search.
            Navigator.enterSearch(context);
        }
    }

    public static void onSearchKeyUp() {
        sSearchActive = false;
        if (sSearchView != null) {
            sSearchView.onSearchKeyUp();
        }
    }

    /**
     * Send intent to SearchActivity
     *
     * @param context             the Context
     * @param existingTask        the task of the 3pp app that we're launching over
     * @param action              the search action, such as ACTION_SEARCH_START
     * @param extraTime           extra time for the action
     * @param inputDevice         the InputDevice that generated the key event
     */
    private static void sendIntent(Context context, ActivityManager.RunningTaskInfo existingTask, int action, long extraTime,
            InputDevice inputDevice) {
        final Intent i = new Intent(context, SearchActivity.class);
        i.putExtra(SEARCH_ACTION, action);
        i.putExtra(EXTRA_TIME, extraTime);
        i.putExtra(EXTRA_INPUT_DEVICE, inputDevice);
        // NEW_TASK lets a non-activity context start this activity. SINGLE_TOP sends the intent to
        // onNewIntent of a SearchActivity already on top instead of stacking a new one.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The solid background is requested only when search opens over a task whose base activity
        // is outside com.amazon.
        if (existingTask != null && existingTask.baseActivity != null &&
                is3pPackage(existingTask.baseActivity.getPackageName())) {
            i.putExtra(SEARCH_SOLID_BACKGROUND, true);
        }
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Sending intent for a new SearchActivity");
        }
        context.startActivity(i);

    }

    /**
     * Looks up the running task that search is launched over.
     *
     * @param context
     * @return The running task below search, or null if there is none or
     * the SearchActivity itself is the active task.
     */
    private static ActivityManager.RunningTaskInfo getExistingTaskInfo(final Context context) {

        ActivityManager.RunningTaskInfo existingTask = null;
        ActivityManager.RunningTaskInfo activeTask = null;

        final String searchActivityClassName = SEARCH_ACTIVITY_CLASS_NAME;

        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // Only the top two tasks are needed: the active one and the one beneath it.
            final List<ActivityManager.RunningTaskInfo> listTaskInfo = am.getRunningTasks(2);
            // Covers both a null list and an empty one. In either case null is returned.
            if (listTaskInfo != null && !(listTaskInfo.size() <= 0)) {
                existingTask = listTaskInfo.get(0);
                activeTask = listTaskInfo.get(0);

                if ((existingTask.baseActivity == null ||
                        existingTask.baseActivity.equals(new ComponentName(BuellerApplication.getApplication(), SearchActivity.class)))
                        && listTaskInfo.size() > 1)
                    existingTask = listTaskInfo.get(1);

            }
        }

        // If the active task is search activity then we ignore it and set the
        // existing task to "null"
        String activityName;
        // With no readable active task, null is returned.
        if (activeTask == null || activeTask.baseActivity == null) {
            existingTask = null;
        } else {
            activityName = activeTask.baseActivity.getClassName();
            if (searchActivityClassName.equals(activityName))
                existingTask = null;
        }

        return existingTask;
    }
}
