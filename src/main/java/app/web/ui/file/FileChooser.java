package app.web.ui.file;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import app.ui.gallery.Decryptor;

import app.res.StringResources;

import app.ui.dialog.webview.ToastUtils;

/**
 * 文件选择器
 *
 */
public class FileChooser {
    public static boolean debug = false;
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> filePathCallback;
    public Uri cameraUri;
    public boolean pendingResult;
    public Activity activity;
    public String cameraFilePath;
    public FileChooser(Activity activity) {
        this.activity = activity;
    }

    public static String getAuthority(Context context) {
        return Decryptor.decode("") + context.getPackageName()
                + Decryptor.decode("");
    }

    public void handleSingleResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_CANCELED && pendingResult) {
            pendingResult = false;
            return;
        }
        Uri uri = null;
        if (intent != null && resultCode == Activity.RESULT_OK) {
            uri = intent.getData();
        }
        if (uri == null && intent == null && resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(cameraFilePath)) {
            File cameraFile = new File(cameraFilePath);
            if (cameraFile.exists()) {
                uri = Uri.fromFile(cameraFile);
                if (activity != null && !activity.isFinishing()) {
                    Intent intent2 = new Intent(Decryptor.decode(""), uri);
                    activity.sendBroadcast(intent2);
                }
            }
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(uri);
            uploadMessage = null;
        }
        pendingResult = false;
    }

    public void handleMultiResult(int resultCode, Intent intent) {
        Uri[] results = getSelectedFiles(resultCode, intent);
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }

    public final Uri createTempUri(String mediaType) {
        if (activity == null) {
            return null;
        }
        try {
            File imageTemp = new File(activity.getFilesDir(), Decryptor.decode(""));
            if (!imageTemp.exists()) {
                if (!imageTemp.mkdir()) {
                    throw new RuntimeException(Decryptor.decode(""));
                }
            }
            File file = File.createTempFile(String.valueOf(System.currentTimeMillis()), mediaType, imageTemp);
            return FileProvider.getUriForFile(activity, getAuthority(activity), file);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @TargetApi(21)
    public void showFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        this.filePathCallback = filePathCallback;
        try {
            Intent[] intents = createIntents(fileChooserParams);
            assert intents != null && intents.length > 0;
            Intent target;
            if (fileChooserParams.isCaptureEnabled() && intents.length == 1) {
                target = intents[0];
            } else {
                Intent contentIntent = new Intent(Decryptor.decode(""));
                contentIntent.putExtra(Decryptor.decode(""), intents);
                contentIntent.putExtra(Decryptor.decode(""), fileChooserParams.createIntent());
                target = contentIntent;
            }
            startChooserActivity(target);
        } catch (Exception e) {
            if (debug) {
                Log.e(Decryptor.decode(""), "", e);
            }
            if (this.filePathCallback != null) {
                this.filePathCallback.onReceiveValue(null);
                this.filePathCallback = null;
            }
        }
    }

    public final void startChooserActivity(Intent intent) {
        try {
            this.activity.startActivityForResult(intent, 4375);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(this.activity, this.activity.getText(StringResources.uploads_disabled_toast));
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
    }

    public final Uri[] getSelectedFiles(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_CANCELED) {
            return null;
        }
        Uri result = null;
        if (intent != null && resultCode == Activity.RESULT_OK) {
            result = intent.getData();
        }
        // 无返回数据时使用拍照生成的 Uri
        if (result == null && intent == null && resultCode == Activity.RESULT_OK && cameraUri != null) {
            result = cameraUri;
        }
        return result != null ? new Uri[] { result } : null;
    }

    @TargetApi(21)
    public final Intent[] createIntents(WebChromeClient.FileChooserParams params) {
        String mediaType = Decryptor.decode("");
        String[] acceptTypes = params.getAcceptTypes();
        if (acceptTypes != null && acceptTypes.length > 0) {
            mediaType = acceptTypes[0];
        }
        Intent[] selectIntent;
        if (mediaType.equals(Decryptor.decode(""))) {
            selectIntent = new Intent[] { createCameraIntent(createTempUri(Decryptor.decode("")))};
        } else if (mediaType.equals(Decryptor.decode(""))) {
            selectIntent = new Intent[] { createCamcorderIntent()};
        } else if (mediaType.equals(Decryptor.decode(""))) {
            selectIntent = new Intent[] { createSoundRecorderIntent()};
        } else {
            selectIntent = new Intent[] { createCameraIntent(createTempUri(Decryptor.decode("")))
                    , createCamcorderIntent(), createSoundRecorderIntent()
            };
        }
        return selectIntent;
    }
    @SuppressLint("NewApi")
    public final Intent createCameraIntent(Uri uri) {
        if (uri == null) {
            throw new IllegalArgumentException();
        }
        cameraUri = uri;
        Intent intent = new Intent(Decryptor.decode(""));
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(Decryptor.decode(""), cameraUri);

        intent.setClipData(ClipData.newUri(activity.getContentResolver(),
                getAuthority(activity), cameraUri));
        return intent;
    }

    public final Intent createCamcorderIntent() {
        return new Intent(Decryptor.decode(""));

    }

    public final Intent createSoundRecorderIntent() {
        return new Intent(Decryptor.decode(""));
    }

    public void detach() {
        activity = null;
    }

}
