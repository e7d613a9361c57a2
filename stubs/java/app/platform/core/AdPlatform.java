// Stand-in for an in-house SDK's job service (app.platform.core, no public coordinates; the app
// declares it as lorvivan.BrowserLauncher): the SDK schedules no job here, and a job started anyway
// has no work.
package app.platform.core;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class AdPlatform extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
