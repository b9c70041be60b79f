/*
 * Wraps a list of action groups behind a builder, which stores the list set on it and hands that
 * same reference to the new instance in build().
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction;

import java.util.List;

public class ViewingOptionActionGroupList {
    List<ViewingOptionActionGroup> mViewingOptionActionGroupList;

    /**
     * Package-private, so callers elsewhere use builder(); the list is kept as given, so changes
     * the caller makes later show through the getter.
     */
    ViewingOptionActionGroupList(List<ViewingOptionActionGroup> viewingOptionActionGroupList) {
        this.mViewingOptionActionGroupList = viewingOptionActionGroupList;
    }

    public static ViewingOptionActionGroupListBuilder builder() {
        return new ViewingOptionActionGroupListBuilder();
    }

    public List<ViewingOptionActionGroup> getViewingOptionActionGroupList() {
        return this.mViewingOptionActionGroupList;
    }


    public static class ViewingOptionActionGroupListBuilder {
        private List<ViewingOptionActionGroup> viewingOptionActionGroupList;

        ViewingOptionActionGroupListBuilder() {
        }

        /**
         * If the list was never set, the result holds null.
         */
        public ViewingOptionActionGroupList build() {
            return new ViewingOptionActionGroupList(this.viewingOptionActionGroupList);
        }

        @Override
        public String toString() {
            return "ViewingOptionActionGroupList.ViewingOptionActionGroupListBuilder(viewingOptionActionGroupList=" + this.viewingOptionActionGroupList + ")";
        }

        public ViewingOptionActionGroupListBuilder viewingOptionActionGroupList(List<ViewingOptionActionGroup> viewingOptionActionGroupList) {
            this.viewingOptionActionGroupList = viewingOptionActionGroupList;
            return this;
        }
    }
}
