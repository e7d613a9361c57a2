package app.download3;

import android.net.Uri;
import android.util.Pair;

import java.io.File;
import java.util.Collections;
import java.util.List;

import app.playback.cache.Track;

/** One download of the engine: what to fetch, where to, and where it stands (the thread reports to it). */
public final class DownloadTask {
    public enum State { PENDING, RUNNING, PAUSED, WAITING, DONE, FAILED }

    private final DownloadManager engine;
    public final long id;
    public final int ownerId;
    public String url;
    /** The address a permanent redirect gave. */
    public String resolvedUrl;
    public String mimeType;
    public String filePath;
    /** The title. */
    public String name;
    public String description;
    /** 2: no notification; 1: one while it runs and when it ends; 0: only while it runs. */
    public int visibility;
    /** The parts of a segmented (encrypted) download and its track. */
    public List<Track> parts;
    public List<Track> segments;
    public String trackId;
    public String headerValue;
    public int numFailed;
    public long totalLength = -1;
    public int stopCode;
    public boolean canceled;
    /** 1: paused by the app. */
    public int stopRequest;
    public boolean resumable;
    public final DownloadInfo.Options options = new DownloadInfo.Options();
    volatile State state = State.PENDING;
    volatile int status = 190;
    String message;

    DownloadTask(DownloadManager engine, long id, int ownerId) {
        this.engine = engine;
        this.id = id;
        this.ownerId = ownerId;
    }

    public State currentState() {
        return state;
    }

    /** The request's own headers: none are asked for. */
    public List<Pair<String, String>> headers() {
        return Collections.emptyList();
    }

    public Uri getUri() {
        return Uri.fromFile(new File(filePath));
    }

    long bytesDone() {
        return options.start + options.downloaded;
    }

    public void saveLength() {
        engine.progress(this);
    }

    public void reportProgress(DownloadInfo.Options options) {
        engine.progress(this);
    }

    /** The thread is done with it: the status is its code (200 done). */
    public void notifyFailure(DownloadInfo.Options options, String message) {
        engine.finished(this, options.code, message);
    }

    public void onSegmentDone(int index) {
        options.segmentIndex = index + 1;
    }

    /** A segmented download's parts start after its index is fetched. */
    public void prepareFile() {
        options.segmentIndex = 0;
    }

    /** Refused: the next attempt goes without the request's own header. */
    public void onForbidden() {
        headerValue = null;
    }
}
