/*
 * Job service callbacks: start from an intent, finish a job, decide whether to stop one by id.
 */
package L1;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobServiceDelegate {
    void handleStart(Intent jobParametersIntent);

    void jobFinished(JobParameters parameters, boolean status);

    boolean shouldStopJob(int id);
}
