/*
 * Collects crash-report data in memory and in a folder, then packs it into an in-memory zip,
 * skipping items that a per-prefix SharedPreferences cache has already recorded. Callers fill the
 * MemoryStore through ByteStore, ReportParams and putEntry, place files in dir through FileStore,
 * and map name prefixes to cache modes with setMode. buildBundle walks the folder files and then
 * the byte entries, asks prepareEntry whether each one is cached, and writes either a zip entry or
 * a short string entry. The serialized string entries close the zip and are also returned beside
 * it. restoreFromZip goes the other way, recording cache values for zip entries whose names match
 * a mode prefix, and parceling carries only a file path while the object itself is serialized to
 * bundleFile.
 */
package app.bundle2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import app.ui.gallery.Decryptor;

import app.crash.report.HeapDumpCrashHandler;

import app.crash.report.LogRecoveryHandler;

import crashreport.ui.CrashInfo;

import crash.io.util.streams.IoUtil;

import AppContext.util4.FileUtils;

// 크래시 정보를 zip 번들로 묶는 빌더
public class CacheBundle implements Parcelable, CrashInfo, java.io.Serializable {
    /**
     * Holds both the string entries and the byte entries; it is an inner class, so it serializes
     * together with this bundle.
     */
    public final MemoryStore store;
    public final FileStore fileStore;
    /**
     * Working folder whose files buildBundle zips; FileStore reads and writes here, and release
     * deletes it.
     */
    public final File dir;
    @Nullable
    public final Throwable throwable;

    /**
     * Maps a name prefix to the cache mode used for names that start with it; prepareEntry and
     * restoreFromZip both match names against these keys.
     */
    public Map<String, CrashInfo.Mode> modes = new HashMap<>();
    /**
     * Shared by several writers: prepareEntry stores content hashes under item names, buildBundle
     * stores the stack tag, and addInfo stores type names.
     */
    public Map<String, String> metadata = new HashMap<>();

    @NonNull
    public final File bundleFile;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The folder is created here if absent, so later FileStore writes and dir.listFiles have a
     * place to work.
     */
    public CacheBundle(@NonNull File dir, @NonNull File bundleFile,
                       @Nullable final Throwable throwable) {
        this.bundleFile = bundleFile;
        this.store = new MemoryStore();
        this.fileStore = new FileStore();
        this.dir = dir;
        if (!dir.exists()) {
            dir.mkdirs();
        }
        this.throwable = throwable;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the path travels in the parcel; the full object goes to that file through Java
        // serialization, so the reading side must be able to open the same path.
        final String bundleFilePath = bundleFile.getAbsolutePath();
        dest.writeString(bundleFilePath);
        ObjectOutputStream out = null;
        try {
            File file = new File(bundleFilePath);
            // Creates the parent folders first so that FileOutputStream does not fail on a missing
            // folder.
            file.getParentFile().mkdirs();
            out = new ObjectOutputStream(new FileOutputStream(file));
            // Serializes the whole graph, including the inner stores and throwable; thread is
            // transient and is not written.
            out.writeObject(this);
        } catch (IOException e) {
            Log.e(Decryptor.decrypt(""), Decryptor.decrypt(""), e);
        } finally {
            IoUtil.closeOutputQuietly(out);
        }
    }

    public static final Creator<CacheBundle> CREATOR = new Creator() {
        @Override
        public CacheBundle createFromParcel(Parcel parcel) {
            // Reads the path written by writeToParcel and deserializes the object from that file;
            // it returns null if reading or casting fails.
            final String path = parcel.readString();
            ObjectInputStream ois = null;
            CacheBundle bundle = null;
            try {
                ois = new ObjectInputStream(new FileInputStream(path));
                bundle = (CacheBundle) ois.readObject();
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                IoUtil.closeQuietly(ois);
            }
            return bundle;
        }

        @Override
        public CacheBundle[] newArray(int size) {
            return new CacheBundle[size];
        }
    };

    /**
     * Each name maps to a file directly inside the bundle folder; saveFile copies the source file
     * there, and getFile only builds the path without checking that it exists.
     */
    public class FileStore implements CrashInfo.FileStore, java.io.Serializable {
        @Override
        public void saveFile(@NonNull final String name, @NonNull File file) throws IOException {
            FileUtils.copyFile(file, new File(dirOf(CacheBundle.this), name));
        }

        @Override
        public File getFile(@NonNull final String name) {
            return new File(dirOf(CacheBundle.this), name);
        }
    }

    /**
     * Adds a fixed prefix from Decryptor to a zip entry name; a null name stays null.
     */
    public final String entryName(final String name) {
        return name == null ? null : Decryptor.decrypt("") + name;
    }

    /**
     * Returns the text after the last '/', for example "a/b.txt" gives "b.txt" and "abc" gives
     * "abc". A name ending in '/' gives entryName("") instead of an empty string.
     */
    public final String fileNameOf(final String entryName) {
        if (entryName == null) {
            return null;
        }
        try {
            final int index = entryName.lastIndexOf('/') + 1;
            if (index == entryName.length()) {
                return entryName("");
            }
            return entryName.substring(index);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }


    /**
     * Scans zip entries and, for each entry whose file name starts with a mode prefix, records the
     * caches string in SharedPreferences for that prefix. No files are extracted.
     */
    public void restoreFromZip(@NonNull Context context, byte[] zip, @NonNull String caches) {
        final ByteArrayInputStream is = new ByteArrayInputStream(zip);
        final ZipInputStream zis = new ZipInputStream(is);
        try {
            //Zip의 엔트리의 파일 이름에 포함되어 있는 ../.. 이런 문자에 관한 검증
            final String destDirCanonicalPath = context.getFilesDir().getCanonicalPath();
            // Read once before the loop and passed to writeValue for every matching entry, along
            // with the hash that prepareEntry stored in metadata under the entry's file name.
            final String metaValue = metadata.get(Decryptor.decrypt(""));
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                // Resolves each entry name against the canonical files folder; a canonical path
                // outside that folder, such as one climbing out with "..", stops the whole scan
                // with SecurityException.
                final File file = new File(destDirCanonicalPath, ze.getName());
                String canonicalPath = file.getCanonicalPath();
                if (!canonicalPath.startsWith(destDirCanonicalPath)) {
                    throw new SecurityException(Decryptor.decrypt("") + ze.getName());
                }
                String name = fileNameOf(ze.getName());
                String md5 = metadata.get(name);
                // A name that matches several prefixes gets a write for each one; the order
                // follows HashMap iteration.
                for (String cache : modes.keySet()) {
                    if (name.startsWith(cache)) {
                        CrashInfo.Mode mode = modes.get(cache);
                        Log.v(Decryptor.decrypt(""), Decryptor.decrypt("")
                                + mode + Decryptor.decrypt("") + name);
                        CacheHelper.writeValue(context, cache, metaValue, md5, mode, caches);
                    }
                }
            }
        } catch (IOException | SecurityException e) {
        } finally {
            FileUtils.closeQuietly(zis);
            FileUtils.closeQuietly(is);
        }
    }

    @Override
    public ByteStore getByteStore() {
        return store;
    }

    @Override
    public CrashInfo.FileStore getFileStore() {
        return fileStore;
    }

    @Override
    public void setMode(final String cache, final CrashInfo.Mode mode) {
        if (mode == null) {
            modes.remove(cache);
        } else {
            modes.put(cache, mode);
        }
    }

    public File getDir() {
        return dir;
    }

    public void clearDir() {
        try {
            // Any IOException from the delete is dropped, so the folder may remain partly in
            // place.
            FileUtils.deleteDirectory(dir);
        } catch (IOException e) {

        }
    }

    /**
     * Returns a pair of a prefixed cache key and the cached content when some matching prefix
     * already has an unexpired value for this item; otherwise it returns null so the caller writes
     * the data into the zip.
     */
    public final Pair<String, String> prepareEntry(Context context, String name, Object data, String md5) {
        String cachedContent = null;
        String hash = null;
        String matchedCacheKey = null;
        CrashInfo.Mode usedMode = null;

        // Prefixes are tried in HashMap order, and the loop stops at the first hit. A matching
        // prefix with a null mode still sets matchedCacheKey but does no lookup.
        for (String cacheKey : modes.keySet()) {
            if (!name.startsWith(cacheKey)) continue;

            final CrashInfo.Mode mode = modes.get(cacheKey);
            if (mode != null) {
                // PLAIN looks up only by md5, which callers pass as the stack tag, so it needs no
                // content hash and skips the hashing cost.
                if (mode == CrashInfo.Mode.PLAIN) {
                    cachedContent = CacheHelper.getString(context, cacheKey, md5, null, CrashInfo.Mode.PLAIN);
                } else {
                    // The hash is computed at most once per call and then reused for every later
                    // matching prefix. data must be a File or a byte[], because anything else
                    // fails the byte[] cast.
                    if (hash == null) {
                        hash = (data instanceof File)
                                ? CacheHelper.hashFile((File) data)
                                : CacheHelper.encodeBytes((byte[]) data);
                    }
                    cachedContent = CacheHelper.getString(context, cacheKey, md5, hash, mode);
                }
                usedMode = mode;
            }

            matchedCacheKey = cacheKey;
            if (cachedContent != null) break;
        }

        if (cachedContent != null) {
            return Pair.create(Decryptor.decrypt("") + matchedCacheKey, cachedContent);
        }

        // On a miss, the hash is kept in metadata under the item name, where restoreFromZip later
        // reads it to write the cache.
        if (usedMode != null && hash != null) {
            metadata.put(name, hash);
        }
        return null;
    }


    /**
     * Builds the zip in memory and returns its bytes together with the serialized string entries.
     * The order is a header entry, folder files, status entries, byte entries and then the config
     * entry, and it matters because cache hits found in earlier steps become string entries that
     * the final snapshot must include.
     */
    public BytePair buildBundle(Context context, boolean isFilesRequired) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(os);
        final ZipEntry entry = new ZipEntry(Decryptor.decrypt(""));
        // The stack tag serves as the md5 argument for every cache lookup in this build and is
        // also saved in metadata; if the throwable is null it stays null.
        String stackInfo = CacheHelper.buildStackTag(throwable);
        if (stackInfo != null) {
            entry.setComment(Decryptor.decrypt("") + stackInfo);
            metadata.put(Decryptor.decrypt(""), stackInfo);
        }
        // The header entry is opened with no data; the next putNextEntry closes it.
        zos.putNextEntry(entry);

        //File Entry
        boolean hasDump = false;
        boolean hasLog = false;
        File[] files;
        // Empty files are skipped. With isFilesRequired false, the folder is not listed at all and
        // hasDump and hasLog stay false.
        if (isFilesRequired && (files = dir.listFiles()) != null) {
            for (File file : files) {
                if (file.length() > 0) {
                    final String fileName = file.getName();
                    if (HeapDumpCrashHandler.isHeapDump(fileName)) {
                        hasDump = true;
                    }
                    if (LogRecoveryHandler.isLogFile(fileName)) {
                        hasLog = true;
                    }
                    final Pair<String, String> pair = prepareEntry(context, fileName, file, stackInfo);
                    if (pair != null) {
                        // A cache hit replaces the file's zip entry with a short string entry that
                        // names the cache key.
                        store.putEntry(pair.first, pair.second);
                    } else {
                        zos.putNextEntry(new ZipEntry(entryName(fileName)));
                        FileUtils.copy(new FileInputStream(file), zos);
                        zos.closeEntry();
                    }
                }
            }
        }

        //Basic Entry
        final String storedText = store.getText(Decryptor.decrypt(""));
        if (storedText != null) {
            store.putEntry(Decryptor.decrypt(""), hasLog ? Decryptor.decrypt("") : Decryptor.decrypt(""));
            store.putEntry(Decryptor.decrypt(""), hasDump ? Decryptor.decrypt("") : Decryptor.decrypt(""));
            if (storedText.contains(Decryptor.decrypt(""))) {
                store.putEntry(Decryptor.decrypt(""), Decryptor.decrypt(""));
            } else {
                store.putEntry(Decryptor.decrypt(""), Decryptor.decrypt(""));
            }
        }

        //ByteStore Entry
        Map<String, byte[]> map = store.byteEntries();
        // putEntry only changes stringEntries, so writing cache hits here does not alter the
        // byteEntries map being iterated. Null and empty arrays are skipped.
        for (String name : map.keySet()) {
            final byte[] bytes = map.get(name);
            if (bytes != null && bytes.length != 0) {
                final Pair<String, String> pair = prepareEntry(context, name, bytes, stackInfo);
                if (pair != null) {
                    store.putEntry(pair.first, pair.second);
                } else {
                    zos.putNextEntry(new ZipEntry(entryName(name)));
                    zos.write(bytes);
                    zos.closeEntry();
                }
            }
        }

        //Config Entry
        store.snapshot();
        byte[] configContent = map.get(Decryptor.decrypt(""));
        zos.putNextEntry(new ZipEntry(entryName(Decryptor.decrypt(""))));
        zos.write(configContent);
        zos.closeEntry();
        zos.flush();
        zos.close();
        byte[] bundleBytes = os.toByteArray();
        // The config bytes are returned unchanged so the caller has the report text without
        // unzipping.
        return new BytePair(bundleBytes, configContent);
    }

    public BytePair buildBundleWithoutFiles(Context context) throws IOException {
        return buildBundle(context, false);
    }

    // 런타임에 수집된 데이터를 내부 맵에 저장
    @VisibleForTesting
    public class MemoryStore implements ByteStore, java.io.Serializable {
        /** The report's text as bytes (what CrashCore saves). */
        public byte[] getData() {
            return toBytes();
        }

        public Map<String, byte[]> byteEntries = new HashMap<>();
        public Map<String, String> stringEntries = new LinkedHashMap<>();

        @Override
        public void putStream(final String name,
                              @NonNull final InputStream is) {
            // Reads the whole stream into memory before storing it, so the size cap in putBytes
            // applies only after the full read.
            final ByteArrayOutputStream baos
                    = new ByteArrayOutputStream();
            FileUtils.copy(is, baos);
            putBytes(name, baos.toByteArray());
        }

        @Override
        public void putEntry(final String key, final String value) {
            // Null keys are ignored. Depending on what the key contains, ',' in it becomes ';' and
            // '=' becomes '-', so key and value separators in toBytes stay unambiguous.
            if (key == null) return;
            String replaceKey = key;
            String replaceValue = value;
            if (replaceKey.contains(Decryptor.decrypt(""))) {
                replaceKey = replaceKey.replace(',', ';');
            }
            if (replaceKey.contains(Decryptor.decrypt(""))) {
                replaceKey = replaceKey.replace('=', '-');
            }
            if (replaceValue != null && replaceValue.contains(Decryptor.decrypt(""))) {
                replaceValue = replaceValue.replace(',', ';');
            }
            // Values are cut to their first 500 characters except under two exempt keys, so a
            // 700-character value keeps 500 characters.
            if (!Decryptor.decrypt("").equals(replaceKey)
                    && !Decryptor.decrypt("").equals(replaceKey)) {
                if (replaceValue != null && replaceValue.length() > 500) {
                    replaceValue = replaceValue.substring(0, 500);
                }
            }
            // A null value is stored as a fixed Decryptor string, so stringEntries never holds
            // null.
            if (replaceValue == null) {
                replaceValue = Decryptor.decrypt("");
            }
            stringEntries.put(replaceKey, replaceValue);
        }

        @Override
        public byte[] getBytes(String name) {
            return byteEntries.get(name);
        }

        public String getText(String name) {
            return stringEntries.get(name);
        }

        @Override
        public void putText(final String name, final String text) {
            // The charset name comes from Decryptor; an unsupported name throws from
            // Charset.forName.
            putBytes(name, text.getBytes(Charset.forName(Decryptor.decrypt(""))));
        }

        public final Map<String, byte[]> byteEntries() {
            return byteEntries;
        }

        @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
        public byte[] toBytes() {
            // Writes three known keys first, then every other key as key=value, skipping four
            // reserved keys, then a trailing key, and closes with '}'. The separator after each
            // pair depends on whether the value has at least 15 characters.
            final StringBuilder builder = new StringBuilder(Decryptor.decrypt(""));
            String firstValue = stringEntries.get(Decryptor.decrypt(""));
            if (firstValue != null) {
                builder.append(Decryptor.decrypt("")).append(firstValue)
                        .append(Decryptor.decrypt(""));
            }
            String secondValue = stringEntries.get(Decryptor.decrypt(""));
            if (secondValue != null) {
                builder.append(Decryptor.decrypt("")).append(secondValue)
                        .append(Decryptor.decrypt(""));
            }
            String thirdValue = stringEntries.get(Decryptor.decrypt(""));
            if (thirdValue != null) {
                builder.append(Decryptor.decrypt("")).append(thirdValue)
                        .append(Decryptor.decrypt(""));
            }
            for (final String key : stringEntries.keySet()) {
                final String value = stringEntries.get(key);
                if (key.equals(Decryptor.decrypt("")) ||
                        key.equals(Decryptor.decrypt("")) ||
                        key.equals(Decryptor.decrypt("")) ||
                        key.equals(Decryptor.decrypt(""))) {
                    continue;
                }
                builder.append(key).append('=').append(value);
                // Drops a single newline at the end of the value just appended, so a value ending
                // in "\n" does not break the line layout.
                if (builder.charAt(builder.length() - 1) == '\n') {
                    builder.deleteCharAt(builder.length() - 1);
                }
                if (value != null && value.length() >= 15) {
                    builder.append(Decryptor.decrypt(""));
                } else {
                    builder.append(Decryptor.decrypt(""));
                }
            }
            String trailingValue = stringEntries.get(Decryptor.decrypt(""));
            if (trailingValue != null) {
                builder.append(Decryptor.decrypt("")).append(trailingValue).append("\n");
            }
            int last = builder.length() - 1;
            // Trims trailing commas and newlines left by the last separator before the closing
            // brace.
            while ((last > 0 && builder.charAt(last) == ',') || builder.charAt(last) == '\n') {
                builder.deleteCharAt(last);
                last--;
            }
            builder.append('}');
            return builder.toString().getBytes(Charset.forName(Decryptor.decrypt("")));
        }

        /**
         * Synchronized on this store. The returned copy gets the raw toBytes result, while
         * byteEntries gets it through putBytes, which applies the size cap.
         */
        public final Map<String, byte[]> snapshot() throws IOException {
            synchronized (this) {
                final Map<String, byte[]> snapshot = new HashMap<>(byteEntries);
                snapshot.put(Decryptor.decrypt(""), toBytes());
                putBytes(Decryptor.decrypt(""), toBytes());
                return snapshot;
            }
        }

        @Override
        public void putBytes(final String name, final byte[] bytes) {
            // Null arrays are ignored and leave any earlier value under that name untouched.
            if (bytes == null) return;
            byte[] real = bytes;
            // The limit is 3 * 1024 * 1000 = 3,072,000 bytes; a larger payload is replaced by the
            // bytes of a fixed Decryptor string, not truncated.
            if (bytes.length > 3 * 1024 * 1000) {
                final String str = Decryptor.decrypt("");
                real = str.getBytes(Charset.forName(Decryptor.decrypt("")));
            }
            byteEntries.put(name, real);
        }

        @Override
        public void putFile(String name, File file) throws FileNotFoundException {
            putStream(name, new FileInputStream(file));
        }
    }

    @VisibleForTesting
    public static class CacheHelper {
        /**
         * 30 days in milliseconds: 30 * 24 * 3600 = 2,592,000 fits in an int, and the final 1000L
         * makes the product a long, 2,592,000,000.
         */
        public static long expiryMillis = 30 * 24 * 3600 * 1000L;

        public static String getString(Context context, String cache, String md5, String hash, Mode mode) {
            return readValue(context, cache, md5, hash, mode);
        }

        /**
         * Parses the digits after the last '_' as seconds and returns milliseconds, dropping the
         * last four characters first when the value ends in a certain suffix. Values under 15
         * characters, or with digits that do not parse, give 0, which readValue always treats as
         * expired.
         */
        public static long timestampOf(String value) {
            long timestamp = 0;
            if (value != null && value.length() >= 15) {
                try {
                    int pos = value.lastIndexOf('_');
                    String timestampStr;
                    if (value.endsWith(Decryptor.decrypt(""))) {
                        timestampStr = value.substring(pos + 1, value.length() - 4);
                    } else {
                        timestampStr = value.substring(pos + 1);
                    }
                    timestamp = Long.parseLong(timestampStr) * 1000L;
                } catch (NumberFormatException | IndexOutOfBoundsException e) {
                }
            }
            return timestamp;
        }

        /**
         * Each prefix gets its own SharedPreferences file, named by a fixed Decryptor prefix plus
         * the cache string.
         */
        public static String prefsName(@NonNull final String cache) {
            return Decryptor.decrypt("") + cache;
        }

        @SuppressLint("ApplySharedPref")
        public static String readValue(@NonNull Context context,
                                       @NonNull String cache,
                                       @Nullable String md5,
                                       @Nullable String hash,
                                       @Nullable Mode mode) {
            // The mode decides the lookup keys: PLAIN uses md5, FALLBACK uses hash, CONCATENATED
            // uses md5 followed by hash, and BOTH tries md5 and then hash.
            if (mode == null) return null;
            SharedPreferences prefs = context.getSharedPreferences(prefsName(cache), Context.MODE_PRIVATE);
            long now = System.currentTimeMillis();
            long expireTime = now - expiryMillis;
            String firstKey;
            String secondKey;
            switch (mode) {
                case PLAIN:
                    firstKey = md5;
                    secondKey = null;
                    break;
                case FALLBACK:
                    firstKey = hash;
                    secondKey = null;
                    break;
                case CONCATENATED:
                    firstKey = md5 + hash;
                    secondKey = null;
                    break;
                case BOTH:
                    firstKey = md5;
                    secondKey = hash;
                    break;
                default:
                    firstKey = null;
                    secondKey = null;
                    break;
            }
            // Returns the first value whose timestamp is newer than now minus expiryMillis. An
            // expired value is deleted with a blocking commit before the next key is tried.
            for (String key : new String[]{firstKey, secondKey}) {
                if (key != null) {
                    String value = prefs.getString(key, null);
                    if (value != null) {
                        if (timestampOf(value) > expireTime) {
                            return value;
                        } else {
                            prefs.edit().remove(key).commit();
                        }
                    }
                }
            }
            return null;
        }


        @VisibleForTesting
        public static String encodeBytes(byte[] bytes) {
            return FileUtils.encode(bytes);
        }

        /**
         * Built from class, method and either a native marker or the file name, without the line
         * number, so edits that shift lines leave the key unchanged.
         */
        public static String frameKey(@NonNull final StackTraceElement ele) {
            return ele.getClassName() + Decryptor.decrypt("") + ele.getMethodName() +
                    (ele.isNativeMethod() ? Decryptor.decrypt("") :
                            (ele.getFileName() != null ?
                                    Decryptor.decrypt("") + ele.getFileName() + Decryptor.decrypt("") :
                                    Decryptor.decrypt("")));
        }

        @VisibleForTesting
        public static String buildStackTag(@Nullable final Throwable throwable) {
            if (throwable == null) {
                return null;
            }
            final StackTraceElement[] stack = throwable.getStackTrace();
            if (stack.length == 0) {
                return null;
            }
            final StringBuilder sb = new StringBuilder(frameKey(stack[0]));
            if (stack.length >= 3) {
                sb.append(frameKey(stack[2]));
            }
            if (stack.length >= 4) {
                sb.append(frameKey(stack[3]));
            }
            return FileUtils.digest(sb.toString());
        }


        @SuppressLint("ApplySharedPref")
        @VisibleForTesting
        public static void writeValue(@NonNull Context context,
                                      @NonNull String cache,
                                      @Nullable String md5,
                                      @Nullable String hash,
                                      @Nullable Mode mode,
                                      @NonNull String content) {
            // Key selection mirrors readValue, but empty inputs give no key. BOTH stores under
            // hash and, when md5 is present, under md5 too, so a later lookup by either one
            // succeeds.
            if (mode == null) return;
            String key;
            String secondKey = null;
            switch (mode) {
                case PLAIN:
                    key = TextUtils.isEmpty(md5) ? null : md5;
                    break;
                case FALLBACK:
                    key = TextUtils.isEmpty(hash) ? null : hash;
                    break;
                case CONCATENATED:
                    key = !TextUtils.isEmpty(hash) && !TextUtils.isEmpty(md5) ? md5 + hash : null;
                    break;
                case BOTH:
                    key = TextUtils.isEmpty(hash) ? null : hash;
                    if (!TextUtils.isEmpty(md5)) {
                        secondKey = md5;
                    }
                    break;
                default:
                    key = null;
                    break;
            }
            SharedPreferences sp = context.getSharedPreferences(prefsName(cache), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            int versionCode = FileUtils.getAppVersionCode(context);
            // When the stored version code differs from the app's, the file is wiped. Editor.clear
            // is applied before the puts in the same commit, so only this call's values and the
            // new markers remain.
            if (sp.getInt(Decryptor.decrypt(""), -1) != versionCode) {
                editor.clear().putInt(Decryptor.decrypt(""), versionCode);
            }
            // A second marker, defaulting to 1 when absent, also wipes the file when it holds any
            // other value.
            if (sp.getInt(Decryptor.decrypt(""), 1) != 1) {
                editor.clear().putInt(Decryptor.decrypt(""), 1);
            }
            if (key != null) editor.putString(key, content);
            if (secondKey != null) editor.putString(secondKey, content);
            editor.commit();
        }


        @VisibleForTesting
        public static String hashFile(final File file) {
            return FileUtils.digestFile(file);
        }
    }

    /**
     * Static accessor that FileStore uses to reach the outer bundle's folder.
     */
    public static File dirOf(final CacheBundle bundle) {
        return bundle.dir;
    }

    /** The thread that crashed (set when the report is made), else the current one. */
    public transient Thread thread;

    public Thread getThread() {
        return thread != null ? thread : Thread.currentThread();
    }

    public MemoryStore getStore() {
        return store;
    }

    @Override
    public Map<String, String> getCustomData() {
        // Returns the live map, so caller changes are seen by later prepareEntry and
        // restoreFromZip calls.
        return metadata;
    }

    @Override
    public void addInfo(String name, CrashInfo.InfoType type) {
        // Stores the enum constant name in the same map that holds content hashes, so a name used
        // for both keeps whichever was written last.
        metadata.put(name, type.name());
    }

    /** The report's named values go to its byte store. */
    @Override
    public ReportParams getReportParams() {
        // Each call returns a new adapter over the same store; plain and count params both become
        // string entries, and byte params go through the size cap in putBytes.
        return new ReportParams() {
            @Override
            public void addParam(String name, String value) {
                store.putEntry(name, value);
            }

            @Override
            public void addCountParam(String name, String count) {
                store.putEntry(name, count);
            }

            @Override
            public void addBytesParam(String name, byte[] bytes) {
                store.putBytes(name, bytes);
            }
        };
    }

    /** Releases the report's cached data: its folder. */
    public void release() {
        // Deletes the working folder; in-memory entries and metadata are kept.
        clearDir();
    }
}
