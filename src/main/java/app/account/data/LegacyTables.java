package app.account.data;

import android.database.sqlite.SQLiteDatabase;

import org.n.account.core.data.DbProvider;

import app.ui.gallery.Decryptor;

public class LegacyTables {
   static {
      Decryptor.decode("");
      Decryptor.decode("");
      Decryptor.decode("");
      Decryptor.decode("");
      Decryptor.decode("");
      Decryptor.decode("");
      Decryptor.decode("");
      Decryptor.decode("");
      Decryptor.decode("");
      Decryptor.decode("");
      Decryptor.decode("");
      Decryptor.decode("");
      Decryptor.decode("");
      Decryptor.decode("");
      Decryptor.decode("");
      Decryptor.decode("");
      Decryptor.decode("");
      Decryptor.decode("");
   }

   public static void create(SQLiteDatabase database) {
      // the accounts table, from the names DbProvider gives
      database.execSQL("CREATE TABLE IF NOT EXISTS " + DbProvider.TABLES[0] + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "packageName TEXT UNIQUE, " + String.join(", ", DbProvider.ACCOUNT_COLUMNS) + ")");
   }
}
