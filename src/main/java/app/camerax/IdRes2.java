package app.camerax;

import com.mellaria.hygptcts.R;

/** The view ids (R.id) the bindings of app.camerax look up. */
public final class IdRes2 {
    private IdRes2() {
    }

    public static final int content = R.id.content;
    public static final int duration = R.id.duration;
    public static final int media = R.id.media;
    public static final int image = R.id.image;
    public static final int indicator = R.id.indicator;
    public static final int focusMarkerFill = R.id.focusMarkerFill;
    public static final int brush_layout = R.id.brush_layout;
    public static final int brush_view_color = R.id.brush_view_color;
    public static final int button_brush = R.id.button_brush;
    public static final int button_eraser = R.id.button_eraser;
    public static final int content_container = R.id.content_container;
    public static final int drawLayout = R.id.drawLayout;
    public static final int drawView = R.id.drawView;
    public static final int layout_tab = R.id.layout_tab;
    public static final int seekbar_brush = R.id.seekbar_brush;
    public static final int seekbar_eraser = R.id.seekbar_eraser;
}
