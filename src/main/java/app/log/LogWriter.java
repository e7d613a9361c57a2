/*
 * Appends comma-joined lines to one file set by init. log and logThrowable each wrap a single
 * string and go through write. Every method is synchronized on the class, so lines from different
 * threads do not interleave. Until init supplies a non-empty file name and prefix, write drops
 * everything.
 */
package app.log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import app.util.StringUtil;

public final class LogWriter {

	public static String fileName = "";
	public static String dirPath = "";
	
	/**
	 * Prefix written at the start of every line, ahead of the joined entries.
	 */
	public static String unionFileds = "";

	public static synchronized void init(String dirPath, String fileName, String fileds) {
		LogWriter.dirPath = dirPath;
		LogWriter.fileName = fileName;
		unionFileds = fileds;
	}

	public static synchronized void write(List<String> listError) {
		if(StringUtil.isEmpty(fileName) || StringUtil.isEmpty(unionFileds)) return;
		StringBuffer sb = new StringBuffer();
		sb.append(unionFileds);
		for(String error : listError) {
			sb.append(", " + error);
		}
		sb.append("\n");
		// Any failure while creating or writing the file is discarded, so callers never see
		// logging errors.
		try {
			File dir = new File(dirPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dirPath, fileName);
			if (!file.exists()) {
				file.createNewFile();
			}
			long fileSize = file.length();
			FileWriter fileWriter;
			// Caps the file near 51200: if adding this line would pass it, the file is truncated
			// and restarts with just this line.
			if (fileSize + sb.length() <= 50 * 1024L) {
				//追加内容
				fileWriter = new FileWriter(file, true);
			} else {
				//清空重写
				fileWriter = new FileWriter(file);
			}
			// Closing in finally frees the file handle even when the write fails.
			try {
				fileWriter.write(sb.toString());
				fileWriter.flush();
			} finally {
				fileWriter.close();
			}
		} catch (Exception e) {
		}
	}
	
	
	public static synchronized void logThrowable(Throwable t){
		String errorThrowable = "";
		// A null throwable is logged as an empty entry.
		if (t != null) {
			StringWriter ioString = new StringWriter();
			PrintWriter writer = new PrintWriter(ioString);
			t.printStackTrace(writer);
			errorThrowable = ioString.toString();
		}
		List<String> listError = new ArrayList<String>();
		listError.add(errorThrowable);
		write(listError);
	}
	
	
	public static synchronized void log(String message) {
		List<String> listError = new ArrayList<String>();
		listError.add(message);
		write(listError);
	}
}
