package com.amazon.tv.launcher.util;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ApplicationLevelEventDispatcher {

    private final List mImpressionTrackers = new ArrayList();

    @Inject
    public ApplicationLevelEventDispatcher() {

    }

    public void clear() {
        mImpressionTrackers.clear();
    }

}
