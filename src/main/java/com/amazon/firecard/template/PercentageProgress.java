/*
 * Progress on a fixed scale from 0 to MAX_PROGRESS (100); Jackson reads only the progress field,
 * since the maximum is always supplied here.
 */
package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Progress in percent, out of {@value #MAX_PROGRESS}.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class PercentageProgress extends BaseProgress {

    static final int MAX_PROGRESS = 100;

    @JsonCreator
    public PercentageProgress(@JsonProperty("progress") final int progress) {
        super(progress, MAX_PROGRESS);
    }

    @Override
    public PercentageProgress copy() {
        // The copy is rebuilt from the progress value alone, and the constructor sets the maximum
        // to 100 again.
        return new PercentageProgress(getProgress());
    }
}
