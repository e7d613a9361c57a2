/*
 * Serves account data through a ContentProvider backed by an SQLite database from AccountDbHelper,
 * with one URI route per entry in TABLES. The static helpers build each URI from the scheme, the
 * package-based authority and a table name. onCreate registers those paths with the shared
 * UriMatcher, and getTable maps an incoming URI back to a table name. Each operation creates the
 * helper lazily, works on the writable database and turns any exception into null or -1. The
 * key/value table is also mirrored in an in-memory map that is filled on first need, changed by
 * inserts and deletes, and used to answer key queries.
 */
package org.n.account.core.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

import app.ui.gallery.Decryptor;

import app.account.data.AccountDbHelper;
import common.io.base.util.IoUtil;

public class DbProvider extends ContentProvider {

    /**
     * The route codes double as indexes into TABLES, so a code of 1 selects "items".
     */
    private static final int table0 = 0;
    private static final int table1 = 1;
    private static final int table2 = 2;
    public static volatile Boolean initialized;
    /** Whether an account is signed in, as last read (null: read again). */
    public static volatile Boolean loggedIn;
    /** Set when an account was saved, so the cached account is read again. */
    public static volatile boolean dataChanged;

    /*
     * The store's names. The code hides them (Decryptor.decode of empty literals here: there is nothing
     * to decode), and the store can't work without names, so it takes those the code implies: the
     * content scheme of the resolver's URIs, a table for each of the three routes (the accounts, their
     * items, key/value pairs), for each column of the accounts the AccountRecord field it holds
     * (AccountRecord.save, AccountProvider.recordFromCursor) and a key and a value column. One account
     * a package: a new save of the package's account replaces the row. Signed in is flag 1
     * (AccountProvider.fromJson's mark). Its authority is the package name and a hidden suffix, empty
     * here, which would be the web file chooser's provider's too (FileChooser.getAuthority): the store's
     * own suffix follows it.
     */
    public static final String SCHEME = "content://";
    public static final String AUTHORITY_SUFFIX = ".account";
    public static final String DATABASE = "account.db";
    public static final String[] TABLES = {"accounts", "items", "keys"};
    public static final String KEY = "k";
    public static final String VALUE = "v";
    public static final String SIGNED_IN = "flag = 1";
    public static final String[] ACCOUNT_COLUMNS = {"sessionId", "token", "type", "deviceInfo", "sdkVersion",
            "openId", "channelId", "syncStatus", "loginType", "scope", "userName", "expireTime", "extra",
            "accountName", "userId", "refreshToken", "sessionKey", "ticket", "status", "flag", "nickname",
            "createdAt", "avatar", "phone", "sign"};

    public SQLiteOpenHelper dbHelper = null;
    /**
     * An empty map means "not loaded yet", so loadKeys reads the table again. A key table with
     * zero rows therefore leaves the map empty, and the table is read on every call.
     */
    public HashMap<String, String> keyValues = new HashMap<>();
    /**
     * Until onCreate adds the routes, no URI matches, and getTable then falls back to the accounts
     * table.
     */
    public static final UriMatcher uriMatcher;

    static {
        // decoded value is not used
        Decryptor.decode("");
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

    public static String getAuthority(Context context) {
        return context.getPackageName() + Decryptor.decode("") + AUTHORITY_SUFFIX;
    }

    public static Uri getBaseUri(Context context) {
        String au = getAuthority(context);
        return Uri.parse(SCHEME + au);
    }

    public static Uri getItemUri(Context context) {
        return getUri(context, table1);
    }
    public static Uri getKeyUri(Context context) {
        return getUri(context, table2);
    }
    public static Uri getRootUri(Context context) {
        return getUri(context, table0);
    }

    /**
     * Codes 0 to 2 append that table's name to the base URI, so getUri(context, 1) gives the base
     * followed by "/items".
     */
    public static Uri getUri(Context context, int type) {
        Uri base = getBaseUri(context);
        switch (type) {
            case table0: return Uri.withAppendedPath(base, TABLES[table0]);
            case table1: return Uri.withAppendedPath(base, TABLES[table1]);
            case table2: return Uri.withAppendedPath(base, TABLES[table2]);
        }
        return Uri.withAppendedPath(base, Decryptor.decode(""));
    }

    @Override
    public boolean onCreate() {
        String authority = getAuthority(getContext());
        // The codes registered here are the ones getTable and insert switch on; the literal 0
        // equals table0.
        uriMatcher.addURI(authority, TABLES[table0], 0);
        uriMatcher.addURI(authority, TABLES[table1], table1);
        uriMatcher.addURI(authority, TABLES[table2], table2);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = getTable(uri);
        // Every table other than the key table goes to the default branch, whatever the route.
        int type = table.equals(TABLES[table2])?2:1;
        switch (type) {
            case 2:
                try {
                    ensureHelper();
                    SQLiteDatabase dbx = dbHelper.getWritableDatabase();
                    loadKeys(dbx, uri);
                    // The first selection argument is taken as the key. The result is a one-row
                    // cursor with a single "v" column, which holds null when the key is absent.
                    // Projection, selection and sortOrder are not used here, and a call without
                    // arguments returns null.
                    if(selectionArgs != null && selectionArgs.length >= 1) {
                        MatrixCursor cursor = new MatrixCursor(new String[]{VALUE});
                        String vx = keyValues.get(selectionArgs[0]);
                        cursor.addRow(new Object[]{vx});
                        return cursor;
                    }
                } catch (Exception ex) {}
                return null;
            default:
                try {
                    ensureHelper();
                    SQLiteDatabase dbx = dbHelper.getWritableDatabase();
                    // Other tables get a plain query with no grouping, and any failure is
                    // swallowed and returns null.
                    return dbx.query(table, projection, selection, selectionArgs, null, null, sortOrder);
                } catch (Exception ex) {}
                return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        return Decryptor.decode("");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = getTable(uri);
        try {
            ensureHelper();
            SQLiteDatabase dbx = dbHelper.getWritableDatabase();
            // insert matches the URI itself rather than going through getTable, so only the
            // registered key path updates the map.
            int type = uriMatcher.match(uri);
            if(type == table2) {
                // String.valueOf turns a missing entry into the four-letter string "null" for the
                // map.
                String k = String.valueOf(values.get(KEY));
                String v = String.valueOf(values.get(VALUE));
                // Loading before the put matters: a map holding only this new entry would look
                // loaded, and loadKeys would skip every other row.
                if(keyValues == null || keyValues.isEmpty()) {
                    loadKeys(dbx, uri);
                }
                keyValues.put(k, v);
            }
            // INSERT OR REPLACE swaps out a row that conflicts on a unique constraint. The
            // returned URI always builds on the accounts URI, so row 7 gives ".../accounts/7" for
            // any table.
            long id = dbx.replaceOrThrow(table, null, values);
            if(id < 0) return null;
            return Uri.withAppendedPath(getRootUri(getContext()), String.valueOf(id));
        } catch (Exception e) {}
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = getTable(uri);
        try {
            ensureHelper();
            SQLiteDatabase dbx = dbHelper.getWritableDatabase();
            int ret = dbx.delete(table, selection, selectionArgs);
            // With arguments, the first one's key is dropped from the map. The loadKeys call that
            // follows reloads the table only if that removal left the map empty. Without arguments
            // the whole map is cleared, so the next read reloads it from the table.
            if(TextUtils.equals(table, TABLES[table2])) {
                if(selectionArgs != null && selectionArgs.length >= 1) {
                    if(keyValues != null) keyValues.remove(selectionArgs[0]);
                    loadKeys(dbx, uri);
                } else {
                    if(keyValues != null) keyValues.clear();
                }
            }
            return ret;
        } catch (Exception e) {}
        // A return of -1 marks a failure, which keeps it apart from a delete that removed 0 rows.
        return -1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = getTable(uri);
        try {
            ensureHelper();
            SQLiteDatabase dbx = dbHelper.getWritableDatabase();
            // Updates go to the database alone; only inserts and deletes made through this
            // provider change the key map.
            return dbx.update(table, values, selection, selectionArgs);
        } catch (Exception e) {}
        return -1;
    }

    /**
     * The helper is created on first use by an operation rather than in onCreate.
     */
    public final void ensureHelper() {
        if(dbHelper == null) {
            dbHelper = new AccountDbHelper(getContext());
        }
    }

    /**
     * Any URI that does not match, such as ".../unknown", resolves to the accounts table.
     */
    public final String getTable(Uri uri) {
        int type = uriMatcher.match(uri);
        switch (type) {
            case table1: return TABLES[table1];
            case table2: return TABLES[table2];
        }
        return TABLES[table0];
    }

    public final void loadKeys(SQLiteDatabase dbx, Uri uri) {
        if(keyValues == null) { keyValues = new HashMap<>();}
        // A non-empty map counts as loaded, so the table is read only while the map is empty.
        if(keyValues.isEmpty() == false ) return;
        String table = getTable(uri);
        // Every caller here passes a key-table URI, so this reads every key/value row.
        Cursor cursor = dbx.query(table, null, null, null, null, null, null);
        if(cursor == null) return;
        try {
            if (cursor.moveToFirst()) {
                do {
                    // getColumnIndex returns -1 for a missing column, and getString then throws;
                    // the catch below keeps whatever rows were read before that.
                    int indexk = cursor.getColumnIndex(KEY);
                    int indexv = cursor.getColumnIndex(VALUE);
                    String k = cursor.getString(indexk);
                    String v = cursor.getString(indexv);
                    keyValues.put(k, v);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            // The cursor is closed on every path once the query has returned it.
            IoUtil.closeQuietly(cursor);
        }
    }
}
