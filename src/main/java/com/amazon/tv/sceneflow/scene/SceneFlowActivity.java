package com.amazon.tv.sceneflow.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.amazon.tv.leanback.app.BackgroundManager;
import com.amazon.tv.sceneflowlibrary.R;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * An activity that hosts a single SceneNode. The SceneNodePresenter used to
 * present the data in the SceneNode is loaded from a layout resource id and/or
 * a remote update uri. Use the static newIntent method to create an intent
 * with the extras needed to launch this activity.
 */
public class SceneFlowActivity extends FragmentActivity {

    private static final String TAG = SceneFlowActivity.class.getSimpleName();

    private static final String INTENT_EXTRA_SCENE_KEY = "scene_key";
    private static final String INTENT_EXTRA_MARKETPLACE_KEY = "marketplace_key";
    private static final String INTENT_EXTRA_PRESENTATION_RESOURCE_KEY = "presentation_resource_key";
    private static final String INTENT_EXTRA_PRESENTATION_URI_KEY = "presentation_uri_key";
    private static final String INTENT_EXTRA_BACK_TRANSITION = "back_transition_key";
    private static final String INTENT_EXTRA_INITIALIZE_SURFACE_VIEW = "initialize_surfaceview_key";
    protected SceneNodeLifecycleObservable mLifeCycleObservable;
    protected Scene mScene;
    // ======================== Saved Instance State Members ==================================
    static final String MARKETPLACE_TAG = "marketplace_tag";
    // ======================= End Saved Instance State Members ================================

    private boolean mIsBackgroundManagerAttached = false;
    private final Handler mHandler;
    private int mBackTransitionEnterId = 0;
    private int mBackTransitionExitId = 0;
    private boolean mInitializeSurfaceView = false;
    private boolean mShouldDeferFragmentTransaction = false;
    private Runnable mPendingLoad;
    private Runnable mPendingAttach;
    private String mMarketplace;
    static final String FRAGMENTS_TAG = "android:fragments";
    private boolean mTrackingBackKey;
    private int mBackgroundColor = Color.BLACK;

    protected SceneNodeFrameLayout mContainerView;

    protected SceneNavigator mNavigator;
    private BackgroundManager mBackgroundManager;
    private String mSceneKey;
    private int mPresenterLocalResourceId;
    private LocalResource mRemotePresenterResource;
    private Uri mPresenterRemoteUpdateUri;
    /**
     * Shared by every LocalResource this activity creates. Each onReady or onUpdate parses a new
     * presenter on the calling thread and hands it to mHandler, so an update replaces the attached
     * presenter and navigator.
     */
    private final RemoteResource.ResourceStatusCallback mPresenterResourceCallback = new RemoteResource.ResourceStatusCallback() {
        // The stream is always closed here, whether parsing succeeds or not. On an IOException
        // nothing is posted, so the presenter already attached stays in place.
        private void loadFromStream(final InputStream inputStream) {
            try
            {
                final ScenePresenter presenter = SceneFlowObjectMapper
                        .getSceneFlowObjectMapper().readValue(inputStream, ScenePresenter.class);

                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Checked when the runnable runs, not when it is posted. While paused,
                        // only the newest presenter is kept, and onResume attaches it.
                        if (mShouldDeferFragmentTransaction) {
                            mPendingAttach = new Runnable() {

                                @Override
                                public void run() {
                                    attachPresenter(presenter);
                                }
                            };
                        } else {
                            attachPresenter(presenter);
                        }
                    }
                });
            } catch (IOException e) {
                Log.w(TAG, "loadFromStream failed", e);
            } finally {
                IOUtils.closeQuietly(inputStream);
            }
        }

        @Override
        public void onReady(InputStream inputStream) {
            loadFromStream(inputStream);
        }

        @Override
        public void onUpdate(InputStream inputStream) {
            loadFromStream(inputStream);
        }
    };

    public SceneFlowActivity() {
        this(new Handler(), new SceneNodeLifecycleObservable());
    }

    /**
     * INTERNAL USE ONLY. Allows dependencies to be injected.
     *
     * @param handler
     *                 A handler to use for invoking code on the main thread.
     * @param lifecycleObservable
     *                 An object for notifying SceneNode implementations of
     *                 their lifecycle state.
     */
    SceneFlowActivity(Handler handler, SceneNodeLifecycleObservable lifecycleObservable) {
        super();
        mHandler = handler;
        mLifeCycleObservable = lifecycleObservable;
    }

    /**
     * Navigates to the root before onSceneAttached, so subclasses see a navigator that already
     * shows the root.
     */
    private void attachNavigator(SceneNavigator navigator){
        setNavigator(navigator);
        mNavigator.navigateToRoot();
        onSceneAttached();
    }

    protected void attachPresenter(ScenePresenter presenter){
        attachPresenter(presenter, new SceneNavigator(mScene, presenter,
                this, mContainerView, mLifeCycleObservable));
    }

    protected void attachPresenter(ScenePresenter presenter, SceneNavigator navigator) {
        // Any previous navigator is torn down as a finished flow, and onSceneDetached fires before
        // the new one is attached.
        detachNavigator(true);

        presenter.setScene(mScene);

        // Falls back to the current color when the styles give none, so the last known color
        // carries over between presenters.
        mBackgroundColor = presenter.getStyles().getColor("backgroundColor", mBackgroundColor);
        if (mBackgroundManager != null) {
            mBackgroundManager.setColor(mBackgroundColor);
        }
        // Runs once per activity: the flag is cleared, so later presenter updates do not add
        // another SurfaceView.
        if (mInitializeSurfaceView) {
            initializeSurfaceView();
            mInitializeSurfaceView = false;
        }

        presenter.setStyleSelector(new SceneNodePresenterStyles.StyleSelector(mMarketplace));
        attachNavigator(navigator);
    }

    private void detachNavigator(boolean flowEnd) {
        if (mNavigator == null) {
            return;
        }

        mNavigator.tearDown(flowEnd);
        mNavigator = null;
        onSceneDetached();
    }

    private void loadFromIntent(Intent intent) {
        String sceneKey = intent.getStringExtra(INTENT_EXTRA_SCENE_KEY);
        String marketplace = intent.getStringExtra(INTENT_EXTRA_MARKETPLACE_KEY);

        // A missing or empty key loads nothing and leaves the activity open without a scene. An
        // unknown key finishes the activity.
        if (StringUtils.isNotEmpty(sceneKey)) {
            SceneNode sceneNode = SceneRegistry.getInstance().getSceneNode(sceneKey);
            if (sceneNode != null) {
                int resId = intent.getIntExtra(INTENT_EXTRA_PRESENTATION_RESOURCE_KEY,0);
                Uri uri = intent.getParcelableExtra(INTENT_EXTRA_PRESENTATION_URI_KEY);

                Scene scene = new Scene(getApplicationContext(), SceneRegistry.getInstance());
                scene.setRoot(sceneNode);

                loadScene(scene, resId, uri, (SceneNodeFrameLayout)findViewById(R.id.container), marketplace);
                // The intent's back transition only sets the exit animation. The enter id stays 0
                // unless setBackTransitionId is called.
                mBackTransitionExitId = intent.getIntExtra(INTENT_EXTRA_BACK_TRANSITION, mBackTransitionExitId);
                mSceneKey = sceneKey;
            } else {
                Log.e(TAG, "The specified scene node could not be found in the scene registry " +
                        "for key: " + sceneKey);
                finish();
            }
        }
        // Read even without a scene key. Setting it after loadScene is still in time, because the
        // resource callback reaches attachPresenter only through mHandler.post.
        mInitializeSurfaceView = intent.getBooleanExtra(INTENT_EXTRA_INITIALIZE_SURFACE_VIEW, mInitializeSurfaceView);
    }

    protected String getMarketplace() {
        return mMarketplace;
    }

    private void initializeSurfaceView() {
        // Briefly add a SurfaceView to the container and remove it again once the
        // container has processed its next pending message.
        ViewGroup container = (ViewGroup)findViewById(R.id.container);
        final SurfaceView surfaceView = new SurfaceView(this);
        // Added at 0 by 0 pixels, so it takes no space during its brief attach.
        container.addView(surfaceView, 0, 0);
        container.post(new Runnable() {

            @Override
            public void run() {
               container.removeView(surfaceView);
            }
        });
    }

    /**
     * Creates an intent to start an activity with a specific rootNode, presentation
     * resource id and presentation uri.
     *
     * @param packageContext
     *            A Context of the application package implementing this class.
     * @param rootNode
     *            The rootNode used as the starting point for the scene graph.
     * @param localResourceId
     *            The layout resource Id used as the presentation layer for
     *            this scene graph.
     * @param remoteUpdateUri
     *            The Uri of the remote presentation resource.
     * @param backTransition
     *            The Resource Id used when this activity transitions to
     *            the previous activity.
     * @param useSurfaceViews
     *            Whether a SurfaceView should be initialized when the presenter is attached.
     * @param sceneRegistry
     *            The registry the rootNode is registered in.
     * @return an Intent that can be used to start a <code>SceneFlowActivity</code> with
     *         a scene graph rooted at <code>rootNode</code>.
     */
    public static Intent newIntent(Context packageContext, SceneNode rootNode,
            int localResourceId, Uri remoteUpdateUri, int backTransition,
            boolean useSurfaceViews, SceneRegistry sceneRegistry) {
        // Registers rootNode as soon as the intent is built, whether or not it is ever launched.
        // The key is released in onDestroy of the activity that reads it, and only when that
        // activity finishes.
        String sceneKey = sceneRegistry.registerSceneNode(rootNode);

        Intent intent = new Intent(packageContext, SceneFlowActivity.class);
        intent.putExtra(INTENT_EXTRA_SCENE_KEY, sceneKey);
        intent.putExtra(INTENT_EXTRA_PRESENTATION_RESOURCE_KEY, localResourceId);
        intent.putExtra(INTENT_EXTRA_PRESENTATION_URI_KEY, remoteUpdateUri);
        intent.putExtra(INTENT_EXTRA_BACK_TRANSITION, backTransition);
        intent.putExtra(INTENT_EXTRA_INITIALIZE_SURFACE_VIEW, useSurfaceViews);
        return intent;
    }

    /**
     * Load a new Scene graph in the current activity. If the activity is paused, the
     * load is deferred until it is resumed.
     *
     * @param scene
     *            The Scene to use for navigation
     * @param presenterLocalResourceId
     *            The ID of the local layout to use
     * @param presenterRemoteUpdateUri
     *            The Uri of the remote layout to use
     * @param containerView
     *            The view to use as a contain for scene nodes
     * @param marketplace 
     *            The customer's marketplace
     */
    public void loadScene(final Scene scene, final int presenterLocalResourceId, final Uri presenterRemoteUpdateUri, final SceneNodeFrameLayout containerView, final String marketplace) {
        // Drops a presenter parsed for the previous scene, so it cannot be attached over the new
        // one on resume.
        mPendingAttach = null;

        if (mShouldDeferFragmentTransaction) {
            // Only the newest deferred load is kept; an earlier one is replaced.
            mPendingLoad = new Runnable() {

                @Override
                public void run() {
                    loadScene(scene, presenterLocalResourceId, presenterRemoteUpdateUri, containerView,
                            marketplace);
                }

            };
            Log.i(TAG, "Got a loadScene request while paused. Deferring load until the activity is resumed");

            // Wait until onResume to execute the load
            return;
        }

        if (useBackgroundManager()) {
            prepareBackgroundManager();
        }
        // Cancel any attached callbacks that might be for the previous scene
        mHandler.removeCallbacksAndMessages(null);
        detachNavigator(true);

        mScene = scene;
        mContainerView = containerView;
        mPresenterLocalResourceId = presenterLocalResourceId;
        mPresenterRemoteUpdateUri = presenterRemoteUpdateUri;
        mMarketplace = marketplace;


        // A resource is created even if the resourceId is 0 or the uri is null.
        if (mRemotePresenterResource != null) {
            // Cancelled before the replacement is created, because both would report to the same
            // mPresenterResourceCallback.
            mRemotePresenterResource.cancel();
            mRemotePresenterResource = null;
        }
        // The presenter arrives later through mPresenterResourceCallback. Until then mNavigator
        // stays null after the detach above.
        mRemotePresenterResource = new LocalResource(this, presenterLocalResourceId, presenterRemoteUpdateUri, mPresenterResourceCallback);
    }

    /**
     * <p>Generate an intent that can be used to launch another activity using this class that will display the
     * specified <code>sceneNode</code> with the same presentation resource as this one.</p>
     *
     * <p>If you do not want the new activity to have the same layout
     * as this one, use the <code>SceneFlowActivity.newIntent</code> call instead.</p>
     * 
     * @param sceneNode The new subnode you want the new activity to display.
     * @param backTransition The backTransition resource ID.
     * @return an Intent that can be used to start a <code>SceneFlowActivity</code> with
     *         a scene graph rooted at <code>sceneNode</code>.
     */
    public Intent newIntentForSubNode(SceneNode sceneNode, int backTransition, boolean useSurfaceViews) {
        return newIntent(this, sceneNode, mPresenterLocalResourceId, mPresenterRemoteUpdateUri, backTransition, useSurfaceViews, SceneRegistry.getInstance());
    }

    @Override
    public void onBackPressed() {
        // The navigator gets the back press first. The activity handles it only when there is no
        // navigator or the navigator declines, and the custom transition applies only when at
        // least one id is nonzero.
        if (mNavigator == null || !mNavigator.handleBackPressed()) {
            super.onBackPressed();
            if (mBackTransitionEnterId != 0 || mBackTransitionExitId != 0) {
                overridePendingTransition(mBackTransitionEnterId, mBackTransitionExitId);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved fragment state is stripped before super.onCreate so FragmentActivity does not
        // restore fragments. The scene is rebuilt from the intent instead.
        removeFragmentsFromInstanceState(savedInstanceState);
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // The restored marketplace survives only if loadFromIntent starts no load, since
            // loadScene overwrites mMarketplace with the intent's value.
            mMarketplace = savedInstanceState.getString(MARKETPLACE_TAG);
        }

        setContentView(R.layout.activity_scene);

        loadFromIntent(getIntent());
        mLifeCycleObservable.notifyOnCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered only when finishing. An activity recreated after a configuration change
        // reads the same key from its intent and must still find the node.
        if (isFinishing() && !StringUtils.isEmpty(mSceneKey)) {
            SceneRegistry.getInstance().unregisterSceneNode(mSceneKey);
        }
        // flowEnd is false here, unlike the detaches done when a new scene or presenter replaces
        // the old one.
        detachNavigator(false);
        mLifeCycleObservable.notifyOnDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Marks that this activity saw the key-down of the current back press.
            mTrackingBackKey = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
          // The navigator is asked here only for a back key-up whose key-down this activity did
          // not see. A tracked press is left to super.onKeyUp.
          if (mNavigator != null && !mTrackingBackKey) {
              if (mNavigator.handleBackPressed()) {
                  return true;
              }
          }
          mTrackingBackKey = false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here until onResume, scene loads and presenter attaches are queued instead of
        // touching fragments.
        mShouldDeferFragmentTransaction = true;

        if (mRemotePresenterResource != null) {
            mRemotePresenterResource.pause();
        }

        if(mNavigator != null) {
            mNavigator.freeze();
        }

        mLifeCycleObservable.notifyOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifeCycleObservable.notfiyOnResume();

        mShouldDeferFragmentTransaction = false;
        if (mRemotePresenterResource != null) {
            mRemotePresenterResource.resume();
        }

        // The deferred load runs before the deferred attach. loadScene clears mPendingAttach, so a
        // presenter parsed for the replaced scene is dropped.
        if (mPendingLoad != null) {
            Log.i(TAG, "Had a pending load request on resume. Performing deferred load.");
            mPendingLoad.run();
            mPendingLoad = null;
        }

        if (mPendingAttach != null) {
            mPendingAttach.run();
            mPendingAttach = null;
        }

        // Thawed last, after any new navigator from the deferred attach is in place.
        if(mNavigator != null) {
            mNavigator.thaw();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Fragment commits after state is saved throw IllegalStateException, so loads and attaches
        // are queued from here. The flag is cleared only in onResume.
        mShouldDeferFragmentTransaction = true;

        // Remove the saved fragments from the saved state.
        removeFragmentsFromInstanceState(outState);

        outState.putString(MARKETPLACE_TAG, mMarketplace);
    }

    /**
     * Convenience method to remove the fragments from an instance state.
     * If the Bundle passed in is null, this method is a no-op. 
     * Otherwise it will remove the keys "android:support:fragments" and
     * "android:fragments" from the bundle.
     * 
     * @param bundle The instance state to clean, may be null.
     */
    private static final void removeFragmentsFromInstanceState(Bundle bundle){
        // Both the framework and support library keys are removed. A null bundle is left alone.
        if(bundle != null){
            // Remove support fragments too
            bundle.remove("android:support:fragments");
            bundle.remove(SceneFlowActivity.FRAGMENTS_TAG);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifeCycleObservable.notifyOnStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLifeCycleObservable.notifyOnStop();
    }

    protected void onSceneAttached() {
        // Hook for subclasses
    }

    protected void onSceneDetached() {
        // Hook for subclasses
    }

    /**
     * Reset the target transition ids for transitioning back to the previous activity.
     *
     * @param transitionEnterId The transition ID for entering the scene.
     * @param transitionExitId The transition ID for exiting the scene.
     */
    protected void setBackTransitionId(int transitionEnterId, int transitionExitId) {
        mBackTransitionEnterId = transitionEnterId;
        mBackTransitionExitId = transitionExitId;
    }

    public void setNavigator(SceneNavigator sceneNavigator) {
        mNavigator = sceneNavigator;
    }

    protected void setUsesSurfaceViews(boolean usesSurfaceViews) {
        mInitializeSurfaceView = usesSurfaceViews;
    }

    /**
     * Subclasses return true to have loadScene attach the window's BackgroundManager.
     */
    protected boolean useBackgroundManager() {
        return false;
    }

    private void prepareBackgroundManager() {
        // Attaches the BackgroundManager once per activity, however many scenes are loaded.
        if (mIsBackgroundManagerAttached) {
            return;
        }
        mBackgroundManager = BackgroundManager.getInstance(this);
        mBackgroundManager.attach(getWindow());
        mBackgroundManager.setColor(mBackgroundColor);
        mIsBackgroundManagerAttached = true;
    }
}
