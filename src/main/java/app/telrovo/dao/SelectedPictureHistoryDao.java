/*
 * Declares the Room operations on the selected-picture history table. Insert and update overwrite
 * on key conflicts, delete matches by primary key, and getAll reads every row with the most
 * recently updated first.
 */
package app.telrovo.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import app.telrovo.entity.SelectedPictureHistoryRecord;

import java.util.List;

@Dao
public interface SelectedPictureHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SelectedPictureHistoryRecord historyRecord);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(SelectedPictureHistoryRecord historyRecord);

    @Delete
    void delete(SelectedPictureHistoryRecord historyRecord);

    @Query("SELECT * FROM user_ai_selected_picture_history_record ORDER BY UPDATE_TIME DESC")
    List<SelectedPictureHistoryRecord> getAll();
}
