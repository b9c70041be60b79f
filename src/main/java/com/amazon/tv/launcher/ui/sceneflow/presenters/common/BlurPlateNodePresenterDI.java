package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.amazon.tv.jarvisuilibrary.buttons.BlurView;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature;
import com.amazon.tv.launcher.weblab.FRComposeFeature;
import com.amazon.tv.launcher.weblab.JarvisTwoFeature;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import lombok.Generated;

public class BlurPlateNodePresenterDI extends SceneNodePresenter {

    private static final String TAG = Utils.safeTag(BlurPlateNodePresenterDI.class.getSimpleName());
    protected static float LOW_PERF_OPACITY = 1f;
    protected static float HIGH_PERF_OPACITY = 0.90f;
    private static String ANIMATION_PROPERTY_TRANSLATION_Y = "translationY";
    private static String ANIMATION_PROPERTY_ALPHA = "alpha";
    private static final int SLIDE_ANIMATION_DURATION_MS = 600;
    private static final int ALPHA_ANIMATION_DIMMED_START_DELAY_MS = 100;
    private static final int ALPHA_ANIMATION_WHEN_SLIDE_UP_MS = 166;
    private static final int ALPHA_ANIMATION_WHEN_SLIDE_DOWN_MS = 233;
    private static final int ALPHA_FADE_OUT_DURATION_MS = 100;
    private static final int ALPHA_ANIMATION_RESET_START_DELAY_MS = 133;
    private static final int ALPHA_FADE_IN_DURATION_MS = 266;
    private static final int RESET_Y = 0;
    protected static final float DIMMED_OPACITY = 0.0f;
    protected AnimatorSet mResetAnimatorSet;
    protected AnimatorSet mDimmedAnimatorSet;
    protected boolean mInForeGround;
    private boolean mIsFrozenMode;
    private boolean mIsNavBarPresent = true;
    private boolean mIsFFMultiRowGridActive;
    private boolean mHomeButtonPressed = false;
    private LeakCanaryAppWatcher mAppWatcher;
    private BlurView mBlurView;
    private int mBlurViewBackground;
    private int mBlurViewDefaultY;
    private int mBlurViewDimmedY;
    private int mGridBottomY;

    private int mGridOriginalYWithoutNavbar;

    private JarvisTwoFeature mJarvisTwoFeature;
    private FRComposeFeature mFRComposeFeature;
    private ContextualFeaturedRotatorFeature mContextualFeaturedRotatorFeature;
    private FocusState mFocusState = FocusState.UNKNOWN;

    enum FocusState {
        UNKNOWN, HERO, NAV_BAR, GRID
    }

    private float getNormalOpacity() {
        if (!Util.supportsTransparentBlurPlate()) {
            return LOW_PERF_OPACITY;
        }
        return HIGH_PERF_OPACITY;
    }

    private void hideBlurPlateOnFRExpansion(){
        getView().setVisibility(View.INVISIBLE);
    }

    private void showBlurPlateOnFRCollapse() {
        if (mIsFFMultiRowGridActive) {
            Log.i(TAG, "User was on Far Field multi row grid. Add blur plate and translate");
            createAnimators();
            mResetAnimatorSet.start();
            mIsFFMultiRowGridActive = false;
        } else {
            getView().setVisibility(View.VISIBLE);
        }
    }

    private ViewPropertyAnimator viewAnimator() {
        return getView().animate().setUpdateListener(p -> mBlurView.invalidate());
    }

    @Override
    public void bind(SceneNode viewModel, SceneNodePresenterStyles viewModelStyles) {
        super.bind(viewModel, viewModelStyles);
        if (viewModel.getAdditionalProperty("hasNavBar") != null && viewModel.getAdditionalProperty("hasNavBar") instanceof Boolean) {
            mIsNavBarPresent = (Boolean) viewModel.getAdditionalProperty("hasNavBar");
        }
        if (viewModel.getAdditionalProperty("frozen_mode") != null && viewModel.getAdditionalProperty("frozen_mode") instanceof Boolean) {
            mIsFrozenMode = (Boolean) viewModel.getAdditionalProperty("frozen_mode");
        }
    }

    protected void createAnimators() {
        if (mResetAnimatorSet != null && mDimmedAnimatorSet != null) {
            return;
        }

        mResetAnimatorSet = new AnimatorSet();
        Interpolator interpolator = InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE);

        ObjectAnimator slideUpAnimator = ObjectAnimator.ofFloat(getView(), ANIMATION_PROPERTY_TRANSLATION_Y, mBlurViewDimmedY, mBlurViewDefaultY);
        slideUpAnimator.setDuration(SLIDE_ANIMATION_DURATION_MS).setInterpolator(interpolator);
        slideUpAnimator.addUpdateListener(p -> mBlurView.invalidate());
        slideUpAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (getView() != null) {
                    getView().setVisibility(View.VISIBLE);
                }
            }
        });

        // Built but not added to the set; only the slide is played
        ObjectAnimator showAlphaAnimator = ObjectAnimator.ofFloat(getView(), ANIMATION_PROPERTY_ALPHA, 0f, getNormalOpacity());
        showAlphaAnimator.setDuration(ALPHA_ANIMATION_WHEN_SLIDE_DOWN_MS).setStartDelay(ALPHA_ANIMATION_RESET_START_DELAY_MS);

        mResetAnimatorSet.playTogether(slideUpAnimator);
        mResetAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                AnimatorSet animator = mDimmedAnimatorSet;
                if (animator != null && animator.isRunning()) {
                    Log.i(TAG, "Cancel the running DimmedAnimatorSet");
                    mDimmedAnimatorSet.cancel();
                }
            }
        });

        mDimmedAnimatorSet = new AnimatorSet();
        final float currentTranslationY = getView() != null ? getView().getTranslationY() : RESET_Y;
        ObjectAnimator slideDownAnimator = ObjectAnimator.ofFloat(getView(), ANIMATION_PROPERTY_TRANSLATION_Y, currentTranslationY + mBlurViewDefaultY, currentTranslationY + mBlurViewDimmedY);
        slideDownAnimator.setDuration(SLIDE_ANIMATION_DURATION_MS).setInterpolator(interpolator);
        slideDownAnimator.addUpdateListener(p -> mBlurView.invalidate());
        slideDownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (getView() != null && !mResetAnimatorSet.isRunning()) {
                    getView().setVisibility(View.INVISIBLE);
                }
            }
        });

        // Built but not added to the set; only the slide is played
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(getView(), ANIMATION_PROPERTY_ALPHA, getNormalOpacity(), 0f);
        alphaAnimator.setDuration(ALPHA_ANIMATION_WHEN_SLIDE_UP_MS).setStartDelay(ALPHA_ANIMATION_DIMMED_START_DELAY_MS);

        mDimmedAnimatorSet.playTogether(slideDownAnimator);
        mDimmedAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                AnimatorSet animator = mResetAnimatorSet;
                if (animator != null && animator.isRunning()) {
                    Log.i(TAG, "Cancel the running ResetAnimatorSet");
                    mResetAnimatorSet.cancel();
                }
            }
        });
    }

    protected int getBlurViewLayoutId() {
        if (mFRComposeFeature.triggerAndCheckShouldShowFRCompose() || mJarvisTwoFeature.isJarvisTwoEnabled() || mContextualFeaturedRotatorFeature.isEnabled()) {
            return R.layout.compatibility_blur_plate_scene_node_layout;
        } else {
            return R.layout.blur_plate_scene_node_layout;
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        AndroidSupportInjection.inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull final ViewGroup container, Bundle savedInstanceState) {
        FrameLayout result = new FrameLayout(container.getContext());
        applyViewStyles(result);
        mBlurView = new BlurView(result.getContext());
        mBlurView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mBlurView.setBackgroundColor(Color.TRANSPARENT);
        mBlurViewBackground = getResources().getColor(R.color.blur_plate_fragment_background);

        if (!mIsNavBarPresent) {
            mGridOriginalYWithoutNavbar = container.getContext().getResources().getDimensionPixelSize(R.dimen.sf_node_size_gridhost_original_Y_without_navbar);
            mBlurView.setTranslationY(mGridOriginalYWithoutNavbar);
        }

        result.addView(mBlurView);

        mGridBottomY = container.getContext().getResources().getDimensionPixelSize(R.dimen.sf_grid_node_margins_bottom);
        mBlurViewDefaultY = container.getContext().getResources().getDimensionPixelSize(R.dimen.blur_plate_default_position);
        mBlurViewDimmedY = container.getContext().getResources().getDimensionPixelSize(R.dimen.blur_plate_dimmed_position);
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAppWatcher != null) {
            mAppWatcher.Watch(this, TAG);
        }
    }

    @Override
    public void onReceiveMessage(String message, Object data, Object cookie) {
        Log.i(TAG, "receives message: " + message);
        switch (message) {
            case "featured_video_stopped":
                if (getView() != null) {
                    mBlurView.setBackgroundColor(Color.TRANSPARENT);
                    if (!mIsNavBarPresent) {
                        viewAnimator().alpha(getNormalOpacity());
                    }
                }
                break;
            case "featured_video_started_with_expansion":
                if (getView() != null && !mIsNavBarPresent) {
                    viewAnimator().alpha(DIMMED_OPACITY);
                }
                break;
            case "featured_video_started_collapsed_state":
                if (getView() != null && mIsNavBarPresent) {
                    mBlurView.setBackgroundColor(mBlurViewBackground);
                    viewAnimator().alpha(getNormalOpacity());
                }
                break;
            case "home_button_pressed":
                mHomeButtonPressed = true;
                break;
            case "hero_expanded":
                if (getView() != null) {
                    mFocusState = FocusState.HERO;
                    if (!mIsNavBarPresent) {
                        viewAnimator().translationY(mGridBottomY).setDuration(100);
                    } else {
                        if (mResetAnimatorSet != null) {
                            mResetAnimatorSet.cancel();
                            viewAnimator().translationY(mBlurViewDefaultY);
                        }
                        hideBlurPlateOnFRExpansion();
                    }
                }
                break;
            case "hero_focused":
                if (getView() != null) {
                    mFocusState = FocusState.HERO;
                }
                break;
            case "hero_collapsed_up":
                if (getView() != null) {
                    if (mIsNavBarPresent) {
                        if (mFocusState == FocusState.GRID) {
                            if (mInForeGround && !mHomeButtonPressed) {
                                getView().setVisibility(View.VISIBLE);
                            }
                            createAnimators();
                            mResetAnimatorSet.start();
                        } else if (mFocusState == FocusState.HERO) {
                            showBlurPlateOnFRCollapse();
                        }
                        mFocusState = FocusState.NAV_BAR;
                    } else if (!mIsFrozenMode) {
                        viewAnimator().translationY(mBlurViewDefaultY).setDuration(ALPHA_FADE_IN_DURATION_MS);
                    }
                    mHomeButtonPressed = false;
                }
                break;
            case "hero_collapsed_down":
                if (getView() != null && mIsNavBarPresent) {
                    if (mFocusState == FocusState.HERO) {
                        mFocusState = FocusState.NAV_BAR;
                        showBlurPlateOnFRCollapse();
                    } else {
                        mFocusState = FocusState.GRID;
                        createAnimators();
                        mDimmedAnimatorSet.start();
                    }
                    mHomeButtonPressed = false;
                }
                break;
            case "profile_expand":
            case "settings_expand":
                if (getView() != null) {
                    if (Util.supportsTransparentBlurPlate()){
                        viewAnimator().alpha(DIMMED_OPACITY);
                    } else {
                        getView().setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case "profile_collapse":
            case "settings_collapse":
            case "search_collapse":
                if (getView() != null) {
                    if (Util.supportsTransparentBlurPlate()){
                        viewAnimator().alpha(getNormalOpacity());
                    } else {
                        getView().setVisibility(View.VISIBLE);
                    }
                }
                break;
            case "animate_loading":
                if (getView() != null) {
                    viewAnimator().alpha(getNormalOpacity()).setDuration(ALPHA_ANIMATION_WHEN_SLIDE_UP_MS);
                }
                break;
            case "search_expand":
                if (getView() != null) {
                    if (Util.supportsTransparentBlurPlate()) {
                        viewAnimator().alpha(DIMMED_OPACITY);
                    } else {
                        getView().setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case "farfield_multi_row_grid_active":
                if (getView() != null) {
                    Log.i(TAG, "Setting mIsFFMultiRowGridActive to true since User has visited Far Field multi row grid");
                    mIsFFMultiRowGridActive = true;
                    if (!mIsNavBarPresent) {
                        viewAnimator().alpha(DIMMED_OPACITY);
                    }
                    else {
                        if (mResetAnimatorSet != null) {
                            mResetAnimatorSet.cancel();
                        }
                        createAnimators();
                        mDimmedAnimatorSet.start();
                        mFocusState = FocusState.GRID;
                    }
                }
                break;
            case "farfield_multi_row_grid_inactive":
                if(mDimmedAnimatorSet != null){
                    mDimmedAnimatorSet.cancel();
                }
                break;
        }
        super.onReceiveMessage(message, data, cookie);
    }

    @Override
    public void onStart() {
        super.onStart();
        mInForeGround = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        mInForeGround = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewAnimator().alpha(getNormalOpacity());
    }

    @Inject
    void setAppWatcher(final LeakCanaryAppWatcher appWatcher) {
        Log.d(TAG, "SetAppWatcher");
        mAppWatcher = appWatcher;
    }

    @Inject
    void setContextualFRFeature(final ContextualFeaturedRotatorFeature contextualFRFeature) {
        mContextualFeaturedRotatorFeature = contextualFRFeature;
    }

    @Inject
    void setJarvisTwoFeature(JarvisTwoFeature jarvisTwoFeature) {
        mJarvisTwoFeature = jarvisTwoFeature;
    }

    @Inject
    void setFRComposeFeature(FRComposeFeature frComposeFeature) {
        mFRComposeFeature = frComposeFeature;
    }

    @Generated
    public void setGridBottomY(int gridBottomY) {
        mGridBottomY = gridBottomY;
    }

    @Generated
    public void setNavBarPresent(boolean navBarPresent) {
        mIsNavBarPresent = navBarPresent;
    }

    @Generated
    public void setFocusState(FocusState focusState) {
        mFocusState = focusState;
    }
}
