package app.account.data;

import android.database.sqlite.SQLiteDatabase;

import app.ui.gallery.Decryptor;

/** The legacy layout's tables, kept for older readers (AccountDbHelper.onCreate); hidden SQL like AccountStore.AccountTable's. */
public final class LegacyTables {
    private LegacyTables() {
    }

    public static void create(SQLiteDatabase database) {
        database.execSQL(Decryptor.decode(""));
    }
}
