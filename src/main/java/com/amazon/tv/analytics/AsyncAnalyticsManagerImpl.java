package com.amazon.tv.analytics;

import com.amazon.ceviche.Ceviche;
import com.amazon.ceviche.EventProps;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Builds the event props on the caller's thread and hands only the Ceviche track call to the
 * executor.
 */
public class AsyncAnalyticsManagerImpl implements AnalyticsManager {

    private final Ceviche mMetrics;
    private final ExecutorService mExecutorService;

    /**
     * Instantiates the analytics Class.
     *
     * @param metrics         The injected Metrics object.
     * @param executorService The injected ExecutorService object.
     */
    AsyncAnalyticsManagerImpl(Ceviche metrics, ExecutorService executorService) {
        mMetrics = metrics;
        mExecutorService = executorService;
    }

    /**
     * Converts the Props class to a ceviche EventProps class with the same values.
     *
     * @param props The Props object.
     * @return The EventProps object.
     */
    private EventProps createEventProps(Props props) {

        // Goes through createEventProps() so a subclass can substitute the EventProps instance.
        EventProps eventProps = createEventProps();

        for (Map.Entry<String, Boolean> entry : props.getBooleanMap().entrySet()) {
            eventProps.put(entry.getKey(), entry.getValue());
        }

        for (Map.Entry<String, Integer> entry : props.getIntegerMap().entrySet()) {
            eventProps.put(entry.getKey(), entry.getValue());
        }

        for (Map.Entry<String, Long> entry : props.getLongMap().entrySet()) {
            eventProps.put(entry.getKey(), entry.getValue());
        }

        for (Map.Entry<String, String> entry : props.getStringMap().entrySet()) {
            eventProps.put(entry.getKey(), entry.getValue());
        }

        for (Map.Entry<String, List<String>> entry : props.getStringListMap().entrySet()) {
            eventProps.putStrings(entry.getKey(), entry.getValue());
        }

        for (Map.Entry<String, Map<String, String>> entry : props.getStringMapMap().entrySet()) {
            eventProps.putStringMap(entry.getKey(), entry.getValue());
        }

        return eventProps;
    }

    /**
     * Executes runnable on the ExecutorService.
     *
     * @param runnable Runnable to execute.
     */
    private void execute(Runnable runnable) {
        // The track call runs on the executor thread, so its failures do not reach the caller. A
        // shut-down executor may instead reject the task with RejectedExecutionException in the
        // caller.
        mExecutorService.execute(runnable);
    }

    EventProps createEventProps() {
        return new EventProps();
    }

    @Override
    public void track(final String name, final Props properties) {
        // Conversion happens before submission, so the entries read are those present when track
        // is called, not when the task runs.
        final EventProps eventProps = createEventProps(properties);
        execute(()-> mMetrics.track(name,eventProps));
    }
}
