package lorvivan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import app.ai.bean.AiHistoryRecord;

/**
 * The router the user centre and the creating screen name: the works preview's own start
 * ({@link #router}, WorkPreviewActivity's companion), and the VIP orders screen.
 */
public final class ActivityRouter {
    public static final WorkPreviewActivity.Companion router = WorkPreviewActivity.Companion;

    private ActivityRouter() {
    }

    /** The works from {@code currentPosition}, paging on from nextPageNum. */
    public static void openWorkList(Context context, long nextPageNum, int currentPosition, boolean isEndPage,
                                    boolean fromAi, ArrayList<AiHistoryRecord> works) {
        router.startActivity(context, nextPageNum, currentPosition, isEndPage, fromAi, works, null);
    }

    /** The VIP user's purchase history. */
    public static void openVipOrders(Context context) {
        Intent intent = new Intent(context, VipOrderActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
