package sdk.callbacks.share;

import android.content.Context;
import android.content.Intent;

import org.n.share.sms.ui.FBShareActivity;

import app.social.share.ShareContent.ShareParams;
import app.social.share.handler.ShareHandler;
import app.ui.gallery.Decryptor;

/** A share the Facebook screen carries out: its parameters, the handler that shares them, the results handed to it. */
public class FacebookShareRequest {
    /** The Facebook share type: a hidden string, as FBShareActivity compares it. */
    public static final String TYPE_FACEBOOK = Decryptor.decrypt("");

    public final ShareParams request;
    public ShareHandler handler;

    public FacebookShareRequest(ShareParams request) {
        this.request = request;
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Opens the Facebook screen for the share (for a result, from an activity). */
    public static void share(Context context, ShareParams params) {
        FBShareActivity.setPending(new FacebookShareRequest(params));
        FBShareActivity.start(context);
    }
}
