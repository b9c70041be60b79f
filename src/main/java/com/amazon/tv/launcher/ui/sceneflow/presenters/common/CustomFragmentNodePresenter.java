/*
 * Presenter that hosts a fragment whose class name is the scene node's ref, and slides its own
 * view vertically. onCreateView instantiates that class by reflection and adds it to the child
 * fragment manager inside the layout's fragment container. The selected offset is read from the
 * styles in bind and the unselected one in onAttach. playContentTransition moves between them and
 * broadcasts whether the grid is active, while the hero messages slide the view back or push it
 * down. bind also records a navigation focus counter metric for the parent node.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.metrics.MetricsUtil;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

/**
 * This presenter creates a fragment for any scene node it's used on. The class of
 * that fragment must be specified via the ref field in the scene node that it's used on.
 */
public class CustomFragmentNodePresenter extends SceneNodePresenter {
    private static final String TAG = CustomFragmentNodePresenter.class.getSimpleName();
    /**
     * Animation durations in milliseconds, as taken by ViewPropertyAnimator.setDuration.
     */
    protected static final int GRID_SLIDE_UP_DURATION = 300;
    protected static final int DEFAULT_TRANSITION_ANIMATION_DURATION = 400;
    /**
     * Fallbacks in pixels passed to getDimension when the matching style is absent.
     */
    protected static final int DEFAULT_FEATURELESS_UNSELECTED_TRANSLATION_Y_PX = 0;
    protected static final int DEFAULT_SELECTED_TRANSLATION_Y_PX = 110;
    protected static final String STYLE_GRID_UNSELECTED_WITHOUT_ROTATOR_TRANSLATION_Y = "translationYWhenUnselectedYWithoutRotator";
    protected static final String STYLE_GRID_SELECTED_TRANSLATION_Y = "translationYWhenSelected";
    protected float mUnselectedTranslationY = DEFAULT_FEATURELESS_UNSELECTED_TRANSLATION_Y_PX;
    /**
     * Stays 0 until bind reads the selected style, which falls back to 110.
     */
    protected float mSelectedTranslationY = 0.0f;

    public CustomFragmentNodePresenter(){
        mLayoutId = R.layout.fragment_custom_fragment;
    }

    @Override
    public void bind(SceneNode node, SceneNodePresenterStyles styles) {
        super.bind(node, styles);

        // The parent's id, cleaned for use in a metric name, keys the counter, so the node must
        // have a parent here.
        String parentId = MetricsUtil.cleanStringForMetricName(node.getParent().getId());
        Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.Launcher.NavFocusChange.get(parentId));

        mSelectedTranslationY = styles.getDimension(STYLE_GRID_SELECTED_TRANSLATION_Y, node.getContext(), DEFAULT_SELECTED_TRANSLATION_Y_PX);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read on attach with the activity as context; without the style the unselected view rests
        // at 0.
        mUnselectedTranslationY = getStyles().getDimension(STYLE_GRID_UNSELECTED_WITHOUT_ROTATOR_TRANSLATION_Y, activity, DEFAULT_FEATURELESS_UNSELECTED_TRANSLATION_Y_PX);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Create a fragment of the type specified via ref, and add it to the underlying child fragment
        try {
            String fragmentClassName = getNode().getRef();

            Log.i(TAG, "CustomFragmentNodePresenter: Attempting to instantiate a custom fragmen with class name: " + fragmentClassName);

            // The class needs an accessible no-argument constructor; otherwise the instantiation
            // or access exception is caught below and reported.
            Fragment fragment = (Fragment)Class.forName(fragmentClassName).newInstance();
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction trans = fm.beginTransaction();

            trans.add(R.id.fragment_container, fragment, "custom_fragment");
            trans.setTransition(FragmentTransaction.TRANSIT_NONE);
            // commit only schedules the transaction, so the fragment is added after this method
            // has returned the view.
            trans.commit();
        } catch (final ClassNotFoundException e) {
            final String failureMessage = "failed to find the class specified in the ref field: " + getNode().getRef();
            final ClassNotFoundException exception = new ClassNotFoundException(failureMessage, e);
            UnhandledException.onException(TAG, exception);
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            Log.e(TAG, "failed to instantiate the fragment for node with ref field: " + getNode().getRef());
            UnhandledException.onException(TAG, e);
        }

        return v;
    }

    @Override
    public void onReceiveMessage(final String id, final Object data, final Object fromBroadcaster) {
        super.onReceiveMessage(id, data, fromBroadcaster);

        final View view = getView();

        // hero_collapsed_down slides back to the unselected offset over 300 ms, hero_expanded
        // moves the view down by its own height over 400 ms, and other ids leave it where it is.
        switch (id) {
            case "hero_collapsed_down":
                view.animate().translationY(mUnselectedTranslationY)
                        .setDuration(GRID_SLIDE_UP_DURATION);
                break;
            case "hero_expanded":
                view.animate().translationY(view.getHeight())
                        .setDuration(DEFAULT_TRANSITION_ANIMATION_DURATION);
                break;
        }
    }

    @Override
    public void playContentTransition(String state, boolean animated) {
        super.playContentTransition(state, animated);

        final View view = getView();

        // With no view yet there is nothing to move, and no message is broadcast.
        if (view != null) {
            switch (state) {
                // When animated is false the duration is 0 and the view jumps. For example,
                // "active" with animation and no style moves to the fallback of 110 over 400 ms.
                case "active":
                    broadcastMessage("primary_full_screen_multi_row_grid_active", getNode(),
                            null);
                    view.animate().translationY(mSelectedTranslationY)
                            .setDuration(animated ? DEFAULT_TRANSITION_ANIMATION_DURATION : 0);
                    break;

                case "reset":
                    broadcastMessage("primary_full_screen_multi_row_grid_inactive", getNode(),
                            null);
                    view.animate().translationY(mUnselectedTranslationY)
                            .setDuration(animated ? DEFAULT_TRANSITION_ANIMATION_DURATION : 0);
                    break;
            }
        }
    }
}
