package app.account.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AccountBroadcastReceiver extends BroadcastReceiver {
   // Sends the action only to receivers inside this app's own package.
   public static void send(Context context, String action) {
      if (context != null) {
         Intent intent = new Intent(action);
         intent.setPackage(context.getPackageName());

         try {
            context.sendBroadcast(intent);
         } catch (Exception e) {
         }

      }
   }

   @Override
   public void onReceive(Context context, Intent intent) {
   }
}
