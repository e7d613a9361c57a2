/*
 * Keeps one shared Room database holding the DrawRecord and SelectedPictureHistoryRecord tables.
 * Companion.getDatabase creates it lazily, using double-checked locking on the static instance.
 */
package com.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.telrovo.dao.SelectedPictureHistoryDao;
import app.telrovo.entity.DrawRecord;
import app.telrovo.entity.SelectedPictureHistoryRecord;

@Database(entities = {DrawRecord.class, SelectedPictureHistoryRecord.class}, version = 4, exportSchema = false)
public abstract class AiDrawDatabase extends RoomDatabase {

    // volatile ensures that the unsynchronized first read in getDatabase sees an instance fully
    // published by another thread.
    public static volatile AiDrawDatabase instance;

    public abstract SelectedPictureHistoryDao drawDao();


    public static final Companion companion = new Companion();

    public static final void setInstance(AiDrawDatabase database) {
        instance = database;
    }

    public static final AiDrawDatabase getInstance() {
        return instance;
    }

    public static final class Companion {
        public Companion() {
        }

        public final AiDrawDatabase getDatabase(Context context) {
            AiDrawDatabase instance = AiDrawDatabase.getInstance();
            if (instance == null) {
                synchronized (this) {
                    // The second read inside the lock stops two threads that both saw null from
                    // each building a database. The lock is on this companion object.
                    AiDrawDatabase instance2 = AiDrawDatabase.getInstance();
                    if (instance2 == null) {
                        instance2 = companion.buildDatabase(context);
                        AiDrawDatabase.setInstance(instance2);
                    }
                    instance = instance2;
                }
            }
            return instance;
        }

        public final AiDrawDatabase buildDatabase(Context context) {
            // The application context avoids tying the database to a shorter-lived context. With
            // fallbackToDestructiveMigration, a version change that has no migration drops and
            // recreates the tables, and the stored records are lost.
            return (AiDrawDatabase) Room.databaseBuilder(context.getApplicationContext(), AiDrawDatabase.class, "ai_draw_0").fallbackToDestructiveMigration().build();
        }
    }
}
