package app.cache.data;

import android.content.Context;

/**
 * The signed-in account as last read from the account store, so that AccountProvider.getAccount
 * does not query the store on every call. invalidate drops it (the next read queries again); clear
 * also forgets that it was ever read.
 */
public final class CacheStore {
    private static AccountRecord account;
    private static boolean loaded;

    private CacheStore() {
    }

    public static synchronized AccountRecord get() {
        return account;
    }

    public static synchronized boolean isLoaded() {
        return loaded;
    }

    public static synchronized void put(AccountRecord record) {
        account = record;
        loaded = true;
    }

    public static synchronized void invalidate(Context context) {
        loaded = false;
    }

    public static synchronized void clear(Context context) {
        account = null;
        loaded = false;
    }
}
