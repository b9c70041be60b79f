/*
 * Hosts a profile picker as a child fragment inside a scene node and slides the node's view up and
 * down as the node and a hero area change state. Dependencies arrive through the @Inject setters
 * during onAttach, before onCreate builds a GridLTSEventManager from them. onStart and onStop then
 * post a current or an empty snapshot through that manager, and onDestroy cleans it up. The view
 * moves along two paths: node state changes animate it and broadcast profile_expand or
 * profile_collapse, while messages about the hero, the home button or a profile change move or
 * hide it.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.amazon.ftv.profilepickeruilib.ProfilePickerFragment;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.events.util.GridLTSEventManager;
import com.amazon.tv.launcher.events.util.TriggerTypeObserver;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.leanback.app.RowsFragment;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Scene node presenter hosting the profile picker fragment.
 * Dependencies are injected by Dagger through setter methods.
 */

public class ProfilePickerFragmentNodePresenterDI extends SceneNodePresenter {
    /**
     * The durations are milliseconds passed to setDuration; the hero duration is used for both
     * hero expand and hero collapse.
     */
    private static final String TAG = Utils.safeTag(ProfilePickerFragmentNodePresenterDI.class.getSimpleName());
    private static final int HERO_EXPAND_ANIMATION_DURATION = 666;
    private static final int NAV_SLIDE_UP_ANIMATION_DURATION = 600;
    private static final int NAV_SLIDE_DOWN_ANIMATION_DURATION = 533;

    /**
     * Created once in the constructor and only handed to GridLTSEventManager; this class never
     * adds it to a fragment manager.
     */
    private final RowsFragment mRowsFragment;
    protected EventBus mEventBus;

    /**
     * These fields stay null until injection runs in onAttach, so any code that reads them must
     * run after that point.
     */
    private ImageLoader mImageLoader;
    private LeakCanaryAppWatcher mAppWatcher;
    private Wcap2RefreshFeature mWcap2RefreshFeature;
    private RemoteSettings mRemoteSettings;
    private GridLTSEventManager mGridLTSEventManager;
    private IMetricsReporter mMetricsReporter;

    public ProfilePickerFragmentNodePresenterDI() {
        mRowsFragment = new RowsFragment();
    }

    @Override
    public void bind(SceneNode node, SceneNodePresenterStyles styles) {
        // After the base binding, each bind records a navigation focus-change counter keyed by the
        // node's label.
        super.bind(node, styles);
        final String label = node.getLabel();
        Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.Launcher.NavFocusChange.get(label));
    }

    @Override
    public void onAttach(Activity activity) {
        // Injection runs before super.onAttach, so every setter has run before onCreate passes the
        // injected fields to GridLTSEventManager.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager gets the injected bus, feature, settings and reporter, plus a
        // TriggerTypeObserver that shares the same bus and lifecycle observable; onStart, onStop
        // and onDestroy each check it for null before use.
        mGridLTSEventManager = new GridLTSEventManager(mEventBus, getNode(), mRowsFragment, new TriggerTypeObserver(getNode().getContext(), mEventBus, mLifecycleObservable), mWcap2RefreshFeature, mRemoteSettings, mMetricsReporter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before super.onCreateView, so the inherited field already holds this layout id
        // during that call.
        mLayoutId = 2131624082;
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // Gaining focus broadcasts item_selection and losing it broadcasts
        // primary_multi_row_grid_inactive, both with this presenter as sender and null data.
        ProfilePickerFragment.ProfileFocusChangeListener listener = new ProfilePickerFragment.ProfileFocusChangeListener() {
            @Override
            public void onItemFocusChange(boolean hasFocus) {
                broadcastMessage(hasFocus ? "item_selection" : "primary_multi_row_grid_inactive", ProfilePickerFragmentNodePresenterDI.this, null);
            }
        };
        // Images load through the injected loader with the "persistentCache" string, and the
        // picker gets this presenter's lifecycle observable and the focus listener above.
        ProfilePickerFragment profilePickerFragment = ProfilePickerFragment.Companion.newInstance(true, mImageLoader, "persistentCache", mLifecycleObservable, listener);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.prime_identity_fragment, profilePickerFragment, null);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        // commit schedules the add instead of running it at once, so the picker is not yet
        // attached when this method returns.
        fragmentTransaction.commit();
        // Starts the view at the resting offset, the same dimension used for slide-down and hero
        // collapse, so all three end at one position.
        view.setY(getResources().getDimension(2131166351));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; both steps are skipped when injection or onCreate never set
        // the field.
        if (mAppWatcher != null) {
            mAppWatcher.Watch(this, TAG);
        }
        if (mGridLTSEventManager != null) {
            mGridLTSEventManager.cleanup();
        }
    }

    @Override
    public void onNodeStateChange(SceneNode.State previousState, String previousClassName, SceneNode.State newState, String newClassName) {
        // Only these two transitions move the view, and every other pair of states is ignored with
        // no broadcast; for example VISIBLE to SELECTED slides up over 600 ms and then sends
        // profile_expand.
        if (previousState == SceneNode.State.VISIBLE && newState == SceneNode.State.SELECTED) {
            getView().animate()
                    .translationY(getResources().getDimension(2131166350))
                    .setDuration(NAV_SLIDE_UP_ANIMATION_DURATION)
                    .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
            broadcastMessage("profile_expand", this, null);
        } else if (previousState == SceneNode.State.SELECTED && newState == SceneNode.State.VISIBLE) {
            getView().animate()
                    .translationY(getResources().getDimension(2131166351))
                    .setDuration(NAV_SLIDE_DOWN_ANIMATION_DURATION)
                    .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
            broadcastMessage("profile_collapse", this, null);
        }
    }

    @Override
    public void onReceiveMessage(String message, Object sender, Object data) {
        super.onReceiveMessage(message, sender, data);
        // Messages can arrive before the view exists or after it is gone; without this check the
        // animate calls below would throw on null.
        if (getView() == null) {
            return;
        }
        switch (message) {
            case "hero_expanded":
                getView().animate()
                        .translationY(getResources().getDimension(2131166349))
                        .setDuration(HERO_EXPAND_ANIMATION_DURATION)
                        .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
                break;
            case "hero_collapsed_up":
            // Both collapse directions return to the resting offset with a decelerating curve, not
            // the accelerate-decelerate curve used on expand.
            case "hero_collapsed_down":
                getView().animate()
                        .translationY(getResources().getDimension(2131166351))
                        .setDuration(HERO_EXPAND_ANIMATION_DURATION)
                        .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE));
                break;
            case "home_button_pressed":
            case "profile_changed":
                if (getView() != null) {
                    // Hides the view through alpha only; its position and layout stay as they are.
                    getView().setAlpha(0.f);
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart posts the current snapshot and onStop posts an empty one, so the two posts pair
        // up around each start and stop cycle.
        if (mGridLTSEventManager != null) {
            mGridLTSEventManager.postCurrentSnapshot();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mGridLTSEventManager != null) {
            mGridLTSEventManager.postEmptySnapShot();
        }
    }

    /**
     * The setters are package-private, so only code in this package, such as the members injector,
     * can call them directly.
     */
    @Inject
    void setAppWatcher(LeakCanaryAppWatcher appWatcher) {
        Log.d(TAG, "SetAppWatcher");
        mAppWatcher = appWatcher;
    }

    @Inject
    void setEventBus(EventBus eventBus) {
        mEventBus = eventBus;
    }

    @Inject
    void setWcap2RefreshFeature(Wcap2RefreshFeature wcapRefreshFeature) {
        mWcap2RefreshFeature = wcapRefreshFeature;
    }

    @Inject
    void setRemoteSettings(RemoteSettings remoteSettings) {
        mRemoteSettings = remoteSettings;
    }

    @Inject
    void setMetricsReporter(IMetricsReporter metricsReporter) {
        mMetricsReporter = metricsReporter;
    }

    @Inject
    void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }
}
