/*
 * Declares the job callbacks an implementation provides: stopping by id, handling an intent, and
 * finishing a job with a reschedule flag.
 */
package app.support;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobBridge {
    boolean onStopJob(int id);

    void handleIntent(Intent intent);

    void finishJob(JobParameters jobParameters, boolean reschedule);
}
