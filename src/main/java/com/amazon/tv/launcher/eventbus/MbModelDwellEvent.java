package com.amazon.tv.launcher.eventbus;

import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;

/**
 * Event which indicates that the user has focused on a specific item from a specific screen.
 */
public class MbModelDwellEvent {

    /** Screen the dwell happened on: {@link #BROWSE} or {@link #DETAILS}. */
    public @interface Source {}
    /**
     * These are the Source values. The constructor accepts any int, so a value other than BROWSE
     * or DETAILS is stored unchanged.
     */
    public static final int BROWSE = 1;
    public static final int DETAILS = 2;

    private final BaseMediaBrowseModel mModel;
    @Source
    private final int mSource;

    public MbModelDwellEvent(BaseMediaBrowseModel model, int source) {
        mModel = model;
        mSource = source;
    }

    public BaseMediaBrowseModel getModel() {
        return mModel;
    }

    public int getSource() {
        return mSource;
    }

}
