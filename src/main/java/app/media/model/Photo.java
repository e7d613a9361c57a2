/*
 * Immutable record of one photo: its id, album id and name, added and modified times, content Uri
 * and byte size, which can travel across processes through an Android Parcel. The constructor
 * serves both direct creation and unparcelling, so its null checks guard both paths. writeToParcel
 * and the nested creator must agree field for field on order and type. equals, hashCode and
 * toString all cover the same seven fields.
 */
package app.media.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Photo implements MediaItem {
   /**
    * The Parcel framework finds this static field by name to rebuild instances.
    */
   public static final Parcelable.Creator<Photo> CREATOR = new PhotoCreator();
   public final int id;
   public final int albumId;
   public final String albumName;
   public final long addedTime;
   public final long modifiedTime;
   public final Uri uri;
   public final long size;
   
   public Photo(int id, int albumId, String albumName, long addedTime, long modifiedTime, Uri uri,
         long size) {
      // Throws at construction if either reference is null. A parcel whose string slot was written
      // as null therefore fails here instead of yielding a half-built photo.
      Intrinsics.checkParameterIsNotNull(albumName, "albumName");
      Intrinsics.checkParameterIsNotNull(uri, "uri");
      this.id = id;
      this.albumId = albumId;
      this.albumName = albumName;
      this.addedTime = addedTime;
      this.modifiedTime = modifiedTime;
      this.uri = uri;
      this.size = size;
   }
   
   @Override
   public Uri getUri() {
      return this.uri;
   }
   
   public long getSize() {
      return this.size;
   }
   
   public long getModifiedTime() {
      return this.modifiedTime;
   }
   
   public int getId() {
      return this.id;
   }
   
   public String getAlbumName() {
      return this.albumName;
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
      } else if (!(other instanceof Photo)) {
         return false;
      } else {
         Photo that = (Photo) other;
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
         } else {
            return this.getSize() == that.getSize();
         }
      }
   }
   
   public int hashCode() {
      int result = this.getId();
      // Folds the fields in with multiplier 31 using wrapping int arithmetic. For example, id 1
      // and albumId 2 give 1*31+2 = 33 before the album name hash is folded in.
      result = (result * 31 + this.getAlbumId()) * 31 + this.getAlbumName().hashCode();
      // Long.hashCode mixes the upper and lower 32 bits (value ^ value >>> 32), so both halves of
      // each timestamp affect the hash.
      result = (result * 31 + Long.hashCode(this.getAddedTime())) * 31 + Long.hashCode(this.getModifiedTime());
      result = (result * 31 + this.getUri().hashCode()) * 31 + Long.hashCode(this.getSize());
      return result;
   }
   
   public String toString() {
      return "Photo(id=" + this.getId() + ", albumId=" + this.getAlbumId() + ", albumName=" + this.getAlbumName()
            + ", addedTime=" + this.getAddedTime() + ", modifiedTime=" + this.getModifiedTime()
            + ", uri=" + this.getUri() + ", size=" + this.getSize() + ")";
   }
   
   /**
    * The write order is the wire format: int, int, string, long, long, parcelable, long.
    * Reordering it without changing createFromParcel shifts every later read.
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
   }
   
   private static final class PhotoCreator implements Parcelable.Creator<Photo> {
      public Photo[] newArray(int size) {
         return new Photo[size];
      }
      
      public Photo createFromParcel(Parcel parcel) {
         Intrinsics.checkParameterIsNotNull(parcel, "parcel");
         // Java evaluates arguments left to right, so these reads consume the parcel in exactly
         // the write order. The Uri is resolved with this class's class loader.
         return new Photo(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readLong(),
               parcel.readLong(), (Uri) parcel.readParcelable(Photo.class.getClassLoader()), parcel.readLong());
      }
   }
}
