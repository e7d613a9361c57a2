package app.download3;

import android.content.Context;

public class ReceiverFactory {

    public static DownloadThread create(Context context, NetworkManager m, DownloadTask task,
                                        DownloadListener l, DownloadInfo.Options o) {
        return new DownloadThread(context, m, task, l, o);
    }

}
