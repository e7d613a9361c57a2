package app.crash.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public final class CrashInfo implements Parcelable {
	public static final Creator<CrashInfo> CREATOR = new Creator<CrashInfo>() {
		public CrashInfo createFromParcel(Parcel in) {
			return createInstance(in);
		}

		public CrashInfo[] newArray(int size) {
			return createArray(size);
		}

		public CrashInfo[] createArray(int size) {
			return new CrashInfo[size];
		}

		public CrashInfo createInstance(Parcel in) {
			return new CrashInfo(in);
		}
	};
	public String message;
	public String header;
	public String paths;
	public String name;
	public String time;
	public String device;
	public String version;
	@Nullable
	public transient app.bundle2.CacheBundle cacheBundle;
	/** What the crash reporter adds: the report's id, extras, intent action, build and parameters. */
	public String reportId, extras, action, params;
	public boolean debug, isSilent;

	public CrashInfo() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(message);
		dest.writeString(header);
		dest.writeString(paths);
		dest.writeString(name);
		dest.writeString(time);
		dest.writeString(device);
		dest.writeString(version);
		dest.writeParcelable(cacheBundle, flags);
		dest.writeStringArray(new String[]{reportId, extras, action, params});
		dest.writeBooleanArray(new boolean[]{debug, isSilent});
	}

	public CrashInfo(CrashInfo info, app.util4.FileUtils.ReportAction action) {
		this.message = info.message;
		this.header = info.header;
		this.paths = app.util4.FileUtils.filterPaths(info.paths, action);
		this.name = info.name;
		this.time = info.time;
		this.device = info.device;
		this.version = info.version;
		this.cacheBundle = info.cacheBundle;
		this.reportId = info.reportId;
		this.extras = info.extras;
		this.action = info.action;
		this.params = info.params;
		this.debug = info.debug;
		this.isSilent = info.isSilent;
	}

	public CrashInfo(Parcel in) {
		this.message = in.readString();
		this.header = in.readString();
		this.paths = in.readString();
		this.name = in.readString();
		this.time = in.readString();
		this.device = in.readString();
		this.version = in.readString();
		this.cacheBundle = in.readParcelable(app.bundle2.CacheBundle.class.
				getClassLoader());
		String[] more = in.createStringArray();
		reportId = more[0];
		extras = more[1];
		action = more[2];
		params = more[3];
		boolean[] flags = in.createBooleanArray();
		debug = flags[0];
		isSilent = flags[1];
	}

	@Override
	public String toString() {
		return "";
	}
}
