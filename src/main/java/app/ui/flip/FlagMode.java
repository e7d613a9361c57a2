/*
 * Three modes that FlipLayout.handleTouch checks when showing, hiding or fading the layout.
 */
package app.ui.flip;

public enum FlagMode{
    ALWAYS, LAST, FADE
}
