package crashreport.ui;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/** What a crash report holds: byte entries, files and extra data, filled by the crash callbacks. */
public interface CrashInfo {

    /** How a cached entry is stored in the report. */
    enum Mode { PLAIN, FALLBACK, CONCATENATED, BOTH }

    /** The kind of an extra piece of information. */
    enum InfoType { TEXT, FILE }

    /** Named byte entries of the report. */
    interface ByteStore {
        void putStream(String name, InputStream is);

        void putEntry(String key, String value);

        byte[] getBytes(String name);

        void putText(String name, String text);

        void putBytes(String name, byte[] bytes);

        void putFile(String name, File file) throws FileNotFoundException;
    }

    /** Files attached to the report. */
    interface FileStore {
        void saveFile(String name, File file) throws IOException;

        File getFile(String name);
    }

    /** Named values of the report, added by the crash callbacks. */
    interface ReportParams {
        void addParam(String name, String value);

        void addCountParam(String name, String count);

        void addBytesParam(String name, byte[] bytes);
    }

    ByteStore getByteStore();

    FileStore getFileStore();

    void setMode(String cache, Mode mode);

    Map<String, String> getCustomData();

    void addInfo(String name, InfoType type);

    ReportParams getReportParams();
}
