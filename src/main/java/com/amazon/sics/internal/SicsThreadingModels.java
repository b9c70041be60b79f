/*
 * Hands out heavily threaded models, either a new one on each call or one process-wide instance
 * created on the first request.
 */
package com.amazon.sics.internal;

public class SicsThreadingModels
{
    public static enum SharedModel
    {
        Unique, 
        Shared
    }
    
    private SicsThreadingModels() {}
    
    private static ISicsThreadingModel sharedSingleThreaded = null;
    private static ISicsThreadingModel sharedHeavilyThreaded = null;
    /**
     * Number of processors the JVM reports at class load, passed as the CPU thread count.
     */
    final private static int DEFAULT_NUM_CPU_THREADS = Runtime.getRuntime().availableProcessors();
    
    private static ISicsThreadingModel createDefaultHeavilyThreaded(SharedModel shared)
    {
        return new SicsHeavilyThreadedModel(shared, 5, DEFAULT_NUM_CPU_THREADS, 1, 1);
    }
        
    public static ISicsThreadingModel makeHeavilyThreaded(SharedModel shared)
    {
        if (shared == SharedModel.Unique)
        {
            return createDefaultHeavilyThreaded(shared);
        }
        else
        {
            // Locking on the class keeps two callers from each creating a shared instance.
            synchronized (SicsThreadingModels.class)
            {
                if (sharedHeavilyThreaded == null)
                {
                    sharedHeavilyThreaded = createDefaultHeavilyThreaded(SharedModel.Shared);
                }
                return sharedHeavilyThreaded;
            }
        }
    }
}
