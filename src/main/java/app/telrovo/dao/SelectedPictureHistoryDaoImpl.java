/*
 * Implements the history DAO directly against a RoomDatabase, using three statement adapters built
 * once in the constructor: one for insert, one for delete and one for update. Each write method
 * runs its adapter inside its own transaction and commits only when the adapter returns without
 * throwing. getAll builds records from a cursor using the same column order the adapters bind:
 * AUTO_ID, CREATE_TIME, UPDATE_TIME, USER_LOCAL_FILE_PATH. The SQL strings, the bind indices and
 * the entity constructor must therefore change together.
 */
package app.telrovo.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.telrovo.entity.SelectedPictureHistoryRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unused"})
public final class SelectedPictureHistoryDaoImpl implements SelectedPictureHistoryDao {

    // Database that owns the adapters' statements and the transactions that every method opens.
    public final RoomDatabase database;

    public final EntityInsertionAdapter<SelectedPictureHistoryRecord>
            insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<SelectedPictureHistoryRecord>
            deletionAdapter;

    public final EntityDeletionOrUpdateAdapter<SelectedPictureHistoryRecord>
            updateAdapter;

    public SelectedPictureHistoryDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<SelectedPictureHistoryRecord>
                (roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, SelectedPictureHistoryRecord value) {
                // Placeholder order matches the column list in createQuery: 1 AUTO_ID, 2
                // CREATE_TIME, 3 UPDATE_TIME, 4 USER_LOCAL_FILE_PATH.
                statement.bindLong(1, value.getAutoId());
                statement.bindLong(2, value.getCreateTime());
                statement.bindLong(3, value.getUpdateTime());
                // A null path is bound with bindNull because bindString rejects null, and getAll
                // maps that NULL back to null.
                if (value.getUserLocalFilePath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getUserLocalFilePath());
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an autoId of 0 into NULL so SQLite assigns a new key. A fresh
                // record with autoId 0 becomes a new row, while a record with autoId 7 replaces
                // any row already keyed 7.
                return "INSERT OR REPLACE INTO `user_ai_selected_picture_history_record` " +
                        "(`AUTO_ID`,`CREATE_TIME`,`UPDATE_TIME`,`USER_LOCAL_FILE_PATH`) VALUES " +
                        "(nullif(?, 0),?,?,?)";
            }
        };

        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<SelectedPictureHistoryRecord>
                (roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, SelectedPictureHistoryRecord value) {
                // Only the primary key is bound, so a record matches its row by autoId alone,
                // whatever its other fields hold.
                statement.bindLong(1, value.getAutoId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `user_ai_selected_picture_history_record` WHERE `AUTO_ID`" +
                        " = ?";
            }
        };

        this.updateAdapter = new EntityDeletionOrUpdateAdapter<SelectedPictureHistoryRecord>
                (roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, SelectedPictureHistoryRecord value) {
                // Parameters 1 to 4 fill the SET list, and parameter 5 binds autoId again for the
                // WHERE clause, so the row is found by the key the record already carries.
                statement.bindLong(1, value.getAutoId());
                statement.bindLong(2, value.getCreateTime());
                statement.bindLong(3, value.getUpdateTime());
                if (value.getUserLocalFilePath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getUserLocalFilePath());
                }
                statement.bindLong(5, value.getAutoId());
            }

            @Override
            public String createQuery() {
                // OR REPLACE means that if the new values clash with a uniqueness constraint on
                // another row, that row is removed instead of the update failing.
                return "UPDATE OR REPLACE `user_ai_selected_picture_history_record` SET `AUTO_ID`" +
                        " = ?,`CREATE_TIME` = ?,`UPDATE_TIME` = ?," +
                        "`USER_LOCAL_FILE_PATH` = ? WHERE `AUTO_ID` = ?";
            }
        };
    }

    // Reports no extra classes that this DAO depends on; the returned list is empty and immutable.
    public static List<Class<?>> dependencies() {
        return Collections.emptyList();
    }


    @Override
    public void delete(SelectedPictureHistoryRecord historyRecord) {
        // Fails fast if the calling thread is inside a suspending transaction, which blocking DAO
        // calls must not join.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handle(historyRecord);
            // Marked successful only after handle returns; if handle throws, endTransaction in the
            // finally block rolls the delete back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(SelectedPictureHistoryRecord historyRecord) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The generated row id is not written back, so the passed record still holds autoId 0
            // after a fresh insert.
            this.insertionAdapter.insert(historyRecord);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(SelectedPictureHistoryRecord historyRecord) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // A record whose autoId matches no row updates nothing, and the transaction still
            // commits without error.
            this.updateAdapter.handle(historyRecord);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<SelectedPictureHistoryRecord> getAll() {
        final String _sql =
                "SELECT * FROM user_ai_selected_picture_history_record ORDER BY UPDATE_TIME DESC";
        // The query has no bind arguments, hence the count of 0; the pooled statement must be
        // released once reading ends.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // false skips copying the cursor into memory, and null passes no cancellation signal; the
        // cursor stays open until the finally block.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Each lookup throws if the column is missing, so a schema mismatch surfaces here
            // rather than as wrong data.
            final int _cursorIndexOfAutoId = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "AUTO_ID");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "CREATE_TIME");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "UPDATE_TIME");
            final int _cursorIndexOfUserLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "USER_LOCAL_FILE_PATH");
            // Capacity is the row count; an empty table yields an empty list, never null.
            final List<SelectedPictureHistoryRecord> _result = new ArrayList<SelectedPictureHistoryRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final long _tmpAutoId;
                _tmpAutoId = _cursor.getLong(_cursorIndexOfAutoId);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                final String _tmpUserLocalFilePath;
                // isNull is checked first so that a stored NULL path comes back as null rather
                // than going through getString.
                if (_cursor.isNull(_cursorIndexOfUserLocalFilePath)) {
                    _tmpUserLocalFilePath = null;
                } else {
                    _tmpUserLocalFilePath = _cursor.getString(_cursorIndexOfUserLocalFilePath);
                }
                _result.add(new SelectedPictureHistoryRecord(_tmpAutoId, _tmpCreateTime,
                        _tmpUpdateTime, _tmpUserLocalFilePath));
            }
            return _result;
        } finally {
            // Runs even when a lookup throws, closing the cursor and returning the statement to
            // Room's pool.
            _cursor.close();
            _statement.release();
        }
    }

}
