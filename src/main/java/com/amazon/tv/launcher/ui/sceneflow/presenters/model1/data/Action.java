/*
 * Base model for a single action on a details page, holding its display texts, an identifier, a
 * generated analytics element id and an actionable flag.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data;

import com.amazon.tv.launcher.util.FastUUIDGenerator;

public class Action {
    private final String mUniqueId;
    private final String mPrimaryText;

    private final String mSecondaryText;

    private final String actionAnalyticElementId;
    /**
     * Starts as true, so every action is actionable unless a subclass or caller turns it off, as
     * NonActionableViewingOptionAction does.
     */
    private boolean mIsActionable = true;

    /**
     * Leaves both texts null, so subclasses using this constructor must supply their own text.
     */
    public Action() {
        this(null, null);
    }

    public Action(String primaryText, String secondaryText) {
        // Built from this instance's identity hash as a decimal string, so a hash of 12345 gives
        // the id "12345".
        this.mUniqueId = Integer.toString(System.identityHashCode(this));
        this.actionAnalyticElementId = FastUUIDGenerator.generate();
        this.mPrimaryText = primaryText;
        this.mSecondaryText = secondaryText;
    }

    public String getActionAnalyticElementId() {
        return this.actionAnalyticElementId;
    }

    public String getPrimaryText() {
        return this.mPrimaryText;
    }

    public String getSecondaryText() {
        return this.mSecondaryText;
    }

    public String getUniqueId() {
        return this.mUniqueId;
    }

    public boolean isActionable() {
        return this.mIsActionable;
    }

    public void setActionable(boolean isActionable) {
        this.mIsActionable = isActionable;
    }
}
