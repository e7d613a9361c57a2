package app.mediation.util;

/** The mediation an ad came through (MediationUtilsKt maps its network names and codes). */
public enum AdPlatform {
    MSDK
}
