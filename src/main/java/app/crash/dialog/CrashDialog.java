package app.crash.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import org.crashrecovery.service.CrashDetailsActivity;

import app.ui.gallery.Decryptor;

import crashreport.ui.CrashStringIds;

import app.bundle2.CacheBundle;
import app.bundle2.CrashStorage;
import app.bundle2.PreferenceHelper;

public class CrashDialog extends DialogFragment {

    private static final String TAG = Decryptor.decrypt("");

    public CrashInfo mReport;
    public int mType;

    private static final int MODE_PROMPT_UPLOAD = 1;
    private static final int MODE_UPLOAD_PROGRESS = 2;
    private static final int MODE_UPLOAD_COMPLETE = 3;

    private static final String key_bundle = Decryptor.decrypt("");
    private static final String key_report = Decryptor.decrypt("");
    private static final String key_type = Decryptor.decrypt("");


    public static void showProgress(Activity activity, CrashInfo report){
        show(activity, MODE_UPLOAD_PROGRESS, report);
    }

    // Releases the cached data, clears the stored crash state and kills the process after a short delay.
    public static void restartProcess(final Context context, final CacheBundle bundle) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (bundle != null) {
                    bundle.release();
                }
                CrashStorage.clearAll(context);
                PreferenceHelper.clearCrashState(context);
                try {
                    Thread.sleep(2 * 1000);
                } catch (InterruptedException ignored) {
                }
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }).start();
    }

    public static void show(Activity activity, int type, CrashInfo report) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogFragment dialog = new CrashDialog();
        Bundle args = new Bundle();
        args.putParcelable(key_report, report);
        args.putInt(key_type, type);
        dialog.setArguments(args);
        dialog.show(activity.getFragmentManager(), TAG + type);
    }

    public static void showPrompt(final Activity activity, CrashInfo report) {
        show(activity, MODE_PROMPT_UPLOAD, report);
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Bundle extra = getArguments();

        if (extra != null) {
            mReport = extra.getParcelable(key_report);
            mType = extra.getInt(key_type);
        }

        if (mReport == null && bundle != null) {
            Bundle savedData = bundle.getBundle(key_bundle);

            if (savedData != null) {
                mReport = savedData.getParcelable(key_report);
                mType = savedData.getInt(key_type);
            }
        }

        if (mReport == null) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            } else {
                System.exit(0);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog;

        if (MODE_PROMPT_UPLOAD == mType) {

            dialog = createPromptDialog();

        } else if (MODE_UPLOAD_PROGRESS == mType) {

            dialog = createProgressDialog();

        } else {

            dialog = createResultDialog(MODE_UPLOAD_COMPLETE == mType);
        }

        setCancelable(false);

        if (dialog == null) {
            System.exit(0);
        }

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bundle = new Bundle();
        bundle.putParcelable(key_report, mReport);
        bundle.putInt(key_type, mType);
        outState.putBundle(key_bundle, bundle);
    }

    public final void exitProcess() {
        getActivity().finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public final Dialog createResultDialog(boolean success) {

        final Activity activity = getActivity();

        if (activity == null || mReport == null) {
            return null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(CrashStringIds.cr_title);
        builder.setMessage(getString(success ? CrashStringIds.cr_upload_ok : CrashStringIds.cr_upload_error, mReport.reportId));

        builder.setPositiveButton(CrashStringIds.cr_btn_start, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int which) {
                dismiss();
                try {
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception ignored) {
                }
                exitProcess();
            }
        });

        builder.setNegativeButton(CrashStringIds.cr_btn_nostart, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int which) {
                dismiss();
                exitProcess();
            }
        });

        return builder.create();
    }

    public final Dialog createProgressDialog() {

        final Activity activity = getActivity();

        if (activity == null) {
            return null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(CrashStringIds.cr_title);
        builder.setMessage(CrashStringIds.cr_upload_progress);

        builder.setNegativeButton(CrashStringIds.crash_button_hide, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                getActivity().finish();
            }
        });

        return builder.create();
    }

    public final Dialog createPromptDialog() {

        final Activity activity = getActivity();

        if (activity == null || mReport == null) {
            return null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(CrashStringIds.cr_title);
        builder.setMessage(getString(CrashStringIds.cr_upload_description, mReport.reportId));

        builder.setPositiveButton(CrashStringIds.cr_btn_upload, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int which) {
                dismiss();
                PreferenceHelper.setSendingCrash(getActivity(), true);
                showProgress(activity, mReport);
                new CrashReportTask(activity, mReport).execute();
            }
        });

        builder.setNeutralButton(getString(CrashStringIds.cr_btn_detail),
                new DialogInterface.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), CrashDetailsActivity.class);
                        intent.putExtra(Decryptor.decrypt(""), mReport.reportId);
                        startActivity(intent);
                    }
                });

        builder.setNegativeButton(CrashStringIds.cr_btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int which) {
                dismiss();
                restartProcess(activity, mReport.cacheBundle);
                getActivity().finish();
            }
        });

        return builder.create();
    }
}
