/*
 * Wraps one status string so it can be parceled to IDataRouter.acknowledgeExecutionStatus, and
 * compares instances by that string. Static getters expose a "##" delimiter and the "Success" and
 * "Failed" values, which the class itself never applies to status.
 */
package com.amazon.alexa.androidapplicationagent.spi;

import android.os.Parcel;
import android.os.Parcelable;

public class ExecutionStatus implements Parcelable {

    private final String status;
    private static String delimiter = "##";
    private static String success = "Success";
    private static String failed = "Failed";

    public ExecutionStatus(final String status) {
        this.status = status;
    }

    public ExecutionStatus(final Parcel source) {
        this.status = source.readString();
    }
    /**
     * Hashes only status, with null mapping to 0, which keeps it consistent with equals.
     */
    public int hashCode() {
        return (status != null ? status.hashCode() : 0);
    }

    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExecutionStatus)) {
            return false;
        }
        final ExecutionStatus executionStatus = (ExecutionStatus)other;

        // Two instances are equal when both statuses are null or both strings are equal; any
        // object that is not an ExecutionStatus, including null, is unequal.
        return status != null ? status.equals(executionStatus.status) : executionStatus.status == null;
    }

    public static String getDelimiter() {
        return delimiter; }

    public static String getSuccessValue() {
        return success; }

    public static String getFailedValue() {
        return failed; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ExecutionStatus> CREATOR = new Parcelable.Creator() {
        public ExecutionStatus createFromParcel(Parcel parcel) {
            return new ExecutionStatus(parcel);
        }

        public ExecutionStatus[] newArray(int size) {
            return new ExecutionStatus[size];
        }
    };
}
