/*
 * Opens the VIP order screen, adding the new-task flag whenever the caller is not an activity.
 */
package app.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import lorvivan.VipOrderActivity;

public final class NewTaskLauncher {

    public static final void startVipOrder(Context context) {
        Intent intent = new Intent(context, VipOrderActivity.class);
        if (!(context instanceof Activity)) {
            // FLAG_ACTIVITY_NEW_TASK, needed when starting from a non-activity context
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }
}
