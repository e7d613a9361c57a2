/*
 * Keeps the signed-in account in a content provider and mirrors its state in two caches: the
 * shared DbProvider.loggedIn flag and CacheStore's record. Reads go through query, which takes the
 * first row under the root URI, optionally filtered by DbProvider.SIGNED_IN, and maps it with
 * recordFromCursor. The sign-out paths (markLoggedOut, clearAccount and logout through
 * markLoggedOut) reset those caches, SettingsStore and AccountStore before touching the provider,
 * and then broadcast through AccountBroadcastReceiver. The network paths (logout, fetchData,
 * refreshAccount) go through ApiClient and forward its four callback events, saving any fetched
 * record with save(context, false). fromJson builds a new signed-in record from a server response.
 */
package app.account.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;
import org.n.account.core.data.DbProvider;

import app.ui.gallery.Decryptor;

import app.cache.data.AccountRecord;
import app.cache.data.CacheStore;
import sdk.login.core.auth.exception.ErrorCodeException;
import sdk.login.core.auth.callback.LoginCallback;
import sdk.login.core.auth.AppInitializer;
import sdk.login.core.auth.callback.LoginHandler.LoginHandlerFactory;
import app.account.login.ApiClient;
import app.network.request.SettingsStore;
import app.account.data.AccountBroadcastReceiver;
import app.account.data.AccountStore;
import common.io.base.util.IoUtil;
import app.http.api.request.callback.Callback2;

public class AccountProvider {

    static {
        // Runs once, when the class is first loaded and before any of its methods; the result is
        // discarded.
        Decryptor.decrypt("");
    }

    /**
     * Copies the cursor's current row into a new record, one column per field. The caller must
     * already have moved the cursor onto a row and stays responsible for closing it.
     * getColumnIndex returns -1 for a missing column; in query, any exception thrown while mapping
     * leaves the result null.
     */
    public static AccountRecord recordFromCursor(Cursor cursor) {
        AccountRecord accountRecord = new AccountRecord();
        accountRecord.userId = cursor.getString(cursor.getColumnIndex("userId"));
        accountRecord.token = cursor.getString(cursor.getColumnIndex("token"));
        accountRecord.type = cursor.getInt(cursor.getColumnIndex("type"));
        accountRecord.deviceInfo = cursor.getString(cursor.getColumnIndex("deviceInfo"));
        accountRecord.refreshToken = cursor.getString(cursor.getColumnIndex("refreshToken"));
        accountRecord.sessionKey = cursor.getString(cursor.getColumnIndex("sessionKey"));
        accountRecord.ticket = cursor.getString(cursor.getColumnIndex("ticket"));
        accountRecord.status = cursor.getInt(cursor.getColumnIndex("status"));
        accountRecord.flag = cursor.getInt(cursor.getColumnIndex("flag"));
        accountRecord.nickname = cursor.getString(cursor.getColumnIndex("nickname"));
        accountRecord.createdAt = cursor.getLong(cursor.getColumnIndex("createdAt"));
        accountRecord.avatar = cursor.getString(cursor.getColumnIndex("avatar"));
        accountRecord.phone = cursor.getString(cursor.getColumnIndex("phone"));
        accountRecord.expireTime = cursor.getLong(cursor.getColumnIndex("expireTime"));
        accountRecord.extra = cursor.getString(cursor.getColumnIndex("extra"));
        accountRecord.sign = cursor.getString(cursor.getColumnIndex("sign"));
        return accountRecord;
    }


    /**
     * Starts the type-11 login flow only when that type is supported and no signed-in row exists.
     * In both other cases it returns without ever calling the callback. An ErrorCodeException from
     * creating or starting the handler is only printed, and the callback is not told about it.
     */
    public static void loginIfNeeded(Context context, final LoginCallback callback) {
        if (!AppInitializer.Logger.isSupportedType(11)) {
            return;
        }
        final AccountRecord account = queryAccount(context);
        if (account != null) {
            return;
        }
        try {
            LoginHandlerFactory.create(context, 11).start(callback);
        } catch (ErrorCodeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Full wipe: it resets the in-memory flag, settings, stored value and cache, deletes every row
     * under the root URI, broadcasts, and then deletes further tables whose database files exist.
     * A null context returns at once. Any exception silently stops the remaining steps, so a
     * failure early on leaves the later deletes undone.
     */
    public static void clearAccount(Context context) {
        if (context == null) return;
        try {
            // A null flag makes the next isLoggedIn query the provider again instead of reusing a
            // cached answer.
            DbProvider.loggedIn = null;
            SettingsStore.getInstance().reset();
            AccountStore.saveValue(context, "");
            CacheStore.clear(context);
            context.getApplicationContext().getContentResolver().delete(DbProvider.getRootUri(context), null, null);
            AccountBroadcastReceiver.send(context, Decryptor.decrypt(""));
            if (context.getDatabasePath(Decryptor.decrypt("")).exists()) {
                Uri usersUri = getAccountUri(context);
                context.getContentResolver().delete(Uri.withAppendedPath(usersUri, Decryptor.decrypt("")), null, null);
                context.getContentResolver().delete(Uri.withAppendedPath(usersUri, Decryptor.decrypt("")), null, null);
                context.getContentResolver().delete(Uri.withAppendedPath(usersUri, Decryptor.decrypt("")), null, null);
                context.getContentResolver().delete(Uri.withAppendedPath(usersUri, Decryptor.decrypt("")), null, null);
                context.getContentResolver().delete(Uri.withAppendedPath(usersUri, Decryptor.decrypt("")), null, null);
            }


            if (context.getDatabasePath(Decryptor.decrypt("")).exists()) {
                // This URI is built from the package name placed between two fixed pieces, not
                // from getAuthority.
                Uri rootUri = Uri.parse(Decryptor.decrypt("") + context.getPackageName() + Decryptor.decrypt(""));
                context.getContentResolver().delete(Uri.withAppendedPath(rootUri, Decryptor.decrypt("")), null, null);
                context.getContentResolver().delete(Uri.withAppendedPath(rootUri, Decryptor.decrypt("")), null, null);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The signed-in record is read before markLoggedOut changes it, so the unbind request still
     * carries the old account, which is null when no one was signed in. The local sign-out happens
     * at once, whether or not the server call later succeeds. Each event is forwarded only when
     * callback is non-null.
     */
    public static void logout(Context context, final Callback2<String> callback) {
        AccountRecord current = queryAccount(context);
        markLoggedOut(context);

        new ApiClient(context).unbind(current, new Callback2<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) callback.onSuccess(result);
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) callback.onError(code, msg);
            }

            @Override
            public void onStart() {
                if (callback != null) callback.onStart();
            }

            @Override
            public void onFinish() {
                if (callback != null) callback.onFinish();
            }
        });
    }

    /**
     * Local sign-out that keeps the row: it resets the caches, settings and stored value, then
     * sets flag to 0 on the rows matched by SIGNED_IN, so getRecord can still read the row
     * afterwards. The broadcast is sent on both paths; when an early step throws, the update is
     * skipped but the broadcast still goes out.
     */
    public static void markLoggedOut(Context context) {
        ContentValues values;
        try {
            DbProvider.loggedIn = null;
            CacheStore.invalidate(context);
            SettingsStore.getInstance().reset();
            AccountStore.saveValue(context, "");

            values = new ContentValues();
        } catch (Exception ignored) {
            AccountBroadcastReceiver.send(context, Decryptor.decrypt(""));
            return;
        }
        String key = Decryptor.decrypt("");
        try {
            values.put("flag", 0);
            context.getApplicationContext().getContentResolver().update(DbProvider.getRootUri(context), values, DbProvider.SIGNED_IN, null);
        } catch (Exception ignored) {
        }
        AccountBroadcastReceiver.send(context, Decryptor.decrypt(""));
    }

    /**
     * DbProvider.loggedIn is lazily filled, and null means unknown. On null the provider is
     * queried for a SIGNED_IN row and the answer is cached until something resets it. For example,
     * with no signed-in row, moveToFirst is false, so loggedIn becomes false and later calls
     * return false without querying. A query failure leaves it null: this call returns false and
     * the next one tries again.
     */
    public static boolean isLoggedIn(Context context) {
        if (null == DbProvider.loggedIn) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(DbProvider.getRootUri(context), null, DbProvider.SIGNED_IN, null, null);
                if (null != cursor && cursor.moveToFirst()) {
                    DbProvider.loggedIn = true;
                } else {
                    DbProvider.loggedIn = false;
                }
            } catch (Exception exception) {
                DbProvider.loggedIn = null;
            } finally {
                IoUtil.closeQuietly(cursor);
            }
        }
        return null != DbProvider.loggedIn ? DbProvider.loggedIn : false;
    }

    /** The callback the sign-in flow reports to (null clears it). */
    public static volatile LoginCallback loginCallback;

    /**
     * context is not used. The volatile field lets other threads see the newest callback.
     */
    public static void setLoginCallback(Context context, LoginCallback callback) {
        loginCallback = callback;
    }

    /** The signed-in account, read from the account store once and again after it changed; null when signed out. */
    public static AccountRecord getAccount(Context context) {
        // dataChanged is cleared before querying, so a change flagged while the query runs causes
        // another read on the next call. A query that throws is cached as null, just like a
        // signed-out store.
        if (CacheStore.isLoaded() && !DbProvider.dataChanged) {
            return CacheStore.get();
        }
        DbProvider.dataChanged = false;
        AccountRecord record;
        try {
            record = queryAccount(context);
        } catch (Exception e) {
            record = null;
        }
        CacheStore.put(record);
        return record;
    }

    /** Fetches the account's profile from the sign-in server, saves it and hands on its user id. */
    public static void fetchData(final Context context, final Callback2<String> callback) {
        // Unlike logout and refreshAccount, this calls callback with no null check, so callers
        // must pass one. The record is saved before its userId is handed on.
        new ApiClient(context).fetchInfo(new Callback2<AccountRecord>() {
            @Override
            public void onSuccess(AccountRecord result) {
                result.save(context, false);
                callback.onSuccess(result.userId);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }

    /** After the account database's upgrade: the account is read from the new store again. */
    public static void migrate(Context context, AccountRecord record) {
        // Even when record is null, both caches are reset, so the next isLoggedIn and getAccount
        // read the provider again.
        if (record != null) {
            record.save(context, false);
        }
        DbProvider.loggedIn = null;
        CacheStore.invalidate(context);
    }

    /** getRecord, getAccount, isLoggedIn and loginIfNeeded under the names other callers use. */
    public static AccountRecord getInstance(Context context) {
        return getRecord(context);
    }

    public static AccountRecord getCurrent(Context context) {
        return getAccount(context);
    }

    public static boolean isLogined(Context context) {
        return isLoggedIn(context);
    }

    public static void registerGuest(Context context, LoginCallback callback) {
        loginIfNeeded(context, callback);
    }

    /**
     * The URI is a fixed prefix followed by the package-based authority from getAuthority.
     */
    public static Uri getAccountUri(Context context) {
        String authority = getAuthority(context);
        return Uri.parse(Decryptor.decrypt("") + authority);

    }

    /**
     * Returns only a row that matches SIGNED_IN, or null when there is none.
     */
    public static AccountRecord queryAccount(Context context) {
        return query(context, DbProvider.SIGNED_IN);
    }

    /** The stored account, signed in or not (such as the number a code was asked for). */
    public static AccountRecord getRecord(Context context) {
        return query(context, null);
    }

    /**
     * Returns the first row matching selection, where null matches all rows. It returns null when
     * the cursor is null or empty, or when mapping throws, and a returned cursor is always closed.
     * An exception from the query call itself is not caught here: getAccount catches it, while
     * loginIfNeeded, logout and refreshAccount pass it on to their callers.
     */
    private static AccountRecord query(Context context, String selection) {
        Cursor rootCursor = context.getContentResolver().query(DbProvider.getRootUri(context), null, selection, null, null);
        AccountRecord data = null;
        if (rootCursor != null) {
            try {
                if (rootCursor.moveToFirst()) {
                    data = recordFromCursor(rootCursor);
                }
            } catch (Exception e) {
            } finally {
                IoUtil.closeQuietly(rootCursor);
            }
        }
        return data;
    }

    /**
     * Builds a new signed-in record (status 4, flag 1) from the response's nested user object and,
     * when present, from headers. A missing required key (getJSONObject, getString) or an
     * unparsable number makes the whole method return null. The ticket is read only for types 3
     * and 14 and is null for every other type.
     */
    public static AccountRecord fromJson(Context context, JSONObject jsonObject, Map<String, String> headers, int type) {
        try {
            AccountRecord accountRecord = new AccountRecord();
            JSONObject userObj = jsonObject.getJSONObject(Decryptor.decrypt(""));
            String fetchedUuid = userObj.getString(Decryptor.decrypt(""));
            String token = userObj.optString(Decryptor.decrypt(""));
            String ticket = ((type == 3) || (type == 14)) ? userObj.optString(Decryptor.decrypt("")) : null;
            String deviceInfo = userObj.optString(Decryptor.decrypt(""));
            userObj.optInt(Decryptor.decrypt(""));
            if (type != 14) {
                userObj.optString(Decryptor.decrypt(""));
            } else {
                TextUtils.isEmpty(userObj.optString(Decryptor.decrypt("")));
            }
            String refreshToken = userObj.has(Decryptor.decrypt("")) ? userObj.getString(Decryptor.decrypt("")) : null;
            String sessionKey = userObj.has(Decryptor.decrypt("")) ? userObj.getString(Decryptor.decrypt("")) : null;
            // When the key is present but its value is not an integer, parseInt throws here and
            // the method returns null.
            if (userObj.has(Decryptor.decrypt(""))) {
                Integer.parseInt(userObj.getString(Decryptor.decrypt("")));
            }
            accountRecord.userId = fetchedUuid;
            accountRecord.token = token;
            accountRecord.deviceInfo = deviceInfo;
            accountRecord.refreshToken = refreshToken;
            accountRecord.sessionKey = sessionKey;
            if (headers != null) {
                accountRecord.nickname = headers.get(Decryptor.decrypt(""));
                // An expiry header that is not numeric throws NumberFormatException, which also
                // makes the method return null.
                if (headers.get(Decryptor.decrypt("")) != null)
                    accountRecord.expireTime = Long.parseLong(headers.get(Decryptor.decrypt("")));
                accountRecord.sign = headers.get(Decryptor.decrypt(""));
            }
            accountRecord.type = type;
            accountRecord.status = 4;
            accountRecord.flag = 1;
            accountRecord.ticket = ticket;
            // optInt defaults to 0, so a missing key gives false. The settings flag is written
            // only after all parsing has succeeded, so a failed parse leaves SettingsStore
            // untouched.
            boolean enabled = userObj.optInt(Decryptor.decrypt(""), 0) == 1;
            SettingsStore.getInstance().setFlag(enabled);
            return accountRecord;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The authority is the package name plus a fixed suffix, so it differs for each app package.
     */
    public static String getAuthority(Context context) {
        return context.getPackageName() + Decryptor.decrypt("");
    }

    /**
     * Refreshes only when a signed-in record exists and its sign is null; otherwise it returns
     * without calling the callback. On success the server's record is saved before being
     * forwarded. The callback is optional.
     */
    public static void refreshAccount(Context context, final Callback2<AccountRecord> callback) {
        AccountRecord account = queryAccount(context);
        if (account == null || account.sign != null) return;
        new ApiClient(context).fetchInfo(new Callback2<AccountRecord>() {
            @Override
            public void onSuccess(AccountRecord result) {
                result.save(context, false);
                if (callback != null) callback.onSuccess(result);
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) callback.onError(code, msg);
            }

            @Override
            public void onStart() {
                if (callback != null) callback.onStart();
            }

            @Override
            public void onFinish() {
                if (callback != null) callback.onFinish();
            }
        });
    }
}
