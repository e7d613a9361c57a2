package home;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The device's MediaStore for tests and the start command (Robolectric has none): pictures and videos
 * inserted into MediaStore.Images.Media / Video.Media.EXTERNAL_CONTENT_URI are kept in memory with
 * their columns (one inserted without a DATA column gets a new file in the cache); query answers a
 * table's rows in the asked order by date_added; openFile opens the file named by their DATA column,
 * to read or write. A file put in has its folder as its album (bucket), as the media scanner gives; one
 * inserted with a RELATIVE_PATH has that path's last folder. A video's thumbnail (openTypedAssetFile as
 * image/*) is a plain picture of the video's size: this store decodes no frames.
 */
public class FakeMediaStore extends ContentProvider {
    /** The row's table (images or videos): a column of this store's own. */
    private static final String TABLE = "fake_table";
    private final List<ContentValues> rows = new ArrayList<>();
    private long lastId;
    /** While true, queries are refused as MediaStore refuses an app without storage permission. */
    public volatile boolean refuse;

    /** Puts a picture file into the device's MediaStore, as added at the given time (seconds). */
    public static Uri put(android.content.Context context, File file, long dateAdded) {
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values(file, dateAdded));
    }

    /** Puts a video file into the device's MediaStore, added at the given time (seconds), of the given length (ms) and size. */
    public static Uri putVideo(android.content.Context context, File file, long dateAdded, long duration, int width, int height) {
        ContentValues values = values(file, dateAdded);
        values.put(MediaStore.Video.Media.DURATION, duration);
        values.put(MediaStore.Video.Media.WIDTH, width);
        values.put(MediaStore.Video.Media.HEIGHT, height);
        return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static ContentValues values(File file, long dateAdded) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.BUCKET_ID, file.getAbsoluteFile().getParent().hashCode());
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, file.getAbsoluteFile().getParentFile().getName());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        return values;
    }

    /** The MediaStore table of the uri: its images' or its videos'. */
    private static Uri table(Uri uri) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        return path.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.getPath()) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : path.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getPath()) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        long id = ++lastId;
        row.put(MediaStore.Images.Media._ID, id);
        if (!row.containsKey(MediaStore.MediaColumns.DATA)) {
            row.put(MediaStore.MediaColumns.DATA, new File(getContext().getCacheDir(), "media-" + id).getPath());
        }
        String folder = row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        if (folder != null && !row.containsKey(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)) {
            row.put(MediaStore.MediaColumns.BUCKET_ID, folder.toLowerCase().hashCode());
            row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, new File(folder).getName());
        }
        if (!row.containsKey(MediaStore.Images.Media.DATE_ADDED)) {
            row.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        }
        row.put(TABLE, String.valueOf(table(uri)));
        rows.add(row);
        return ContentUris.withAppendedId(table(uri), id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (refuse) {
            throw new SecurityException("Permission Denial: reading MediaStore requires READ_EXTERNAL_STORAGE");
        }
        List<ContentValues> found = new ArrayList<>();
        // Only pictures and videos are kept: other tables (thumbnails, files) answer no rows.
        for (ContentValues row : rows) {
            if (row.getAsString(TABLE).equals(String.valueOf(table(uri)))
                    && (uri.getPathSegments().size() < 4 || row.getAsLong(MediaStore.Images.Media._ID) == ContentUris.parseId(uri))) {
                found.add(row);
            }
        }
        Comparator<ContentValues> byDate = Comparator.comparingLong(r -> r.getAsLong(MediaStore.Images.Media.DATE_ADDED));
        found.sort(sortOrder != null && sortOrder.toUpperCase().contains("DESC") ? byDate.reversed() : byDate);
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : found) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        for (ContentValues row : rows) {
            if (row.getAsLong(MediaStore.Images.Media._ID) == ContentUris.parseId(uri)) {
                return ParcelFileDescriptor.open(new File(row.getAsString(MediaStore.MediaColumns.DATA)), ParcelFileDescriptor.parseMode(mode));
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        for (ContentValues row : rows) {
            if (mimeTypeFilter.startsWith("image/") && MediaStore.Video.Media.EXTERNAL_CONTENT_URI.equals(table(uri))
                    && row.getAsLong(MediaStore.Images.Media._ID) == ContentUris.parseId(uri)) {
                Bitmap frame = Bitmap.createBitmap(row.getAsInteger(MediaStore.Video.Media.WIDTH), row.getAsInteger(MediaStore.Video.Media.HEIGHT), Bitmap.Config.ARGB_8888);
                frame.eraseColor(Color.DKGRAY);
                File thumbnail = new File(getContext().getCacheDir(), "thumbnail-" + ContentUris.parseId(uri) + ".png");
                try (FileOutputStream out = new FileOutputStream(thumbnail)) {
                    frame.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    throw new FileNotFoundException(e.toString());
                }
                return new AssetFileDescriptor(ParcelFileDescriptor.open(thumbnail, ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
            }
        }
        return super.openTypedAssetFile(uri, mimeTypeFilter, opts);
    }

    @Override
    public String getType(Uri uri) {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI.equals(table(uri)) ? "video/mp4" : "image/png";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return rows.removeIf(row -> row.getAsLong(MediaStore.Images.Media._ID) == ContentUris.parseId(uri)) ? 1 : 0;
    }

    /**
     * Registers a FakeMediaStore as the device's MediaStore, puts n one-colour pictures (64 x 48, a
     * different colour each, the last the newest) into it, and lets the app read them (the photo tools' tests).
     */
    public static FakeMediaStore addPictures(Application app, int n) throws IOException {
        FakeMediaStore store = Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        for (int i = 1; i <= n; i++) {
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(255 * i / n, 160, 255 - 255 * i / n));
            store.addPicture(app, bitmap, i);
        }
        return store;
    }

    /** Puts the picture into this MediaStore as a PNG file in the cache, added at the given time. */
    public Uri addPicture(Application app, Bitmap bitmap, long dateAdded) throws IOException {
        File file = new File(app.getCacheDir(), "picture-" + dateAdded + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return put(app, file, dateAdded);
    }

    /** Puts a short video (a 64 x 48 file of the given length in ms, in the cache's Movies folder) into this MediaStore, added at the given time. */
    public Uri addVideo(Application app, long dateAdded, long duration) throws IOException {
        File file = new File(app.getCacheDir(), "Movies/video-" + dateAdded + ".mp4");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {0, 0, 0, 8, 'f', 't', 'y', 'p'});
        }
        return putVideo(app, file, dateAdded, duration, 64, 48);
    }

    /** The rows now held, in insertion order. */
    public List<ContentValues> rows() {
        return rows;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
