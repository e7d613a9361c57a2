/*
 * Ad format holding a public type string, with a getter.
 */
package ads.view;

/**
 * 广告格式
 */
public class AdFormat {
    public String type;
    public String getType() {
        return type;
    }
}
