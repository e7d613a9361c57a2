package app.download2;

import android.os.Parcel;
import android.os.Parcelable;

/** A download as the engine (app.download3) tells its listeners of it. */
public class DownloadInfo implements Parcelable {
    public long id;
    /** The file, once downloaded. */
    public String path;
    /** The place in the queue while it waits its turn. */
    public int waitCode;
    /** Why it failed (the engine's status code and message). */
    public String reason;
    public long bytesDone;
    /** -1 while unknown. */
    public long bytesTotal = -1;

    public DownloadInfo() {
    }

    protected DownloadInfo(Parcel in) {
        id = in.readLong();
        path = in.readString();
        waitCode = in.readInt();
        reason = in.readString();
        bytesDone = in.readLong();
        bytesTotal = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeString(path);
        out.writeInt(waitCode);
        out.writeString(reason);
        out.writeLong(bytesDone);
        out.writeLong(bytesTotal);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };
}
