/*
 * Static entry point for one SQLite database. init registers five schema objects and builds the
 * Logger helper. Every other method opens the database through that helper, then either hands the
 * work to a short-lived DAO (RecordDao, CounterStore, ModuleDao, PackageRecordDao or ExpDatabase)
 * or runs an update or delete directly on that DAO's db field. init must run first: until then
 * logger is null and each method returns its default (null, 0, false, an empty collection or
 * nothing), which is the same thing it returns when the helper cannot open the database.
 */
package app.sync;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import common.collections.SetUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DatabaseStore {

    public static final DatabaseStore INSTANCE = new DatabaseStore();

    /**
     * Logger keeps this same list object, not a copy, and runs its create SQL and upgrade hooks in
     * the order init adds them.
     */
    public static final ArrayList<EffectPickerFragment> schemas = new ArrayList<EffectPickerFragment>();
    /**
     * Stays null until init runs, and every method checks it before touching the database.
     */
    public static Logger logger;

    /**
     * Each call appends the five schemas to the static list again and replaces logger with a new
     * helper over the now longer list.
     */
    public static void init() {
        schemas.add(new MessageSchema());
        schemas.add(new HandlerEta());
        schemas.add(new AppSchema());
        schemas.add(new DbMigration());
        schemas.add(new PhotoEditFragment());
        logger = new Logger(schemas, "cdb");
    }

    /**
     * A null where clause matches every row, so v_c becomes 0 throughout tables f and a. The two
     * updates sit in separate try blocks, so a failure in the first is swallowed and the second
     * still runs.
     */
    public static void resetCounts() {
        if (logger == null) {
            return;
        }

        SQLiteDatabase db = logger.openWritable();
        if (db != null) {
            RecordDao dao = new RecordDao(db);
            try {
                // Locking on RecordDao.class makes this update exclude the other blocks in this
                // class that lock on the same object before writing table f.
                synchronized (RecordDao.class) {
                    ContentValues values = new ContentValues();
                    values.put("v_c", Integer.valueOf(0));
                    dao.db.update("f", values, null, null);
                }
            } catch (Exception exception) {
            }
            CounterStore store = new CounterStore(db);
            try {
                synchronized (CounterStore.class) {
                    ContentValues values = new ContentValues();
                    values.put("v_c", Integer.valueOf(0));
                    store.db.update("a", values, null, null);
                }
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Deletes the f row whose f_n equals each file's name, all inside one transaction.
     * setTransactionSuccessful is reached only if every delete in the loop finishes, and any
     * exception is swallowed.
     */
    public static void deleteFiles(Collection<CachedFile> files) {
        if (logger == null) {
            return;
        }

        SQLiteDatabase db = logger.openReadable();
        if (db != null) {
            RecordDao dao = new RecordDao(db);
            synchronized (RecordDao.class) {
                try {
                    dao.db.beginTransaction();
                    for (CachedFile f : files) {
                        String whereClause = "f_n=?";
                        String[] whereArgs = {f.name};
                        dao.db.delete("f", whereClause, whereArgs);
                    }
                    dao.db.setTransactionSuccessful();
                } catch (Exception exception) {
                } finally {
                    dao.close();
                }
            }
        }
    }

    public static void updateCounters(final Map<String, Integer> data) {
        if (logger == null) {
            return;
        }

        SQLiteDatabase db = logger.openWritable();
        if (db != null) {
            new CounterStore(db).acsWriteEntries(data);
        }
    }

    /**
     * Removes every aa row whose p equals packageName. There is no try block here, so an exception
     * from the delete reaches the caller.
     */
    public static void deletePackage(final String packageName) {
        if (logger == null) {
            return;
        }

        SQLiteDatabase db = logger.openWritable();
        if (db != null) {
            PackageRecordDao dao = new PackageRecordDao(db);
            synchronized (PackageRecordDao.class) {
                dao.db.delete("aa", "p=?", new String[]{packageName});
            }
        }
    }

    public static void saveFile(final CachedFile file) {
        if (logger == null) {
            return;
        }

        SQLiteDatabase db = logger.openWritable();
        if (db != null) {
            new RecordDao(db).insertUniqueData(file);
        }
    }

    /**
     * A null result can mean either that the database could not be opened or that CounterStore
     * returned null.
     */
    public static String getCounterValue(final String key) {
        if (logger == null) {
            return null;
        }

        SQLiteDatabase db = logger.openReadable();
        if (db != null) {
            return new CounterStore(db).getValue(key);
        }
        return null;
    }

    /**
     * 0 is also the result when the database is unavailable.
     */
    public static int countCounters() {
        if (logger == null) {
            return 0;
        }

        SQLiteDatabase db = logger.openWritable();
        if (db != null) {
            return new CounterStore(db).count();
        }
        return 0;
    }

    public static void updateFileVersions(final Map<String, Integer> data) {
        if (logger == null) {
            return;
        }

        SQLiteDatabase db = logger.openWritable();
        if (db != null) {
            new RecordDao(db).updateVersions(data);
        }
    }

    /**
     * When the database is unavailable the fallback is a fresh, empty HashMap.
     */
    public static Map<String, String> loadCounters(final String sdkPackage, long start) {
        if (logger == null) {
            return new HashMap<String, String>();
        }

        SQLiteDatabase db = logger.openReadable();
        if (db != null) {
            return new CounterStore(db).loadEntries(sdkPackage, start);
        }
        return new HashMap<String, String>();
    }

    /**
     * Looks up one module name and, if one is found, deletes its rows from table a and then its
     * row from m_t. With a null name nothing is deleted. Neither delete is caught, so if the
     * second one throws, the first stays applied.
     */
    public static void removeModule() {
        if (logger == null) {
            return;
        }

        SQLiteDatabase db = logger.openWritable();
        if (db != null) {
            ModuleDao m_aoFile = new ModuleDao(db);
            String moduleName = m_aoFile.findModuleName();
            if (moduleName != null) {
                new CounterStore(db).db.delete("a", "m_n=?", new String[]{moduleName});
                m_aoFile.db.delete("m_t", "m_n=?", new String[]{moduleName});
            }
        }
    }

    public static List<String> listRecordNames() {
        if (logger == null) {
            return new ArrayList<String>();
        }

        SQLiteDatabase db = logger.openReadable();
        if (db != null) {
            RecordDao dao = new RecordDao(db);
            return dao.getAllFilesName();
        }

        return new ArrayList<String>();
    }

    /**
     * isEmpty runs before any other check, so an empty list returns false without opening the
     * database and a null list throws NullPointerException. Otherwise the result and the add flag
     * pass straight through to ExpDatabase.updateFlags.
     */
    public static boolean updateFlags(List<ExpRow> flags, boolean add) {
        if (flags.isEmpty()) {
            return false;
        }

        if (logger == null) {
            return false;
        }

        SQLiteDatabase db = logger.openWritable();
        if (db != null) {
            ExpDatabase m_aoExperimentFile = new ExpDatabase(db);
            return m_aoExperimentFile.updateFlags(flags, add);
        }
        return false;
    }

    /**
     * Same guards as updateFlags: an empty list gives false before the database is touched.
     */
    public static boolean saveExperiments(List<ExpRow> flags) {
        if (flags.isEmpty()) {
            return false;
        }

        if (logger == null) {
            return false;
        }

        SQLiteDatabase db = logger.openWritable();
        if (db != null) {
            ExpDatabase m_aoExperimentFile = new ExpDatabase(db);
            return m_aoExperimentFile.saveExperiments(flags);
        }
        return false;
    }

    /**
     * Deletes the a rows whose m_n equals ModuleRecord.defaultModule(), holding the CounterStore
     * class lock. Errors from the delete are swallowed.
     */
    public static void clearDefaultModule() {
        if (logger == null) {
            return;
        }

        SQLiteDatabase db = logger.openWritable();
        if (db != null) {
            CounterStore store = new CounterStore(db);
            synchronized (CounterStore.class) {
                try {
                    store.db.delete("a", "m_n=?", new String[]{ModuleRecord.defaultModule()});
                } catch (Exception exception) {
                }
            }
        }
    }

    /**
     * Falls back to SetUtils.emptySet() when logger is null or the database cannot be opened.
     */
    public static Set<ExpRow> loadExperiments() {
        if (logger == null) {
            return SetUtils.emptySet();
        }

        SQLiteDatabase db = logger.openReadable();
        if (db != null) {
            ExpDatabase m_aoExperimentFile = new ExpDatabase(db);
            return m_aoExperimentFile.loadAll();
        }

        return SetUtils.emptySet();
    }

    public static void saveModules(List<ModuleRecord> modules) {
        if (logger == null) {
            return;
        }

        SQLiteDatabase db = logger.openWritable();
        if (db != null) {
            ModuleDao m_aoMetadataFile = new ModuleDao(db);
            m_aoMetadataFile.writeModules(modules);
        }
    }

    public static List<ModuleRecord> loadModules() {
        if (logger == null) {
            return new ArrayList<ModuleRecord>();
        }

        SQLiteDatabase db = logger.openReadable();
        if (db != null) {
            ModuleDao m_aoFile = new ModuleDao(db);
            return m_aoFile.readModules();
        }

        return new ArrayList<ModuleRecord>();
    }

    public static void replaceEnvelopes(List<Envelope> envelopes) {
        if (logger == null) {
            return;
        }

        SQLiteDatabase db = logger.openWritable();
        if (db != null) {
            new CounterStore(db).replaceEnvelopes(envelopes);
        }
    }

    public static void saveEnvelopes(List<Envelope> toggles) {
        if (logger == null) {
            return;
        }

        SQLiteDatabase db = logger.openWritable();
        if (db != null) {
            new CounterStore(db).acsWriteEnvelopes(toggles);
        }
    }

    public static void saveFiles(List<CachedFile> files) {
        if (logger == null) {
            return;
        }

        SQLiteDatabase db = logger.openWritable();
        if (db != null) {
            RecordDao dao = new RecordDao(db);
            dao.saveFiles(files);
        }
    }

    public static void replaceModules(List<ModuleRecord> modules) {
        if (logger == null) {
            return;
        }

        SQLiteDatabase db = logger.openWritable();
        if (db != null) {
            ModuleDao m_aoFile = new ModuleDao(db);
            m_aoFile.allocMembers(modules);
        }
    }

    /**
     * Sets l_s_t to 0 on every m_t row. Unlike resetCounts, this update takes no class lock.
     */
    public static void resetModuleTimes() {
        if (logger == null) {
            return;
        }

        SQLiteDatabase db = logger.openWritable();
        if (db != null) {
            ModuleDao m_aoFile = new ModuleDao(db);
            try {
                ContentValues values = new ContentValues();
                values.put("l_s_t", Integer.valueOf(0));
                m_aoFile.db.update("m_t", values, null, null);
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Updates all given files with a single statement, setting st to 64 on each f row whose f_n
     * appears in the list. Any exception from building or running the statement is swallowed.
     */
    public static void setFilesStatus(ArrayList<CachedFile> files) {
        if (logger == null) {
            return;
        }

        SQLiteDatabase db = logger.openWritable();
        if (db != null) {
            RecordDao dao = new RecordDao(db);
            try {
                synchronized (RecordDao.class) {
                    ContentValues values = new ContentValues();
                    values.put("st", Integer.valueOf(64));
                    // One placeholder per file name
                    StringBuilder builder = new StringBuilder("f_n in (");
                    // For three files the loop builds "f_n in (?,?,?)", and names is filled in the
                    // same iteration order, so each file name binds to its own placeholder.
                    int size = files.size();
                    for (int i = 0; i < size; i++) {
                        if (i > 0) {
                            builder.append(",");
                        }
                        builder.append("?");
                    }
                    builder.append(")");
                    List<String> names = new ArrayList<String>();
                    for (CachedFile file : files) {
                        names.add(file.name);
                    }
                    String[] whereArgs = names.toArray(new String[0]);
                    dao.db.update("f", values, builder.toString(), whereArgs);
                }
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Unlike the list loaders that fall back to an empty list, this returns null when the database
     * is unavailable, so callers must check for null.
     */
    public static List<CachedFile> loadFiles() {
        if (logger == null) {
            return null;
        }

        SQLiteDatabase db = logger.openReadable();
        if (db != null) {
            RecordDao dao = new RecordDao(db);
            return dao.getAllFiles();
        }

        return null;
    }

    /**
     * Returns null, not an empty list, when logger is null or opening fails.
     */
    public static List<CachedFile> loadAllFiles() {
        if (logger == null) {
            return null;
        }

        SQLiteDatabase db = logger.openReadable();
        if (db != null) {
            RecordDao dao = new RecordDao(db);
            return dao.getForAllFiles();
        }

        return null;
    }

    public static void savePackages(List<PackageRecord> packages) {
        if (logger == null) {
            return;
        }

        SQLiteDatabase db = logger.openWritable();
        if (db != null) {
            PackageRecordDao dao = new PackageRecordDao(db);
            dao.saveFiles(packages);
        }
    }

    /**
     * findMissing reads the table before deleteKeys removes the given names, and its result is
     * then passed to ModuleDao.deleteNames. Keep that order so the lookup sees the rows as they
     * were before the delete.
     */
    public static void pruneNames(Set<String> fileNames) {
        if (logger == null) {
            return;
        }

        SQLiteDatabase db = logger.openWritable();
        if (db != null) {
            CounterStore store = new CounterStore(db);
            Set<String> extraModules = store.findMissing(fileNames);
            store.deleteKeys(fileNames);
            ModuleDao metaDao = new ModuleDao(db);
            metaDao.deleteNames(extraModules);
        }
    }

    /**
     * Returns null when the database is unavailable.
     */
    public static List<CachedFile> findNotMatchingFiles() {
        if (logger == null) {
            return null;
        }

        SQLiteDatabase db = logger.openReadable();
        if (db != null) {
            RecordDao dao = new RecordDao(db);
            return dao.findNotMatchingName();
        }

        return null;
    }

    /**
     * Null covers both an unavailable database and whatever readDefault returns when nothing is
     * found.
     */
    public static ModuleRecord findDefaultModule() {
        if (logger == null) {
            return null;
        }

        SQLiteDatabase db = logger.openReadable();
        if (db != null) {
            ModuleDao m_aoFile = new ModuleDao(db);
            return m_aoFile.readDefault();
        }

        return null;
    }

    /**
     * An empty ArrayList is the fallback when the database cannot be opened.
     */
    public static List<PackageRecord> loadPackages() {
        if (logger == null) {
            return new ArrayList<PackageRecord>();
        }

        SQLiteDatabase db = logger.openReadable();
        if (db != null) {
            PackageRecordDao dao = new PackageRecordDao(db);
            return dao.getAppInfos();
        }

        return new ArrayList<PackageRecord>();
    }
}
