package ads.listener;

/**
 * 广告标志
 */
public interface AdMarker {
}
