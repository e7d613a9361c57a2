package app.bar.cache;

import com.gyf.immersionbar.BarHide;

/** Which system bars {@link AppInitializer#addFlags} hides. */
public enum StatusBarFlags {
    FLAG_HIDE_STATUS_BAR(BarHide.FLAG_HIDE_STATUS_BAR);

    final BarHide barHide;

    StatusBarFlags(BarHide barHide) {
        this.barHide = barHide;
    }
}
