package app.playback.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.download3.RetryPolicy;

/**
 * The media cache's segmented downloads: encrypted media is fetched in parts (tracks), each into a
 * file of its own, then merged. Only a type a stream cipher is shipped for is (RetryPolicy).
 */
public final class PlaybackStore {
    public static final PlaybackStore instance = new PlaybackStore();
    private final Map<String, Track> tracks = new HashMap<>();
    private final Map<String, Integer> resumeIndexes = new HashMap<>();

    public boolean isEncrypted(String mimeType, String path) {
        return RetryPolicy.isEncrypted(mimeType);
    }

    public synchronized Track getTrack(String trackId) {
        return tracks.get(trackId);
    }

    /** The first part not yet downloaded. */
    public synchronized int getResumeIndex(String trackId) {
        Integer index = resumeIndexes.get(trackId);
        return index == null ? 0 : index;
    }

    /** Joins the parts (path.0, path.1...) into the file; false when a part is missing. */
    public boolean mergeSegments(String path, List<Track> parts) {
        try (OutputStream out = new FileOutputStream(path)) {
            for (int i = 0; i < parts.size(); i++) {
                File part = new File(path + "." + i);
                try (InputStream in = new FileInputStream(part)) {
                    byte[] buffer = new byte[16 * 1024];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            for (int i = 0; i < parts.size(); i++) {
                new File(path + "." + i).delete();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
