/*
 * Holds a non-blocking exclusive lock on a file. The constructor creates the file if needed and
 * opens a channel; tryLock acquires the lock, and unlockAndDelete releases it, closes the streams
 * and deletes the file. Any setup failure leaves fields null, which makes tryLock return false.
 */
package app.image2;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import base.common.util.io.FileUtils;
import base.common.util.io.IoUtil;

public final class FileLocker {
    public File lockFile;
    public FileOutputStream outputStream;
    public FileLock lock;
    public FileChannel channel;

    public FileLocker(Context context, String path, String fileName) {
        try {
            this.lockFile = new File(path, fileName);
            if (!this.lockFile.exists()) {
                FileUtils.prepareFile(this.lockFile);
                this.lockFile.createNewFile();
            }
            // Opening with append false truncates the file; only the channel's lock is used, never
            // the contents.
            this.outputStream = new FileOutputStream(this.lockFile, false);
            this.channel = this.outputStream.getChannel();
        }
        catch (Throwable throwable) {
            // empty catch block
        }
    }

    /**
     * Nulling the fields makes repeated calls harmless.
     */
    public final void closeStreams() {
        if (this.channel != null) {
            IoUtil.closeChannel(this.channel);
            this.channel = null;
        }
        if (this.outputStream != null) {
            IoUtil.closeStream(this.outputStream);
            this.outputStream = null;
        }
    }

    public final void releaseLock() {
        if (this.lock != null) {
            try {
                this.lock.release();
                this.lock = null;
            }
            catch (Throwable throwable) {
                // empty catch block
            }
        }
    }

    /**
     * Leaves lockFile null, so every later tryLock on this instance returns false.
     */
    public final synchronized void unlockAndDelete() {
        this.releaseLock();
        this.closeStreams();
        if (this.lockFile != null && this.lockFile.exists()) {
            this.lockFile.delete();
        }
        this.lockFile = null;
    }

    public final synchronized boolean tryLock() {
        if (this.lockFile == null) {
            return false;
        }
        // A lock this instance already holds and is still valid counts as success.
        if (this.lock != null && this.lock.isValid()) {
            return true;
        }
        if (this.channel == null) {
            return false;
        }
        try {
            // Returns null when another process holds the lock; an overlapping lock within this
            // JVM throws, which is caught and yields false.
            this.lock = this.channel.tryLock();
            if (this.lock != null) {
                return true;
            }
        }
        catch (Throwable throwable) {
            // empty catch block
        }
        return false;
    }
}
