/*
 * Callbacks through which a job reports completion, abort or error by job id, plus response
 * preferences.
 */
package com.galvilia.galvilia.threading;

public interface BackgroundJobClient {
    boolean needResponse();

    boolean needAsyncResponse();

    void onBackgroundJobComplete(int jobId, Object result);

    void onBackgroundJobAbort(int jobId, Object result);

    void onBackgroundJobError(int jobId, Object result);

}
