package app.download3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;

import app.download2.DownloadInfo;
import app.ui.gallery.Decryptor;

import java.util.List;

public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent == null) return;

        String action = intent.getAction();
        if (action == null || "".equals(action)) return;

        if (action.equals(Decryptor.decrypt(""))) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AppConfig.getInstance(context).setNetworkAvailable(true);
                }
            }).start();
            return;
        }

        if (action.equals(Decryptor.decrypt(""))) {
            NetworkInfo info = intent.getParcelableExtra(Decryptor.decrypt(""));
            if (info != null && info.isConnected()) {
                // 网络可用
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AppConfig.getInstance(context).setNetworkAvailable(true);
                    }
                }).start();
            }
            return;
        }

        DownloadInfo downloadInfo = intent.getParcelableExtra(Decryptor.decrypt(""));
        if (downloadInfo == null) return;

        AppConfig config = AppConfig.getInstance(context);
        List<ActionListener> list = config.getPhotos();
        // 通知全局监听器
        dispatch(action, downloadInfo, list);

        // 通知该任务对应的监听器
        List<ActionListener> btns = (List) config.getPhotoMap().get(downloadInfo.id);
        if (btns != null) dispatch(action, downloadInfo, btns);
    }

    // 接收器分发
    public final void dispatch(String a, DownloadInfo info, List<ActionListener> list) {
        for (ActionListener l : list) {
            if (l == null) return;
            if (a.equals(Decryptor.decrypt(""))) {
                l.pause(info);
            } else if (a.equals(Decryptor.decrypt(""))) {
                l.resume(info);
            } else if (a.equals(Decryptor.decrypt(""))) {
                l.cancel(info);
            } else if (a.equals(Decryptor.decrypt(""))) {
                l.retry(info);
            } else if (a.equals(Decryptor.decrypt(""))) {
                l.complete(info);
            } else if (a.equals(Decryptor.decrypt(""))) {
                l.update(info);
            } else if (a.equals(Decryptor.decrypt(""))) {
                l.start(info.id);
            } else if (a.equals(Decryptor.decrypt(""))) {
                l.stop(info.id);
            } else if (a.equals(Decryptor.decrypt(""))) {
                l.remove(info.id);
            }
        }
    }

    // 接收的广播动作
    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter(Decryptor.decrypt(""));
        filter.addAction(Decryptor.decrypt(""));
        filter.addAction(Decryptor.decrypt(""));
        filter.addAction(Decryptor.decrypt(""));
        filter.addAction(Decryptor.decrypt(""));
        filter.addAction(Decryptor.decrypt(""));
        filter.addAction(Decryptor.decrypt(""));
        filter.addAction(Decryptor.decrypt(""));
        filter.addAction(Decryptor.decrypt(""));
        filter.addAction(Decryptor.decrypt(""));
        return filter;
    }

}
