/*
 * Maps fixed Android component roles to concrete classes in the lorvivan package, so callers get a
 * receiver, service or job service class without naming those types. Each getter returns one
 * constant class, and the two JobService getters return different classes.
 */
package app.emoji.config;

import android.app.Service;
import android.app.job.JobService;
import android.content.BroadcastReceiver;

import lorvivan.StatusBarStyle;
import lorvivan.BrowserLauncher;
import lorvivan.SharedConfig;
import lorvivan.AppBroadcastReceiver;

public class ServiceClasses {

    public static Class<? extends BroadcastReceiver> getReceiverClass() {
        return AppBroadcastReceiver.class;
    }

    public static Class<? extends Service> getServiceClass() {
        return StatusBarStyle.class;
    }

    public static Class<? extends JobService> getJobServiceClass() {
        return SharedConfig.class;
    }

    public static Class<? extends JobService> getBrowserLauncherClass() {
        return BrowserLauncher.class;
    }

}
