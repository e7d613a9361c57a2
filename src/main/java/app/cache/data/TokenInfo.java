package app.cache.data;

/** The account server's answer to a third party's sign-in (CacheStore.login): the token and its expiry. */
public final class TokenInfo {
    public final String token;
    public final long expireTime;

    public TokenInfo(String token, long expireTime) {
        this.token = token;
        this.expireTime = expireTime;
    }
}
