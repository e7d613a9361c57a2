/*
 * Moves the stored "PreviewModel" preference to the next of three values. It then posts an
 * UpdatePreviewModelMsg on the default EventBus so subscribers can react.
 */
package app.common.util;

import android.content.Context;

import app.ai.model.UpdatePreviewModelMsg;
import org.greenrobot.eventbus.EventBus;

public final class CacheEntry2 {
   public static final CacheEntry2 INSTANCE;

   public final void updatePreviewModel(Context context) {
      int currentModel = PrefsUtils.INSTANCE.getInt(context, "PreviewModel");
      PrefsUtils.INSTANCE.putInt(context, "PreviewModel", this.nextValue(currentModel));
      // The event is posted only after the new value has been written.
      EventBus.getDefault().post(new UpdatePreviewModelMsg(false, 1, null));
   }

   // Cycles the preview model 0 -> 1 -> 2 -> 0.
   public final int nextValue(int currentModel) {
      byte next;
      switch(currentModel) {
      case 0:
         next = 1;
         break;
      case 1:
         next = 2;
         break;
      // Any value other than 0 or 1, such as a negative or unknown stored number, resets to 0.
      default:
         next = 0;
      }

      return next;
   }

   static {
      CacheEntry2 instance = new CacheEntry2();
      INSTANCE = instance;
   }
}
