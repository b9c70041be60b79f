/*
 * Holds a label and a list of actions as one group, built through a nested builder. Each builder
 * setter returns the builder for chaining, and build() passes the builder's current fields into a
 * new group.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.mediabrowse.model.StyledText;

import java.util.List;

public class ViewingOptionActionGroup {
    StyledText mLabel;
    List<Action> mViewingOptionActionList;

    /**
     * Package-private, so code elsewhere goes through builder(); the list is stored as given, not
     * copied, so later edits to it show in the group.
     */
    ViewingOptionActionGroup(StyledText label, List<Action> viewingOptionActionList) {
        this.mLabel = label;
        this.mViewingOptionActionList = viewingOptionActionList;
    }

    public static ViewingOptionActionGroupBuilder builder() {
        return new ViewingOptionActionGroupBuilder();
    }

    public StyledText getLabel() {
        return this.mLabel;
    }

    public List<Action> getViewingOptionActionList() {
        return this.mViewingOptionActionList;
    }


    /**
     * Fields left unset stay null and reach the group as null; build() can be called repeatedly,
     * and each call makes a new group sharing the same list reference.
     */
    public static class ViewingOptionActionGroupBuilder {
        private StyledText label;
        private List<Action> viewingOptionActionList;

        ViewingOptionActionGroupBuilder() {
        }

        public ViewingOptionActionGroup build() {
            return new ViewingOptionActionGroup(this.label, this.viewingOptionActionList);
        }

        public ViewingOptionActionGroupBuilder label(StyledText label) {
            this.label = label;
            return this;
        }

        @Override
        public String toString() {
            return "ViewingOptionActionGroup.ViewingOptionActionGroupBuilder(label=" + this.label + ", viewingOptionActionList=" + this.viewingOptionActionList + ")";
        }

        public ViewingOptionActionGroupBuilder viewingOptionActionList(List<Action> viewingOptionActionList) {
            this.viewingOptionActionList = viewingOptionActionList;
            return this;
        }
    }
}
