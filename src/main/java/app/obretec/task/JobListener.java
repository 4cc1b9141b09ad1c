/*
 * Receives a finished JobInfo together with a reschedule flag.
 */
package app.obretec.task;

import common.JobInfo;

public interface JobListener {
    void onJobFinished(JobInfo job, boolean reschedule);
}
