/*
 * Shows a placeholder scene while content loads: the view is laid out with loading dots in the
 * bottom end corner, and the loading animation starts only if the presenter stays started for two
 * seconds. Stopping cancels the pending start and releases any animation that is playing. The
 * protected methods end the wait, either by putting the loaded node in this node's place through
 * the navigator or by showing an error dialog whose button finishes the activity.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.amazon.cloverleaf.animation.AnimationHandle;
import com.amazon.cloverleaf.generated.scene.detailsview.LoadingDotsScene;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.error.GenericError;
import com.amazon.tv.sceneflow.scene.SceneNavigator;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LoadingScreenNodePresenter extends SceneNodePresenter {

    private static final String TAG = "LoadingScreenNodePresenter";

    private Handler mHandler;
    private Runnable mLoadSceneRunnable;
    /**
     * Loads that end within these two seconds never show the dots.
     */
    private static final long MS_DELAY_BEFORE_SHOWING_LOADING_SCENE= TimeUnit.SECONDS.toMillis(2);

    private LoadingDotsScene mSceneHandle;
    private AnimationHandle mLoadingAnimationHandle;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is chosen before the superclass builds the view.
        mLayoutId = R.layout.loading_screen_scene;
        ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        if (view == null) {
            // A null view fails here at once rather than inside the scene setup.
            throw new RuntimeException("Null view provided by parent class");
        }

        mSceneHandle = new LoadingDotsScene(view);
        // The cast needs RelativeLayout params, so the scene view must sit in a RelativeLayout for
        // the rules below to apply.
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) mSceneHandle.getView().getLayoutParams();

        // This positions the loading dots in the bottom end corner of the screen
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // A fresh Handler and runnable are made on each start; onStop removes this runnable, so
        // the dots play only if the delay passes while the presenter is started.
        mHandler = new Handler();
        mLoadSceneRunnable = new Runnable() {
            @Override
            public void run() {
                mLoadingAnimationHandle = mSceneHandle.playLoading(true);
            }
        };

        mHandler.postDelayed(mLoadSceneRunnable, MS_DELAY_BEFORE_SHOWING_LOADING_SCENE);
    }

    @Override
    public void onStop() {
        super.onStop();

        mHandler.removeCallbacks(mLoadSceneRunnable);
        // The handle is still null when the stop comes before the delay has run.
        if (mLoadingAnimationHandle != null) {
            mLoadingAnimationHandle.release();
        }

    }

    protected void showErrorDialog() {
        // The dots stop before the dialog appears.
        if (mLoadingAnimationHandle != null) {
            mLoadingAnimationHandle.release();
        }

        final GenericError error = new GenericError(
                getResources().getString(R.string.loading_error_dialog_title),
                getResources().getString(R.string.loading_error_dialog_button_label).toUpperCase(Locale.US),
                getResources().getString(R.string.loading_error_dialog_content_text));
        final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Activity activity = getActivity();
                // Avoids finishing an activity that is gone or already finishing.
                if (activity != null && !activity.isFinishing()) {
                    getActivity().finish();
                }
            }
        };
        // The dialog creator comes from the application object; getActivity must not be null here.
        BuellerApplication application = (BuellerApplication)getActivity().getApplication();
        application.getDialogCreator().showNewErrorDialog(getActivity(), error, clickListener);
    }

    protected void showLoadedScene(SceneNode node){
        SceneNavigator navigator = getNavigator();
        // A null navigator is reported as an unhandled exception, and the loaded node is not
        // shown.
        if (navigator != null) {
            navigator.replaceNode(getNode(), node , false);
        } else {
            UnhandledException.onException(TAG, new IllegalStateException("Scene node loaded, but navigator is null"));
        }

    }
}
