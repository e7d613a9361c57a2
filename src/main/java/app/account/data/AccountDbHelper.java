package app.account.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.account.provider.AccountProvider;
import app.ui.gallery.Decryptor;

public class AccountDbHelper extends SQLiteOpenHelper {
   public Context context;

   public AccountDbHelper(Context context) {
      super(context, org.n.account.core.data.DbProvider.DATABASE, null, 5);
      this.context = context;
   }

   @Override
   public void onCreate(SQLiteDatabase database) {
      database.beginTransaction();
      LegacyDatabaseMigrator.createTables(database);
      LegacyTables.create(database);
      AccountStore.AccountTable.create(database);
      database.setTransactionSuccessful();
      database.endTransaction();
      LegacyDatabaseMigrator.copyLegacyDatabase(this.context, database);
   }

   @Override
   public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      if (oldVersion < 3) {
         AccountStore.AccountTable.create(database);
      }

      if (oldVersion < 4) {
         LegacyDatabaseMigrator.migrate(database);
         AccountProvider.migrate(this.context.getApplicationContext(), null);
      }
   }
}
