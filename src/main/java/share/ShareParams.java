/*
 * Builds a Bundle of WeChat share fields under string keys, together with an int type that is 1
 * for a session share and 0 otherwise. The static put helpers skip the write when the bundle is
 * null or the key is empty, and putString also skips an empty value, so absent fields stay missing
 * rather than stored empty. createImage and createWebpage set key_wx_share_type to 3 or 6, which
 * the sharer reads to choose the message kind.
 */
package share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

public class ShareParams {
    public final int type;
    public final Bundle bundle;

    public ShareParams(int type) {
        this.type = type;
        this.bundle = new Bundle();
    }

    public static void putInt(Bundle bundle, String key, int value) {
        if (bundle == null || TextUtils.isEmpty(key)) {
            return;
        }
        bundle.putInt(key, value);
    }

    public static void putString(Bundle bundle, String key, String value) {
        if (bundle == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        bundle.putString(key, value);
    }

    public static void putBitmap(Bundle bundle, String key, Bitmap bitmap) {
        if (bundle == null || TextUtils.isEmpty(key)) {
            return;
        }
        // A null bitmap is still written, as a null parcelable under the key.
        bundle.putParcelable(key, bitmap);
    }

    public static ShareParams createImage(boolean isWxSession, Bitmap imageBitmap, String imagePath) {
        ShareParams params = new ShareParams(isWxSession ? 1 : 0);
        putInt(params.bundle, "key_wx_share_type", 3);
        // Both the path and the bitmap are stored; the sharer prefers the bitmap when both are
        // present.
        putString(params.bundle, "key_wx_bitmap_path", imagePath);
        putBitmap(params.bundle, "key_wx_bitmap", imageBitmap);
        return params;
    }

    public static ShareParams createWebpage(boolean isWxSession, String webpageUrl, Bitmap thumbBitmap, String title, String content) {
        ShareParams params = new ShareParams(isWxSession ? 1 : 0);
        putInt(params.bundle, "key_wx_share_type", 6);
        putString(params.bundle, "key_wx_web_url", webpageUrl);
        // Webpage shares reuse key_wx_bitmap for the thumbnail, the same key that image shares use
        // for the full picture.
        fillWebpageFields(params.bundle, title, content, thumbBitmap);
        return params;
    }

    public static void fillWebpageFields(Bundle bundle, String title, String content, Bitmap thumbBitmap) {
        putString(bundle, "key_wx_title", title);
        putString(bundle, "key_wx_summary", content);
        putBitmap(bundle, "key_wx_bitmap", thumbBitmap);
    }

    public Bundle getBundle() {
        return this.bundle;
    }

    public int getType() {
        return this.type;
    }
}
