/*
 * Converts SafeParcelable objects to and from marshalled Parcel bytes, and carries those bytes in
 * Bundle or Intent extras or in URL-safe Base64 strings. Lists use two formats: the legacy methods
 * store an ArrayList of per-element byte arrays as a Serializable, while the current ones write
 * the whole list as one typed list in a single byte array. A reader must match its writer (legacy
 * with legacy, list with list, single object with single object), because the byte layouts differ.
 * Each helper obtains its own Parcel and recycles it before returning.
 */
package parcel;

import com.google.android.gms.common.annotation.KeepForSdk;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable.Creator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.common.zzag;

import java.util.ArrayList;
import java.util.Iterator;

import app.connection.Preconditions;

import androidx.annotation.VisibleForTesting;
import util.Base64Utils;

@KeepForSdk
@VisibleForTesting
public final class ParcelableUtils {

  @Deprecated
  public static <T extends SafeParcelable> void putParcelableListLegacy(
      @NonNull Iterable<T> list, @NonNull Bundle outState, @NonNull String key) {
    // One marshalled array per element; getParcelableArrayListLegacy reads this back by casting to
    // ArrayList<byte[]>.
    ArrayList<byte[]> byteList = new ArrayList<>();
    Iterator<T> itr = list.iterator();
    while (itr.hasNext()) {
      T next = itr.next();
      byteList.add(toByteArray(next));
    }
    outState.putSerializable(key, byteList);
  }


  public static <T extends SafeParcelable> void putParcelableList(@NonNull Iterable<T> list,
      @NonNull Bundle outState, @NonNull String key) {
    // Stored as one byte array, which getParcelableArrayList reads back for Bundles.
    outState.putByteArray(key, toByteArray(list));
  }


  @Deprecated
  @KeepForSdk
  public static <T extends SafeParcelable> void putParcelableListLegacy(
      @NonNull Iterable<T> list, @NonNull Intent intent, @NonNull String key) {
    ArrayList<byte[]> byteList = new ArrayList<>();
    Iterator<T> itr = list.iterator();
    while (itr.hasNext()) {
      T next = itr.next();
      byteList.add(toByteArray(next));
    }
    intent.putExtra(key, byteList);
  }

  @KeepForSdk
  public static <T extends SafeParcelable> void putParcelableList(@NonNull Iterable<T> list,
      @NonNull Intent intent, @NonNull String key) {
    intent.putExtra(key, toByteArray(list));
  }


  @NonNull
  @KeepForSdk
  public static <T extends SafeParcelable> byte[] toByteArray(@NonNull T instance) {
    Parcel parcel = Parcel.obtain();
    // Flags 0 means a plain write without the return-value flag.
    instance.writeToParcel(parcel, 0);
    // marshall copies the bytes out, so the result stays valid after the Parcel is recycled.
    byte[] byteArray = parcel.marshall();
    parcel.recycle();
    return byteArray;
  }

  public static <T extends SafeParcelable> byte[] toByteArray(Iterable<T> instance) {
    Parcel parcel = Parcel.obtain();
    try {
      // The finally block recycles the Parcel even if writing or marshalling throws.
      parcel.writeTypedList(zzag.zzj(instance));
      return parcel.marshall();
    } finally {
      parcel.recycle();
    }
  }

  @NonNull
  @KeepForSdk
  public static <T extends SafeParcelable> T fromByteArray(@NonNull byte[] byteArray,
      @NonNull Creator<T> creator) {
    Preconditions.checkNotNull(creator);
    Parcel parcel = Parcel.obtain();
    parcel.unmarshall(byteArray, 0, byteArray.length);
    // unmarshall leaves the position at the end of the data, and rewinding to 0 lets the creator
    // read from the start.
    parcel.setDataPosition(0);
    T createFromParcel = creator.createFromParcel(parcel);
    parcel.recycle();
    return createFromParcel;
  }

  @Nullable
  @KeepForSdk
  public static <T extends SafeParcelable> T getParcelable(@NonNull Intent intent,
      @NonNull String key, @NonNull Creator<T> creator) {
    byte[] byteArray = intent.getByteArrayExtra(key);
    // Returns null when the extra is absent, so no decode is attempted.
    return byteArray == null ? null : fromByteArray(byteArray, creator);
  }

  @Deprecated
  @Nullable
  public static <T extends SafeParcelable> ArrayList<T> getParcelableArrayListLegacy(
      @NonNull Bundle bundle, @NonNull String key, @NonNull Creator<T> creator) {
    // A missing key gives null, and the method then returns null rather than an empty list.
    ArrayList<byte[]> byteList = (ArrayList<byte[]>) bundle.getSerializable(key);
    if (byteList == null) {
      return null;
    }
    ArrayList<T> ts = new ArrayList<>(byteList.size());
    final int length = byteList.size();
    for (int i = 0; i < length; i++) {
      byte[] bytes = byteList.get(i);
      ts.add(fromByteArray(bytes, creator));
    }
    return ts;
  }

  @Nullable
  @KeepForSdk
  public static <T extends SafeParcelable> ArrayList<T> getParcelableArrayList(
      @NonNull Bundle bundle, @NonNull String key, @NonNull Creator<T> creator) {
    return fromByteArrayToList(bundle.getByteArray(key), creator);
  }


  @Nullable
  public static <T extends SafeParcelable> ArrayList<T> fromByteArrayToList(
      @Nullable byte[] byteArray, @NonNull Creator<T> creator) {
    // A null array, such as an absent Bundle or Intent entry, yields null rather than an empty
    // list.
    if (byteArray == null) {
      return null;
    }
    final int length = byteArray.length;
    Parcel parcel = Parcel.obtain();
    parcel.unmarshall(byteArray, 0, length);
    parcel.setDataPosition(0);
    try {
      ArrayList<T> createTypedArrayList = new ArrayList<>();
      // readTypedList fills the supplied list from the typed-list layout written by
      // toByteArray(Iterable).
      parcel.readTypedList(createTypedArrayList, creator);
      return createTypedArrayList;
    } finally {
      parcel.recycle();
    }
  }

  @Deprecated
  @Nullable
  @KeepForSdk
  public static <T extends SafeParcelable> ArrayList<T> getParcelableArrayListLegacy(
      @NonNull Intent intent, @NonNull String key, @NonNull Creator<T> creator) {
    // Same decoding as the Bundle legacy reader, applied to the Serializable extra written by the
    // Intent legacy writer.
    ArrayList<byte[]> byteList = (ArrayList<byte[]>) intent.getSerializableExtra(key);
    if (byteList == null) {
      return null;
    }
    ArrayList<T> ts = new ArrayList<>(byteList.size());
    final int length = byteList.size();
    for (int i = 0; i < length; i++) {
      byte[] bytes = byteList.get(i);
      ts.add(fromByteArray(bytes, creator));
    }
    return ts;
  }

  @Nullable
  @KeepForSdk
  public static <T extends SafeParcelable> ArrayList<T> getParcelableArrayList(
      @NonNull Intent intent, @NonNull String key, @NonNull Creator<T> creator) {
    byte[] byteArrayExtra = intent.getByteArrayExtra(key);
    return fromByteArrayToList(byteArrayExtra, creator);
  }

  @KeepForSdk
  public static <T extends SafeParcelable> void putParcelable(@NonNull T instance,
      @NonNull Intent intent, @NonNull String key) {
    intent.putExtra(key, toByteArray(instance));
  }

  @NonNull
  @KeepForSdk
  public static <T extends SafeParcelable> String toBase64String(@NonNull T instance) {
    // URL-safe Base64 of the single-object bytes; fromBase64String reverses both steps when given
    // a matching creator.
    return Base64Utils.encodeUrlSafe(toByteArray(instance));
  }

  @NonNull
  @KeepForSdk
  public static <T extends SafeParcelable> T fromBase64String(@NonNull String base64,
      @NonNull Creator<T> creator) {
    return ParcelableUtils.fromByteArray(Base64Utils.decodeUrlSafe(base64), creator);
  }

}
