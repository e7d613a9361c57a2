package app.social.share.handler;

import android.content.Intent;
import android.text.TextUtils;

import app.ui.gallery.Decryptor;

import app.social.share.ShareContent;

import app.social.share.ShareStrings;

public class IntentShareHandler implements ShareHandler {

    public ShareContent.ShareParams params;

    public IntentShareHandler(ShareContent.ShareParams params) {
        this.params = params;
    }

    @Override
    public void share() throws Exception {
        try {
            String text = params.getText();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            Intent intent = new Intent(Decryptor.decode(""));
            if (TextUtils.isEmpty(params.mimeType)) {
                intent.setType(Decryptor.decode(""));
            } else {
                intent.setType(params.mimeType);
            }
            intent.putExtra(Decryptor.decode(""), params.title);
            intent.putExtra(Decryptor.decode(""), text);
            if(params.imageUri != null){
                intent.putExtra(Decryptor.decode(""), params.imageUri);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (TextUtils.isEmpty(params.packageName)) {
                String shareTitle = params.context.getString(ShareStrings.share);
                params.context.startActivity(Intent.createChooser(intent, shareTitle));
            } else {
                intent.setPackage(params.packageName);
                params.context.startActivity(intent);
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
