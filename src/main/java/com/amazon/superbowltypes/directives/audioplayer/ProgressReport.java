/*
 * Holds the two timing values, a delay and an interval in milliseconds, that a Stream carries for
 * progress reporting, and treats them as a value. equals and hashCode are built from the same two
 * fields, so reports with equal numbers compare equal and hash alike. Such reports behave
 * consistently as map keys or set members.
 */
package com.amazon.superbowltypes.directives.audioplayer;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

public class ProgressReport {

    private static final String PROP_PROGRESS_REPORT_DELAY_IN_MILLISECONDS = "progressReportDelayInMilliseconds";
    private static final String PROP_PROGRESS_REPORT__INTERVAL_IN_MILLISECONDS = "progressReportIntervalInMilliseconds";

    private final long mProgressReportDelayInMilliseconds;
    private final long mProgressReportIntervalInMilliseconds;

    /**
     * Constructor
     *
     * @param progressReportDelayInMilliseconds    Progress report delay in milliseconds.
     * @param progressReportIntervalInMilliseconds Progress report interval in milliseconds.
     */
    public ProgressReport(@JsonProperty(PROP_PROGRESS_REPORT_DELAY_IN_MILLISECONDS) long progressReportDelayInMilliseconds,
                          @JsonProperty(PROP_PROGRESS_REPORT__INTERVAL_IN_MILLISECONDS) long progressReportIntervalInMilliseconds) {
        // Values are stored as given; zero or negative numbers are not rejected.
        mProgressReportDelayInMilliseconds = progressReportDelayInMilliseconds;
        mProgressReportIntervalInMilliseconds = progressReportIntervalInMilliseconds;
    }

    @Override
    public boolean equals(Object other) {
        boolean isEqual = false;

        if (other == null) {
            isEqual = false;
        } else if (other instanceof ProgressReport) {
            ProgressReport progressReport = (ProgressReport) other;
            // Objects.equals boxes each long into a Long and compares by value, so
            // ProgressReport(1000, 500) equals another ProgressReport(1000, 500) but not
            // ProgressReport(1000, 250).
            isEqual = Objects.equals(mProgressReportDelayInMilliseconds, progressReport.mProgressReportDelayInMilliseconds)
                    && Objects.equals(mProgressReportIntervalInMilliseconds, progressReport.mProgressReportIntervalInMilliseconds);
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        // Hashing the same two fields that equals compares keeps equal reports on equal hash
        // codes, so the pair (1000, 500) always gives the same hash.
        return Objects.hash(mProgressReportDelayInMilliseconds, mProgressReportIntervalInMilliseconds);
    }

    @JsonProperty(PROP_PROGRESS_REPORT_DELAY_IN_MILLISECONDS)
    public long getProgressReportDelayInMilliseconds() {
        return mProgressReportDelayInMilliseconds;
    }

    @JsonProperty(PROP_PROGRESS_REPORT__INTERVAL_IN_MILLISECONDS)
    public long getProgressReportIntervalInMilliseconds() {
        return mProgressReportIntervalInMilliseconds;
    }
}
