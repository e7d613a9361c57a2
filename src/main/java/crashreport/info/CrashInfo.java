package crashreport.info;

/** The session a crash report belongs to: the app's channel, the session and the device. */
public class CrashInfo {
    public String channelId;
    public String sessionId;
    public String deviceId;
}
