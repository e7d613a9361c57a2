/*
 * SQLiteOpenHelper at schema version 3 that runs the create SQL of each registered schema in list
 * order and forwards upgrades to every schema. It turns any failure to open the database into a
 * null return.
 */
package app.sync;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public final class Logger
        extends SQLiteOpenHelper {

    public final List<EffectPickerFragment> schemas;

    public Logger(List<? extends EffectPickerFragment> schemas, String dbName) {
        super(app2.core.StreamBody.AppContextHolder.getContext(), dbName, (SQLiteDatabase.CursorFactory) null, 3);
        this.schemas = (List<EffectPickerFragment>) schemas;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        try {
            for (EffectPickerFragment schema : schemas) {
                db.execSQL(schema.getCreateSql());
            }
        } catch (Exception ex) {
            // SQLiteOpenHelper runs onCreate inside a transaction, so rethrowing makes creation
            // fail instead of leaving only some tables created.
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (EffectPickerFragment schema : schemas) {
            schema.onUpgrade(db, oldVersion, newVersion);
        }
    }

    /**
     * Any exception while opening becomes null, and each DatabaseStore method checks for that
     * before using the result.
     */
    public final SQLiteDatabase openWritable() {
        try {
            return getWritableDatabase();
        } catch (Exception e) {
            return null;
        }
    }

    public final SQLiteDatabase openReadable() {
        try {
            return getReadableDatabase();
        } catch (Exception e) {
            return null;
        }
    }
}
