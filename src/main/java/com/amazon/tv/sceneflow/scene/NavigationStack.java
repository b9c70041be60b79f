package com.amazon.tv.sceneflow.scene;

import java.util.Set;
import java.util.Stack;

/**
 * A NavigationStack is used to manage the user's navigation history along
 * their journey as they traverse the navigation graph.
 *
 * New nodes/presenters are pushed onto the stack when they're being shown
 * due to a user's navigation action. The assumption here is that if they are
 * shown other than because of navigation intent (i.e. updating `shouldBeShown`,
 * but instead by accident, additions and removals), then they will not be pushed
 * on the stack.
 *
 * However, when the `ShouldBeShown` property is changed to trigger a change in the
 * presenter's visibility granted by the user's navigation intent, then we will push
 * that node on the stack.
 *
 * Not thread safe.
 */
public class NavigationStack {

    /**
     * The top is the most recent navigation marker. After update() no entry sits above the focused
     * node's level.
     */
    private final Stack<SceneNodePresenter> mStack = new Stack<SceneNodePresenter>();

    /**
     * Throws EmptyStackException on an empty stack, so check size() first.
     */
    SceneNodePresenter peek() {
        return mStack.peek();
    }

    /**
     * Returns the presenter that should take focus for a Back action, or null when there is
     * nowhere to go back to. An empty stack returns null before any reset is attempted.
     */
    public SceneNodePresenter pop(SceneNodePresenter currentPresenter) {

        if (mStack.isEmpty()) {
            return null;
        }

        // The reset runs even when it does not consume Back. Only a consuming reset leaves the
        // stack untouched.
        if (currentPresenter.resetOnBackNavigation() && currentPresenter.reset(true)) { // true: forceAllowTransition
            // this case occurs when the presenter needs to transition
            // to a new state in order to align with the focused node.
            // the transition, often guided by an animation, needs
            // to be canceled before the Back action can occur
            if (currentPresenter.resetConsumesBackNavigation()) {
                return currentPresenter;
            }
        }

        final SceneNodePresenter presenterToPop = mStack.pop();

        // The current presenter was on top, so it is dropped and the entry now beneath it is
        // returned.
        if (currentPresenter == presenterToPop && mStack.size() > 0) {
            // 1. Handle the case where the back navigation is requested when the
            //    very element we're trying to pop off the stack is the current presenter.
            //    In this case, we continue to the next peek().
            return mStack.peek();
        }

        if (currentPresenter != presenterToPop) {
            // 2. The currentPresenter is actually further down the stack, so
            //    indeed it is this presenter that needs to align itself with
            //    the yielded value.
            return presenterToPop;
        }

        // otherwise, keep the presenter on the stack so that we eventually return it
        mStack.push(presenterToPop);

        // The only remaining entry is the current presenter and it is put back, so the last entry
        // is never popped.
        return null;
    }

    public void push(SceneNodePresenter sceneNodePresenter) {

        // Only navigation markers may enter the stack. update() applies the same rule without
        // throwing.
        if (!sceneNodePresenter.isNavigationMarker()) {
            throw new IllegalStateException("Only presenters marked as navigation markers should " +
                    "call pop. Generally, you shouldn't call this directly unless you're the " +
                    "SceneNavigator");
        }

        mStack.push(sceneNodePresenter);
    }

    public int size() {
        return mStack.size();
    }

    public void update(final SceneNodePresenter currentlyFocusedPresenter,
                       final Set<SceneNodePresenter> allShownSceneNodePresenters) {

        // remove any dangling presenters from the stack
        while (!mStack.isEmpty()) {
            SceneNodePresenter presenter = mStack.peek();
            // Stops at the first entry whose level is not above the focused node's and that is
            // still shown; entries below it are not checked. Example: with focused level 2 and top
            // entries at levels 3 then 1, the level-3 entry is dropped and the level-1 entry kept.
            if (presenter.getNode().getLevel() <= currentlyFocusedPresenter.getNode().getLevel()
                    && allShownSceneNodePresenters.contains(presenter)) {
                break;
            }
            mStack.pop();
        }

        // Push the new focused node to the navigation stack
        if (currentlyFocusedPresenter.isNavigationMarker() &&
                (mStack.isEmpty() || mStack.peek() != currentlyFocusedPresenter)) {
            // Skipped when it is already on top, so repeated updates for the same focus add no
            // duplicates.
            mStack.push(currentlyFocusedPresenter);
        }
    }
}
