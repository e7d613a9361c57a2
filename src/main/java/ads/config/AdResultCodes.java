/*
 * Ad load result codes for success, timeout and internal error.
 */
package ads.config;

/**
 * 广告加载返回码
 */
public class AdResultCodes {
    public static int CODE_TIMEOUT=40002;
    public static int CODE_INTERNAL=40003;
    public static int CODE_OK=40000;
}
