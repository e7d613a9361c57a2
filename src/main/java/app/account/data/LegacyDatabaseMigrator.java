package app.account.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.n.account.core.data.DbProvider;

import app.ui.gallery.Decryptor;

/**
 * The account database's items table (the provider's second route; LegacyTables makes the accounts
 * table, AccountStore.AccountTable the key table) and the upgrade from the older layout
 * (AccountDbHelper). The upgrade's SQL and the legacy database's name are hidden strings.
 */
public final class LegacyDatabaseMigrator {
    private LegacyDatabaseMigrator() {
    }

    /** The items table (nothing in the code reads or writes it). */
    public static void createTables(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS " + DbProvider.TABLES[1] + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
    }

    /** Before version 4 the accounts table lacked the later columns. */
    public static void migrate(SQLiteDatabase database) {
        database.execSQL(Decryptor.decode(""));
    }

    /** Copies the accounts of the legacy database, when there is one (its name is hidden: none here), into the new tables. */
    public static void copyLegacyDatabase(Context context, SQLiteDatabase database) {
        String name = Decryptor.decode("");
        File legacy = name.isEmpty() ? null : context.getDatabasePath(name);
        if (legacy == null || !legacy.isFile()) {
            return;
        }
        database.execSQL(Decryptor.decode(""), new Object[]{legacy.getPath()});
    }
}
