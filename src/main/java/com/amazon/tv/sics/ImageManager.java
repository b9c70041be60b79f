package com.amazon.tv.sics;

import com.amazon.sics.ISicsObserver;
import com.amazon.tv.util.ImageURLHelper;

import java.util.concurrent.TimeUnit;

public abstract class ImageManager implements ISicsObserver {

    /**
     * 30 seconds, in milliseconds.
     */
    private static final int DOWNLOAD_METRIC_CUTOFF_MS = (int) TimeUnit.SECONDS.toMillis(30);
    private static final String BANNER_PROCESSING_INSTRUCTION = ImageURLHelper.getDimensionInstruction(1930, 200, false);
    private static final String TALL_BANNER_PROCESSING_INSTRUCTION = ImageURLHelper.getDimensionInstruction(2048, 380, false);
    private static final String PERSON_PRESENTER_PROCESSING_INSTRUCTION = ImageURLHelper.getDimensionInstruction(219, 351, false);

    public static ImageManager getInstance() {
        // Always null, so callers must handle a missing instance.
        return null;
    }
}
