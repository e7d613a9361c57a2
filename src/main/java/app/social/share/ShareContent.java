package app.social.share;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/** What the share handlers (app.social.share.handler) and the Facebook screen share. */
public final class ShareContent {
    private ShareContent() {
    }

    /** One share: where it starts, what it carries (title, description, link, picture) and where it goes. */
    public static class ShareParams {
        public Context context;
        public String title;
        public String description;
        public String url;
        public String mimeType;
        public Uri imageUri;
        /** The app to share to; none lets the user choose. */
        public String packageName;
        /** Facebook or Messenger, for the Facebook screen. */
        public String shareType;

        public ShareParams(Context context) {
            this.context = context;
        }

        /** The text sent: the description and the link, each where there is one. */
        public String getText() {
            if (TextUtils.isEmpty(description)) {
                return url;
            }
            return TextUtils.isEmpty(url) ? description : description + "\n" + url;
        }
    }
}
