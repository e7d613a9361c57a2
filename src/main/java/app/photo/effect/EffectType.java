package app.photo.effect;

/** The picture filters of the filter page; EffectFilterFactory makes each one's filter. */
public enum EffectType {
    NORMAL,
    I_1977,
    I_AMARO,
    I_BRANNAN,
    I_EARLYBIRD,
    I_HEFE,
    I_HUDSON,
    I_INKWELL,
    I_LOMO,
    I_LORDKELVIN,
    I_NASHVILLE,
    I_RISE,
    I_SIERRA,
    I_SUTRO,
    I_TOASTER,
    I_VALENCIA,
    I_WALDEN,
    I_XPROII
}
