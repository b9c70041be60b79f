/*
 * Describes one scene change and carries it out in two places: the fragment transaction that adds,
 * shows, replaces or removes scene presenters, and view animators run on the outgoing presenter's
 * view and on a layer container. Instances are usually built by Jackson from JSON, where each
 * animation is a "type:value" string resolved to an animator resource at run time, optionally with
 * a sampled interpolator. Shared elements are the only state passed between calls:
 * addTransitionMappings stores them, and appendToTransaction uses them only on the backward path
 * that adds to the back stack. The apply, createAnimator and getMinDurationMs methods each resolve
 * the animation strings again rather than caching animators.
 */
package com.amazon.tv.sceneflow.scene;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.amazon.tv.sceneflowlibrary.R;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * A SceneTransition defines an animation transition for a SceneNodePresenter.
 *
 * The SceneTransition is parsed from JSON.  An example of a transition looks like the following:
 *
 *     "transition": {
 *       "layer": "",
 *       "container": "",
 *       "pop": "",
 *       "targetLayer": "default_layer"
 *     }
 */
public class SceneTransition {

    private static final String TAG = SceneTransition.class.getSimpleName();

    // Keys used to map shared transition elements and their arguments.
    public static final String HERO = "hero";
    public static final String BACKGROUND = "background";
    public static final String ELEMENT_1 = "element_1";
    public static final String ELEMENT_2 = "element_2";
    private static final String ARG_SUFFIX = "_arg";

    /**
     * Layers a scene can target, each tied to a container view id and a z-order.
     * PERSISTENT_BACKGROUND is lowest at 0, then DEFAULT at 1, the three overlays at 2 to 4, and
     * NEW_LAYER and NEW_ACTIVITY at the top two int values.
     */
    public enum TargetLayer {
        @JsonProperty(value="default_layer")
        DEFAULT(R.id.default_layer, 1),
        @JsonProperty(value="persistent_background")
        PERSISTENT_BACKGROUND(R.id.persistent_background, 0),
        @JsonProperty(value="overlay_0")
        OVERLAY_0(R.id.overlay_0, 2),
        @JsonProperty(value="overlay_1")
        OVERLAY_1(R.id.overlay_1, 3),
        @JsonProperty(value="overlay_2")
        OVERLAY_2(R.id.overlay_2, 4),
        @JsonProperty(value="new_layer")
        NEW_LAYER(R.id.new_layer, Integer.MAX_VALUE - 1),
        @JsonProperty(value="new_activity")
        NEW_ACTIVITY(R.id.new_activity, Integer.MAX_VALUE);

        private final int mResourceId;
        private final int mZOrder;

        TargetLayer(int resourceId, int zOrder) {
            mResourceId = resourceId;
            mZOrder = zOrder;
        }

        /**
         * Linear scan over all constants; returns null when no layer uses the given view id, so
         * callers must handle a view that is not a layer container.
         */
        public static TargetLayer layerFromViewId(int viewId) {
            for (TargetLayer layer : values()) {
                if (layer.getResourceId() == viewId) {
                    return layer;
                }
            }
            return null;
        }

        public int getResourceId() {
            return mResourceId;
        }

        public int getZOrder() {
            return mZOrder;
        }
    }

    private String mContainerTransition;
    private String mLayerTransition;
    private String mContentTransition;
    private String mPopTransition;
    /**
     * Zero means no resource id was given, so loadAnimator falls back to parsing the matching spec
     * string.
     */
    private int mTransitionId = 0;
    /**
     * Used only by createAnimator; when nonzero it wins over mPopTransition.
     */
    private int mPopTransitionId = 0;
    private boolean mAddToBackStack;
    /**
     * The JSON constructor may overwrite this default with null when "targetLayer" is absent,
     * which is why getTargetLayer falls back to DEFAULT.
     */
    private TargetLayer mTargetLayer = TargetLayer.DEFAULT;
    private boolean mFullScreenTransition;
    private boolean mAddSharedElements;
    private boolean mRequestFocus;
    private boolean mUseHardwareLayer;
    private boolean mUseLayerCache;
    private boolean mKeepLayerCache;
    private String mBroadcastMessage;
    /**
     * Added to the container animator's length in getMinDurationMs.
     */
    private long mDelayMs;
    private String mSampledInterpolator;
    /**
     * Set by addTransitionMappings and read by appendToTransaction; stays null until then.
     */
    private List<View> mSharedElements;

    public SceneTransition() {
    }

    public SceneTransition(int transitionId) {
        mTransitionId = transitionId;
    }

    public SceneTransition(int transitionId, int popTransitionId) {
        mTransitionId = transitionId;
        mPopTransitionId = popTransitionId;
    }

    /**
     * Copies every configured field but not the stashed shared-element list, so a copy has no
     * shared elements until addTransitionMappings is called on it.
     */
    public SceneTransition(SceneTransition other) {
        mContainerTransition = other.mContainerTransition;
        mContentTransition = other.mContentTransition;
        mLayerTransition = other.mLayerTransition;
        mPopTransition = other.mPopTransition;
        mTransitionId = other.mTransitionId;
        mPopTransitionId = other.mPopTransitionId;
        mAddToBackStack = other.mAddToBackStack;
        mTargetLayer = other.mTargetLayer;
        mFullScreenTransition = other.mFullScreenTransition;
        mAddSharedElements = other.mAddSharedElements;
        mRequestFocus = other.mRequestFocus;
        mUseHardwareLayer = other.mUseHardwareLayer;
        mUseLayerCache = other.mUseLayerCache;
        mKeepLayerCache = other.mKeepLayerCache;
        mBroadcastMessage = other.mBroadcastMessage;
        mDelayMs = other.mDelayMs;
        mSampledInterpolator = other.mSampledInterpolator;
    }

    /**
     * Jackson entry point. Missing boolean and long properties arrive as false and 0, and missing
     * strings as null, which the apply methods treat as "no animation".
     */
    @JsonCreator
    public SceneTransition(@JsonProperty("container") String containerTransition,
                           @JsonProperty("content") String contentTransition,
                           @JsonProperty("layer") String layerTransition,
                           @JsonProperty("pop") String popTransition,
                           @JsonProperty("addToBackStack") boolean addToBackStack,
                           @JsonProperty("targetLayer") TargetLayer targetLayer,
                           @JsonProperty("fullScreenTransition") boolean fullScreenTransition,
                           @JsonProperty("addSharedElements") boolean addSharedElements,
                           @JsonProperty("requestFocus") boolean requestFocus,
                           @JsonProperty("useHardwareLayer") boolean useHardwareLayer,
                           @JsonProperty("useLayerCache") boolean useLayerCache,
                           @JsonProperty("keepLayerCache") boolean keepLayerCache,
                           @JsonProperty("broadcast") String broadcastToParent,
                           @JsonProperty("delay") long delayMs,
                           @JsonProperty("sampledInterpolator") String sampledInterpolator) {
        mContainerTransition = containerTransition;
        mContentTransition = contentTransition;
        mLayerTransition = layerTransition;
        mPopTransition = popTransition;
        mAddToBackStack = addToBackStack;
        mTargetLayer = targetLayer;
        mFullScreenTransition = fullScreenTransition;
        mAddSharedElements = addSharedElements;
        mRequestFocus = requestFocus;
        mUseHardwareLayer = useHardwareLayer;
        mUseLayerCache = useLayerCache;
        mKeepLayerCache = keepLayerCache;
        mBroadcastMessage = broadcastToParent;
        mDelayMs = delayMs;
        mSampledInterpolator = sampledInterpolator;
    }

    private void appendNodeAdditionToTransaction(FragmentTransaction ft, SceneNodePresenter nextNode, int containerId) {
        // If the new designation is an omnipresent scene, check to see if
        // it already exists and is just hidden. In that case, do a show
        // instead of an add. If it is not already resident, do the standard
        // add.
        if (nextNode.isOmnipresent() && nextNode.isHidden()) {
            // Reusing a hidden omnipresent node is only possible if its view is still attached
            // directly under the target container; otherwise it is added again.
            View view = nextNode.getView();
            if (view != null) {
                ViewParent parent = view.getParent();
                // The parent is cast to ViewGroup so its id can be compared with containerId.
                if (parent != null && ((ViewGroup)parent).getId() == containerId) {
                    // It has a parent and the parent is the current container.
                    ft.show(nextNode);
                    return;
                }
            }
        }

        // If we reach here, we do the standard add.
        ft.add(containerId, nextNode);
    }

    /**
     * When enabled, the view is promoted to a hardware layer for the life of the animator and set
     * back to no layer on end or cancel unless keepHardwareLayer is true. When disabled, no
     * listener is added and the view's layer type is left as it is.
     */
    private void applyHardwareLayerPolicy(final View view, Animator animator, boolean enableHardwareLayer,
                                          final boolean keepHardwareLayer) {
        if (enableHardwareLayer) {
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // If we are not keeping the hardware layer, remove the caching.
                    if (!keepHardwareLayer) {
                        view.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    if (!keepHardwareLayer) {
                        view.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }

    /**
     * Accepted forms are "default", "inline:values" and "array:resource_name". For example
     * "array:my_curve" looks up an array resource named my_curve, through the style selector when
     * one is given, and builds the interpolator from its strings. A two-part string with any other
     * type leaves the interpolator null without a warning.
     */
    private void applySampledInterpolator(Context context, Animator animator, SceneNodePresenterStyles.StyleSelector selector) {
        if (!TextUtils.isEmpty(mSampledInterpolator)) {
            SampledInterpolator interpolator = null;
            if (mSampledInterpolator.equals("default")) {
                interpolator = new SampledInterpolator();
            } else {
                String[] parts = Iterables.toArray(Splitter.on(":").trimResults().split(mSampledInterpolator), String.class);
                if (parts.length == 2) {
                    final String type = parts[0];
                    final String name = parts[1];
                    if (type.equals("inline")) {
                        interpolator = new SampledInterpolator(name);
                    } else if (type.equals("array")) {
                        int resourceId = 0;
                        if (selector != null) {
                            resourceId = selector.resolveResourceId(context, name, type, context.getPackageName());
                        } else {
                            resourceId = context.getResources().getIdentifier(name, type, context.getPackageName());
                        }
                        if (resourceId > 0) {
                            interpolator = new SampledInterpolator(context.getResources().getStringArray(resourceId));
                        } else {
                            Log.w(TAG, "Sampled interpolator did not find the resource for array");
                        }
                    }
                } else {
                    Log.w(TAG, "Sampled interpolator can only have default, raw:values, or array:resource_name");
                }
            }
            // For an AnimatorSet the interpolator goes on each direct child rather than on the set
            // itself.
            if (interpolator != null) {
                if (animator instanceof AnimatorSet) {
                    AnimatorSet animatorSet = (AnimatorSet) animator;
                    for (Animator childAnimator : animatorSet.getChildAnimations()) {
                        childAnimator.setInterpolator(interpolator);
                    }
                } else {
                    animator.setInterpolator(interpolator);
                }
            }
        }
    }

    /**
     * Links to appendToTransaction: the hero view's transition name comes from the "hero" key of
     * the presenter's arguments, which that method fills with each shared element's transition tag
     * mapped to its transition name.
     */
    public static void applyTransitionMappings(SceneNodePresenter presenter, View view) {
        // Get the hero view
        View heroView = view.findViewById(presenter.getTransitionElement(HERO));
        if (heroView != null) {
            Bundle bundle = presenter.getArguments();
            if (bundle != null) {
                String name = bundle.getString(HERO);
                heroView.setTransitionName(name);
            }
        }
    }

    /**
     * Runs one "type:value" animator on a view. The order matters: the interpolator is set first,
     * then the target, then any earlier animator on the view is ended before the new one is
     * tagged, and the layer listener is added before start.
     */
    private void applyViewAnimation(Context context, String animatorSpec, View view,
                                    boolean applyHardwareLayer, boolean keepHardwareLayer,
                                    boolean forward, SceneNodePresenterStyles.StyleSelector selector) {
        Animator animator = loadAnimator(context, 0, animatorSpec, selector);
        if (animator != null) {
            applySampledInterpolator(context, animator, selector);
            animator.setTarget(view);
            handlePendingContainerTransition(view, animator);
            applyHardwareLayerPolicy(view, animator, applyHardwareLayer, keepHardwareLayer);
            // Going backward, the duration is set to zero so the view jumps straight to the
            // animator's end state.
            if (!forward) {
                animator.setDuration(0);
            }
            animator.start();
        }
    }

    /**
     * Treats set children as running in parallel: the total is the set's start delay plus the
     * longest child total. For example a set with delay 100 and children lasting 300 and 50+200
     * gives 100 + max(300, 250) = 400.
     */
    private long getTotalAnimatorDurationMs(Animator animator) {
        long minDuration = 0;
        if (animator instanceof AnimatorSet) {
            AnimatorSet animatorSet = (AnimatorSet) animator;
            for (Animator childAnimator : animatorSet.getChildAnimations()) {
                minDuration = Math.max(minDuration, getTotalAnimatorDurationMs(childAnimator));
            }
        } else {
            minDuration = animator.getDuration();
        }
        return animator.getStartDelay() + minDuration;
    }

    /**
     * Reads the companion argument stored beside a shared-element key, for example "hero" becomes
     * "hero_arg". A null bundle or missing key gives null.
     */
    public static String getTransitionArg(Bundle bundle, String key) {
        String value = null;
        if (bundle != null) {
            value = bundle.getString(key + ARG_SUFFIX);
        }
        return value;
    }

    /**
     * Keeps at most one running animator per view in the container_animator_tag tag. Ending the
     * old one runs its end listener, which clears the tag, so the new animator has to be tagged
     * only after that call or it would be wiped.
     */
    private void handlePendingContainerTransition(final View view, Animator animator) {
        // End any animator still running on this view before tagging the new one.
        Animator pending = (Animator)view.getTag(R.id.container_animator_tag);
        if (pending != null) {
            pending.end();
        }
        view.setTag(R.id.container_animator_tag, animator);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.setTag(R.id.container_animator_tag, null);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                view.setTag(R.id.container_animator_tag, null);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    /**
     * A nonzero transitionId bypasses the spec. Otherwise "anim:fade_in" is resolved as the anim
     * resource fade_in in the app package. The "cloverleaf" type and unknown types leave the id at
     * 0, log, and the method returns null; callers must expect null.
     */
    private Animator loadAnimator(Context context, int transitionId, String animatorSpec, SceneNodePresenterStyles.StyleSelector selector) {
        if (transitionId == 0 && !TextUtils.isEmpty(animatorSpec)) {
            String[] parts = Iterables.toArray(Splitter.on(":").trimResults().split(animatorSpec), String.class);
            if (parts.length == 2) {
                final String type = parts[0];
                final String name = parts[1];
                if (type.equals("anim")) {
                    if (selector != null) {
                        transitionId = selector.resolveResourceId(context, name, type, context.getPackageName());
                    } else {
                        transitionId = context.getResources().getIdentifier(name, type, context.getPackageName());
                    }
                } else if (type.equals("cloverleaf")) {
                    Log.w(TAG, "cloverleaf transitions are not yet implemented");
                }
                if (transitionId <= 0) {
                    Log.w(TAG, "animation resource not found for: " + animatorSpec);
                }
            } else {
                Log.w(TAG, "transition expression must be of the form 'type:value' but is set to: " + animatorSpec);
            }
        }
        return transitionId > 0 ? AnimatorInflater.loadAnimator(context, transitionId) : null;
    }

    /**
     * Prepares a SceneTransition by adding a set of shared elements from the current scene.
     *
     * @param currentNode The SceneNodePresenter to which this scene transition applies.
     */
    public void addTransitionMappings(SceneNodePresenter currentNode) {
        // Get shared elements and stash them until the transaction is built, then
        // pass to the incoming fragment.
        mSharedElements = currentNode.getOutgoingTransitionElements();
    }

    /**
     * Apply this SceneTransition to the active FragmentTransaction.
     *
     * When shared elements are present, the next node gets the shared element transitions and
     * an argument bundle holding the transition names of all mapped elements, and the current
     * node is removed from the transaction.
     */
    public void appendToTransaction(FragmentTransaction ft, SceneNodePresenter currentNode, SceneNodePresenter nextNode, int containerId, boolean forward) {
        // Forward moves and moves without a back-stack entry just pass this transition to the next
        // node and fall through to the add or show step.
        if (!mAddToBackStack || forward) {
            nextNode.setTransitionOverride(this);
        } else {
            ft.addToBackStack(null);
            if (mSharedElements != null) {
                FragmentActivity activity = currentNode.getActivity();
                nextNode.setSharedElementEnterTransition(TransitionInflater.from(activity).inflateTransition(R.transition.image_transition));
                nextNode.setEnterTransition(TransitionInflater.from(activity).inflateTransition(android.R.transition.fade));
                // Each shared view contributes two entries, its transition tag mapped to its
                // transition name and the tag plus "_arg" mapped to its transition_arg tag; the
                // bundle then replaces the next node's arguments.
                Bundle nextFragmentSharedArgs = new Bundle();
                for (final View view : mSharedElements) {
                    final String transitionName = view.getTransitionName();
                    final String tag = (String) view.getTag(R.id.transition_tag);
                    nextFragmentSharedArgs.putString(tag, transitionName);
                    nextFragmentSharedArgs.putString(tag + ARG_SUFFIX, (String) view.getTag(R.id.transition_arg));
                    ft.addSharedElement(view, transitionName);
                }
                // The current node's override is cleared before it is removed from the
                // transaction.
                currentNode.setTransitionOverride(null);
                nextNode.setArguments(nextFragmentSharedArgs);
                ft.remove(currentNode);
            } else {
                nextNode.setTransitionOverride(this);
                // A full-screen transition replaces the container contents and returns early,
                // skipping the show-if-hidden path.
                if (mFullScreenTransition) {
                    ft.replace(containerId, nextNode);
                    return;
                }
            }
        }
        appendNodeAdditionToTransaction(ft, nextNode, containerId);
    }

    /**
     * Runs the container, layer and content transitions of this SceneTransition.
     */
    public void apply(Context context, LayerManager layerManager, SceneNodePresenter currentNode, boolean forward, SceneNodePresenterStyles.StyleSelector selector) {
        if (!StringUtils.isEmpty(mContainerTransition)) {
            applyViewAnimation(context, mContainerTransition, currentNode.getView(), mUseHardwareLayer, false, forward, selector);
        }

        if (!StringUtils.isEmpty(mLayerTransition)) {
            applyViewAnimation(context, mLayerTransition, layerManager.getLayerContainer(getTargetLayer()), mUseLayerCache, mKeepLayerCache, forward, selector);
        }

        if (!StringUtils.isEmpty(mContentTransition)) {
            // "named:intro" calls playContentTransition("intro", forward); any other type or a
            // spec without exactly one colon is logged and ignored.
            String[] parts = Iterables.toArray(Splitter.on(":").trimResults().split(mContentTransition), String.class);
            if (parts.length == 2) {
                final String type = parts[0];
                final String name = parts[1];
                if (type.equals("named")) {
                    currentNode.playContentTransition(name, forward);
                } else {
                    Log.w(TAG, "Only named transitions are supported for contentTransitions. Ignoring transition: " + mContentTransition);
                }
            } else {
                Log.w(TAG, "content transition must be of the form 'named:value' but is set to: " + mContentTransition);
            }
        }
    }

    /**
     * Public form for animators built elsewhere, such as by createAnimator: it targets the current
     * node's view, uses mUseHardwareLayer, and never keeps the layer.
     */
    public void applyHardwareLayerPolicy(SceneNodePresenter currentNode, Animator animator) {
        View view = currentNode.getView();
        boolean keepHardwareLayer = false;
        applyHardwareLayerPolicy(view, animator, mUseHardwareLayer, keepHardwareLayer);
    }

    /**
     * Only the backward direction has an animator; going forward this returns null. The pop
     * resource id takes priority over the pop spec string, and the sampled interpolator is applied
     * to whatever loads.
     */
    public Animator createAnimator(Context context, boolean forward, SceneNodePresenterStyles.StyleSelector selector) {
        Animator morphing = null;
        if (!forward) {
            morphing = loadAnimator(context, mPopTransitionId, mPopTransition, selector);
            if (morphing != null) {
                applySampledInterpolator(context, morphing, selector);
            }
        }
        return morphing;
    }

    public String getBroadcastMessage() { return mBroadcastMessage; }

    public String getContainerTransition() { return mContainerTransition; }

    public String getContentTransition() { return mContentTransition; }

    public long getDelayMs() { return mDelayMs; }

    /**
     * Returns mDelayMs plus the container animator's total length when a container transition is
     * set; for example a delay of 200 with a 300 ms animator gives 500, and a spec that fails to
     * load gives just the delay. With only a content transition it returns -1, since the presenter
     * plays that and its length is not known here, and otherwise 0. The layer transition never
     * counts.
     */
    public long getMinDurationMs(Context context, SceneNodePresenterStyles.StyleSelector selector) {
        long duration = 0;
        if (!StringUtils.isEmpty(mContainerTransition)) {
            Animator animator = loadAnimator(context, 0, mContainerTransition, selector);
            duration = mDelayMs + (animator != null ? getTotalAnimatorDurationMs(animator) : 0);
        } else if (!StringUtils.isEmpty(mContentTransition)) {
            duration = -1;
        }
        return duration;
    }

    public String getPopTransition() {
        return mPopTransition;
    }

    /**
     * Never returns null, which lets apply pass the result straight to the layer manager.
     */
    public TargetLayer getTargetLayer() {
        return mTargetLayer != null ? mTargetLayer : TargetLayer.DEFAULT;
    }

    /**
     * Excluded from Jackson property handling, so it is set only through the int constructors or
     * the copy constructor.
     */
    @JsonIgnore
    public int getTransitionId() { return mTransitionId; }

    public boolean isFullScreenTransition() { return mFullScreenTransition; }

    /**
     * Returns the "addSharedElements" JSON flag; no method here reads it.
     */
    public boolean shouldAddSharedElements() {
        return mAddSharedElements;
    }

    /**
     * Also decides which branch appendToTransaction takes when going backward.
     */
    public boolean shouldAddToBackStack() {
        return mAddToBackStack;
    }

    /**
     * Returns the "requestFocus" JSON flag; nothing here acts on it.
     */
    public boolean shouldRequestFocus() {
        return mRequestFocus;
    }

    /**
     * Same flag that turns on hardware layers for the container animator and for the public
     * applyHardwareLayerPolicy.
     */
    public boolean shouldUseHardwareLayer() {
        return mUseHardwareLayer;
    }
}
