/*
 * Keeps idle objects made by a factory in a deque and hands them out, creating more only when none
 * are idle: it doubles the tracked total for QUADRATIC_GROWTH or adds one for PER_ITEM_GROWTH.
 * poolSize counts every object created and not yet destroyed, whether idle or handed out, and
 * shrinking can drop only idle ones. Every public method except resizePool takes the given lock,
 * or a shared fallback lock when none is given.
 */
package com.amazon.sics.internal;

import java.util.ArrayDeque;
import java.util.concurrent.locks.Lock;

/**
 * This is a typical implementation of an object pool. The default policy is to double the size at each expansion.
 */
public final class UnboundedObjectPool<T> implements IObjectPool<T>
{
    // We use these to avoid creation of new locks for every
    // object pool instance
    private static final String TAG = Tag.getTag(UnboundedObjectPool.class);
    private static final Lock NO_OP_LOCK = new NoOpLock();

    private final ArrayDeque<T> pool;
    private final IObjectPool.IFactory<T> factory;
    private final GrowthMethod growthMethod;
    private final Lock lock;
    private int poolSize;

    public enum GrowthMethod
    {
        QUADRATIC_GROWTH,
        PER_ITEM_GROWTH
    }

    @SuppressWarnings("unchecked")
    private T getOrCreate()
    {
        T result;

        lock.lock();
        try
        {
            // Example with QUADRATIC_GROWTH: with poolSize 4 and all four handed out, the target
            // is 8 and four new objects are created; from poolSize 0 the target is 1.
            if (pool.isEmpty())
            {
                if (growthMethod == GrowthMethod.QUADRATIC_GROWTH)
                {
                    // Handle the scenario where poolSize is 0
                    resizePool(poolSize != 0 ? poolSize * 2 : 1);
                }
                else if (growthMethod == GrowthMethod.PER_ITEM_GROWTH)
                {
                    resizePool(poolSize + 1);
                }
                else
                {
                    throw new IllegalStateException("Unknown growth method detected: " + (growthMethod == null ? "null"
                        : growthMethod));
                }
            }
            // Newly created objects are pushed to the head, so one of them is popped here;
            // released objects go to the tail.
            result = pool.pop();
        }
        finally
        {
            lock.unlock();
        }

        return result;
    }

    public UnboundedObjectPool(
        Lock optionalLock,
        IObjectPool.IFactory<T> factory,
        int initialSize,
        GrowthMethod growthMethod)
    {
        ParamCheck.notNull(factory);

        // Zero is allowed; the first obtain then grows the pool.
        if (initialSize < 0)
        {
            throw new IllegalArgumentException("Initial pool size must be positive or zero.");
        }

        // Optional properties
        this.lock = optionalLock == null ? NO_OP_LOCK : optionalLock;
        this.growthMethod = growthMethod == null ? GrowthMethod.QUADRATIC_GROWTH : growthMethod;

        // Mandatory properties
        this.pool = new ArrayDeque<T>();
        this.poolSize = 0;
        this.factory = factory;

        // Grow the pool to the requested initial size
        this.increasePoolSize(initialSize);
    }

    @Override
    public void destroy()
    {
        lock.lock();
        try
        {
            // Only idle objects are destroyed; objects handed out stay counted in poolSize.
            while (!pool.isEmpty())
            {
                T value = pool.pop();
                factory.destroy(value);
                --poolSize;
            }
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    protected void finalize()
        throws Throwable
    {
        destroy();
        super.finalize();
    }

    public void freeExtraSpace()
    {
        lock.lock();
        try
        {
            // Drops every idle object: poolSize 8 with 3 idle gives a target of 5 and destroys
            // those 3.
            resizePool(poolSize - pool.size());
        }
        finally
        {
            lock.unlock();
        }
    }

    public int getSize()
    {
        int poolSize;

        lock.lock();
        try
        {
            poolSize = this.poolSize;
        }
        finally
        {
            lock.unlock();
        }

        return poolSize;
    }

    public int getUseCount()
    {
        int poolSize;
        int available;

        lock.lock();
        try
        {
            poolSize = this.poolSize;
            available = pool.size();
        }
        finally
        {
            lock.unlock();
        }

        // Counts the objects handed out: poolSize 8 with 3 idle gives 5.
        return poolSize - available;
    }

    @Override
    public T obtain()
    {
        T result;

        result = this.getOrCreate();

        return result;
    }

    @Override
    public void release(
        T pooledObject)
    {
        if (pooledObject == null)
        {
            return;
        }

        lock.lock();
        try
        {
            // poolSize is left unchanged because the object was counted when it was created.
            pool.add(pooledObject);
        }
        finally
        {
            lock.unlock();
        }
    }

    public void resizePool(
        int targetSize)
    {
        // Takes no lock itself; getOrCreate and freeExtraSpace call it while holding theirs.
        if (targetSize == poolSize)
        {
            return;
        }

        if (targetSize > poolSize)
        {
            increasePoolSize(targetSize);
        }
        else if (targetSize < poolSize)
        {
            decreasePoolSize(targetSize); 
        }
    }

    private void decreasePoolSize(
        int targetSize)
    {
        if (targetSize > poolSize )
        {
            throw new IllegalArgumentException("Cannot decrease pool size from " + poolSize + " to " + targetSize + ": requested size is large.");
        }

        // Only idle objects can be dropped: with poolSize 8 and 2 idle, a target of 5 needs 3 and
        // throws.
        if ((poolSize - targetSize) > pool.size())
        {
            throw new IllegalArgumentException("Cannot decrease pool size from " + poolSize + " to " + targetSize + ": not enough object released.");
        }
        
        int dropCount = poolSize - targetSize;
        for (int  i = 0; i < dropCount; i++)
        {
            T existing = pool.pop();
                
            // Allow the consumer to do custom cleanup
            factory.destroy(existing);
        }
        
        poolSize -= dropCount;
    }

    private void increasePoolSize(
        int targetSize)
    {
        if (targetSize < poolSize)
        {
            throw new IllegalArgumentException("Cannot increase pool size from " + poolSize + " to " + targetSize);
        }

        // Number of objects to create, for example 3 when growing from 5 to 8.
        int minimumSize = targetSize - poolSize;
        for (int i = 0; i < minimumSize; i++)
        {
            T toAdd = factory.create();
            pool.push(toAdd);
        }
        poolSize += minimumSize;
    }
}
