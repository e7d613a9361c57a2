/*
 * String constants naming the actions the bridge can call, such as playAudio or getVersionCode.
 * They are public static but not final, so any code can reassign one, and later comparisons then
 * see the new value. They also cannot serve as switch case labels.
 */
package app.web.bridge.actions;

public class ActionNames {
    // 桥接可调用的方法名
    public static String PLAY_AUDIO = "playAudio";
    public static String PLAY_VIDEO = "playVideo";
    public static String GET_VERSION_CODE = "getVersionCode";
    public static String GET_CLOUD_ATTRIBUTE = "getCloudAttribute";
    public static String SHOW_TOAST = "showToast";
    public static String CLEAN_CACHE = "cleanCache";
    public static String GET_CLOUD_PROP_FILE_ATTRIBUTE = "getCloudPropFileAttribute";
    public static String COPY_CLIPBOARD = "copyClipboard";
    public static String CLOSE_PAGE = "closePage";
    public static String EMAIL_TO = "emailTo";
    public static String CUSTOM_ACTION = "customAction";
    public static String CHECK_IS_INSTALLED = "checkIsInstalled";
    public static String GET_SYSTEM_INFO = "getSystemInfo";
    public static String GET_CLIENT_ID = "getClientId";
    public static String GET_TEXT_FILE_CONTENT = "getTextFileContent";
    public static String GET_VERSION_NAME = "getVersionName";
}
