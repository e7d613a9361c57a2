/*
 * Named collection of photos that can be parcelled. It keeps the list it was given as the raw
 * medias. getMedias hands out a copy made on its first call and cached through a Kotlin Lazy.
 * equals and hashCode compare the raw list, while toString shows the cached copy. Parcelling
 * writes the id, the name, a count, and then each photo inline. The creator reads that layout back
 * and passes it through the same constructor, which rebuilds the lazy copy.
 */
package app.media.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.MoreObjects;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PhotoAlbum implements Album<Photo> {
   /**
    * Read by the Parcel framework through this field's name when an album is unparcelled.
    */
   public static final Parcelable.Creator<PhotoAlbum> CREATOR = new PhotoAlbumCreator();
   public final int id;
   public final String name;
   /**
    * The list exactly as passed in. Equality, hashing and parcelling all use this list rather than
    * the lazy copy.
    */
   public final List<Photo> medias;
   /**
    * Not parcelled. Each constructor call, including the one made during unparcelling, creates a
    * fresh Lazy.
    */
   public final Lazy mediasLazy;
   
   public PhotoAlbum(int id, String name, List<Photo> _medias) {
      Intrinsics.checkParameterIsNotNull(name, "name");
      Intrinsics.checkParameterIsNotNull(_medias, "_medias");
      this.id = id;
      this.name = name;
      // The list is stored without copying, so the caller still holds a reference to the same list
      // object.
      this.medias = _medias;
      // Lazily builds the list that getMedias() returns from the raw medias
      final class MediasFunction extends Lambda<List<? extends Photo>>
            implements Function0<List<? extends Photo>> {
         @Override
         public final List<Photo> invoke() {
            return CollectionsKt.toList(PhotoAlbum.this
                  .rawMedias());
         }
         
         public MediasFunction() {
            super(0);
         }
      }
      // LazyKt.lazy defaults to synchronized initialisation, so concurrent first calls to
      // getMedias still build the copy only once.
      this.mediasLazy = LazyKt.lazy(new MediasFunction());
   }
   
   @Override
   public String getName() {
      return this.name;
   }
   
   @Override
   public String toString() {
      MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper("PhotoAlbum");
      helper.add("id", this.getId());
      helper.add("name", this.getName());
      // Calling getMedias here forces the lazy copy to be made if it does not exist yet.
      helper.add("medias", this.getMedias());
      String result = helper.toString();
      Intrinsics.checkExpressionValueIsNotNull(result,
            "toStringHelper(\"PhotoAlbum\")\n            .add(\"id\", id)\n            .add(\"name\", name)\n            .add(\"medias\", medias)\n            .toString()");
      return result;
   }
   
   @Override
   public List<Photo> getMedias() {
      // The first call copies the raw list with CollectionsKt.toList, and later calls return that
      // same copy. Changes made to the raw list after the first call do not show up in the result.
      return (List) this.mediasLazy.getValue();
   }
   
   /**
    * Returns the stored list itself, without copying it.
    */
   public final List<Photo> rawMedias() {
      return this.medias;
   }
   
   public int getId() {
      return this.id;
   }
   
   public int describeContents() {
      return 0;
   }
   
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PhotoAlbum)) {
         return false;
      } else {
         PhotoAlbum that = (PhotoAlbum) other;
         if (this.getId() != that.getId()) {
            return false;
         } else if (!Intrinsics.areEqual(this.getName(), that.getName())) {
            return false;
         } else {
            // Compares the raw lists, so two albums whose lists hold equal photos in the same
            // order are equal, whether or not either lazy copy exists yet.
            return Intrinsics.areEqual(this.medias, that.medias);
         }
      }
   }
   
   public int hashCode() {
      int result = this.getId();
      // Same 31-multiplier fold as the photo hash: the id, then the name hash, then the list hash,
      // which itself depends on the element order.
      return (result * 31 + this.getName().hashCode()) * 31 + this.medias.hashCode();
   }
   
   public void writeToParcel(Parcel out, int flags) {
      Intrinsics.checkParameterIsNotNull(out, "out");
      out.writeInt(this.id);
      out.writeString(this.name);
      List<Photo> list = this.medias;
      // The count is written first so the reader knows how many photo records follow. An empty
      // list writes 0 and nothing after it.
      out.writeInt(list.size());
      Iterator<Photo> iterator = list.iterator();
      
      while (iterator.hasNext()) {
         Photo element = iterator.next();
         // Each photo is written inline, with no class name, so the reader must call Photo.CREATOR
         // directly rather than readParcelable.
         element.writeToParcel(out, flags);
      }
   }
   
   private static final class PhotoAlbumCreator implements Parcelable.Creator<PhotoAlbum> {
      public PhotoAlbum createFromParcel(Parcel parcel) {
         Intrinsics.checkParameterIsNotNull(parcel, "parcel");
         int id = parcel.readInt();
         String name = parcel.readString();
         
         int size = parcel.readInt();
         // A negative count read from the parcel makes this ArrayList constructor throw. A count
         // of 0 gives an empty list and the loop below does not run.
         ArrayList<Photo> medias = new ArrayList<>(size);
         
         // Counts down once per photo record. Each createFromParcel call consumes exactly one
         // record's fields in write order.
         for (int remaining = size; remaining != 0; --remaining) {
            medias.add(Photo.CREATOR.createFromParcel(parcel));
         }
         
         // Going through the public constructor re-applies the null check on the name and builds a
         // fresh lazy copy for the new album.
         return new PhotoAlbum(id, name, medias);
      }
      
      public PhotoAlbum[] newArray(int size) {
         return new PhotoAlbum[size];
      }
   }
}
