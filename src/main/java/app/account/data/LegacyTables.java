package app.account.data;

import android.database.sqlite.SQLiteDatabase;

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
      database.execSQL(Decryptor.decode(""));
   }
}
