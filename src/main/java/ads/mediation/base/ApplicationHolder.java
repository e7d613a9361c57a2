/*
 * Tracks the app's activities through lifecycle callbacks registered on the Application. Creation
 * and resumption store the activity in Album as its current activity. Resumption also records the
 * activity's class name in LastActivityNames, and destruction records the destroyed activity's
 * class name there. After registering, register hands the Application to Album.init. Each call to
 * register adds one more callback set.
 */
package ads.mediation.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ui.gallery.Decryptor;

/**
 * 函数的介绍：Application 生命周期监测 管理 获取走application
 *
 */
public class ApplicationHolder {
    static {
        Decryptor.decrypt("KR9VPkMpH1U+IAQOUDQZCAVXBikq");
    }

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                app.oaid.util.Album.getInstance().setActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Updating again on resume keeps Album pointing at whichever activity came back to
                // the foreground, not only the last one created.
                app.oaid.util.Album.getInstance().setActivity(activity);
                app.data.core.mediation.util.LastActivityNames.getInstance().setResumedName(activity.getClass().getName());
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the class name is stored, so nothing here keeps the destroyed activity
                // alive.
                app.data.core.mediation.util.LastActivityNames.getInstance().setActivityName(activity.getClass().getName());
            }
        });
        // 注入到 Album
        app.oaid.util.Album.getInstance().init(application);

    }
}
