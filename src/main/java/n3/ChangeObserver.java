/*
 * Callback contract for reporting edits to a list of items, either as a range of positions or as
 * one change to the whole content. A nested interface covers objects that register and unregister
 * such observers.
 */
package n3;

import androidx.annotation.NonNull;

public interface ChangeObserver {

  void onItemRangeChanged(int startTime, int duration);

  void onItemRangeInserted(int startTime, int duration);

  void onItemRangeMoved(int oldStartTime, int newStartTime, int duration);

  void onItemRangeRemoved(int startTime, int duration);

  void onChanged();

  interface Observable {

    void registerObserver(@NonNull ChangeObserver changeObserver);

    void unregisterObserver(@NonNull ChangeObserver changeObserver);
  }
}
