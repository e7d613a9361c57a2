package app.social.share.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import app.ui.gallery.Decryptor;

import app.social.share.ShareContent;

public class FacebookShareDialogHandler implements ShareHandler {

    public Activity activity;
    public ShareContent.ShareParams params;
    public CallbackManager callbackManager;

    public FacebookShareDialogHandler(Activity activity, ShareContent.ShareParams params) {
        this.params = params;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Share results are not acted upon.
    public FacebookCallback<Sharer.Result> callback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(FacebookException error) {
        }
    };

    @Override
    public void share() throws Exception {
        if (this.activity == null) {
            throw new Exception(Decryptor.decode(""));
        }

        callbackManager = CallbackManager.Factory.create();
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        builder.setContentTitle(params.title);
        builder.setContentDescription(params.description);
        builder.setContentUrl(Uri.parse(params.url));
        ShareDialog shareDialog = new ShareDialog(activity);
        ShareLinkContent shareContent = builder.build();

        if (shareDialog.canShow(shareContent)) {
            shareDialog.registerCallback(callbackManager, callback, 101);
            shareDialog.show(shareContent);
        } else {
            throw new Exception(Decryptor.decode(""));
        }
    }
}
