// Stand-in for the device metrics library (third-party API): one metric event, its counters and strings.
package com.amazon.client.metrics.thirdparty;

import java.util.LinkedHashMap;
import java.util.Map;

public class MetricEvent {
    private final String mProgram;
    private final String mSource;
    private final Map<String, Object> mData = new LinkedHashMap<>();

    MetricEvent(String program, String source) {
        mProgram = program;
        mSource = source;
    }

    public String getProgram() {
        return mProgram;
    }

    public String getSource() {
        return mSource;
    }

    public synchronized void incrementCounter(String name, double value) {
        Object old = mData.get(name);
        mData.put(name, (old instanceof Double ? (Double) old : 0d) + value);
    }

    public synchronized void addString(String name, String value) {
        mData.put(name, value);
    }

    @Override
    public synchronized String toString() {
        return mProgram + "/" + mSource + " " + mData;
    }
}
