package lorvivan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;

import app.ai.bean.AiHistoryRecord;
import app.core.util.common.AppHost;

/**
 * Opens the screens the user centre leads to (the works preview, the creating screen, the VIP
 * orders) with the extras their own start methods put. It names the creating screen by class name
 * because it may be left out of a build; where it is not installed a toast says so instead of a crash.
 */
public final class ActivityRouter {
    private ActivityRouter() {
    }

    /** As WorkPreviewActivity.startActivity: the works from {@code currentPosition}, paging on from nextPageNum. */
    public static void openWorkList(Context context, long nextPageNum, int currentPosition, boolean isEndPage,
                                    boolean fromAi, ArrayList<AiHistoryRecord> works) {
        start(context, new Intent(context, WorkPreviewActivity.class)
                .putExtra("currentPosition", currentPosition)
                .putExtra("isEndPage", isEndPage)
                .putExtra("works", (Serializable) works)
                .putExtra("isFromAIKey", fromAi)
                .putExtra("nextPageNum", nextPageNum));
    }

    /** As CreatingActivity.startActivity: the creating screen again for a work not finished yet. */
    public static void openCreating(Activity activity, AiHistoryRecord record, int position) {
        start(activity, new Intent().setClassName(activity, "lorvivan.CreatingActivity")
                .putExtra("extra_type", record.getPlayMode())
                .putExtra("extra_arg1", record.getYijianBean())
                .putExtra("currentPosition", position));
    }

    /** The VIP user's purchase history. */
    public static void openVipOrders(Context context) {
        start(context, new Intent(context, VipOrderActivity.class));
    }

    static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppHost.showToast("This screen is not available");
        }
    }
}
