package app.telrovo.data;

import com.db.AiDrawDatabase;

import app.telrovo.dao.SelectedPictureHistoryDao;

import app.cache.store.AppContextHolder;

@SuppressWarnings({"unused"})
public final class Album {

    public static final Album INSTANCE = new Album();

    @SuppressWarnings({"all"})
    public final SelectedPictureHistoryDao getSelectedPictureHistoryDao() {
        // Resolves the database through the application context on every call; no DAO is cached
        // here.
        return AiDrawDatabase.Companion.getInstance(
                AppContextHolder.getContext()
        ).drawDao();
    }

}
