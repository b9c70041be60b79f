package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.concurrent.TimeUnit;

/**
 * Implementation of {@link TimeProgress} interface that displays progress based on time. It can be
 * constructed using {@link SimpleTimeProgress#SimpleTimeProgress(int, int)} which defaults to
 * using {@link TimeUnit#SECONDS} for progress and max progress or by providing unit explicitly
 * via {@link SimpleTimeProgress#SimpleTimeProgress(int, int, TimeUnit)}
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class SimpleTimeProgress extends BaseProgress implements TimeProgress {

    private TimeUnit unit;

    /**
     * Constructs a {@link SimpleTimeProgress} object for the given progress and max progress.
     * By default, unit is set as {@link TimeUnit#SECONDS}
     * @param progress Current progress value
     * @param maxProgress Max progress value
     */
    public SimpleTimeProgress(int progress, int maxProgress) {
        this(progress, maxProgress, TimeUnit.SECONDS);
    }

    /**
     * Constructs a {@link SimpleTimeProgress} object for the given progress, max progress and
     * unit
     * @param progress Current progress value
     * @param maxProgress Max progress value
     * @param unit {@link TimeUnit} used by the progress values
     */
    @JsonCreator
    public SimpleTimeProgress(@JsonProperty("progress") final int progress,
            @JsonProperty("maxProgress") final int maxProgress,
            @JsonProperty("unit") final TimeUnit unit) {
        super(progress, maxProgress);
        this.unit = unit;
    }

    /**
     * Copies this {@link TimeProgress} object.
     * @return A copy of this {@link TimeProgress} object.
     */
    @Override
    public TimeProgress copy() {
        return new SimpleTimeProgress(getProgress(), getMaxProgress(), unit);
    }

    /**
     *
     * @param o {@link Object} to be compared
     * @return True if the {@link Object} is a {@link SimpleTimeProgress} and progress, max
     * progress and units are all equal, False otherwise.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SimpleTimeProgress) || !super.equals(o)) {
            return false;
        }
        SimpleTimeProgress progress = (SimpleTimeProgress) o;
        return unit.equals(progress.getUnit());
    }

    /**
     * Returns {@link TimeUnit} used for progress and max progress.
     * @return {@link TimeUnit} used for progress and max progress
     */
    @Override
    public TimeUnit getUnit() {
        return unit;
    }

    /**
     * Calculates the hash code for the object.
     * @return Int representing the hash code of the object.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + unit.hashCode();
        return result;
    }
}
