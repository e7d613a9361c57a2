/*
 * Room row type for the selected-picture history table, holding a generated key, creation and
 * update times, and an optional local file path. The DAO implementation binds these fields by
 * position and rebuilds records through the four-argument constructor, and getAll orders them by
 * updateTime. Equality and hashing cover all four fields, so two records loaded from the same row
 * compare equal.
 */
package app.telrovo.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings({"unused"})
@Entity(tableName = "user_ai_selected_picture_history_record")
public final class SelectedPictureHistoryRecord {

    // 0 marks a record not yet stored; the insert SQL turns 0 into NULL so the database picks the
    // key.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "AUTO_ID")
    public long autoId;

    @ColumnInfo(name = "CREATE_TIME")
    public long createTime;

    @ColumnInfo(name = "UPDATE_TIME")
    public long updateTime;

    public final long getCreateTime() {
        return this.createTime;
    }

    public final String getUserLocalFilePath() {
        return this.userLocalFilePath;
    }

    // Only setter on the class; change updateTime before calling update so that getAll's
    // newest-first order reflects the change.
    public final void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public final long getUpdateTime() {
        return this.updateTime;
    }

    public final long getAutoId() {
        return this.autoId;
    }

    public SelectedPictureHistoryRecord(long autoId, long createTime, long updateTime,
                                        String userLocalFilePath) {
        this.autoId = autoId;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.userLocalFilePath = userLocalFilePath;
    }

    // user_local_file_path
    @ColumnInfo(name = "USER_LOCAL_FILE_PATH")
    public String userLocalFilePath;

    // Each bit set in mask replaces the matching argument with its default value
    public SelectedPictureHistoryRecord(
            long autoId,
            long createTime,
            long updateTime,
            String userLocalFilePath,
            int mask,
            DefaultConstructorMarker _marker) {

        // Example: mask 15 sets bits 1, 2, 4 and 8, so every argument falls back to its default: 0
        // for the three longs and null for the path. The marker argument is never read.
        this(
                (mask & 1) != 0 ? 0 : autoId,
                (mask & 2) != 0 ? 0 : createTime,
                (mask & 4) != 0 ? 0 : updateTime,
                (mask & 8) != 0 ? null : userLocalFilePath
        );
    }

    // Yields an empty record with autoId 0, both times 0 and a null path, ready for insert to
    // assign a key.
    public SelectedPictureHistoryRecord() {
        this(
                0,
                0,
                0,
                null,
                15,
                (DefaultConstructorMarker) null
        );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SelectedPictureHistoryRecord)) {
            return false;
        }
        SelectedPictureHistoryRecord other = (SelectedPictureHistoryRecord) o;
        if (this.autoId != other.autoId) {
            return false;
        }
        if (this.createTime != other.createTime) {
            return false;
        }
        if (this.updateTime != other.updateTime) {
            return false;
        }
        // areEqual treats two null paths as equal and never calls equals on a null path.
        if (!Intrinsics.areEqual(this.userLocalFilePath, other.userLocalFilePath)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fields are folded with the factor 31 in the same order as equals; a null path adds 0, so
        // the no-argument record hashes to 0.
        int result = ((Long.hashCode(this.autoId) * 31 + Long.hashCode(this.createTime)) * 31
                + Long.hashCode(this.updateTime)) * 31;
        String path = this.userLocalFilePath;
        return result + (path == null ? 0 : path.hashCode());
    }

    @Override
    public String toString() {
        return "SelectedPictureHistoryRecord(autoId=" + this.autoId + ", createTime=" + this.createTime
                + ", updateTime=" + this.updateTime + ", userLocalFilePath=" + this.userLocalFilePath + ")";
    }
}
