package app.ad.nativead;

/** The parts of a native ad a view is bound to. */
public enum Album {
    TITLE, CTA, BODY, ICON, MEDIA
}
