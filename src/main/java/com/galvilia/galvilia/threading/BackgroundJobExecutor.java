/*
 * Thread pool for BackgroundJob tasks, fed by an unbounded queue; the lifecycle hooks only call
 * the base class.
 */
package com.galvilia.galvilia.threading;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundJobExecutor<T extends BackgroundJob> extends ThreadPoolExecutor
{
    public BackgroundJobExecutor(int corePoolSize, int maximumPoolSize)
    {
        // Because the queue is unbounded, the pool never grows past the core size. Threads beyond
        // the core are dropped after 60 idle seconds.
        super( corePoolSize, maximumPoolSize, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory());

    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);


    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
    }

    @Override
    protected void terminated()
    {
        super.terminated();

    }
}
