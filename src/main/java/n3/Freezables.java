/*
 * Turns a list, an array or any iterable of freezable items into a new ArrayList of their frozen
 * values, in the same order as the source.
 */
package n3;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class Freezables {

  @NonNull
  public static <T, E extends Freezable<T>> ArrayList<T> freezeList(@NonNull ArrayList<E> list) {
    // The list and array versions size the result from the input up front. freezeIterable cannot
    // know the size, so its list grows as items are added. An empty input gives an empty list.
    ArrayList<T> arrayList = new ArrayList<>(list.size());

    int n = list.size();
    for (int i = 0; i < n; i++) {
      arrayList.add(list.get(i).freeze());
    }

    return arrayList;
  }

  @NonNull
  public static <T, E extends Freezable<T>> ArrayList<T> freezeArray(@NonNull E[] array) {
    ArrayList<T> arrayList = new ArrayList<>(array.length);
    for (E anArray : array) {
      arrayList.add(anArray.freeze());
    }
    return arrayList;
  }

  @NonNull
  public static <T, E extends Freezable<T>> ArrayList<T> freezeIterable(@NonNull Iterable<E> iterable) {
    ArrayList<T> arrayList = new ArrayList<>();
    for (E e : iterable) {
      arrayList.add(e.freeze());
    }
    return arrayList;
  }
}
