/*
 * Gives the base URLs for three backends. Each is read by key from the "ai_common_host.prop"
 * asset, with a built-in default. getBaseUrl returns the same value as getAiHost.
 */
package app.util.ui.config;

import app.config.keys.AssetReader;

public final class ApiHosts {
   public static final String getRefundHost() {
      String host = AssetReader.INSTANCE.readProperty("ai_common_host.prop", "refund.host", "https://refund.service.example");
      // A null result is replaced by the same default even though a default was already passed to
      // readProperty.
      if (host == null) {
         // Unlike the other two defaults, this one has no trailing slash, so callers that append
         // paths get a different join.
         host = "https://refund.service.example";
      }

      return host;
   }

   public static final String getVipHost() {
      String host = AssetReader.INSTANCE.readProperty("ai_common_host.prop", "vip.host", "https://iap-api.service.example/");
      if (host == null) {
         host = "https://iap-api.service.example/";
      }

      return host;
   }

   /** The content backend (tags, wallpapers, banners) is the AI host. */
   public static final String getBaseUrl() {
      return getAiHost();
   }

   public static final String getAiHost() {
      String host = AssetReader.INSTANCE.readProperty("ai_common_host.prop", "ai.host", "https://shop.service.example/");
      if (host == null) {
         host = "https://shop.service.example/";
      }

      return host;
   }
}
