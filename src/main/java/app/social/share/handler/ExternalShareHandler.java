package app.social.share.handler;

import android.content.Intent;
import android.text.TextUtils;

import app.social.share.AdIdentifiers;

import app.contacts.model.util.SmsUtils;

public class ExternalShareHandler implements ShareHandler {

    public AdIdentifiers.ShareParams params;

    public ExternalShareHandler(AdIdentifiers.ShareParams params) {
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
