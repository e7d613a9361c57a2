/*
 * Room entity mapped to the table user_ai_draw_record, declaring no columns.
 */
package app.telrovo.entity;

import androidx.room.Entity;

@Entity(tableName = "user_ai_draw_record")
public final class DrawRecord {

}
