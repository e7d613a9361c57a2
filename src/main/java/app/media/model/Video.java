/*
 * Immutable record of one video: the same identity, album, time, Uri and size fields as a photo,
 * plus a duration, carried across processes through an Android Parcel. The constructor serves both
 * direct creation and unparcelling, so its null checks apply to both paths. writeToParcel and the
 * nested creator must agree on the order and type of all eight fields. equals, hashCode and
 * toString cover every field, with duration last.
 */
package app.media.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Video implements MediaItem {
   /**
    * The Parcel framework looks up this static field by name to rebuild instances.
    */
   public static final Parcelable.Creator<Video> CREATOR = new VideoCreator();
   public final int id;
   public final int albumId;
   public final String albumName;
   public final long addedTime;
   public final long modifiedTime;
   public final Uri uri;
   public final long size;
   public final long duration;
   
   public Video(int id, int albumId, String albumName, long addedTime, long modifiedTime, Uri uri,
         long size, long duration) {
      Intrinsics.checkParameterIsNotNull(albumName, "albumName");
      // Throws if the album name or Uri is null, including when a parcel held a null string in
      // that slot.
      Intrinsics.checkParameterIsNotNull(uri, "uri");
      this.id = id;
      this.albumId = albumId;
      this.albumName = albumName;
      this.addedTime = addedTime;
      this.modifiedTime = modifiedTime;
      this.uri = uri;
      this.size = size;
      this.duration = duration;
   }
   
   @Override
   public Uri getUri() {
      return this.uri;
   }
   
   public long getModifiedTime() {
      return this.modifiedTime;
   }
   
   public int getId() {
      return this.id;
   }
   
   /**
    * Final, unlike the other getters, and the only accessor that photos lack. equals and hashCode
    * read the field directly instead.
    */
   public final long getDuration() {
      return this.duration;
   }
   
   public String getAlbumName() {
      return this.albumName;
   }
   
   public long getSize() {
      return this.size;
   }
   
   public int getAlbumId() {
      return this.albumId;
   }
   
   public long getAddedTime() {
      return this.addedTime;
   }
   
   public int describeContents() {
      return 0;
   }
   
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Video)) {
         return false;
      } else {
         Video that = (Video) other;
         if (this.getId() != that.getId()) {
            return false;
         } else if (this.getAlbumId() != that.getAlbumId()) {
            return false;
         } else if (!Intrinsics.areEqual(this.getAlbumName(), that.getAlbumName())) {
            return false;
         } else if (this.getAddedTime() != that.getAddedTime()) {
            return false;
         } else if (this.getModifiedTime() != that.getModifiedTime()) {
            return false;
         } else if (!Intrinsics.areEqual(this.getUri(), that.getUri())) {
            return false;
         } else if (this.getSize() != that.getSize()) {
            return false;
         } else {
            // Duration is checked last. Two videos that match on the seven shared fields still
            // differ if their durations differ.
            return this.duration == that.duration;
         }
      }
   }
   
   public int hashCode() {
      int result = this.getId();
      // Folds each field in with multiplier 31 under wrapping int arithmetic. For example, id 1
      // and albumId 2 give 33 before the album name hash is added.
      result = (result * 31 + this.getAlbumId()) * 31 + this.getAlbumName().hashCode();
      // Long.hashCode mixes the high and low 32 bits (value ^ value >>> 32), so both halves of
      // each timestamp count.
      result = (result * 31 + Long.hashCode(this.getAddedTime())) * 31 + Long.hashCode(this.getModifiedTime());
      result = (result * 31 + this.getUri().hashCode()) * 31 + Long.hashCode(this.getSize());
      // Folding the duration in one more time makes the hash differ from a photo built with the
      // same seven shared values.
      return result * 31 + Long.hashCode(this.duration);
   }
   
   public String toString() {
      return "Video(id=" + this.getId() + ", albumId=" + this.getAlbumId() + ", albumName=" + this.getAlbumName()
            + ", addedTime=" + this.getAddedTime() + ", modifiedTime=" + this.getModifiedTime()
            + ", uri=" + this.getUri() + ", size=" + this.getSize()
            + ", duration=" + this.duration + ")";
   }
   
   /**
    * The wire layout is int, int, string, long, long, parcelable, long, long. createFromParcel
    * must read in exactly this order.
    */
   public void writeToParcel(Parcel out, int flags) {
      Intrinsics.checkParameterIsNotNull(out, "out");
      out.writeInt(this.id);
      out.writeInt(this.albumId);
      out.writeString(this.albumName);
      out.writeLong(this.addedTime);
      out.writeLong(this.modifiedTime);
      out.writeParcelable(this.uri, flags);
      out.writeLong(this.size);
      // Duration is written after the size. Both are longs, so swapping these two writes would
      // still parse but would silently exchange the two values.
      out.writeLong(this.duration);
   }
   
   
   private static final class VideoCreator implements Parcelable.Creator<Video> {
      public Video[] newArray(int size) {
         return new Video[size];
      }
      
      public Video createFromParcel(Parcel parcel) {
         Intrinsics.checkParameterIsNotNull(parcel, "parcel");
         // Arguments are evaluated left to right, so the reads follow the write order. The Uri is
         // loaded with this class's class loader.
         return new Video(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readLong(),
               parcel.readLong(), (Uri) parcel.readParcelable(Video.class.getClassLoader()), parcel.readLong(),
               parcel.readLong());
      }
   }
}
