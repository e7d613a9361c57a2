/*
 * Decides whether an app entry may be shown, by comparing stored timestamps and counters against
 * limits from the shared config in AppCacheStore. Entries come in two kinds: special ones are
 * limited only by time since their last show, and normal ones by a show-count cap and then time
 * since the count timestamp. Every value lives in one preferences file under keys built by
 * FrequencyKeys from a prefix, appId and placement. Callers record events with the save and
 * increment methods, and the can-show checks read them back later.
 */
package app.frequency;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;

import app.notification2.AppCacheStore;
import app.info.model.AppInfo;

import app.prefs.remote.PrefsStore;

public class FrequencyGate {
   /**
    * A missing timestamp (default -1) or a clock that reads earlier than the stored time both
    * allow showing. For example, with a 60000 ms interval, lastShown 1000 and now 50000, elapsed
    * is 49000, so the check returns false.
    */
   public static boolean canShowSpecial(Context context, AppInfo appInfo) {
      if (!appInfo.isSpecialType()) {
         return false;
      } else {
         long lastShown = getLastShownTime(context, appInfo);
         if (lastShown <= 0L) {
            return true;
         } else {
            long elapsed = System.currentTimeMillis();
            long interval = AppCacheStore.instance().config().specialIntervalMs();
            elapsed -= lastShown;
            if (elapsed >= 0L) {
               if (elapsed >= interval) {
                  return true;
               }

               return false;
            } else {
               return true;
            }
         }
      }
   }

   /**
    * The count cap is checked before time. With maxShowCount 3 and a stored count of 3 it returns
    * false whatever the time is. Otherwise it needs intervalMs to have passed since the time
    * written by saveCountTime.
    */
   public static boolean canShowNormal(Context context, AppInfo appInfo) {
      if (appInfo.isSpecialType()) {
         return false;
      } else if (getShowCount(context, appInfo) >= AppCacheStore.instance().config().maxShowCount()) {
         return false;
      } else {
         long countTime = getCountTime(context, appInfo);
         if (countTime <= 0L) {
            return true;
         } else {
            long elapsed = System.currentTimeMillis();
            long interval = AppCacheStore.instance().config().intervalMs();
            elapsed -= countTime;
            // A negative difference means the clock went backwards, and it is treated as allowed.
            if (elapsed >= 0L) {
               return elapsed >= interval;
            } else {
               return true;
            }
         }
      }
   }

   /**
    * When no failure has been saved, failTime is -1, so the difference is now + 1 and passes any
    * cooldown no larger than that.
    */
   public static boolean isFailCooldownOver(Context context, AppInfo appInfo) {
      long failTime = getFailTime(context, appInfo);
      long now = System.currentTimeMillis();
      long cooldown = AppCacheStore.instance().config().failCooldownMs();
      return now - failTime >= cooldown;
   }

   public static void saveCountTime(Context context, AppInfo appInfo) {
      PrefsStore.putLong(context, FrequencyKeys.prefsName, FrequencyKeys.buildCountTimeKey(appInfo), System.currentTimeMillis());
   }

   public static boolean shouldShow(Context context, AppInfo appInfo) {
      return appInfo.isSpecialType()
         ? canShowSpecial(context, appInfo)
         : canShowNormal(context, appInfo);
   }

   public static void saveShowTime(Context context, AppInfo appInfo) {
      PrefsStore.putLong(context, FrequencyKeys.prefsName, FrequencyKeys.buildShowTimeKey(appInfo), System.currentTimeMillis());
   }

   public static long getFailTime(Context context, AppInfo appInfo) {
      return PrefsStore.getLong(context, FrequencyKeys.prefsName, FrequencyKeys.buildFailTimeKey(appInfo), -1L);
   }

   public static int getShowCount(Context context, AppInfo appInfo) {
      String s = FrequencyKeys.buildCountKey(appInfo);
      return PrefsStore.getInt(context, FrequencyKeys.prefsName, s, 0);
   }

   public static long getCountTime(Context context, AppInfo appInfo) {
      return PrefsStore.getLong(context, FrequencyKeys.prefsName, FrequencyKeys.buildCountTimeKey(appInfo), -1L);
   }

   /**
    * The method is synchronized on the class so two increments through it can't both read the same
    * old count. Returns the new value, which starts from 1 when nothing is stored.
    */
   public static synchronized int incrementSessionCount(Context context, AppInfo appInfo) {
      int nextCount = getSessionCount(context, appInfo) + 1;
      PrefsStore.putInt(context, FrequencyKeys.prefsName, FrequencyKeys.buildSessionCountKey(appInfo), nextCount);
      return nextCount;
   }

   public static int getSessionCount(Context context, AppInfo appInfo) {
      return PrefsStore.getInt(context, FrequencyKeys.prefsName, FrequencyKeys.buildSessionCountKey(appInfo), 0);
   }

   /**
    * Uses the same class lock as incrementSessionCount, so it does not interleave with its read
    * and write.
    */
   public static synchronized void incrementShowCount(Context context, AppInfo appInfo) {
      int nextCount = getShowCount(context, appInfo) + 1;
      PrefsStore.putInt(context, FrequencyKeys.prefsName, FrequencyKeys.buildCountKey(appInfo), nextCount);
   }

   public static void recordShown(Context context, AppInfo appInfo) {
      incrementShowCount(context, appInfo);
   }

   public static int getShownCount(Context context, AppInfo appInfo) {
      return getShowCount(context, appInfo);
   }

   public static long getLastShownTime(Context context, AppInfo appInfo) {
      return PrefsStore.getLong(context, FrequencyKeys.prefsName, FrequencyKeys.buildShowTimeKey(appInfo), -1L);
   }

   public static void saveFailTime(Context context, AppInfo appInfo) {
      PrefsStore.putLong(context, FrequencyKeys.prefsName, FrequencyKeys.buildFailTimeKey(appInfo), System.currentTimeMillis());
   }

   /**
    * Each builder joins its parts with "_" in the order prefix, appId, placement. The prefix each
    * builder uses is whichever constant it passes, whatever that constant is called.
    */
   public static class FrequencyKeys {
      public static String prefsName = "nox";
      public static String sessionCountKey = "T_S_N";
      public static String failTimePrefix = "T_S_F_D";
      public static String intervalPrefix = "T_I_L";
      public static String showTimeKey = "T_S_D";
      public static String showCountPrefix = "T_C_N_S";

      public static String buildCountTimeKey(AppInfo appInfo) {
         return TextUtils.join("_", Arrays.asList(new String[]{showTimeKey, appInfo.appId, appInfo.placement}));
      }

      public static String buildFailTimeKey(AppInfo appInfo) {
         return TextUtils.join("_", Arrays.asList(new String[]{sessionCountKey, appInfo.appId, appInfo.placement}));
      }

      public static String buildSessionCountKey(AppInfo appInfo) {
         return TextUtils.join("_", Arrays.asList(new String[]{intervalPrefix, appInfo.appId, appInfo.placement}));
      }

      /**
       * Only special entries get a per-entry key. Any other entry gets the empty string.
       */
      public static String buildShowTimeKey(AppInfo appInfo) {
         return appInfo.isSpecialType()
            ? TextUtils.join("_", Arrays.asList(new String[]{failTimePrefix, appInfo.appId, appInfo.placement}))
            : "";
      }

      public static String buildCountKey(AppInfo appInfo) {
         return TextUtils.join("_", Arrays.asList(new String[]{showCountPrefix, appInfo.appId, appInfo.placement}));
      }
   }
}
