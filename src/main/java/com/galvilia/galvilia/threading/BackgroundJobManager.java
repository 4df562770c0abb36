/*
 * Lazily created singleton that passes submitted jobs to one shared executor.
 */
package com.galvilia.galvilia.threading;

public class BackgroundJobManager<T extends BackgroundJob>
{
    public static BackgroundJobManager instance=null;
    private BackgroundJobExecutor executor;
    int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
    private BackgroundJobManager()
    {
        // Core and maximum size are both twice the processor count, for example 8 threads on 4
        // cores.
        executor = new BackgroundJobExecutor<T>(2*NUMBER_OF_CORES,2*NUMBER_OF_CORES);

    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized BackgroundJobManager getInstance()
    {
        if(instance==null)
        {
            instance = new BackgroundJobManager();
        }
        return instance;
    }
    public void submitJob(T job)
    {
        executor.execute(job);
    }


}
