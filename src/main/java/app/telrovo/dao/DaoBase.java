/*
 * Empty Room DAO marker interface that declares no queries or members.
 */
package app.telrovo.dao;

import androidx.room.Dao;

@SuppressWarnings("unused")
@Dao
public interface DaoBase {

}
