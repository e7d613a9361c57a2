/*
 * Gives callers the selected-picture history DAO. It asks AiDrawDatabase's companion for the
 * database bound to the context that AppContextHolder holds, then returns that database's drawDao.
 */
package app.telrovo;

import com.db.AiDrawDatabase;

import app.telrovo.dao.SelectedPictureHistoryDao;

import app.cache.store.AppContextHolder;

@SuppressWarnings({"unused"})
public final class DatabaseProvider {

    public static final DatabaseProvider INSTANCE = new DatabaseProvider();

    @SuppressWarnings({"all"})
    public static SelectedPictureHistoryDao selectedPictureHistoryDao() {
        return AiDrawDatabase.companion.getDatabase(
                AppContextHolder.getContext()
        ).drawDao();
    }

}
