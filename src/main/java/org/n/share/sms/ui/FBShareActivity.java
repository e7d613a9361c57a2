package org.n.share.sms.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.gallery.Decryptor;

import sdk.callbacks.share.FacebookShareRequest;
import sdk.callbacks.share.FacebookShareViewIds;
import sdk.callbacks.share.FacebookShareStrings;
import sdk.callbacks.share.FacebookShareLayouts;
import app.social.share.facebook.FacebookShareActivityProvider;
import app.social.share.handler.FacebookMessageDialogHandler;
import app.social.share.handler.FacebookShareDialogHandler;
import app.social.share.handler.IntentShareHandler;

public class FBShareActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, FacebookShareActivityProvider.getActivityClass());
        try {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 1_000);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, Decryptor.decrypt(""), e);
        }
    }

    public static void setPending(FacebookShareRequest obj) {
        pendingRequest = obj;
    }

    public static final String LOG_TAG = Decryptor.decrypt("");
    public static FacebookShareRequest pendingRequest;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (pendingRequest != null) {
            pendingRequest.handleResult(requestCode, resultCode, data);
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FacebookShareLayouts.aty_fb_share);

        if (pendingRequest == null) {
            finish();
            return;
        }

        final TextView unity = findViewById(FacebookShareViewIds.platform_tv);
        String str = null;
        if (TextUtils.equals(pendingRequest.request.shareType, Decryptor.decrypt(""))) {
            str = Decryptor.decrypt("");
        } else if (TextUtils.equals(pendingRequest.request.shareType, Decryptor.decrypt(""))) {
            str = Decryptor.decrypt("");
        }
        unity.setText(getString(FacebookShareStrings.share_with, str));

        String shareType = pendingRequest.request.shareType;
        if (shareType.equals(Decryptor.decrypt(""))) {
            pendingRequest.handler = new FacebookShareDialogHandler(this, pendingRequest.request);
        } else if (shareType.equals(Decryptor.decrypt(""))) {
            pendingRequest.handler = new FacebookMessageDialogHandler(this, pendingRequest.request);
        }
        try {
            pendingRequest.handler.share();
        } catch (Exception | LinkageError e) {
            // No usable dialog handler (also a Facebook SDK that is not set up, which fails its classes): fall back to a plain intent share
            try {
                new IntentShareHandler(pendingRequest.request).share();
                finish();
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pendingRequest = null;
    }
}
