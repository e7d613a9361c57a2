/*
 * Downloads an image URL to a generated .jpg file name and reports the outcome with toasts shown
 * through the caller's context. A null URL returns quietly, and a missing name shows the failure
 * toast. Otherwise a Downloader bound to the application context runs. Its anonymous callback
 * toasts success and asks the media scanner to index the saved file, forwards progress to
 * ProgressUtil, and toasts failure on error.
 */
package app.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import app.R;
import app.download4.DownloadCallback;
import app.download4.Downloader;
import app.download4.ProgressUtil;
import app.common.file.app.FileUriHelper;
import app.downloader.impl.Album;
import app.cache.store.AppContextHolder;

public final class ImageSaver {
    public static final ImageSaver INSTANCE = new ImageSaver();

    public final void save(final Context context, String url) {
        if (url == null) {
            return;
        }
        String fileName = FileUriHelper.generateFileName(".jpg");
        // A null name is folded into the empty string so one length check covers both cases.
        if (fileName == null) {
            fileName = "";
        }
        if (fileName.length() == 0) {
            ToastUtils2.showToast(context, R.string.download_failed);
        } else {
            Downloader downloader = new Downloader(AppContextHolder.getContext());
            downloader.download(url, fileName, new DownloadCallback() {
                @Override
                public void onStart(Album task) {
                }

                @Override
                public void onSuccess(Album task) {
                    ToastUtils2.showToast(context, R.string.download_success);
                    if (task == null) {
                        return;
                    }
                    // The success toast has already been shown, so a missing task or path only
                    // skips the media scan.
                    final String targetFilePath = task.getTargetFilePath();
                    if (targetFilePath == null) {
                        return;
                    }
                    try {
                        // ACTION_MEDIA_SCANNER_SCAN_FILE with a file URI asks the system to index
                        // the new image; any exception is ignored since the download itself has
                        // already succeeded.
                        AppContextHolder.getContext()
                                .sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.fromFile(new File(targetFilePath))));
                    } catch (Throwable e) {
                        // 通知媒体库扫描失败时忽略
                    }
                }

                @Override
                public void onError(Album task) {
                    ToastUtils2.showToast(context, R.string.download_failed);
                }

                @Override
                public void onProgress(int percent) {
                    ProgressUtil.report(this, percent);
                }

                public void onCancel(Album task) {

                }
            });
        }
    }
}
