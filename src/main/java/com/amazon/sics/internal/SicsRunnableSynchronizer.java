/*
 * Serializes runnables per file identifier. The first startExecution for an identifier claims it
 * and returns true, so the caller runs that task itself. Later calls queue their tasks in a pooled
 * ExecutionList. endExecution frees the identifier, runs the queued tasks on the calling thread,
 * then returns the list to the pool. The map is guarded by lock, and a list is used outside it
 * only after it has been removed from the map.
 */
package com.amazon.sics.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class SicsRunnableSynchronizer
{
    private final Object lock = new Object();
    /**
     * Holds an ExecutionList only while an identifier is claimed; a missing entry means the
     * identifier is idle.
     */
    private final Map<String, ExecutionList> currentExecution = new HashMap<String, ExecutionList>(1);
    /**
     * Lists are reused, so reset must clear items left from an earlier run; destroy needs no
     * cleanup.
     */
    private final IObjectPool<ExecutionList> executionListPool =
        new UnboundedObjectPool<ExecutionList>(new ReentrantLock(), new IObjectPool.IFactory<ExecutionList>()
        {

            public ExecutionList create()
            {
                return new ExecutionList();
            }

            public void destroy(
                ExecutionList executionList)
            {
            }

        }, 1, UnboundedObjectPool.GrowthMethod.QUADRATIC_GROWTH);

    static class ExecutionList
    {
        private Runnable head;
        private final List<Runnable> items = new ArrayList<Runnable>();

        ExecutionList()
        {
        }

        void add(
            Runnable task)
        {
            // The head is the task the claiming caller is already running; it is stored only so
            // that adding it again is rejected.
            if (head == task)
            {
                throw new IllegalStateException("Attempted to attach a Runnable that is same as the head runnable");
            }

            if (items.contains(task))
            {
                throw new IllegalStateException("Attempted to start a runnable that is already executing");
            }

            items.add(task);
        }

        void reset(
            Runnable head)
        {
            items.clear();
            this.head = head;
        }

        void executeItems()
        {
            for (int i = 0; i < items.size(); i++)
            {
                items.get(i).run();
            }
        }
    }

    public void endExecution(
        String fileIdentifer)
    {
        ExecutionList executionList;

        synchronized (lock)
        {
            executionList = currentExecution.remove(fileIdentifer);
        }

        if (executionList != null)
        {
            // Queued tasks run outside lock, so one that calls startExecution for the same
            // identifier claims it afresh instead of joining this list.
            executionList.executeItems();
            executionListPool.release(executionList);
        }
    }

    public boolean startExecution(
        String fileIdentifer,
        Runnable task)
    {
        ExecutionList current;

        synchronized (lock)
        {
            current = currentExecution.get(fileIdentifer);
            if (current == null)
            {
                current = executionListPool.obtain();
                current.reset(task);
                currentExecution.put(fileIdentifer, current);
                return true;
            }

            current.add(task);
            return false;
        }
    }
}
