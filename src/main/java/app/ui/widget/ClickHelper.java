package app.ui.widget;

import android.view.View;

import app.common.util.ClickThrottle;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Click listeners that drop taps coming too close together (ClickThrottle's 500 ms). */
public final class ClickHelper {
    private ClickHelper() {
    }

    public static void bindClick(View view, Function1<? super View, Unit> action) {
        view.setOnClickListener(v -> {
            if (ClickThrottle.isAllowed()) {
                action.invoke(v);
            }
        });
    }

    /** The name the picture preview uses for bindClick, handing the action the view as its own type. */
    @SuppressWarnings("unchecked")
    public static <T extends View> void setOnClick(T view, Function1<? super T, Unit> action) {
        bindClick(view, v -> action.invoke((T) v));
    }

    /** The name the works screen uses for bindClick: a second tap too soon after the first is dropped. */
    public static <T extends View> void handleDoubleClick(T view, Function1<? super T, Unit> action) {
        setOnClick(view, action);
    }
}
