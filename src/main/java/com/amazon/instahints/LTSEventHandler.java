package com.amazon.instahints;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.cues.client.ScreenInfo;
import com.amazon.cues.client.ScreenToHintsTracker;
import com.amazon.cues.client.config.InstaHintsStateProvider;
import com.amazon.cues.client.hintcontext.HintContextClient;
import com.amazon.cues.client.hintcontext.HintsConfigProvider;
import com.amazon.tv.leanback.events.IBackgroundFunction;
import com.amazon.tv.leanback.events.IScreenVisibilityEvent;
import com.amazon.tv.leanback.metadata.ScreenType;

/*
   Handles all the onScreenChange events received from LTS plugin, and reacts to them accordingly.
 */
public class LTSEventHandler implements IBackgroundFunction {

    private static final String TAG = LTSEventHandler.class.getSimpleName();

    private final Context mContext;
    private final HintContextClient mHintContextClient;
    private final InstaHintsDAEMapper mInstaHintsDAEMapper;
    /**
     * Static, yet reassigned by every constructor call, so all handlers share the value set last.
     */
    private static InstaHintsStateProvider mInstaHintsStateProvider;

    LTSEventHandler(final Context context) {
        mContext = context;
        mHintContextClient = new HintContextClient(mContext);
        mInstaHintsDAEMapper = InstaHintsDAEMapper.getInstance(context);
        mInstaHintsStateProvider = InstaHintsStateProvider.getInstance();
    }

    /**
     * Clearing is skipped while InstaHints is disabled.
     */
    private void clearHintContext() {
        if (HintsConfigProvider.getInstance().isInstaHintsEnabled()) {
            mHintContextClient.clearHintContext();
        }
    }


    /*
    Constructs the ScreenInfo object for information received from LTS plugin.

    @return ScreenInfo object constructed with current screen name & screen type to be used as screen identifier.
     */
    private synchronized ScreenInfo getScreenInfo(final IScreenVisibilityEvent event) {
        // Returns null for a null event or metadata, an empty name or a null type, and apply then
        // drops the event.
        ScreenInfo screenInfo = null;
        if (event != null && event.getScreenVisibilityMetadata() != null) {
            final String screenName = event.getScreenVisibilityMetadata().getScreenName();
            final ScreenType screenType = event.getScreenVisibilityMetadata().getScreenType();
            if (!TextUtils.isEmpty(screenName) && screenType != null) {
                Log.d(TAG, "Constructing ScreenInfo with ScreenName: " + screenName + " ScreenType: " + screenType.name());
                // The name keeps its case here; the mapper lowercases it for lookup.
                screenInfo = ScreenInfo.of(screenName, screenType);
            } else {
                Log.w(TAG, "Received null/empty screen name/screen type from LTS plugin!");
            }
        } else {
            Log.w(TAG, "Received null event from LTS plugin!");
        }
        return screenInfo;
    }


    // Handler for when there is a change in the screen. This might include screens general to launcher, which do not have any DAE's mapped.
    private synchronized void onScreenChangeEvent(final IScreenVisibilityEvent event, final ScreenInfo screenInfo) {
         // Get the Current top of the stack ScreenInfo
        final ScreenInfo previousScreenInfo = ScreenToHintsTracker.getPreviousScreenInfo();
        // Screen created/started so we should update the context
        // previous visibility is un-defined for screen open or start events
        if (event.getScreenVisibilityMetadata().getPreviousVisibility() == 0f) {
            // A previous visibility of 0 marks an open/start. Repeated events for the tracked
            // screen are skipped so the context is not reset. The tracker is updated before the
            // DAE lookup, so a screen without a DAE still becomes the previous screen.
            if (screenInfo.equals(previousScreenInfo)) {
                Log.d(TAG, "LTS events are emitted for same screen, skipping event");
                return;
            }
            // Update the previous screen data in tracker
            ScreenToHintsTracker.setPreviousScreenInfo(screenInfo);
            // Check if DAE is empty, clear the context in that case.
            final String dae = mInstaHintsDAEMapper.getDAE(screenInfo.screenName, screenInfo.screenType);
            // Covers both a null DAE (no mapping) and an empty one.
            if (TextUtils.isEmpty(dae)) {
                Log.i(TAG, "DAE not found, clearing HintContext!");
                clearHintContext();
            } else {
                updateHintContext(dae);
            }
        } else {
            // The screen is closed/stopped or obstructed, clear DAE if the previous DAE was available screens but not for the default ones.
            // Exit icon in Profile page can navigate directly to launcher home screen. Here profile page is opened over home screen.
            // On selecting exit icon, only one onStop() event is triggered.
            if (screenInfo.equals(previousScreenInfo) || (previousScreenInfo != null
                    && "Home".equalsIgnoreCase(previousScreenInfo.screenName)
                    && "onStop".equalsIgnoreCase(event.getScreenVisibilityMetadata()
                    .getScreenName()))) {
                // Reached when the closing screen is the tracked one, or when Home is tracked and
                // the event name is "onStop". That second case is the Profile exit icon, which
                // emits a single onStop.
                Log.i(TAG, "Launcher screen exits, clearing HintContext!");
                clearHintContext();
                // Resetting lets a later open of the same screen update the context again instead
                // of being skipped.
                ScreenToHintsTracker.setPreviousScreenInfo(null);
            }
        }
    }

    private void updateHintContext(final String screenDAE) {
        if (HintsConfigProvider.getInstance().isInstaHintsEnabled()) {
            Log.d(TAG, "Setting hintContext to Vizzini DAE:" + screenDAE);
            mHintContextClient.setHintContext(screenDAE);
        }
    }

    /**
     * Always returns TRUE, including for ignored events. The synchronized helpers serialise the
     * compare-and-set of the static tracker within this handler.
     */
    public Boolean apply(IScreenVisibilityEvent event) {
        final ScreenInfo screenInfo = getScreenInfo(event);
        if (screenInfo != null) {
            Log.d(TAG, "Received LTS screen change event");
            onScreenChangeEvent(event, screenInfo);
        }
        // this is mandatory as we are implementing IBackgroundFunction
        return Boolean.TRUE;
    }

    // Entry point of IBackgroundFunction, delegates to the typed handler.
    @Override
    public Object apply(Object event) {
        // Any other event type throws ClassCastException; the plugin registers this handler only
        // for IScreenVisibilityEvent.
        return apply((IScreenVisibilityEvent) event);
    }

    // Sync Insta hints config for startup.
    // Initialize the Insta Hints DAE Mapper to start using monitor the events.
    public void init() {
        Log.i(TAG, "Initializing InstaHints LTS Plugin");
        // Config is synced and the mapper filled before events arrive. Each call registers a new
        // locale receiver.
        mInstaHintsStateProvider.syncConfig(mContext);
        mInstaHintsDAEMapper.initDAEMapper();

        // Registering receiver to receive locale change intent.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        final LocaleBroadcastReceiver mLocaleBroadcastReceiver = new LocaleBroadcastReceiver();
        mContext.registerReceiver(mLocaleBroadcastReceiver, filter);
    }
}
