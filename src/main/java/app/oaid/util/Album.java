/*
 * Lazily created singleton that holds a weak reference to the activity most recently created or
 * resumed, as set by ApplicationHolder's callbacks. The weak reference lets the activity be
 * collected, so callers of getActivity must handle get() returning null.
 */
package app.oaid.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import app.ui.gallery.Decryptor;

/**
 * 持有当前 Activity 弱引用的单例
 */
@SuppressLint("LongLogTag")
public class Album {

    public static Album instance;

    /**
     * 当前的生命周期的 栈顶的 Activity
     */
    @NonNull
    public WeakReference<Activity> activityRef = new WeakReference<>(null);

    static {
        Decryptor.decrypt("KR9VPkMgCU08GwgeQBkEBw9aLA4ND3Q0AwANXCc=");
    }

    @NonNull
    public static synchronized Album getInstance() {
        if ( instance == null ) {
            instance = new Album();
        }
        return instance;
    }

    /**
     * Returns the reference object, not the activity.
     */
    public WeakReference<Activity> getActivity() {
        return activityRef;
    }

    public void setActivity(@Nullable Activity activity) {
        // Null is ignored, so the previous activity stays referenced.
        if ( activity == null ) {
            return;
        }
        if ( activityRef != null ) {
            activityRef.clear();
        }
        activityRef = new WeakReference<Activity>(activity);
    }


    public void init(Application application){
    }

}
