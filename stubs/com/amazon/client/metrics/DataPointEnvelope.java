// Stand-in for the device metrics client library (com.amazon.client.metrics), which no registry serves.
package com.amazon.client.metrics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries a data point to the metrics service. The point is read when the envelope is written, so
 * an envelope made once from a data point that changes carries its current values.
 */
public class DataPointEnvelope implements Parcelable {
    private final DataPoint dataPoint;

    public DataPointEnvelope(DataPoint dataPoint) {
        this.dataPoint = dataPoint;
    }

    public DataPoint getDataPoint() {
        return dataPoint;
    }

    public static List<DataPointEnvelope> convertToEnvelopes(List<DataPoint> dataPoints) {
        List<DataPointEnvelope> envelopes = new ArrayList<>(dataPoints.size());
        for (DataPoint dataPoint : dataPoints) {
            envelopes.add(new DataPointEnvelope(dataPoint));
        }
        return envelopes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dataPoint.getName());
        dest.writeString(dataPoint.getValue());
        dest.writeInt(dataPoint.getSamples());
        dest.writeString(dataPoint.getType() == null ? null : dataPoint.getType().name());
    }

    public static final Creator<DataPointEnvelope> CREATOR = new Creator<DataPointEnvelope>() {
        @Override
        public DataPointEnvelope createFromParcel(Parcel in) {
            String name = in.readString();
            String value = in.readString();
            int samples = in.readInt();
            String type = in.readString();
            return new DataPointEnvelope(new DataPoint(name, value, samples,
                    type == null ? null : DataPointType.valueOf(type)));
        }

        @Override
        public DataPointEnvelope[] newArray(int size) {
            return new DataPointEnvelope[size];
        }
    };
}
