// Stand-in for the device metrics client library (com.amazon.client.metrics), which no registry serves.
package com.amazon.client.metrics;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The counters, timers, strings and data points of one program and source, collected until the
 * event is recorded through a {@link MetricsFactory}.
 */
public class MetricEvent {
    private final String program;
    private final String source;
    private final MetricEventType type;
    private final Map<String, Double> counters = new LinkedHashMap<>();
    private final Map<String, Double> timers = new LinkedHashMap<>();
    private final Map<String, Long> runningTimers = new LinkedHashMap<>();
    private final Map<String, String> strings = new LinkedHashMap<>();
    private final List<DataPoint> dataPoints = new ArrayList<>();

    public MetricEvent(String program, String source, MetricEventType type) {
        this.program = program;
        this.source = source;
        this.type = type;
    }

    public String getProgram() {
        return program;
    }

    public String getSource() {
        return source;
    }

    public MetricEventType getType() {
        return type;
    }

    public synchronized void addCounter(String name, double value) {
        counters.put(name, value);
    }

    public synchronized void incrementCounter(String name, double value) {
        Double current = counters.get(name);
        counters.put(name, (current == null ? 0 : current) + value);
    }

    public synchronized void addTimer(String name, double value) {
        timers.put(name, value);
    }

    public synchronized void startTimer(String name) {
        runningTimers.put(name, SystemClock.elapsedRealtime());
    }

    public synchronized void stopTimer(String name) {
        Long start = runningTimers.remove(name);
        if (start != null) {
            timers.put(name, (double) (SystemClock.elapsedRealtime() - start));
        }
    }

    public synchronized void addString(String name, String value) {
        strings.put(name, value);
    }

    public synchronized void addDataPoint(DataPoint dataPoint) throws MetricsException {
        if (dataPoint == null || dataPoint.getName() == null || dataPoint.getName().isEmpty()
                || dataPoint.getValue() == null) {
            throw new MetricsException("Data point needs a name and a value: " + dataPoint);
        }
        dataPoints.add(dataPoint);
    }

    public synchronized void addDataPoints(List<DataPoint> points) throws MetricsException {
        for (DataPoint point : points) {
            addDataPoint(point);
        }
    }

    /** The data points of this event: counters, timers and strings, then those added. */
    public synchronized List<DataPoint> getAsDataPoints() {
        List<DataPoint> all = new ArrayList<>();
        for (Map.Entry<String, Double> e : counters.entrySet()) {
            all.add(new DataPoint(e.getKey(), String.valueOf(e.getValue()), 1, DataPointType.CT));
        }
        for (Map.Entry<String, Double> e : timers.entrySet()) {
            all.add(new DataPoint(e.getKey(), String.valueOf(e.getValue()), 1, DataPointType.TI));
        }
        for (Map.Entry<String, String> e : strings.entrySet()) {
            all.add(new DataPoint(e.getKey(), e.getValue(), 1, DataPointType.DV));
        }
        all.addAll(dataPoints);
        return all;
    }

    public synchronized boolean hasData() {
        return !counters.isEmpty() || !timers.isEmpty() || !strings.isEmpty() || !dataPoints.isEmpty();
    }

    public synchronized void clear() {
        counters.clear();
        timers.clear();
        strings.clear();
        dataPoints.clear();
    }

    @Override
    public String toString() {
        return program + "/" + source + getAsDataPoints();
    }
}
