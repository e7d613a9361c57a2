/*
 * Builds and posts a system notification that can also appear as an in-app heads-up popup.
 * NotificationBuilder wraps the platform Notification.Builder, creates the needed channel on API
 * 26 and later, and records the values it sets. Its build() fills pre-Oreo defaults, attaches
 * custom RemoteViews and returns a HeadsUpNotifier. postNotification hands the notification to the
 * NotificationManager and, when the builder's headsUp flag was set, shows a SwipeNotificationPopup
 * on the main thread. The popup field, the main-thread handler and hideRunnable are shared so that
 * only the latest popup is kept and a timer hides it.
 */
package app.notification.ui.ids;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import core.Album.crypto.Decryptor;
import app.ui.notification.popup.BasePopup;
import app.ui.notification.popup.SwipeNotificationPopup;

public class HeadsUpNotifier
{
  public Context        context;
  public Notification   notification;
  public RemoteViews    views;
  /**
   * Set by NotificationBuilder.build from its headsUp flag; when true, postNotification also shows
   * the in-app popup.
   */
  public boolean        autoHide = false;
  public NotificationManager notificationManager;
  
  /**
   * At most one popup is held: showPopup dismisses any previous one before replacing it, and the
   * dismiss listener sets this back to null.
   */
  public SwipeNotificationPopup popup;
  
  /**
   * Bound to the main looper so showing the popup and the delayed hide run on the UI thread,
   * whichever thread posts the notification.
   */
  public Handler  handler = new Handler(Looper.getMainLooper());
  
  /**
   * A single shared instance, so removeCallbacks can cancel a pending hide before a new one is
   * scheduled.
   */
  public Runnable  hideRunnable = new Runnable()
        {
          @Override
          public void run()
          {
            // The popup may already have been dismissed and cleared by the time the delayed hide
            // fires.
            if (popup != null)
            {
              popup.hide();
            }
          }
          
        };
  
  public HeadsUpNotifier(Context context, Notification notif, RemoteViews views)
  {
    this.context = context;
    this.notification = notif;
    this.views = views;
    // The service name comes from Decryptor.decode, and the cast requires that service to be a
    // NotificationManager.
    this.notificationManager = (NotificationManager)context.getSystemService(Decryptor.decode(""));
  }
  
  public void postNotification(int id)
  {
    // The system notification is always posted first; the popup is an extra in-app display, not a
    // replacement.
    notificationManager.notify(id, notification);
    if (autoHide)
    {
      // Posted to the main-looper handler so showPopup runs on the UI thread even when
      // postNotification is called from another thread.
      handler.post(new Runnable()
          {

            @Override
            public void run()
            {
              showPopup();
            }
            
          });
    }
  }
  
  /**
   * Fluent wrapper around Notification.Builder that also keeps icon, title, text, priority and
   * defaults in fields, because build() and ensureHeadsUpView read them back.
   */
  public static class NotificationBuilder
  {
    public Context                  context;
    
    public final NotificationManager            notificationManager;
    public android.app.Notification.Builder builder;
    public Notification                   notification;
    
    public CharSequence   contentText;
    public CharSequence   contentTitle;
    
    public RemoteViews    headsUpContentView;
    
    public RemoteViews    bigContentView;
    public boolean        useCustomBigContent    = false;
    
    public RemoteViews    contentView;
    
    public boolean        customContent          = false;
    
    public HeadsUpNotifier       headsUpNotifier;
    
    /**
     * A value of -1 means setDefaults was never called; build() then applies DEFAULT_ALL on API 21
     * to 25. The priority field below works the same way.
     */
    public int            defaults      = -1;
    
    public int            priority      = -1;
    
    /**
     * A value of 0 means no icon was set, which stops ensureHeadsUpView from building the default
     * heads-up layout.
     */
    public int            smallIcon;
    
    public boolean        headsUp = false;
    
    public NotificationBuilder(Context context, @Nullable String channelId)
    {
      this.context = context.getApplicationContext();
      notificationManager = (NotificationManager)this.context.getSystemService(Decryptor.decode(""));
      // On API 26 and later, a missing channel id falls back to a decoded default channel, created
      // once at high importance; a given id serves as both channel id and name. With no manager,
      // or on older versions, the channel-less constructor is used.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null)
      {
        if (TextUtils.isEmpty(channelId))
        {
          if (notificationManager.getNotificationChannel(Decryptor.decode("")) == null)
          {
            createChannel(Decryptor.decode(""), Decryptor.decode(""), NotificationManager.IMPORTANCE_HIGH);
          }
          builder = new android.app.Notification.Builder(this.context, Decryptor.decode(""));
        }
        else
        {
          if (notificationManager.getNotificationChannel(channelId) == null)
          {
            createChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
          }
          builder = new android.app.Notification.Builder(this.context, channelId);
        }
      }
      else
      {
        builder = new android.app.Notification.Builder(this.context);
      }
    }
    
    public NotificationBuilder setSmallIcon(int icon)
    {
      this.smallIcon = icon;
      builder.setSmallIcon(icon);
      return this;
    }
    
    public NotificationBuilder setDefaults(int defaults)
    {
      this.defaults = defaults;
      builder.setDefaults(defaults);
      return this;
    }
    
    public NotificationBuilder setContentIntent(PendingIntent pending)
    {
      builder.setContentIntent(pending);
      return this;
    }
    
    @TargetApi(26)
    public final void createChannel(String name, String desc, int importance)
    {
      // The first argument becomes the channel id and the second its user-visible name, whatever
      // the parameter names say.
      NotificationChannel channel = new NotificationChannel(name, desc, importance);
      notificationManager.createNotificationChannel(channel);
    }
    
    /**
     * Reads the channel only from the built notification, so before build() this returns "" on
     * every version.
     */
    public String getChannelId()
    {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notification != null)
      {
        return notification.getChannelId();
      }
      return "";
    }
    
    @Deprecated
    public NotificationBuilder setPriority(int priority)
    {
      this.priority = priority;
      builder.setPriority(priority);
      return this;
    }
    
    public NotificationBuilder setVibratePattern(long[] pattern)
    {
      // Before build(), getChannelId is "", so even on API 26 and later the pattern goes to
      // builder.setVibrate. After build(), it is set on the channel object fetched from the
      // manager instead. setSound below follows the same rule.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !TextUtils.isEmpty(getChannelId()))
      {
        NotificationChannel channel = notificationManager.getNotificationChannel(getChannelId());
        if (channel != null)
        {
          channel.setVibrationPattern(pattern); 
        }
        return this;
      }
      else
      {
        builder.setVibrate(pattern);
        return this;
      }
    }
    
    public NotificationBuilder setSound(Uri sound)
    {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !TextUtils.isEmpty(getChannelId()))
      {
        NotificationChannel channel = notificationManager.getNotificationChannel(getChannelId());
        if (channel != null)
        {
          channel.setSound(sound, android.app.Notification.AUDIO_ATTRIBUTES_DEFAULT); 
        }
        return this;
      }
      else
      {
        builder.setSound(sound);
        return this;
      }
    }
    
    public NotificationBuilder setContentTitle(CharSequence contentTitle)
    {
      this.contentTitle = contentTitle;
      builder.setContentTitle(contentTitle);
      return this;
    }
    
    public NotificationBuilder setContentText(CharSequence contentText)
    {
      this.contentText = contentText;
      builder.setContentText(contentText);
      return this;
    }
    
    public NotificationBuilder setWhen(long timestamp)
    {
      // setShowWhen is called only on API 24 and later; the timestamp itself is set on all
      // versions.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
      {
        builder.setShowWhen(true);
      }
      builder.setWhen(timestamp);
      return this;
    }
    
    /**
     * Builds a default heads-up layout only when no custom view was set and an icon exists. It
     * reads contentTitle and contentText, so those setters must run first.
     */
    public final void ensureHeadsUpView()
    {
      if (headsUpContentView == null && smallIcon != 0)
      {
        RemoteViews views = new RemoteViews(context.getPackageName(), Photo.notification_default_head_up);
        views.setImageViewResource(ViewIds.img_icon_hide, smallIcon);
        views.setTextViewText(ViewIds.tv_title_normal, this.contentTitle);
        views.setTextViewText(ViewIds.tv_content_normal, this.contentText);
        setHeadsUpContentView(views);
      }
    }
    
    public NotificationBuilder setOnlyAlertOnce(boolean onlyAlertOnce)
    {
      builder.setOnlyAlertOnce(onlyAlertOnce);
      return this;
    }
    
    public NotificationBuilder setOngoing(boolean ongoing)
    {
      builder.setOngoing(ongoing);
      return this;
    }
    
    public NotificationBuilder setDeleteIntent(PendingIntent intent)
    {
      builder.setDeleteIntent(intent);
      return this;
    }
    
    public NotificationBuilder setGroup(String group)
    {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
      {
        builder.setGroup(group);
      }
      return this;
    }
    
    public NotificationBuilder setProgress(int max, int progress, boolean indeterminate)
    {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
      {
        builder.setProgress(max, progress, indeterminate);
      }
      return this;
    }
    
    public NotificationBuilder setInfoText(CharSequence charSequence)
    {
      // API 24 and later show the text as sub text; older versions put it in the content info
      // slot.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
      {
        builder.setSubText(charSequence);
      }
      else
      {
        builder.setContentInfo(charSequence);
      }
      return this;
    }
    
    public Notification getNotification()
    {
      return notification;
    }
    
    public HeadsUpNotifier build()
    {
      // Applies only on API 21 to 25; from API 26 the channel importance applies instead. Values
      // still at -1 become PRIORITY_HIGH and DEFAULT_ALL, while setPriority(0) keeps 0.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
      {
        if (priority == -1)
         builder.setPriority(android.app.Notification.PRIORITY_HIGH);
        if (defaults == -1)
         builder.setDefaults(android.app.Notification.DEFAULT_ALL);
      }
      notification = builder.build();
      if (headsUp)
      {
        // On API 26 and later, the builder update inside setHeadsUpContentView comes after
        // builder.build(), so the view reaches the notification only through the field assignment
        // below.
        ensureHeadsUpView();
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
      {
        notification.headsUpContentView = headsUpContentView;
      }
      // customContent and useCustomBigContent have no setter in this builder, so callers set those
      // flags and the views directly; the built views are overwritten only when a flag is true.
      if (customContent)
      {
        notification.contentView = contentView;
      }
      if (useCustomBigContent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
      {
        notification.bigContentView = bigContentView;
      }
      headsUpNotifier = new HeadsUpNotifier(context, notification, headsUpContentView);
      headsUpNotifier.autoHide = headsUp;
      return headsUpNotifier;
    }
    
    /**
     * Before API 26 the view is only stored here and applied in build() through the notification
     * field.
     */
    public NotificationBuilder setHeadsUpContentView(RemoteViews views)
    {
      headsUpContentView = views;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
      {
        builder.setCustomHeadsUpContentView(views);
      }
      return this;
    }
  }
  
  /**
   * The old popup's dismiss listener is cleared before dismissing it, so its dismissal cannot null
   * out the new popup or cancel the new hide timer.
   */
  public final void showPopup() {
    BasePopup previous = popup;
    if (previous != null) {
      previous.setOnDismissListener(null);
      popup.dismiss();
      popup = null;
    }

    popup = new SwipeNotificationPopup(context, views, notification);
    // Dismissal by any route releases the popup, clears the field and cancels the pending hide.
    popup.setOnDismissListener(new BasePopup.DismissListener() {
      @Override public void onDismiss() {
        popup.release();
        popup = null;
        handler.removeCallbacks(hideRunnable);
      }
    });
    // Dragging restarts the auto-hide countdown
    popup.setStateDraggingListener(new SwipeNotificationPopup.DraggingListener() {
      @Override public void onDragging() {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 5000);
      }
    });
    popup.show();
    // The popup hides 5000 ms after showing unless a drag reschedules it; for example, a drag at 3
    // s moves the hide to 8 s.
    handler.postDelayed(hideRunnable, 5000);
  }
  
}
