/*
 * Buffer that presents each run of consecutive rows sharing one marker column value as a single
 * item. computeRowStarts() finds the first row of each run once, lazily, under the object's lock,
 * and both getCount() and get() call it first, so the count is the number of runs. get() turns a
 * run index into that run's first row and size and passes both to getItem().
 */
package n3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;

import j3.PublicApi;
import app.connection.Preconditions;

@PublicApi
public abstract class GroupedDataBuffer<T> extends AbstractDataBuffer<T> {

  /**
   * Once this is true, computeRowStarts() returns without reading the holder again.
   */
  public boolean mComputed = false;
  public ArrayList<Integer> mRowStarts;

  @PublicApi
  public GroupedDataBuffer(@NonNull DataHolder dataHolder) {
    super(dataHolder);
  }

  @NonNull
  @PublicApi
  public abstract T getItem(int row, int rowSize);

  @NonNull
  @PublicApi
  public abstract String getMarkerColumn();

  @Nullable
  @PublicApi
  public String getOptionalMarkerColumn() {
    return null;
  }

  /**
   * Maps a group index to the group's first row. It needs computeRowStarts() to have run first,
   * and it rejects any index outside 0 to the group count minus 1.
   */
  public final int getRowStart(int position) {
    if (position < 0 || position >= mRowStarts.size()) {
      throw new IllegalArgumentException(
          new StringBuilder(53).append("Position ").append(position)
              .append(" is out of bounds for this buffer").toString());
    }

    return mRowStarts.get(position).intValue();
  }

  // Records the first row of every run of rows that share the same marker column value.
  public final void computeRowStarts() {
    synchronized (this) {
      if (!mComputed) {
        int count = Preconditions.checkNotNull(mDataHolder).getCount();
        mRowStarts = new ArrayList<>();
        // An empty holder leaves the list empty, so the buffer reports zero groups.
        if (count > 0) {
          mRowStarts.add(0);
          String markerColumn = getMarkerColumn();
          int windowIndex = mDataHolder.getWindowIndex(0);
          // The value in row 0 is taken as it is; the null check below applies only from row 1
          // onward.
          String previousValue = mDataHolder.getString(markerColumn, 0, windowIndex);
          for (int i = 1; i < count; i++) {
            int rowIndex = mDataHolder.getWindowIndex(i);
            String value = mDataHolder.getString(markerColumn, i, rowIndex);
            if (value == null) {
              throw new NullPointerException(
                  new StringBuilder(78 + String.valueOf(markerColumn).length())
                      .append("Missing value for markerColumn: ")
                      .append(markerColumn)
                      .append(", at row: ")
                      .append(i)
                      .append(", for window: ")
                      .append(rowIndex)
                      .toString());
            }
            // Only adjacent rows are compared. Markers a, a, b, a give starts 0, 2 and 3, so a
            // value that comes back later opens a new group.
            if (!value.equals(previousValue)) {
              mRowStarts.add(Integer.valueOf(i));
              previousValue = value;
            }
          }
        }
        mComputed = true;
      }
    }
  }

  @NonNull
  @Override
  @PublicApi
  public final T get(int position) {
    computeRowStarts();
    int rowStart = getRowStart(position);
    int rowSize;
    if (position < 0 || position == mRowStarts.size()) {
      rowSize = 0;
    } else {
      if (position == mRowStarts.size() - 1) {
        // The last group runs to the end of the holder. With starts 0, 2 and 3 over 5 rows, group
        // 2 has size 5 - 3 = 2, and group 0 has size 2 - 0 = 2.
        int rowStart1 = Preconditions.checkNotNull(mDataHolder).getCount();
        rowStart = mRowStarts.get(position).intValue();
        rowSize = rowStart1;
      } else {
        rowSize = mRowStarts.get(position + 1).intValue();
        rowStart = mRowStarts.get(position);
      }
      rowSize = rowSize - rowStart;

      // A one-row group is given size 0 when an optional marker column is defined and that row's
      // value in it is null.
      if (rowSize == 1) {
        int prevRowStart = getRowStart(position);
        int qualifier = Preconditions.checkNotNull(mDataHolder).getWindowIndex(prevRowStart);
        String optionalMarkerColumn = getOptionalMarkerColumn();
        if (optionalMarkerColumn != null && mDataHolder.getString(optionalMarkerColumn, prevRowStart,
            qualifier) == null) {
          rowSize = 0;
        } else {
          rowSize = 1;
        }
      }
      rowStart = getRowStart(position);
    }

    return getItem(rowStart, rowSize);
  }

  @Override
  @PublicApi
  public int getCount() {
    computeRowStarts();
    return mRowStarts.size();
  }
}
