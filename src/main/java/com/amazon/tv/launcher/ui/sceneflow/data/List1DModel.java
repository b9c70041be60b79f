/*
 * Holds a list's media-browse refs, its description and a ref marker, all set once in the
 * constructor. The list is stored and returned as given, without a copy.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import java.util.List;

public class List1DModel {
    private final String mDescription;
    private final List<String> mMbRefs;
    private final String mRefmarker;

    public List1DModel(List<String> mbRefs, String description, String refmarker) {
        this.mMbRefs = mbRefs;
        this.mDescription = description;
        this.mRefmarker = refmarker;
    }

    public String getDescription() {
        return this.mDescription;
    }

    public List<String> getMbRefs() {
        return this.mMbRefs;
    }

    public String getRefmarker() {
        return this.mRefmarker;
    }
}
