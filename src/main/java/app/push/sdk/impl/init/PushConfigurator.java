/*
 * Holds one shared Config. Its init() registers push credentials with ConfigStore, installs a
 * dispatcher that builds notification details and opens a tapped push, and then registers an
 * IntentChannel. configure() wraps init() so that a NumberFormatException from parsing the
 * credentials stops set-up without reaching the caller. Both the early check and the dispatcher
 * callbacks need AppContextHolder to already hold a context.
 */
package app.push.sdk.impl.init;

import app.messaging.channel.IntentChannel;
import app.cache.store.AppContextHolder;

/**
 * 推送配置管理器
 * 管理推送SDK的初始化和配置
 */
public final class PushConfigurator {

    public static final Config instance = new Config();

    public static final class Config {
        /**
         * Sets push up once the start-up is complete. The push credentials in init() are the
         * placeholders the app ships ("YOUR_APP_ID"): while they are, push stays off.
         */
        public final void configure() {
            try {
                init();
            } catch (NumberFormatException placeholderCredentials) {
                // not configured: no push channel is registered
            }
        }

        public final void init() {
            // 确保 Context 已初始化
            if (!AppContextHolder.isReady()) {
                // With no context held yet, this returns before anything is registered, so push
                // takes effect only if configure() or init() is called again later.
                return;
            }
            
            // All three arguments are parsed before initialize runs. The first non-numeric one
            // therefore throws, and neither the dispatcher nor the channel below is set. Called
            // directly rather than through configure(), init() passes that exception on.
            app.sync2.ConfigStore.initialize(
                    Integer.parseInt("YOUR_APP_ID"),
                    Integer.parseInt("YOUR_APP_SECRET"),
                    Integer.parseInt("339"),
                    "https://push.example/v1/");
            app.messaging.channel.Registry.setDispatcher(new app.messaging.channel.Dispatcher2() {
                @Override
                public app.notification.NotificationInfo buildNotificationInfo(int id) {
                    app.notification.NotificationInfo info = new app.notification.NotificationInfo();
                    info.smallIcon = lorvivan.R.mipmap.app_icon;
                    info.largeIcon = lorvivan.R.mipmap.app_icon;
                    // Notification channels exist only from API 26 (O). Below that, channelId and
                    // channel are left unset here.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        info.channelId = "_push";
                        String name = AppContextHolder.getContext().getString(lorvivan.R.string.notify_channel_name);
                        info.channel = new android.app.NotificationChannel(
                                info.channelId, name,
                                android.app.NotificationManager.IMPORTANCE_DEFAULT);
                    }
                    return info;
                }

                @Override
                public void dispatch(String title, String text, boolean isLink, String openUrl) {
                    // For a link push, the text itself is what the router opens, tagged with
                    // "push".
                    if (isLink) {
                        // 使用 DeepLinkRouterActivity 打开链接
                        lorvivan.DeepLinkRouterActivity.Router.open(
                                AppContextHolder.getContext(),
                                text,
                                -1,
                                "push",
                                true
                        );
                    } else {
                        // 非链接时使用 WebViewActivity 打开
                        android.content.Intent intent = new android.content.Intent(
                                AppContextHolder.getContext(), lorvivan.WebViewActivity.class);
                        // getContext() need not be an activity, and starting an activity from a
                        // non-activity context requires NEW_TASK.
                        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("extra_title", title);
                        intent.putExtra("extra_url", text);
                        AppContextHolder.getContext().startActivity(intent);
                    }
                }
            });
            app.sync2.ConfigStore.registerChannel(new IntentChannel());
        }
    }
}
