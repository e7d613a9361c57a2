package app.web.ui.file;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.ui.gallery.Decryptor;

/**
 * 分享辅助类
 *
 */
public class ShareHelper {
    public static void share(Context context, String url) {
        boolean useUrl = !TextUtils.isEmpty(url);
        Intent sendIntent = new Intent(Decryptor.decode(""));
        sendIntent.setType(Decryptor.decode(""));
        if (useUrl) {
            sendIntent.putExtra(Decryptor.decode(""), url);
        }
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(sendIntent);
        } catch (Exception e) { /*ignore*/ }
    }
}
