/*
 * Callback interface for drag gestures on RecyclerView items: one call when an item is selected,
 * one for each move from a source position to a target position, and one when it is cleared.
 */
package callback;

import androidx.recyclerview.widget.RecyclerView;

public interface DragListener {
    void onItemClear(RecyclerView.ViewHolder viewHolder, int position);

    void onItemMoved(RecyclerView.ViewHolder source, int fromPosition, RecyclerView.ViewHolder target, int toPosition);

    void onItemSelected(RecyclerView.ViewHolder viewHolder, int position);
}
