package app.config.keys;

/** A remote-config key whose value is a result code (AssetReader.getCode). */
public final class ApiException {
    public final String path;
    public final String key;

    public ApiException(String path, String key) {
        this.path = path;
        this.key = key;
    }
}
