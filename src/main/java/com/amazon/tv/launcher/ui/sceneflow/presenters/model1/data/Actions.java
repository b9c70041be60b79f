/*
 * Groups a page's actions into one optional primary action plus secondary and extra lists, and
 * combines them in a fixed order for callers.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data;

import java.util.ArrayList;
import java.util.List;

public class Actions {
    private final Action mPrimaryAction;
    private final List<Action> mSecondaryActions;
    private final List<Action> mExtraActions;

    /**
     * The primary action may be null, but both lists must be non-null, because every combining
     * method and isEmpty read them directly.
     */
    public Actions(Action primaryAction, List<Action> secondaryActions, List<Action> extraActions) {
        this.mPrimaryAction = primaryAction;
        this.mSecondaryActions = secondaryActions;
        this.mExtraActions = extraActions;
    }

    /**
     * Builds a new list on each call in the order primary (if present), secondary, extra. For
     * example, primary P with secondary [S] and extra [E1, E2] gives [P, S, E1, E2].
     */
    public List<Action> getAllActions() {
        List<Action> actions = new ArrayList<>();
        if (this.mPrimaryAction != null) {
            actions.add(this.mPrimaryAction);
        }
        actions.addAll(this.mSecondaryActions);
        actions.addAll(this.mExtraActions);
        return actions;
    }

    /**
     * Returns the stored list itself, so changes made by the caller are seen by this object.
     */
    public List<Action> getExtraActions() {
        return this.mExtraActions;
    }

    /**
     * Same as getAllActions but without the primary action, and likewise a new list each time.
     */
    public List<Action> getNonPrimaryActions() {
        List<Action> actions = new ArrayList<>();
        actions.addAll(this.mSecondaryActions);
        actions.addAll(this.mExtraActions);
        return actions;
    }

    public Action getPrimaryAction() {
        return this.mPrimaryAction;
    }

    public List<Action> getSecondaryActions() {
        return this.mSecondaryActions;
    }

    /**
     * True only when there is no primary action and both lists are empty.
     */
    public boolean isEmpty() {
        return this.mPrimaryAction == null && this.mSecondaryActions.isEmpty() && this.mExtraActions.isEmpty();
    }
}
