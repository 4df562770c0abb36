package com.galvilia.galvilia.threading;

/**
 * A unit of work run on a thread of the BackgroundJobManager's pool.
 */
public abstract class BackgroundJob implements Runnable {
}
