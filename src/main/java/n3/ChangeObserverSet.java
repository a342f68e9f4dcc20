/*
 * Passes every change callback on to each registered observer, so one object can act both as an
 * observer and as the observable that holds the others.
 */
package n3;

import androidx.annotation.NonNull;

import java.util.HashSet;

public final class ChangeObserverSet implements ChangeObserver, ChangeObserver.Observable {

  /**
   * Because this is a HashSet, registering the same observer twice keeps one entry, and each
   * observer gets one call per event. The order of the calls is not defined.
   */
  public HashSet<ChangeObserver> mObservers = new HashSet<>();

  public void clearObservers() {
    mObservers.clear();
  }

  public boolean hasObservers() {
    return !mObservers.isEmpty();
  }

  @Override
  public void onChanged() {
    // If an observer is added or removed from inside a callback while this loop runs, the HashSet
    // iterator throws ConcurrentModificationException.
    for (ChangeObserver observer : mObservers) {
      observer.onChanged();
    }
  }

  @Override
  public void onItemRangeChanged(int startTime, int duration) {
    for (ChangeObserver observer : mObservers) {
      observer.onItemRangeChanged(startTime, duration);
    }
  }

  @Override
  public void onItemRangeInserted(int startTime, int duration) {
    for (ChangeObserver observer : mObservers) {
      observer.onItemRangeInserted(startTime, duration);
    }
  }

  @Override
  public void onItemRangeMoved(int oldStartTime, int newStartTime, int duration) {
    for (ChangeObserver observer : mObservers) {
      observer.onItemRangeMoved(oldStartTime, newStartTime, duration);
    }
  }

  @Override
  public void onItemRangeRemoved(int startTime, int duration) {
    for (ChangeObserver observer : mObservers) {
      observer.onItemRangeRemoved(startTime, duration);
    }
  }

  @Override
  public void registerObserver(@NonNull ChangeObserver observer) {
    mObservers.add(observer);
  }

  @Override
  public void unregisterObserver(@NonNull ChangeObserver observer) {
    mObservers.remove(observer);
  }
}
