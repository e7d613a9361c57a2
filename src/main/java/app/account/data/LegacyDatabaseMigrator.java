package app.account.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import app.ui.gallery.Decryptor;

/**
 * The account database's tables and their upgrade from the older layout (AccountDbHelper). Like
 * AccountStore.AccountTable's, the SQL and the legacy database's name are hidden strings.
 */
public final class LegacyDatabaseMigrator {
    private LegacyDatabaseMigrator() {
    }

    /** The accounts table and the key table. */
    public static void createTables(SQLiteDatabase database) {
        database.execSQL(Decryptor.decode(""));
        database.execSQL(Decryptor.decode(""));
    }

    /** Before version 4 the accounts table lacked the later columns. */
    public static void migrate(SQLiteDatabase database) {
        database.execSQL(Decryptor.decode(""));
    }

    /** Copies the accounts of the legacy database, when there is one, into the new tables. */
    public static void copyLegacyDatabase(Context context, SQLiteDatabase database) {
        File legacy = context.getDatabasePath(Decryptor.decode(""));
        if (!legacy.isFile()) {
            return;
        }
        database.execSQL(Decryptor.decode(""), new Object[]{legacy.getPath()});
    }
}
