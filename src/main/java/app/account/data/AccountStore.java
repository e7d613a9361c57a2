package app.account.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.n.account.core.data.DbProvider;

import common.io.base.util.IoUtil;
import app.ui.gallery.Decryptor;

public class AccountStore {
   public static final String KEY = Decryptor.decode("");

   static {
      Decryptor.decode("");
      Decryptor.decode("");
   }

   public static <T> boolean insertValue(Context context, String key, T value) {
      ContentValues values = new ContentValues(2);
      values.put(DbProvider.KEY, key);
      String typeName = value.getClass().getSimpleName();
      int type = -1;
      switch (typeName.hashCode()) {
         case -1808118735: {
            if (typeName.equals(Decryptor.decode(""))) {
               type = 0;
            }
            break;
         }
         case -672261858: {
            if (typeName.equals(Decryptor.decode(""))) {
               type = 1;
            }
            break;
         }
         case 2052876273: {
            if (typeName.equals(Decryptor.decode(""))) {
               type = 5;
            }
            break;
         }
         case 1729365000: {
            if (typeName.equals(Decryptor.decode(""))) {
               type = 2;
            }
            break;
         }
         case 67973692: {
            if (typeName.equals(Decryptor.decode(""))) {
               type = 3;
            }
            break;
         }
         case 2374300: {
            if (typeName.equals(Decryptor.decode(""))) {
               type = 4;
            }
            break;
         }
      }

      // Only values of the recognised types are stored.
      switch (type) {
         case 0:
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
            break;
         default:
            return false;
      }

      String valueColumn = DbProvider.VALUE;
      try {
         values.put(valueColumn, String.valueOf(value));
         Uri uri = context.getContentResolver().insert(DbProvider.getKeyUri(context), values);
         boolean inserted;
         if (uri != null) {
            inserted = true;
         } else {
            inserted = false;
         }

         return inserted;
      } catch (Exception e) {
         return false;
      }
   }

   public static void saveValue(Context context, String value) {
      insertValue(context, KEY, value);
   }

   public static String getValue(Context context, String key) {
      ContentResolver resolver = context.getContentResolver();
      Uri uri = DbProvider.getKeyUri(context);
      String[] selectionArgs = new String[]{key};
      Cursor cursor = resolver.query(uri, null, DbProvider.KEY + " = ?", selectionArgs, null);
      String result = null;
      if (cursor != null) {
         try {
            if (cursor.moveToFirst()) {
               result = cursor.getString(cursor.getColumnIndex(DbProvider.VALUE));
            }
         } catch (Exception e) {
            // A failed read leaves the result null.
         } finally {
            IoUtil.closeQuietly(cursor);
         }
      }

      return result;
   }

   public static class AccountTable {
      static {
         Decryptor.decode("");
         Decryptor.decode("");
         Decryptor.decode("");
         Decryptor.decode("");
      }

      public static void create(SQLiteDatabase database) {
         // the key table, from the names DbProvider gives
         database.execSQL("CREATE TABLE IF NOT EXISTS " + DbProvider.TABLES[2] + " (" + DbProvider.KEY + " TEXT PRIMARY KEY, "
               + DbProvider.VALUE + " TEXT)");
      }
   }
}
