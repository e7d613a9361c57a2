/*
 * Runs the shared download manager's pending downloads whenever the job scheduler starts this job.
 */
package app.download3;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class DownloadJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        DownloadManager.getInstance(this).startPending();
        // Returning true tells the scheduler the work continues after this method returns.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
