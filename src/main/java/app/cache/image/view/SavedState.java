/*
 * Carries a view's transform and flags across state saves. It writes them to a Parcel after the
 * superclass state, and CREATOR reads them back in the same order.
 */
package app.cache.image.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved state of a view.
 */
public class SavedState extends View.BaseSavedState {
	public float scale;
	public float translateX;
	public boolean flipped;
	public int width;
	public int height;
	public int left;
	public int top;
	public float angle;
	public int orientation;
	public boolean locked;

	public boolean enabled;

	public boolean visible;

	public SavedState(final Parcelable source) {
		super(source);
	}

	@Override
	public void writeToParcel(final Parcel out, final int flags) {
		// Field order here must match the Parcel constructor exactly, since a Parcel stores no
		// field names; angle comes right after flipped, not in declaration order.
		super.writeToParcel(out, flags);
		out.writeFloat(scale);
		out.writeFloat(translateX);
		// Booleans are stored as one byte, 1 or 0, and reading treats any nonzero byte as true.
		out.writeByte((byte) (flipped ? 1 : 0));
		out.writeFloat(angle);
		out.writeInt(width);
		out.writeInt(height);
		out.writeInt(left);
		out.writeInt(top);
		out.writeInt(orientation);
		out.writeByte((byte) (locked ? 1 : 0));
		out.writeByte((byte) (visible ? 1 : 0));
		out.writeByte((byte) (enabled ? 1 : 0));
	}

	public SavedState(final Parcel in) {
		super(in);
		scale = in.readFloat();
		translateX = in.readFloat();
		flipped = in.readByte() != 0;
		angle = in.readFloat();
		width = in.readInt();
		height = in.readInt();
		left = in.readInt();
		top = in.readInt();
		orientation = in.readInt();
		locked = in.readByte() != 0;
		visible = in.readByte() != 0;
		enabled = in.readByte() != 0;
	}

	public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
		@Override
		public SavedState createFromParcel(final Parcel in) {
			return new SavedState(in);
		}

		@Override
		public SavedState[] newArray(final int size) {
			return new SavedState[size];
		}
	};
}
