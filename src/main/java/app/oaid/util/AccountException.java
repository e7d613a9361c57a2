package app.oaid.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * View 与 Activity 相关的工具类
 */

public class AccountException {

    /**
     * 获取View所在的Activity
     * @param view 任意 View
     * @return 返回Activity实体 or null
     */
    public static Activity getActivity(View view) {
        try {
            // Walks up the parent chain because a view's context may not be the Activity itself;
            // it stops at the root view.
            while (true) {
                Context context = view.getContext();
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                if (view.getParent() != null && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            // do nothing
        }
        // Also reached when an exception is swallowed, so null means either no Activity was found
        // or the lookup failed.
        return null;
    }

    /**
     * 获取 View 所在 Activity 的名称
     * @param view 任意 View
     * @return Activity 类名，找不到 Activity 时返回 null
     */
    public static String getViewActivityName(View view) {
        Activity activity = getActivity(view);
        if (activity == null) {
            return null;
        } else return getActivityName(activity);
    }

    /**
     * Returns the fully qualified class name; a null activity throws.
     */
    public static String getActivityName(Activity activity) {
        return activity.getClass().getName();
    }

}
