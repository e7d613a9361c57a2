package app.emoji.google;

/** The colours an emoji item view is drawn with (ThemeColors.getColorSet). */
public final class ColorSet {
    public final int background;
    public final int primary;
    public final int secondary;
    public final int accent;
    public final int highlight;
    public final int divider;

    public ColorSet(int background, int primary, int secondary, int accent, int highlight, int divider) {
        this.background = background;
        this.primary = primary;
        this.secondary = secondary;
        this.accent = accent;
        this.highlight = highlight;
        this.divider = divider;
    }
}
