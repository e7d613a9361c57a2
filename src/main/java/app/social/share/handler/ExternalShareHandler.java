package app.social.share.handler;

import android.content.Intent;
import android.text.TextUtils;

import app.social.share.ShareContent;

import app.contacts.model.util.SmsUtils;

public class ExternalShareHandler implements ShareHandler {

    public ShareContent.ShareParams params;

    public ExternalShareHandler(ShareContent.ShareParams params) {
        this.params = params;
    }

    @Override
    public void share() throws Exception {
        String text = params.getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        SmsUtils.sendText(params.context, text, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
