package com.amazon.kso.blackbird.reporting;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.placementManager.configuration.PlacementArcusConfig;
import com.amazon.kso.blackbird.service.events.BaseEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

@Keep
public class EventBuffer {
    /**
     * A lock-free queue lets add() run without a lock while the synchronized readers drain it.
     */
    private ConcurrentLinkedQueue<BaseEvent> mEventQueue;

    public EventBuffer() {
        mEventQueue = new ConcurrentLinkedQueue<BaseEvent>();
    }

    public static int getBatchSize(){
        return PlacementArcusConfig.getConfigValue(PlacementArcusConfig.IntegerConfiguration.BATCH_SIZE);
    }

    public void add(BaseEvent event) {
        mEventQueue.add(event);
    }

    /**
     * Retrieve all events from the buffer, and clear the buffer.
     */

    public synchronized List<BaseEvent> getAllEvents() {
        List<BaseEvent> eventList = new ArrayList<BaseEvent>();
        BaseEvent e;
        while((e = mEventQueue.poll()) != null) {
            eventList.add(e);
        }
        return eventList;
    }

    /**
     * Get the next batch with batch size provided.
     * @param batchSize, size of the batch to be returned
     * @return The list of events of size provided; or smaller if the buffer runs out of events
     */
    public synchronized List<BaseEvent> getNextBatch(int batchSize){
        List<BaseEvent> eventList = new ArrayList<BaseEvent>();

        // A batchSize of zero or less returns an empty list. The queue holds no nulls, so a null
        // from poll() means it is empty and the loop stops.
        for(int i = 0; i < batchSize; i++){
            BaseEvent event = mEventQueue.poll();
            if(event != null) {
                eventList.add(event);
            }
            else break;
        }

        return eventList;
    }

    /**
     * Get the next batch with the configured batch size.
     * @return The list of events of the configured size; or smaller if the buffer runs out of events
     */
    public synchronized List<BaseEvent> getNextBatch(){
        return getNextBatch(getBatchSize());
    }

    /**
     * Get the next batch of events in this buffer with the given event placed at index 0.
     * @param highPriortiyBaseEvent The event to place first in the returned list.
     * @return The given event followed by the next batch; or fewer if the buffer runs out of events
     */
    public List<BaseEvent> getNextBatchWithCurrentEvent(BaseEvent highPriortiyBaseEvent) {
        // The result can hold one more event than the configured batch size, because the given
        // event is not counted in the batch.
        List<BaseEvent> allEvents = new ArrayList();
        // Add the current event to the first position
        allEvents.add(highPriortiyBaseEvent);
        allEvents.addAll(getNextBatch());

        return allEvents;
    }

    /**
     * @return number of elements in the mEventQueue
     */
    public int size() {
        // ConcurrentLinkedQueue.size() walks the whole queue, so it is linear in length and may be
        // stale under concurrent adds.
        return mEventQueue.size();
    }
}
