/*
 * Adds memory figures and, for out-of-memory crashes, a heap dump to a crash report. onCrash
 * stores the used and maximum JVM heap as short size strings in the custom data. When the
 * throwable is an OutOfMemoryError and the data partition has more than the used heap plus 100 MiB
 * free, it writes an hprof dump into a file from the crash's file store and registers that file.
 * The static helpers supply key matching, free-space measurement and byte formatting.
 */
package app.crash.report;

import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;

import java.io.IOException;

import crashreport.ui.CrashReportCallback;
import crashreport.ui.CrashInfo;
import app.ui.gallery.Decryptor;

public class HeapDumpCrashHandler extends CrashReportCallback
{
	/** isDumpKey for a file name of the report. */
	public static boolean isHeapDump(String fileName) {
		return isDumpKey(fileName);
	}

	public static boolean isDumpKey(String key) {
		// equals is called on the decrypted string, so a null key gives false rather than
		// throwing.
		return Decryptor.decrypt("").equals(key);
	}
	
	public static long availableStorage() {
		StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
		// The long getters exist only on newer APIs. On the older path the block size is cast to
		// long before multiplying, so large partitions do not overflow int.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
		} else {
//			noinspection deprecation
			return ((long) statFs.getBlockSize()) * statFs.getAvailableBlocks();
		}
	}
	
	/**
	 * Divides by 1024 at most twice, truncating each time, and appends the suffix of the last
	 * step. For example, 5,000,000 becomes 4882 and then 4 with the second suffix, while 1023
	 * stays "1023" with no suffix. Negative sizes pass through unchanged.
	 */
	public static String formatBytes(long size) {
		String suffix = null;
		
		if (size >= 1024) {
			suffix = Decryptor.decrypt("");
			size /= 1024;
			if (size >= 1024) {
				suffix = Decryptor.decrypt("");
				size /= 1024;
			}
		}
		
		StringBuilder resultBuffer = new StringBuilder(Long.toString(size));
		
		if (suffix != null) {
			resultBuffer.append(suffix);
		}
		return resultBuffer.toString();
	}
	
	@Override
	public void onCrash(CrashInfo crashInfo, Thread thread, Throwable throwable) {
		// Calculate memory usage.
		Runtime jvmRuntime = Runtime.getRuntime();
		// Used memory is what the heap has currently reserved minus its free part; maxMemory is
		// the limit that the heap may grow to.
		long usedJvmMemory = jvmRuntime.totalMemory() - jvmRuntime.freeMemory();
		long maxJvmMemory = jvmRuntime.maxMemory();
		
		crashInfo.getCustomData().put(Decryptor.decrypt(""), formatBytes(usedJvmMemory));
		crashInfo.getCustomData().put(Decryptor.decrypt(""), formatBytes(maxJvmMemory));
		
		try {
			// Dump the heap only for out-of-memory errors when enough storage is free.
			//noinspection NestedMethodCall
			boolean dumpHeap =
					availableStorage() > usedJvmMemory + 100 * 1024 * 1024 && throwable instanceof OutOfMemoryError;
			
			if (dumpHeap) {
				// Dump the heap.
				Debug.dumpHprofData(crashInfo.getFileStore()
										  .getFile(Decryptor.decrypt(""))
										  .getAbsolutePath());
				// Registered only after the dump call returns; an IOException skips both the dump
				// entry and this registration.
				crashInfo.addInfo(Decryptor.decrypt(""), CrashInfo.InfoType.FILE);
			}
		} catch (IOException ioe1) {
			// ignore
		}
	}
}
