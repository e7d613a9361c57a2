package app.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.store.StoreOpenTask;
import app.download.core.Callback2;
import app.notification2.AppCacheStore;
import app.info.model.AppInfo;

/**
 * Opens a URL. The app manager's handler gets the first chance, then a VIEW intent, then the
 * store.
 */
public class UrlOpener implements Callback2 {
  public final String url;
  public final AppInfo info;
  public final String packageName;

  public UrlOpener(String url, AppInfo appInfo, String packageName) {
    this.url = url;
    this.info = appInfo;
    this.packageName = packageName;
  }

  @Override
  public boolean call(Object obj) {
    return open((Context) obj);
  }

  public final boolean openUrl(Context context) {
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.setData(Uri.parse(this.url));
    // FLAG_ACTIVITY_NEW_TASK
    intent.addFlags(268435456);
    try {
      context.startActivity(intent);
      return true;
    } catch (Exception e) {
      return new StoreOpenTask(this.info, this.packageName).openStore(context);
    }
  }

  public boolean open(Context context) {
    return AppCacheStore.instance().manager().handleUrl(context, this.url) || openUrl(context);
  }
}
