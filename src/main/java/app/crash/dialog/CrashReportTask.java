package app.crash.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Process;

import app.ui.gallery.Decryptor;

public class CrashReportTask extends AsyncTask<Void, Void, Boolean> {
    public Activity activity;
    public CrashInfo info;

    public CrashReportTask(Activity activity, CrashInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public Boolean doInBackground(Void[] args) {
        return new ReportSender(activity, info).send();
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        try {
            int code = result ? 3 : 4;
            if (result) app.bundle2.PreferenceHelper.markHandled(activity);
            if (activity.isFinishing()) {
                Process.killProcess(Process.myPid());
                return;
            }
            Fragment f = activity.getFragmentManager().findFragmentByTag(Decryptor.decode(""));
            if (f != null && f instanceof CrashDialog) {
                ((CrashDialog) f).dismiss();
            }
            CrashDialog.show(activity, code, info);
        } catch (Exception e) {
            activity.finish();
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
