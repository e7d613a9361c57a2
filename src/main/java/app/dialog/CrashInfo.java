package app.dialog;

import java.io.Serializable;

/** What the crash reporter's service or upload screen is given about one crash. */
public final class CrashInfo implements Serializable {
    public String message;
    public String extras;
    public String action;
    public boolean debug;
    public String versionCode;
    public String params;
    public boolean isSilent;
    /** The report; it travels separately (it is Parcelable), so it is not serialised here. */
    public transient Object bundle;
}
