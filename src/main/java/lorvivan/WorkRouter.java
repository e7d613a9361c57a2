package lorvivan;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;

import app.ai.bean.AiHistoryRecord;

/**
 * Opens one work in the works screen (lorvivan.abr) with the extras abr.startActivity puts, by class
 * name because abr.kt is not in this build yet (ActivityRouter toasts where it is missing).
 */
public final class WorkRouter {
    private WorkRouter() {
    }

    public static void startActivity(Activity activity, ArrayList<AiHistoryRecord> works, int currentPos) {
        ActivityRouter.start(activity, new Intent().setClassName(activity, "lorvivan.abr")
                .putExtra("currentPosition", currentPos)
                .putExtra("works", (Serializable) works));
    }
}
