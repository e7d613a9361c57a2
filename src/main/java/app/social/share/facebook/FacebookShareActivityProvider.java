package app.social.share.facebook;

import android.app.Activity;

import org.n.share.sms.ui.FBShareActivity;

public class FacebookShareActivityProvider {

    public static Class<? extends Activity> getActivityClass(){
        return FBShareActivity.class;
    }

}
